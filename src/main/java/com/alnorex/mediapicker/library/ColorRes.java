/*
 * Named int constants with no behavior; each is a static final int set to a literal, so the
 * compiler copies the value into every class that reads it, and a changed value reaches those
 * classes only after they are recompiled.
 */
package com.alnorex.mediapicker.library;

public final class ColorRes {
    /**
     * Fields are ordered by name, not by value, so no value can be inferred from its neighbours.
     */
    public static final int abc_search_url_text_holo = 2131624060;
    public static final int abc_search_url_text_normal = 2131623936;
    public static final int abc_search_url_text_pressed = 2131623937;
    public static final int abc_search_url_text_selected = 2131623938;
    public static final int picker_bar_text_color = 2131624064;
    public static final int picker_camera_text_color = 2131624009;
    public static final int picker_fade_start_color = 2131624010;
    public static final int picker_gray35 = 2131624011;
    public static final int picker_gray37 = 2131624012;
    public static final int picker_grayAA = 2131624013;
    public static final int picker_grayCC = 2131624014;
    public static final int picker_grayD9 = 2131624015;
    public static final int picker_grayF7 = 2131624016;
    public static final int picker_semi_gray = 2131624018;
    public static final int picker_semi_transparent = 2131624019;
    public static final int picker_spinner_text_color = 2131624065;
    public static final int picker_transparent = 2131624020;

    public ColorRes() {
    }
}
