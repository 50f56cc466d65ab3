/*
 * Named int constants with no behavior, reached through the class name. Each is a static final int
 * initialised with a literal, so the compiler inlines the value into any class that reads it, and
 * editing a value here changes those classes only after they are recompiled.
 */
package com.alnorex.mediapicker.library;

public final class StringRes {
    /**
     * The abc_ entries take consecutive values, one apart, in the order listed.
     */
    public static final int abc_action_bar_home_description = 2131230720;
    public static final int abc_action_bar_up_description = 2131230721;
    public static final int abc_action_menu_overflow_description = 2131230722;
    public static final int abc_action_mode_done = 2131230723;
    public static final int abc_activity_chooser_view_see_all = 2131230724;
    public static final int abc_activitychooserview_choose_application = 2131230725;
    public static final int abc_searchview_description_clear = 2131230726;
    public static final int abc_searchview_description_query = 2131230727;
    public static final int abc_searchview_description_search = 2131230728;
    public static final int abc_searchview_description_submit = 2131230729;
    public static final int abc_searchview_description_voice = 2131230730;
    public static final int abc_shareactionprovider_share_with = 2131230731;
    public static final int abc_shareactionprovider_share_with_application = 2131230732;
    /**
     * From here on, the values leave the order of the names: media_picker_all_photos below has a
     * smaller value than action_settings, app_name and hello_world.
     */
    public static final int action_settings = 2131230809;
    public static final int app_name = 2131230836;
    public static final int hello_world = 2131230935;
    /**
     * The media_picker_ entries run consecutively in listed order, and
     * title_activity_media_preview continues that run.
     */
    public static final int media_picker_all_photos = 2131230750;
    public static final int media_picker_all_videos = 2131230751;
    public static final int media_picker_choose = 2131230752;
    public static final int media_picker_crop_photo = 2131230753;
    public static final int media_picker_finish = 2131230754;
    public static final int media_picker_max_count = 2131230755;
    public static final int media_picker_num_of_items = 2131230756;
    public static final int media_picker_preview = 2131230757;
    public static final int media_picker_preview_photo = 2131230758;
    public static final int media_picker_preview_video = 2131230759;
    public static final int media_picker_record_video = 2131230760;
    public static final int media_picker_select_photo = 2131230761;
    public static final int media_picker_select_video = 2131230762;
    public static final int media_picker_take_photo = 2131230763;
    public static final int media_picker_type_photo = 2131230764;
    public static final int media_picker_type_video = 2131230765;
    public static final int title_activity_media_picker = 2131231366;
    public static final int title_activity_media_preview = 2131230766;

    /**
     * Instances hold nothing, as every field is static.
     */
    public StringRes() {
    }
}
