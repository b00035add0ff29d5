/*
 * Fixed integer text sizes for guide plain text, from large to small: 80, 60, 38.
 */
package com.midenix.app.imagichome.contants;

public class SomeConstant {

    //向导纯文本最大字号
    public static final int guideTextBig = 80;

    //向导纯文本中等字号
    public static final int guideTextMedium = 60;

    //向导纯文本小字号
    public static final int guideTextSmall = 38;
}
