/*
 * Maps each named dimension resource to an integer ID in Android's 0xPPTTEEEE layout: package byte
 * 0x7f, type byte 0x0a for every dimension here, then a 16-bit entry index. Code passes these IDs
 * to Resources lookups such as getDimensionPixelSize. Those lookups return the size chosen for the
 * device's current configuration, not the number stored in this class.
 */
package com.alnorex.weshare;

/**
 * Holds only static final int fields with compile-time constant values, so Java inlines each
 * reference into the using class at compile time. A caller compiled against an older ID keeps that
 * old number until it is recompiled.
 */
public final class R$dimen {
	/**
	 * Entry 0x0000 is the lowest index in this class. Since every ID here begins with 0x7f0a, only
	 * the low 16 bits tell two dimensions apart, and two fields with equal low bits would name the
	 * same resource.
	 */
	public static final int abc_action_bar_default_height=0x7f0a0000;
	public static final int abc_action_bar_icon_vertical_padding=0x7f0a0001;
	public static final int abc_action_bar_progress_bar_size=0x7f0a0002;
	/**
	 * Entry indexes do not follow field order. 0x7f0a0035 splits into package 0x7f, type 0x0a and
	 * entry 0x0035, which is 53, while the field just above holds entry 2, so no ID can be
	 * inferred from a field's position.
	 */
	public static final int abc_action_bar_stacked_max_height=0x7f0a0035;
	public static final int abc_action_bar_stacked_tab_max_width=0x7f0a0036;
	public static final int abc_action_bar_subtitle_bottom_margin=0x7f0a0003;
	public static final int abc_action_bar_subtitle_text_size=0x7f0a0004;
	public static final int abc_action_bar_subtitle_top_margin=0x7f0a0005;
	public static final int abc_action_bar_title_text_size=0x7f0a0006;
	public static final int abc_action_button_min_width=0x7f0a0033;
	public static final int abc_config_prefDialogWidth=0x7f0a000d;
	public static final int abc_dropdownitem_icon_width=0x7f0a0037;
	public static final int abc_dropdownitem_text_padding_left=0x7f0a0038;
	public static final int abc_dropdownitem_text_padding_right=0x7f0a0039;
	public static final int abc_panel_menu_list_width=0x7f0a003a;
	public static final int abc_search_view_preferred_width=0x7f0a003b;
	public static final int abc_search_view_text_min_width=0x7f0a000e;
	public static final int action_bar_offset=0x7f0a003c;
	/**
	 * activity_horizontal_margin sits at entry 0x0034 (52) and activity_vertical_margin at 0x003d
	 * (61), so paired names carry no promise of adjacent IDs.
	 */
	public static final int activity_horizontal_margin=0x7f0a0034;
	public static final int activity_vertical_margin=0x7f0a003d;
	public static final int ampm_label_size=0x7f0a0015;
	public static final int ampm_left_padding=0x7f0a0016;
	public static final int avatar_round_corner_size=0x7f0a003e;
	public static final int button_margin=0x7f0a003f;
	public static final int button_round_corner_size=0x7f0a0040;
	public static final int button_round_corner_size_large=0x7f0a0041;
	public static final int button_round_corner_size_small=0x7f0a0042;
	public static final int checkbox_size=0x7f0a002e;
	public static final int checkbox_size_large=0x7f0a002f;
	public static final int checkbox_size_pref=0x7f0a0030;
	public static final int checkbox_size_small=0x7f0a0031;
	public static final int date_picker_component_width=0x7f0a001d;
	public static final int date_picker_header_height=0x7f0a0017;
	public static final int date_picker_header_text_size=0x7f0a001e;
	public static final int date_picker_view_animator_height=0x7f0a0013;
	public static final int day_number_select_circle_radius=0x7f0a001f;
	public static final int day_number_size=0x7f0a0020;
	/**
	 * The four dialog_fixed_* IDs take consecutive entries 0x000f to 0x0012, that is 15 to 18.
	 * Only the ID is stored here; the size behind it is resolved at run time.
	 */
	public static final int dialog_fixed_height_major=0x7f0a000f;
	public static final int dialog_fixed_height_minor=0x7f0a0010;
	public static final int dialog_fixed_width_major=0x7f0a0011;
	public static final int dialog_fixed_width_minor=0x7f0a0012;
	public static final int dialog_height=0x7f0a0007;
	public static final int done_label_size=0x7f0a0043;
	public static final int drawer_avatar_border_size=0x7f0a0044;
	public static final int drawer_avatar_size=0x7f0a0045;
	public static final int edit_round_corner_size=0x7f0a0046;
	public static final int editor_item_margin_top=0x7f0a0047;
	public static final int extra_time_label_margin=0x7f0a0021;
	public static final int focus_area_size=0x7f0a0048;
	public static final int focus_area_stroke=0x7f0a0049;
	public static final int footer_height=0x7f0a0018;
	public static final int header_footer_left_right_padding=0x7f0a004a;
	public static final int header_footer_top_bottom_padding=0x7f0a004b;
	public static final int header_height=0x7f0a0019;
	public static final int indicator_corner_radius=0x7f0a004c;
	public static final int indicator_internal_padding=0x7f0a004d;
	public static final int indicator_right_padding=0x7f0a004e;
	public static final int left_side_width=0x7f0a0008;
	public static final int letter_center_padding=0x7f0a004f;
	public static final int letter_center_round_radius=0x7f0a0050;
	public static final int letter_center_text_size=0x7f0a0051;
	public static final int letter_sidebar_text_size=0x7f0a0052;
	public static final int letter_sidebar_width=0x7f0a0053;
	public static final int list_avatar_size=0x7f0a0054;
	public static final int minimum_margin_sides=0x7f0a0022;
	public static final int minimum_margin_top_bottom=0x7f0a0023;
	public static final int month_day_label_text_size=0x7f0a0024;
	public static final int month_label_size=0x7f0a0025;
	public static final int month_list_item_header_height=0x7f0a0026;
	public static final int month_list_item_padding=0x7f0a0027;
	public static final int month_list_item_size=0x7f0a0028;
	public static final int month_select_circle_radius=0x7f0a0029;
	public static final int navigation_drawer_width=0x7f0a0055;
	public static final int picker_dimen=0x7f0a002a;
	public static final int picker_grid_padding_bottom=0x7f0a0056;
	public static final int picker_grid_spacing=0x7f0a0057;
	public static final int picker_preview_checkbox_padding=0x7f0a0058;
	public static final int preference_fragment_padding_bottom=0x7f0a0059;
	public static final int preference_fragment_padding_side=0x7f0a005a;
	public static final int preference_icon_minWidth=0x7f0a002d;
	public static final int preference_item_padding_inner=0x7f0a005b;
	public static final int preference_item_padding_side=0x7f0a005c;
	public static final int preference_widget_width=0x7f0a0009;
	/**
	 * The pst_ names are used as they stand; their IDs take the contiguous entries 0x005d to
	 * 0x0060, which are 93 to 96.
	 */
	public static final int pst_background_height=0x7f0a005d;
	public static final int pst_indicator_height=0x7f0a005e;
	public static final int pst_text_size=0x7f0a005f;
	public static final int pst_underline_height=0x7f0a0060;
	public static final int radio_size=0x7f0a0032;
	public static final int selected_calendar_layout_height=0x7f0a0014;
	public static final int selected_date_day_size=0x7f0a000a;
	public static final int selected_date_month_size=0x7f0a000b;
	public static final int selected_date_year_size=0x7f0a000c;
	public static final int separator_padding=0x7f0a001a;
	public static final int shadow_width=0x7f0a0061;
	public static final int showcase_radius=0x7f0a0062;
	public static final int showcase_radius_inner=0x7f0a0063;
	public static final int showcase_radius_outer=0x7f0a0064;
	public static final int slidingmenu_offset=0x7f0a0065;
	public static final int table_item_padding=0x7f0a0066;
	public static final int text_padding=0x7f0a0067;
	public static final int time_label_right_padding=0x7f0a001b;
	public static final int time_label_size=0x7f0a001c;
	/**
	 * Holds the highest entry index here, 0x0068, which is 104. With 105 fields and a lowest index
	 * of 0x0000, the span 0 to 104 has exactly as many slots as there are constants.
	 */
	public static final int video_divider_height=0x7f0a0068;
	public static final int year_label_height=0x7f0a002b;
	public static final int year_label_text_size=0x7f0a002c;
}
