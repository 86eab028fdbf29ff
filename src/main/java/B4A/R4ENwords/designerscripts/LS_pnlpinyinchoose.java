/*
 * Scales every view, then centres five views vertically within panel2's height. The sizes used are
 * the ones left after scaling.
 */
package B4A.R4ENwords.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_pnlpinyinchoose
{

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale)
{
    LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.scaleAll(views);
    //在panel2中垂直居中
    views.get("imageview2").vw.setTop((views.get("panel2").vw.getHeight()-views.get("imageview2").vw.getHeight())/2);
    // This uses the same formula as the line above. Panel2 height 100 and view height 40 give top
    // 30, an odd gap of 61 truncates to 30, and a taller view gets a negative top.
    views.get("imageview3").vw.setTop((views.get("panel2").vw.getHeight()-views.get("imageview3").vw.getHeight())/2);
    views.get("lblright_num").vw.setTop((views.get("panel2").vw.getHeight()-views.get("lblright_num").vw.getHeight())/2);
    views.get("lblwrong_num").vw.setTop((views.get("panel2").vw.getHeight()-views.get("lblwrong_num").vw.getHeight())/2);
    views.get("lblshoucang").vw.setTop((views.get("panel2").vw.getHeight()-views.get("lblshoucang").vw.getHeight())/2);

}




}
