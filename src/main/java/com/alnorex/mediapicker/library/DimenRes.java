/*
 * Named int constants with no behavior, read by field name through the class. Each is a static
 * final int initialised with a literal, so the compiler inlines the value into classes that use
 * it; changing a value here takes effect elsewhere only after those classes are recompiled.
 */
package com.alnorex.mediapicker.library;

public final class DimenRes {
    /**
     * Fields are ordered alphabetically by name, and the values do not rise with that order: both
     * abc_action_bar_stacked entries hold larger values than the abc_action_bar_subtitle entries
     * listed after them.
     */
    public static final int abc_action_bar_default_height = 2131361792;
    public static final int abc_action_bar_icon_vertical_padding = 2131361793;
    public static final int abc_action_bar_progress_bar_size = 2131361794;
    public static final int abc_action_bar_stacked_max_height = 2131361845;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361846;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131361795;
    public static final int abc_action_bar_subtitle_text_size = 2131361796;
    public static final int abc_action_bar_subtitle_top_margin = 2131361797;
    public static final int abc_action_bar_title_text_size = 2131361798;
    public static final int abc_action_button_min_width = 2131361843;
    public static final int abc_config_prefDialogWidth = 2131361805;
    public static final int abc_dropdownitem_icon_width = 2131361847;
    public static final int abc_dropdownitem_text_padding_left = 2131361848;
    public static final int abc_dropdownitem_text_padding_right = 2131361849;
    public static final int abc_panel_menu_list_width = 2131361850;
    public static final int abc_search_view_preferred_width = 2131361851;
    public static final int abc_search_view_text_min_width = 2131361806;
    public static final int activity_horizontal_margin = 2131361844;
    public static final int activity_vertical_margin = 2131361853;
    public static final int dialog_fixed_height_major = 2131361807;
    public static final int dialog_fixed_height_minor = 2131361808;
    public static final int dialog_fixed_width_major = 2131361809;
    public static final int dialog_fixed_width_minor = 2131361810;
    public static final int picker_grid_padding_bottom = 2131361878;
    public static final int picker_grid_spacing = 2131361879;
    public static final int picker_preview_checkbox_padding = 2131361880;

    /**
     * Instances carry no state, since every field is static.
     */
    public DimenRes() {
    }
}
