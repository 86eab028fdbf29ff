/*
 * Scales the views, then lays out two separate sets of nine buttons, btn_wd and btn_rd, in three
 * columns each. Every button is one third of panel1's width. The first column of each set keeps
 * its scaled left, and later columns are placed from the column before. The two sets share no
 * values except panel1's width.
 */
package B4A.R4ENwords.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_pnltingxie2
{

    public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,
                                  int width, int height, float scale)
{
    LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.scaleAll(views);
    //大小设置，每个按钮的宽度为panel1宽度的1/3
    //第二列按纽的left相当于第一列按纽的left和width的相对位置
    //第三列按纽的left相当于第二列按纽的left和width的相对位置
    views.get("btn_wd_1").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    // Integer division means a panel1 width of 301 gives each button 100, leaving 1 pixel unused.
    views.get("btn_wd_2").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_wd_3").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_wd_4").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_wd_5").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_wd_6").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_wd_7").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_wd_8").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_wd_9").vw.setWidth(views.get("panel1").vw.getWidth()/3);

    // This must run after the widths above because it reads btn_wd_1's new width. A left of 0 and
    // width of 100 put btn_wd_2 at 100.
    views.get("btn_wd_2").vw.setLeft(views.get("btn_wd_1").vw.getLeft()+views.get("btn_wd_1").vw.getWidth());
    views.get("btn_wd_5").vw.setLeft(views.get("btn_wd_2").vw.getLeft());
    views.get("btn_wd_8").vw.setLeft(views.get("btn_wd_2").vw.getLeft());
    // btn_wd_2's left must be set first. With it at 100 and a width of 100, the third column
    // starts at 200.
    views.get("btn_wd_3").vw.setLeft(views.get("btn_wd_2").vw.getLeft()+views.get("btn_wd_2").vw.getWidth());
    views.get("btn_wd_6").vw.setLeft(views.get("btn_wd_3").vw.getLeft());
    views.get("btn_wd_9").vw.setLeft(views.get("btn_wd_3").vw.getLeft());

    //大小设置，每个按钮的宽度为panel1宽度的1/3
    //第二列按纽的left相当于第一列按纽的left和width的相对位置
    //第三列按纽的left相当于第二列按纽的left和width的相对位置
    views.get("btn_rd_1").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    // The btn_rd set is sized from panel1 too, so both sets get the same button width even if
    // their first columns start at different lefts.
    views.get("btn_rd_2").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_rd_3").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_rd_4").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_rd_5").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_rd_6").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_rd_7").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_rd_8").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    views.get("btn_rd_9").vw.setWidth(views.get("panel1").vw.getWidth()/3);
    // This depends only on btn_rd_1's own left and width, never on the btn_wd buttons. A btn_rd_1
    // at left 20 puts btn_rd_2 at 120 when the width is 100.
    views.get("btn_rd_2").vw.setLeft(views.get("btn_rd_1").vw.getLeft()+views.get("btn_rd_1").vw.getWidth());
    views.get("btn_rd_5").vw.setLeft(views.get("btn_rd_2").vw.getLeft());
    views.get("btn_rd_8").vw.setLeft(views.get("btn_rd_2").vw.getLeft());
    // btn_rd_2 must already be moved. With it at 120 and a width of 100, btn_rd_3, 6 and 9 start
    // at 220.
    views.get("btn_rd_3").vw.setLeft(views.get("btn_rd_2").vw.getLeft()+views.get("btn_rd_2").vw.getWidth());
    views.get("btn_rd_6").vw.setLeft(views.get("btn_rd_3").vw.getLeft());
    views.get("btn_rd_9").vw.setLeft(views.get("btn_rd_3").vw.getLeft());

}




}
