/*
 * Scales every view, then places the main screen's rows at fixed fractions of the screen height.
 * Each paired button copies its partner's top, so the partner has to be placed first.
 */
package B4A.R4ENwords.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_main
{

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale)
{
    LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.scaleAll(views);
    //设置label1，btnpinyinchoose，btnpinyintingxie，label3，label4，btnchoose，btntingxie
    //btnchoosefayin，btnchoosehanyi相对屏幕的位置，btnTingxie2位于btnchoosehanyi下方
    views.get("label1").vw.setTop((int)(0.1d*height));


    // For height 800 this top is 160, and label3, btnchoose, label4 and btnchoosefayin get 280,
    // 360, 480 and 560. The cast drops any fraction.
    views.get("btnpinyinchoose").vw.setTop((int)(0.2d*height));
    views.get("btnpinyintingxie").vw.setTop(views.get("btnpinyinchoose").vw.getTop());

    views.get("label3").vw.setTop((int)(0.35d*height));

    views.get("btnchoose").vw.setTop((int)(0.45d*height));
    views.get("btntingxie").vw.setTop(views.get("btnchoose").vw.getTop());

    views.get("label4").vw.setTop((int)(0.6d*height));

    views.get("btnchoosefayin").vw.setTop((int)(0.7d*height));
    views.get("btnchoosehanyi").vw.setTop(views.get("btnchoosefayin").vw.getTop());

    // Puts btntingxie2 10 scaled units below btnchoosehanyi. A top of 560, a height of 50 and
    // scale 2 give 630.
    views.get("btntingxie2").vw.setTop((int)(views.get("btnchoosehanyi").vw.getTop()+views.get("btnchoosehanyi").vw.getHeight()+10*scale));
}




}
