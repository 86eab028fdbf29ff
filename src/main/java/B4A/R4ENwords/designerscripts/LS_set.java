/*
 * Scales the views, then centres btnok horizontally on the screen. A width of 720 and a button
 * width of 200 give left 260.
 */
package B4A.R4ENwords.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_set
{

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale)
{
    LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.scaleAll(views);
    //设置确定按钮水平居中
    views.get("btnok").vw.setLeft((int)(0.5d*width-views.get("btnok").vw.getWidth()/2));

}




}
