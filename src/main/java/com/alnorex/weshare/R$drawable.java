/*
 * Holds the integer identifiers of the application's drawable resources as compile-time constants,
 * one public static final int per name, so other code can name a drawable instead of writing a raw
 * number. There are no methods and no instance state; the values are the whole behaviour. The
 * values start at 0x7f020000 and rise by exactly one per entry in the order listed, ending at
 * 0x7f020248, which gives 585 distinct identifiers with no gaps and no duplicates. Because javac
 * inlines static final primitive constants into every class that reads them, each caller holds its
 * own copy of the number, not a link to the field.
 */
package com.alnorex.weshare;

/**
 * Declared final and holding only static fields, so it works purely as a namespace of constants
 * and cannot be extended. The dollar sign matches the binary-name form Java gives a nested class
 * called drawable inside a class called R.
 */
public final class R$drawable
{

    /**
     * First entry and lowest value. Every constant here shares the upper 16 bits 0x7f02, so id >>>
     * 16 is 0x7f02 for each, and id & 0xFFFF is its zero-based position in the list, which is 0
     * here. In Android's resource-identifier layout the top byte is the package and the next byte
     * the resource type, which is why every entry carries the same 0x7f02 prefix.
     */
    public static final int ab_bottom_solid_metis = 0x7f020000;
    /**
     * Worked position example: 0x7f020001 & 0xFFFF is 1, the second entry, and 0x7f020001 >>> 16
     * is 0x7f02. All values are positive ints well below Integer.MAX_VALUE, so signed comparison
     * orders them the same way the list does.
     */
    public static final int ab_icon = 0x7f020001;
    /**
     * Each field is a constant expression, so it can serve as a case label in a switch over an
     * int, for example case R$drawable.ab_solid_metis. No two labels taken from this class can
     * clash, because every value differs from every other.
     */
    public static final int ab_solid_metis = 0x7f020002;
    /**
     * No constant is 0 or negative; the smallest is 0x7f020000. An int field left at its default
     * of 0 can therefore never equal one of these drawables, and a test against 0 separates "none
     * chosen" from every entry.
     */
    public static final int ab_stacked_solid_metis = 0x7f020003;
    public static final int ab_texture_tile_metis = 0x7f020004;
    public static final int ab_transparent_metis = 0x7f020005;
    /**
     * The 87 entries prefixed abc_ run without a break from 0x7f020006 to 0x7f02005c: 0x5c minus
     * 0x06 is 86, plus one for the inclusive end gives 87. Dark and light forms of one name sit
     * side by side, dark first, as with 0x7f020006 and 0x7f020007 here. Several names in the run,
     * such as abc_ic_clear and abc_ic_go, have no such partner, so read each named field rather
     * than adding one to a dark value.
     */
    public static final int abc_ab_bottom_solid_dark_holo = 0x7f020006;
    public static final int abc_ab_bottom_solid_light_holo = 0x7f020007;
    public static final int abc_ab_bottom_transparent_dark_holo = 0x7f020008;
    public static final int abc_ab_bottom_transparent_light_holo = 0x7f020009;
    public static final int abc_ab_share_pack_holo_dark = 0x7f02000a;
    public static final int abc_ab_share_pack_holo_light = 0x7f02000b;
    public static final int abc_ab_solid_dark_holo = 0x7f02000c;
    public static final int abc_ab_solid_light_holo = 0x7f02000d;
    public static final int abc_ab_stacked_solid_dark_holo = 0x7f02000e;
    public static final int abc_ab_stacked_solid_light_holo = 0x7f02000f;
    public static final int abc_ab_stacked_transparent_dark_holo = 0x7f020010;
    public static final int abc_ab_stacked_transparent_light_holo = 0x7f020011;
    public static final int abc_ab_transparent_dark_holo = 0x7f020012;
    public static final int abc_ab_transparent_light_holo = 0x7f020013;
    public static final int abc_cab_background_bottom_holo_dark = 0x7f020014;
    public static final int abc_cab_background_bottom_holo_light = 0x7f020015;
    public static final int abc_cab_background_top_holo_dark = 0x7f020016;
    public static final int abc_cab_background_top_holo_light = 0x7f020017;
    public static final int abc_ic_ab_back_holo_dark = 0x7f020018;
    public static final int abc_ic_ab_back_holo_light = 0x7f020019;
    public static final int abc_ic_cab_done_holo_dark = 0x7f02001a;
    public static final int abc_ic_cab_done_holo_light = 0x7f02001b;
    /**
     * The four abc_ic_clear names hold 0x7f02001c to 0x7f02001f with no dark/light pairing at all.
     * Adding one to abc_ic_clear gives abc_ic_clear_disabled, and adding one to that gives
     * abc_ic_clear_holo_light, so neighbouring values here do not mean one shared variant.
     */
    public static final int abc_ic_clear = 0x7f02001c;
    public static final int abc_ic_clear_disabled = 0x7f02001d;
    public static final int abc_ic_clear_holo_light = 0x7f02001e;
    public static final int abc_ic_clear_normal = 0x7f02001f;
    public static final int abc_ic_clear_search_api_disabled_holo_light = 0x7f020020;
    public static final int abc_ic_clear_search_api_holo_light = 0x7f020021;
    public static final int abc_ic_commit_search_api_holo_dark = 0x7f020022;
    public static final int abc_ic_commit_search_api_holo_light = 0x7f020023;
    public static final int abc_ic_go = 0x7f020024;
    public static final int abc_ic_go_search_api_holo_light = 0x7f020025;
    public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 0x7f020026;
    public static final int abc_ic_menu_moreoverflow_normal_holo_light = 0x7f020027;
    public static final int abc_ic_menu_share_holo_dark = 0x7f020028;
    public static final int abc_ic_menu_share_holo_light = 0x7f020029;
    public static final int abc_ic_search = 0x7f02002a;
    public static final int abc_ic_search_api_holo_light = 0x7f02002b;
    public static final int abc_ic_voice_search = 0x7f02002c;
    public static final int abc_ic_voice_search_api_holo_light = 0x7f02002d;
    public static final int abc_item_background_holo_dark = 0x7f02002e;
    public static final int abc_item_background_holo_light = 0x7f02002f;
    public static final int abc_list_divider_holo_dark = 0x7f020030;
    public static final int abc_list_divider_holo_light = 0x7f020031;
    public static final int abc_list_focused_holo = 0x7f020032;
    public static final int abc_list_longpressed_holo = 0x7f020033;
    public static final int abc_list_pressed_holo_dark = 0x7f020034;
    public static final int abc_list_pressed_holo_light = 0x7f020035;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020036;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020037;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020038;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020039;
    public static final int abc_list_selector_holo_dark = 0x7f02003a;
    public static final int abc_list_selector_holo_light = 0x7f02003b;
    public static final int abc_menu_dropdown_panel_holo_dark = 0x7f02003c;
    public static final int abc_menu_dropdown_panel_holo_light = 0x7f02003d;
    public static final int abc_menu_hardkey_panel_holo_dark = 0x7f02003e;
    public static final int abc_menu_hardkey_panel_holo_light = 0x7f02003f;
    public static final int abc_search_dropdown_dark = 0x7f020040;
    public static final int abc_search_dropdown_light = 0x7f020041;
    public static final int abc_spinner_ab_default_holo_dark = 0x7f020042;
    public static final int abc_spinner_ab_default_holo_light = 0x7f020043;
    public static final int abc_spinner_ab_disabled_holo_dark = 0x7f020044;
    public static final int abc_spinner_ab_disabled_holo_light = 0x7f020045;
    public static final int abc_spinner_ab_focused_holo_dark = 0x7f020046;
    public static final int abc_spinner_ab_focused_holo_light = 0x7f020047;
    public static final int abc_spinner_ab_holo_dark = 0x7f020048;
    public static final int abc_spinner_ab_holo_light = 0x7f020049;
    public static final int abc_spinner_ab_pressed_holo_dark = 0x7f02004a;
    public static final int abc_spinner_ab_pressed_holo_light = 0x7f02004b;
    public static final int abc_tab_indicator_ab_holo = 0x7f02004c;
    public static final int abc_tab_selected_focused_holo = 0x7f02004d;
    public static final int abc_tab_selected_holo = 0x7f02004e;
    public static final int abc_tab_selected_pressed_holo = 0x7f02004f;
    public static final int abc_tab_unselected_pressed_holo = 0x7f020050;
    public static final int abc_textfield_search_default_holo_dark = 0x7f020051;
    public static final int abc_textfield_search_default_holo_light = 0x7f020052;
    public static final int abc_textfield_search_right_default_holo_dark = 0x7f020053;
    public static final int abc_textfield_search_right_default_holo_light = 0x7f020054;
    public static final int abc_textfield_search_right_selected_holo_dark = 0x7f020055;
    public static final int abc_textfield_search_right_selected_holo_light = 0x7f020056;
    public static final int abc_textfield_search_selected_holo_dark = 0x7f020057;
    public static final int abc_textfield_search_selected_holo_light = 0x7f020058;
    public static final int abc_textfield_searchview_holo_dark = 0x7f020059;
    public static final int abc_textfield_searchview_holo_light = 0x7f02005a;
    public static final int abc_textfield_searchview_right_holo_dark = 0x7f02005b;
    public static final int abc_textfield_searchview_right_holo_light = 0x7f02005c;
    public static final int anim_list_locating = 0x7f02005d;
    /**
     * The four numbered anim_loading_ names are consecutive, 0x7f02005e to 0x7f020061, so
     * anim_loading_1 plus n minus 1 gives anim_loading_n for n from 1 to 4; for example 0x7f02005e
     * + 2 is 0x7f020060, anim_loading_3. Outside that range the sum lands on another name: n = 5
     * gives 0x7f020062, anim_rotate_progress_gray, not an error.
     */
    public static final int anim_loading_1 = 0x7f02005e;
    public static final int anim_loading_2 = 0x7f02005f;
    public static final int anim_loading_3 = 0x7f020060;
    public static final int anim_loading_4 = 0x7f020061;
    public static final int anim_rotate_progress_gray = 0x7f020062;
    public static final int anim_rotate_progress_transparent = 0x7f020063;
    public static final int back = 0x7f020064;
    public static final int bg_avatar_border = 0x7f020065;
    public static final int bg_avatar_border_pressed = 0x7f020066;
    public static final int bg_grid = 0x7f020067;
    public static final int bg_transparent_border_white = 0x7f020068;
    public static final int bg_white_top_border_gray = 0x7f020069;
    /**
     * The four btn_add names take 0x7f02006a to 0x7f02006d. btn_add_circle_disabled equals
     * btn_add_circle plus one, 0x7f02006b + 1 = 0x7f02006c, but that relation holds only for the
     * values as they stand here, so code should use the named field rather than compute it.
     */
    public static final int btn_add = 0x7f02006a;
    public static final int btn_add_circle = 0x7f02006b;
    public static final int btn_add_circle_disabled = 0x7f02006c;
    public static final int btn_add_orange = 0x7f02006d;
    public static final int btn_bg_green = 0x7f02006e;
    public static final int btn_bg_green_pressed = 0x7f02006f;
    /**
     * The four btn_cab_done names hold 0x7f020070 to 0x7f020073. The plain btn_cab_done_metis
     * sorts between the focused and pressed forms, so it is the third of the four at 0x7f020072,
     * not the first.
     */
    public static final int btn_cab_done_default_metis = 0x7f020070;
    public static final int btn_cab_done_focused_metis = 0x7f020071;
    public static final int btn_cab_done_metis = 0x7f020072;
    public static final int btn_cab_done_pressed_metis = 0x7f020073;
    public static final int btn_clear = 0x7f020074;
    public static final int btn_clear_pressed = 0x7f020075;
    public static final int btn_cling_normal = 0x7f020076;
    public static final int btn_cling_pressed = 0x7f020077;
    public static final int btn_delete_comment = 0x7f020078;
    public static final int btn_transparent_green = 0x7f020079;
    public static final int btn_transparent_green_pressed = 0x7f02007a;
    /**
     * The button_ names, with the bare button first, run from 0x7f02007b to 0x7f020098: 0x98 minus
     * 0x7b is 29, plus one gives 30 consecutive values. The bare name follows
     * btn_transparent_green_pressed directly, so the btn_ and button_ groups form one unbroken
     * stretch.
     */
    public static final int button = 0x7f02007b;
    public static final int button_action_comment = 0x7f02007c;
    public static final int button_action_download = 0x7f02007d;
    public static final int button_action_like = 0x7f02007e;
    public static final int button_action_share = 0x7f02007f;
    public static final int button_add_member = 0x7f020080;
    public static final int button_add_member_light = 0x7f020081;
    public static final int button_bg_dark_transparent = 0x7f020082;
    /**
     * A trailing digit sorts ahead of an underscore, so the name ending in 2 lands directly after
     * its base, 0x7f020082 then 0x7f020083. The same order shows in selector_checkbox_green_gray2
     * at 0x7f0201f6, ahead of selector_checkbox_green_gray_large at 0x7f0201f7.
     */
    public static final int button_bg_dark_transparent2 = 0x7f020083;
    public static final int button_bg_gray = 0x7f020084;
    public static final int button_bg_gray_solid = 0x7f020085;
    public static final int button_bg_green = 0x7f020086;
    public static final int button_bg_green_transparent = 0x7f020087;
    public static final int button_bg_green_with_edge = 0x7f020088;
    public static final int button_bg_semi_transparent = 0x7f020089;
    public static final int button_bg_transparent_circle = 0x7f02008a;
    public static final int button_bg_transparent_green = 0x7f02008b;
    public static final int button_bg_transparent_selected_gray = 0x7f02008c;
    public static final int button_bg_warning_red = 0x7f02008d;
    public static final int button_bg_warning_yellow = 0x7f02008e;
    public static final int button_bg_white_gray = 0x7f02008f;
    public static final int button_dark_bg_green = 0x7f020090;
    public static final int button_dark_bg_orange = 0x7f020091;
    public static final int button_dark_bg_semi_gray = 0x7f020092;
    public static final int button_emotion = 0x7f020093;
    public static final int button_emotion_pressed = 0x7f020094;
    public static final int button_keyboard = 0x7f020095;
    public static final int button_keyboard_pressed = 0x7f020096;
    public static final int button_normal = 0x7f020097;
    public static final int button_remove_member = 0x7f020098;
    public static final int cab_background_bottom_metis = 0x7f020099;
    public static final int cab_background_top_metis = 0x7f02009a;
    public static final int card_background = 0x7f02009b;
    /**
     * The four checkbox names pair a base with a large form one higher: checkbox_gray 0x7f02009c
     * with 0x7f02009d, and checkbox_green 0x7f02009e with 0x7f02009f. Each base value is even, and
     * the green pair follows the gray pair directly.
     */
    public static final int checkbox_gray = 0x7f02009c;
    public static final int checkbox_gray_large = 0x7f02009d;
    public static final int checkbox_green = 0x7f02009e;
    public static final int checkbox_green_large = 0x7f02009f;
    public static final int circle_progress_gray = 0x7f0200a0;
    public static final int circle_progress_transparent = 0x7f0200a1;
    public static final int cling = 0x7f0200a2;
    public static final int cling_bleached = 0x7f0200a3;
    public static final int cling_button_bg = 0x7f0200a4;
    public static final int color_gray = 0x7f0200a5;
    /**
     * The corner_ and corners_ names form one run from 0x7f0200a6 to 0x7f0200c3, 30 values (0xc3
     * minus 0xa6 is 29, plus one). The two singular corner_ names come first because an underscore
     * sorts before the letter s.
     */
    public static final int corner_bg_white_3 = 0x7f0200a6;
    public static final int corner_bg_white_border_gray = 0x7f0200a7;
    public static final int corners_bg = 0x7f0200a8;
    public static final int corners_bg_donate_blue = 0x7f0200a9;
    public static final int corners_bg_donate_blue_checked = 0x7f0200aa;
    public static final int corners_bg_gray = 0x7f0200ab;
    public static final int corners_bg_gray_grid = 0x7f0200ac;
    public static final int corners_bg_gray_solid = 0x7f0200ad;
    public static final int corners_bg_gray_solid2 = 0x7f0200ae;
    public static final int corners_bg_green_solid = 0x7f0200af;
    public static final int corners_bg_green_solid2 = 0x7f0200b0;
    public static final int corners_bg_orange_solid = 0x7f0200b1;
    public static final int corners_bg_red_solid = 0x7f0200b2;
    public static final int corners_bg_transparent_border_gray = 0x7f0200b3;
    public static final int corners_bg_transparent_border_white = 0x7f0200b4;
    public static final int corners_bg_white = 0x7f0200b5;
    public static final int corners_bg_white_border_gray = 0x7f0200b6;
    public static final int corners_bg_white_gray_left = 0x7f0200b7;
    public static final int corners_bg_white_gray_right = 0x7f0200b8;
    public static final int corners_bg_white_solid = 0x7f0200b9;
    /**
     * Five base/pressed pairs close this run, each pressed value equal to its base plus one:
     * 0xba/0xbb, 0xbc/0xbd, 0xbe/0xbf, 0xc0/0xc1 and 0xc2/0xc3 in the low byte. Every base in
     * these five pairs is even, which is a property of this listing only and not of the class as a
     * whole.
     */
    public static final int corners_bg_white_solid_border_gray = 0x7f0200ba;
    public static final int corners_bg_white_solid_border_gray_pressed = 0x7f0200bb;
    public static final int corners_bg_white_solid_bottom = 0x7f0200bc;
    public static final int corners_bg_white_solid_bottom_pressed = 0x7f0200bd;
    public static final int corners_bg_white_solid_mid = 0x7f0200be;
    public static final int corners_bg_white_solid_mid_pressed = 0x7f0200bf;
    public static final int corners_bg_white_solid_small = 0x7f0200c0;
    public static final int corners_bg_white_solid_small_pressed = 0x7f0200c1;
    public static final int corners_bg_white_solid_top = 0x7f0200c2;
    public static final int corners_bg_white_solid_top_pressed = 0x7f0200c3;
    public static final int date_picker_done_button = 0x7f0200c4;
    public static final int default_avatar = 0x7f0200c5;
    public static final int default_ptr_flip = 0x7f0200c6;
    public static final int default_ptr_rotate = 0x7f0200c7;
    public static final int double_arrow = 0x7f0200c8;
    public static final int drawer_default_avatar = 0x7f0200c9;
    public static final int drawer_shadow = 0x7f0200ca;
    public static final int edittext_white_solid = 0x7f0200cb;
    public static final int empty_photo = 0x7f0200cc;
    /**
     * The seven event_banner_ names are consecutive, 0x7f0200cd to 0x7f0200d3, so event_banner_01
     * plus n minus 1 gives event_banner_0n for n from 1 to 7; for n = 4, 0xcd + 3 is 0xd0,
     * event_banner_04. For n = 8 the sum is 0x7f0200d4, which is face01, so a range check on n is
     * needed before such arithmetic.
     */
    public static final int event_banner_01 = 0x7f0200cd;
    public static final int event_banner_02 = 0x7f0200ce;
    public static final int event_banner_03 = 0x7f0200cf;
    public static final int event_banner_04 = 0x7f0200d0;
    public static final int event_banner_05 = 0x7f0200d1;
    public static final int event_banner_06 = 0x7f0200d2;
    public static final int event_banner_07 = 0x7f0200d3;
    /**
     * face01 through face27 are 27 consecutive values, 0x7f0200d4 to 0x7f0200ee (0xee minus 0xd4
     * is 26, plus one). face01 plus n minus 1 gives the face with number n; for n = 10, 0xd4 + 9
     * is 0xdd, face10. The two-digit numbers keep face09 at 0xdc directly before face10. n = 0
     * gives 0xd3, event_banner_07, and n = 28 gives 0xef, gradient_shadow, so only 1 to 27 map
     * into this group.
     */
    public static final int face01 = 0x7f0200d4;
    public static final int face02 = 0x7f0200d5;
    public static final int face03 = 0x7f0200d6;
    public static final int face04 = 0x7f0200d7;
    public static final int face05 = 0x7f0200d8;
    public static final int face06 = 0x7f0200d9;
    public static final int face07 = 0x7f0200da;
    public static final int face08 = 0x7f0200db;
    public static final int face09 = 0x7f0200dc;
    public static final int face10 = 0x7f0200dd;
    public static final int face11 = 0x7f0200de;
    public static final int face12 = 0x7f0200df;
    public static final int face13 = 0x7f0200e0;
    public static final int face14 = 0x7f0200e1;
    public static final int face15 = 0x7f0200e2;
    public static final int face16 = 0x7f0200e3;
    public static final int face17 = 0x7f0200e4;
    public static final int face18 = 0x7f0200e5;
    public static final int face19 = 0x7f0200e6;
    public static final int face20 = 0x7f0200e7;
    public static final int face21 = 0x7f0200e8;
    public static final int face22 = 0x7f0200e9;
    public static final int face23 = 0x7f0200ea;
    public static final int face24 = 0x7f0200eb;
    public static final int face25 = 0x7f0200ec;
    public static final int face26 = 0x7f0200ed;
    public static final int face27 = 0x7f0200ee;
    public static final int gradient_shadow = 0x7f0200ef;
    /**
     * The six grid_ names take 0x7f0200f0 to 0x7f0200f5. grid_add has three further forms, light,
     * pressed and pressed_light, at +1, +2 and +3, while grid_remove has only a pressed form at
     * +1, so the two names do not share a layout.
     */
    public static final int grid_add = 0x7f0200f0;
    public static final int grid_add_light = 0x7f0200f1;
    public static final int grid_add_pressed = 0x7f0200f2;
    public static final int grid_add_pressed_light = 0x7f0200f3;
    public static final int grid_remove = 0x7f0200f4;
    public static final int grid_remove_pressed = 0x7f0200f5;
    public static final int hand = 0x7f0200f6;
    public static final int head_bg = 0x7f0200f7;
    /**
     * The ic_action_ names run from 0x7f0200f8 to 0x7f020111, 26 values (0x111 minus 0xf8 is 25,
     * plus one). ic_action_liked_green at 0x7f020105 comes after ic_action_like_white at
     * 0x7f020104, because the underscore after like sorts before the letter d.
     */
    public static final int ic_action_accept = 0x7f0200f8;
    public static final int ic_action_add_friend = 0x7f0200f9;
    public static final int ic_action_comment_green = 0x7f0200fa;
    public static final int ic_action_comment_white = 0x7f0200fb;
    public static final int ic_action_content_new = 0x7f0200fc;
    public static final int ic_action_discard = 0x7f0200fd;
    public static final int ic_action_download_green = 0x7f0200fe;
    public static final int ic_action_download_white = 0x7f0200ff;
    public static final int ic_action_false = 0x7f020100;
    public static final int ic_action_ignore = 0x7f020101;
    public static final int ic_action_important = 0x7f020102;
    public static final int ic_action_like_green = 0x7f020103;
    public static final int ic_action_like_white = 0x7f020104;
    public static final int ic_action_liked_green = 0x7f020105;
    public static final int ic_action_location_found = 0x7f020106;
    public static final int ic_action_location_searching = 0x7f020107;
    public static final int ic_action_new_s = 0x7f020108;
    public static final int ic_action_not_important = 0x7f020109;
    public static final int ic_action_refresh = 0x7f02010a;
    public static final int ic_action_select_all = 0x7f02010b;
    /**
     * The send icon and its pressed form are adjacent, 0x7f02010c and 0x7f02010d, the same
     * base-then-pressed order seen elsewhere in this list.
     */
    public static final int ic_action_send = 0x7f02010c;
    public static final int ic_action_send_pressed = 0x7f02010d;
    public static final int ic_action_share_green = 0x7f02010e;
    public static final int ic_action_share_white = 0x7f02010f;
    public static final int ic_action_sort = 0x7f020110;
    public static final int ic_action_true = 0x7f020111;
    public static final int ic_arrow_collapse = 0x7f020112;
    public static final int ic_arrow_expand = 0x7f020113;
    public static final int ic_arrow_left = 0x7f020114;
    public static final int ic_arrow_right = 0x7f020115;
    public static final int ic_arrow_right_gray = 0x7f020116;
    public static final int ic_close = 0x7f020117;
    public static final int ic_comment_blue = 0x7f020118;
    public static final int ic_comment_gray = 0x7f020119;
    public static final int ic_content_backspace = 0x7f02011a;
    public static final int ic_delete_transparent = 0x7f02011b;
    /**
     * ic_drawer at 0x7f02011c is followed directly by eight ic_drawer_ names, 0x7f02011d to
     * 0x7f020124 (0x124 minus 0x11d is 7, plus one). ic_drop at 0x7f020125 comes right after them,
     * so a loop over the group must stop at 0x124.
     */
    public static final int ic_drawer = 0x7f02011c;
    public static final int ic_drawer_event_invitation = 0x7f02011d;
    public static final int ic_drawer_feedback = 0x7f02011e;
    public static final int ic_drawer_friend_center = 0x7f02011f;
    public static final int ic_drawer_message = 0x7f020120;
    public static final int ic_drawer_my_events = 0x7f020121;
    public static final int ic_drawer_qrcode = 0x7f020122;
    public static final int ic_drawer_recom_event = 0x7f020123;
    public static final int ic_drawer_setting = 0x7f020124;
    public static final int ic_drop = 0x7f020125;
    public static final int ic_dynamics_comment = 0x7f020126;
    public static final int ic_dynamics_photo = 0x7f020127;
    public static final int ic_dynamics_video = 0x7f020128;
    public static final int ic_event_launcher = 0x7f020129;
    public static final int ic_event_location = 0x7f02012a;
    public static final int ic_event_time = 0x7f02012b;
    public static final int ic_event_type = 0x7f02012c;
    /**
     * The five ic_flash_ names take 0x7f02012d to 0x7f020131. The off and on forms each have a
     * disabled form one higher, 0x12e/0x12f and 0x130/0x131, while ic_flash_auto at 0x12d has
     * none, so adding one to it gives ic_flash_off.
     */
    public static final int ic_flash_auto = 0x7f02012d;
    public static final int ic_flash_off = 0x7f02012e;
    public static final int ic_flash_off_disabled = 0x7f02012f;
    public static final int ic_flash_on = 0x7f020130;
    public static final int ic_flash_on_disabled = 0x7f020131;
    public static final int ic_gender_female = 0x7f020132;
    public static final int ic_gender_male = 0x7f020133;
    public static final int ic_launcher = 0x7f020134;
    public static final int ic_left_arrow = 0x7f020135;
    public static final int ic_like_blue = 0x7f020136;
    public static final int ic_like_blue2 = 0x7f020137;
    public static final int ic_like_gray = 0x7f020138;
    public static final int ic_location_edit = 0x7f020139;
    public static final int ic_location_locate = 0x7f02013a;
    public static final int ic_media_fullscreen_shrink = 0x7f02013b;
    public static final int ic_media_fullscreen_stretch = 0x7f02013c;
    public static final int ic_media_pause = 0x7f02013d;
    public static final int ic_media_play = 0x7f02013e;
    public static final int ic_media_play_large = 0x7f02013f;
    public static final int ic_menu_add_friend = 0x7f020140;
    public static final int ic_menu_create_event = 0x7f020141;
    public static final int ic_orange_circle = 0x7f020142;
    public static final int ic_party_mode = 0x7f020143;
    public static final int ic_party_mode_disabled = 0x7f020144;
    /**
     * ic_photo_wall and its small form are adjacent, 0x7f020145 and 0x7f020146, as are
     * ic_video_wall and its small form at 0x7f020154 and 0x7f020155; the two pairs are 15 apart,
     * not neighbours.
     */
    public static final int ic_photo_wall = 0x7f020145;
    public static final int ic_photo_wall_small = 0x7f020146;
    public static final int ic_ptr_arrow = 0x7f020147;
    public static final int ic_pulltorefresh_arrow = 0x7f020148;
    public static final int ic_pulltorefresh_arrow_up = 0x7f020149;
    public static final int ic_recom_events_hot = 0x7f02014a;
    public static final int ic_recom_events_nearby = 0x7f02014b;
    public static final int ic_recom_events_search = 0x7f02014c;
    public static final int ic_remove = 0x7f02014d;
    public static final int ic_stat_ab_icon = 0x7f02014e;
    public static final int ic_system_message = 0x7f02014f;
    public static final int ic_tag = 0x7f020150;
    public static final int ic_tag_gif = 0x7f020151;
    public static final int ic_tag_recommend = 0x7f020152;
    public static final int ic_upload_transparent = 0x7f020153;
    public static final int ic_video_wall = 0x7f020154;
    public static final int ic_video_wall_small = 0x7f020155;
    public static final int ic_visibility = 0x7f020156;
    public static final int ic_visibility_off = 0x7f020157;
    public static final int icon_gcoding = 0x7f020158;
    public static final int ignore = 0x7f020159;
    public static final int image_failed = 0x7f02015a;
    public static final int img_about_logo = 0x7f02015b;
    public static final int img_about_slogon = 0x7f02015c;
    public static final int img_enabled = 0x7f02015d;
    public static final int img_event_item = 0x7f02015e;
    public static final int img_msg_item = 0x7f02015f;
    public static final int img_phone = 0x7f020160;
    public static final int img_photo_item = 0x7f020161;
    public static final int img_user_item = 0x7f020162;
    public static final int img_video_item = 0x7f020163;
    public static final int indicator_arrow = 0x7f020164;
    public static final int indicator_bg_bottom = 0x7f020165;
    public static final int indicator_bg_top = 0x7f020166;
    public static final int layout_bg = 0x7f020167;
    public static final int like_orange = 0x7f020168;
    public static final int liked_orange = 0x7f020169;
    public static final int list_divider = 0x7f02016a;
    public static final int list_focused_metis = 0x7f02016b;
    public static final int list_highlight_metis = 0x7f02016c;
    public static final int list_pressed_metis = 0x7f02016d;
    public static final int loading_error = 0x7f02016e;
    public static final int logo = 0x7f02016f;
    public static final int mask_round_corner = 0x7f020170;
    /**
     * The eleven media_picker_ names run from 0x7f020171 to 0x7f02017b (0x17b minus 0x171 is 10,
     * plus one). The four checkbox forms sit at 0x173 to 0x176 in the order checked, checked2,
     * unchecked, unchecked2, and media_picker_checked follows at 0x177 because b sorts before e.
     */
    public static final int media_picker_bucket = 0x7f020171;
    public static final int media_picker_camera = 0x7f020172;
    public static final int media_picker_checkbox_checked = 0x7f020173;
    public static final int media_picker_checkbox_checked2 = 0x7f020174;
    public static final int media_picker_checkbox_unchecked = 0x7f020175;
    public static final int media_picker_checkbox_unchecked2 = 0x7f020176;
    public static final int media_picker_checked = 0x7f020177;
    public static final int media_picker_count_bg = 0x7f020178;
    public static final int media_picker_image = 0x7f020179;
    public static final int media_picker_play = 0x7f02017a;
    public static final int media_picker_video = 0x7f02017b;
    public static final int menu_dropdown_panel_metis = 0x7f02017c;
    public static final int message = 0x7f02017d;
    /**
     * The metis_ names form one run of 69 values, 0x7f02017e to 0x7f0201c2: 0x1c2 minus 0x17e is
     * 0x44, which is 68, plus one. They lie well apart from the names ending in _metis, such as
     * btn_cab_done_metis at 0x7f020072, so the two naming styles cannot be handled as one range.
     */
    public static final int metis_activated_background_holo_light = 0x7f02017e;
    public static final int metis_btn_default_disabled_focused_holo_light = 0x7f02017f;
    public static final int metis_btn_default_disabled_holo_light = 0x7f020180;
    public static final int metis_btn_default_focused_holo_light = 0x7f020181;
    public static final int metis_btn_default_holo_light = 0x7f020182;
    public static final int metis_btn_default_normal_holo_light = 0x7f020183;
    public static final int metis_btn_default_pressed_holo_light = 0x7f020184;
    public static final int metis_btn_radio_holo_light = 0x7f020185;
    public static final int metis_btn_radio_off_disabled_focused_holo_light = 0x7f020186;
    public static final int metis_btn_radio_off_disabled_holo_light = 0x7f020187;
    public static final int metis_btn_radio_off_focused_holo_light = 0x7f020188;
    public static final int metis_btn_radio_off_holo_light = 0x7f020189;
    public static final int metis_btn_radio_off_pressed_holo_light = 0x7f02018a;
    public static final int metis_btn_radio_on_disabled_focused_holo_light = 0x7f02018b;
    public static final int metis_btn_radio_on_disabled_holo_light = 0x7f02018c;
    public static final int metis_btn_radio_on_focused_holo_light = 0x7f02018d;
    public static final int metis_btn_radio_on_holo_light = 0x7f02018e;
    public static final int metis_btn_radio_on_pressed_holo_light = 0x7f02018f;
    public static final int metis_edit_text_holo_light = 0x7f020190;
    public static final int metis_fastscroll_thumb_default_holo = 0x7f020191;
    public static final int metis_fastscroll_thumb_holo = 0x7f020192;
    public static final int metis_fastscroll_thumb_pressed_holo = 0x7f020193;
    public static final int metis_item_background_holo_light = 0x7f020194;
    public static final int metis_list_activated_holo = 0x7f020195;
    public static final int metis_list_focused_holo = 0x7f020196;
    public static final int metis_list_longpressed_holo = 0x7f020197;
    public static final int metis_list_pressed_holo_light = 0x7f020198;
    public static final int metis_list_selector_background_transition_holo_light = 0x7f020199;
    public static final int metis_list_selector_disabled_holo_light = 0x7f02019a;
    public static final int metis_list_selector_holo_light = 0x7f02019b;
    public static final int metis_progress_bg_holo_light = 0x7f02019c;
    public static final int metis_progress_horizontal_holo_light = 0x7f02019d;
    public static final int metis_progress_indeterminate_horizontal_holo_light = 0x7f02019e;
    public static final int metis_progress_primary_holo_light = 0x7f02019f;
    public static final int metis_progress_secondary_holo_light = 0x7f0201a0;
    /**
     * metis_progressbar_indeterminate_holo1 to holo8 are eight consecutive values, 0x7f0201a1 to
     * 0x7f0201a8, so holo1 plus k gives holo(k+1) for k from 0 to 7; for k = 3, 0x1a1 + 3 is
     * 0x1a4, holo4. k = 8 gives 0x1a9, metis_scrubber_control_disabled_holo.
     */
    public static final int metis_progressbar_indeterminate_holo1 = 0x7f0201a1;
    public static final int metis_progressbar_indeterminate_holo2 = 0x7f0201a2;
    public static final int metis_progressbar_indeterminate_holo3 = 0x7f0201a3;
    public static final int metis_progressbar_indeterminate_holo4 = 0x7f0201a4;
    public static final int metis_progressbar_indeterminate_holo5 = 0x7f0201a5;
    public static final int metis_progressbar_indeterminate_holo6 = 0x7f0201a6;
    public static final int metis_progressbar_indeterminate_holo7 = 0x7f0201a7;
    public static final int metis_progressbar_indeterminate_holo8 = 0x7f0201a8;
    public static final int metis_scrubber_control_disabled_holo = 0x7f0201a9;
    public static final int metis_scrubber_control_focused_holo = 0x7f0201aa;
    public static final int metis_scrubber_control_normal_holo = 0x7f0201ab;
    public static final int metis_scrubber_control_pressed_holo = 0x7f0201ac;
    public static final int metis_scrubber_control_selector_holo_light = 0x7f0201ad;
    public static final int metis_scrubber_primary_holo = 0x7f0201ae;
    public static final int metis_scrubber_progress_horizontal_holo_light = 0x7f0201af;
    public static final int metis_scrubber_secondary_holo = 0x7f0201b0;
    public static final int metis_scrubber_track_holo_light = 0x7f0201b1;
    /**
     * The nine metis_switch_ names take 0x7f0201b2 to 0x7f0201ba. The thumb has four forms,
     * activated, disabled, plain and pressed, at 0x1b6 to 0x1b9, listed in name order rather than
     * with the plain form first.
     */
    public static final int metis_switch_bg_disabled_holo_light = 0x7f0201b2;
    public static final int metis_switch_bg_focused_holo_light = 0x7f0201b3;
    public static final int metis_switch_bg_holo_light = 0x7f0201b4;
    public static final int metis_switch_inner_holo_light = 0x7f0201b5;
    public static final int metis_switch_thumb_activated_holo_light = 0x7f0201b6;
    public static final int metis_switch_thumb_disabled_holo_light = 0x7f0201b7;
    public static final int metis_switch_thumb_holo_light = 0x7f0201b8;
    public static final int metis_switch_thumb_pressed_holo_light = 0x7f0201b9;
    public static final int metis_switch_track_holo_light = 0x7f0201ba;
    public static final int metis_text_select_handle_left = 0x7f0201bb;
    public static final int metis_text_select_handle_middle = 0x7f0201bc;
    public static final int metis_text_select_handle_right = 0x7f0201bd;
    public static final int metis_textfield_activated_holo_light = 0x7f0201be;
    public static final int metis_textfield_default_holo_light = 0x7f0201bf;
    public static final int metis_textfield_disabled_focused_holo_light = 0x7f0201c0;
    public static final int metis_textfield_disabled_holo_light = 0x7f0201c1;
    public static final int metis_textfield_focused_holo_light = 0x7f0201c2;
    /**
     * The six page_indicator_ names run from 0x7f0201c3 to 0x7f0201c8. page_indicator_selected at
     * 0x1c7 follows page_indicator_large_bg at 0x1c6, so the selected forms are not next to the
     * base forms they go with.
     */
    public static final int page_indicator = 0x7f0201c3;
    public static final int page_indicator_bg = 0x7f0201c4;
    public static final int page_indicator_large = 0x7f0201c5;
    public static final int page_indicator_large_bg = 0x7f0201c6;
    public static final int page_indicator_selected = 0x7f0201c7;
    public static final int page_indicator_selected_large = 0x7f0201c8;
    public static final int payment_alipay = 0x7f0201c9;
    /**
     * The ten picker_ names hold 0x7f0201ca to 0x7f0201d3 without a break, from picker_background
     * up to picker_spinner_background.
     */
    public static final int picker_background = 0x7f0201ca;
    public static final int picker_camera_item_background = 0x7f0201cb;
    public static final int picker_grid_selector = 0x7f0201cc;
    public static final int picker_list_selector = 0x7f0201cd;
    public static final int picker_media_item_stub = 0x7f0201ce;
    public static final int picker_preview_bottom_bar = 0x7f0201cf;
    public static final int picker_preview_check_box = 0x7f0201d0;
    public static final int picker_selector_bottom_bar = 0x7f0201d1;
    public static final int picker_selector_check_box = 0x7f0201d2;
    public static final int picker_spinner_background = 0x7f0201d3;
    public static final int popup_comment_list = 0x7f0201d4;
    public static final int progress_bg_metis = 0x7f0201d5;
    public static final int progress_horizontal_metis = 0x7f0201d6;
    public static final int progress_indeterminate_horizontal_green = 0x7f0201d7;
    public static final int progress_primary_metis = 0x7f0201d8;
    public static final int progress_secondary_metis = 0x7f0201d9;
    public static final int progressbar_color_media = 0x7f0201da;
    public static final int qrcode_scan_line = 0x7f0201db;
    /**
     * The eight radio_ names take 0x7f0201dc to 0x7f0201e3. The gray form has four states,
     * checked, checked_pressed, unchecked and unchecked_pressed, at 0x1dc to 0x1df, while the
     * green and transparent forms have only checked and unchecked, two values each.
     */
    public static final int radio_gray_checked = 0x7f0201dc;
    public static final int radio_gray_checked_pressed = 0x7f0201dd;
    public static final int radio_gray_unchecked = 0x7f0201de;
    public static final int radio_gray_unchecked_pressed = 0x7f0201df;
    public static final int radio_green_checked = 0x7f0201e0;
    public static final int radio_green_unchecked = 0x7f0201e1;
    public static final int radio_transparent_checked = 0x7f0201e2;
    public static final int radio_transparent_unchecked = 0x7f0201e3;
    public static final int recom_friends = 0x7f0201e4;
    public static final int repeat_bg_grid = 0x7f0201e5;
    public static final int search = 0x7f0201e6;
    public static final int search_friend_card_divider = 0x7f0201e7;
    public static final int search_friend_divider = 0x7f0201e8;
    public static final int selectable_actionbar_metis = 0x7f0201e9;
    public static final int selectable_actionbar_metis_inverse = 0x7f0201ea;
    public static final int selectable_background_metis = 0x7f0201eb;
    public static final int selectable_highlight_metis = 0x7f0201ec;
    /**
     * The selector_ names run from 0x7f0201ed to 0x7f020205, 25 values (0x205 minus 0x1ed is 24,
     * plus one), between selectable_highlight_metis and shadow.
     */
    public static final int selector_avatar_border = 0x7f0201ed;
    public static final int selector_btn_clear = 0x7f0201ee;
    public static final int selector_button_common = 0x7f0201ef;
    public static final int selector_button_emotion = 0x7f0201f0;
    public static final int selector_button_keyboard = 0x7f0201f1;
    public static final int selector_button_send = 0x7f0201f2;
    public static final int selector_camera_type_button = 0x7f0201f3;
    public static final int selector_card_background = 0x7f0201f4;
    public static final int selector_checkbox_green_gray = 0x7f0201f5;
    public static final int selector_checkbox_green_gray2 = 0x7f0201f6;
    public static final int selector_checkbox_green_gray_large = 0x7f0201f7;
    public static final int selector_checkbox_visibility = 0x7f0201f8;
    public static final int selector_circle_orange = 0x7f0201f9;
    /**
     * These five names echo the five corners_bg_white_solid_ bases but keep no fixed distance from
     * them: 0x7f0201fa minus 0x7f0200ba is 0x140, or 320, for border_gray, while 0x7f0201fb minus
     * 0x7f0200bc is 0x13f, or 319, for bottom, because the pressed entries lie between those
     * bases. A mapping between the two groups has to name each field.
     */
    public static final int selector_corners_bg_white_solid_border_gray = 0x7f0201fa;
    public static final int selector_corners_bg_white_solid_bottom = 0x7f0201fb;
    public static final int selector_corners_bg_white_solid_mid = 0x7f0201fc;
    public static final int selector_corners_bg_white_solid_small = 0x7f0201fd;
    public static final int selector_corners_bg_white_solid_top = 0x7f0201fe;
    public static final int selector_flashlight_button = 0x7f0201ff;
    public static final int selector_list_item = 0x7f020200;
    public static final int selector_radio_gray_transparent = 0x7f020201;
    public static final int selector_radio_green_transparent = 0x7f020202;
    public static final int selector_radio_transparent = 0x7f020203;
    public static final int selector_record_button_normal = 0x7f020204;
    public static final int selector_record_button_started = 0x7f020205;
    public static final int shadow = 0x7f020206;
    public static final int shadow_bottom = 0x7f020207;
    public static final int shadow_left = 0x7f020208;
    public static final int shadow_right = 0x7f020209;
    public static final int shape_bg_actionbar_divider = 0x7f02020a;
    public static final int shape_bg_gray = 0x7f02020b;
    public static final int shape_bg_transparent_border_gray = 0x7f02020c;
    public static final int shape_horizontal_divider_gradient = 0x7f02020d;
    public static final int shape_list_divider = 0x7f02020e;
    /**
     * The four shape_record_button_ names are consecutive, 0x7f02020f to 0x7f020212, each pressed
     * form one above its base: normal 0x20f with 0x210, started 0x211 with 0x212.
     */
    public static final int shape_record_button_normal = 0x7f02020f;
    public static final int shape_record_button_normal_pressed = 0x7f020210;
    public static final int shape_record_button_started = 0x7f020211;
    public static final int shape_record_button_started_pressed = 0x7f020212;
    public static final int shape_semi_transparent_with_radius = 0x7f020213;
    public static final int shape_trasparent_square = 0x7f020214;
    /**
     * The five share_ names take 0x7f020215 to 0x7f020219 in name order, so share_other, at the
     * lowest value, comes first.
     */
    public static final int share_other = 0x7f020215;
    public static final int share_qq = 0x7f020216;
    public static final int share_sinaweibo = 0x7f020217;
    public static final int share_timeline = 0x7f020218;
    public static final int share_weixin = 0x7f020219;
    public static final int spinner_ab_default_metis = 0x7f02021a;
    public static final int spinner_ab_disabled_metis = 0x7f02021b;
    public static final int spinner_ab_focused_metis = 0x7f02021c;
    public static final int spinner_ab_pressed_metis = 0x7f02021d;
    public static final int spinner_background_ab_metis = 0x7f02021e;
    /**
     * splash_img1 to splash_img4 hold 0x7f02021f to 0x7f020222 and splash_text1 to splash_text4
     * hold 0x7f020223 to 0x7f020226, so splash_imgN plus 4 equals splash_textN; for N = 2, 0x220 +
     * 4 is 0x224, splash_text2. splash_text4 plus one is 0x227, a switch_ name, not a fifth text
     * entry.
     */
    public static final int splash_img1 = 0x7f02021f;
    public static final int splash_img2 = 0x7f020220;
    public static final int splash_img3 = 0x7f020221;
    public static final int splash_img4 = 0x7f020222;
    public static final int splash_text1 = 0x7f020223;
    public static final int splash_text2 = 0x7f020224;
    public static final int splash_text3 = 0x7f020225;
    public static final int splash_text4 = 0x7f020226;
    /**
     * The 19 switch_ names run from 0x7f020227 to 0x7f020239 (0x239 minus 0x227 is 18, plus one).
     * Dark and light forms alternate, and up to switch_thumb_holo_light every dark value is odd
     * and every light value even, such as 0x227 and 0x228.
     */
    public static final int switch_bg_disabled_holo_dark = 0x7f020227;
    public static final int switch_bg_disabled_holo_light = 0x7f020228;
    public static final int switch_bg_focused_holo_dark = 0x7f020229;
    public static final int switch_bg_focused_holo_light = 0x7f02022a;
    public static final int switch_bg_holo_dark = 0x7f02022b;
    public static final int switch_bg_holo_light = 0x7f02022c;
    public static final int switch_inner_holo_dark = 0x7f02022d;
    public static final int switch_inner_holo_light = 0x7f02022e;
    public static final int switch_thumb_activated_holo_dark = 0x7f02022f;
    public static final int switch_thumb_activated_holo_light = 0x7f020230;
    public static final int switch_thumb_disabled_holo_dark = 0x7f020231;
    public static final int switch_thumb_disabled_holo_light = 0x7f020232;
    public static final int switch_thumb_holo_dark = 0x7f020233;
    public static final int switch_thumb_holo_light = 0x7f020234;
    /**
     * This extra entry moves the parity for the rest of the run: after 0x7f020235 the dark forms
     * fall on even values, 0x236 and 0x238, and the light forms on odd ones, 0x237 and 0x239. A
     * test on odd or even cannot tell dark from light across the whole switch_ group.
     */
    public static final int switch_thumb_holo_light_v2 = 0x7f020235;
    public static final int switch_thumb_pressed_holo_dark = 0x7f020236;
    public static final int switch_thumb_pressed_holo_light = 0x7f020237;
    public static final int switch_track_holo_dark = 0x7f020238;
    public static final int switch_track_holo_light = 0x7f020239;
    /**
     * The seven tab_ names ending in _metis take 0x7f02023a to 0x7f020240. Only the unselected
     * state has a focused form, 0x23e, so the selected and unselected groups do not line up by
     * offset.
     */
    public static final int tab_indicator_ab_metis = 0x7f02023a;
    public static final int tab_selected_focused_metis = 0x7f02023b;
    public static final int tab_selected_metis = 0x7f02023c;
    public static final int tab_selected_pressed_metis = 0x7f02023d;
    public static final int tab_unselected_focused_metis = 0x7f02023e;
    public static final int tab_unselected_metis = 0x7f02023f;
    public static final int tab_unselected_pressed_metis = 0x7f020240;
    public static final int thumb = 0x7f020241;
    public static final int unread = 0x7f020242;
    public static final int warning = 0x7f020243;
    public static final int warning_red = 0x7f020244;
    /**
     * The two webview_ names are adjacent, 0x7f020245 and 0x7f020246.
     */
    public static final int webview_progress_drawable = 0x7f020245;
    public static final int webview_progress_primary_holo_light = 0x7f020246;
    public static final int wheel_bg = 0x7f020247;
    /**
     * Last entry and highest value: 0x7f020248 & 0xFFFF is 0x248, which is 584, so positions 0 to
     * 584 give exactly 585 constants. Adding one gives 0x7f020249, which no field in this class
     * holds.
     */
    public static final int wheel_val = 0x7f020248;

    /**
     * Takes no arguments and sets nothing; an instance carries no data, so each constant is read
     * through the class itself, for example R$drawable.logo, which evaluates to 0x7f02016f.
     */
    public R$drawable()
    {
    }
}
