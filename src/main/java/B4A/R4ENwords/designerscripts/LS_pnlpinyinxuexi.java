/*
 * Only scales every view by the 0.3 rate set just before. No view is positioned on its own
 * afterwards.
 */
package B4A.R4ENwords.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_pnlpinyinxuexi
{

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale)
{
    LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.scaleAll(views);
}




}
