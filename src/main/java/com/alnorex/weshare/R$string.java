/*
 * Maps each string resource name of the app to the int id that Android uses to look up that
 * string's text at run time. Code elsewhere passes these ids to framework calls that take a string
 * resource id, such as Context.getString(int) or TextView.setText(int), and the framework returns
 * the text for the device's current language and configuration. The class has no methods, no
 * mutable state and no required call order; it is only a table of named constants. The ids
 * identify entries in the resource table packaged with the app, so an id stays meaningful only
 * while it matches that table.
 */
package com.alnorex.weshare;

/**
 * Declared final with only static final int fields, so nothing here is ever stored per instance.
 * Each field is a compile-time constant, so javac copies its value into every class that reads it
 * rather than reading this class at run time. Changing a value here therefore reaches a caller
 * only after that caller is recompiled. Field names must match the resource entry names exactly,
 * including case, because the packaged resources and these constants are paired by name.
 */
public final class R$string {
    /**
     * Ids follow the standard Android 0xPPTTEEEE layout: 0x7f in the top byte is the app's own
     * package, 0x08 is the type slot used here for strings, and the low 16 bits are the entry
     * index. This first field is entry 0x0000. Every field below shares the 0x7f08 prefix, so only
     * the low 16 bits tell two entries apart.
     */
    public static final int abc_action_bar_home_description = 0x7f080000;
    public static final int abc_action_bar_up_description = 0x7f080001;
    public static final int abc_action_menu_overflow_description = 0x7f080002;
    public static final int abc_action_mode_done = 0x7f080003;
    public static final int abc_activity_chooser_view_see_all = 0x7f080004;
    public static final int abc_activitychooserview_choose_application = 0x7f080005;
    public static final int abc_searchview_description_clear = 0x7f080006;
    public static final int abc_searchview_description_query = 0x7f080007;
    public static final int abc_searchview_description_search = 0x7f080008;
    public static final int abc_searchview_description_submit = 0x7f080009;
    public static final int abc_searchview_description_voice = 0x7f08000a;
    public static final int abc_shareactionprovider_share_with = 0x7f08000b;
    /**
     * Closes a run of thirteen consecutive ids, 0x7f080000 to 0x7f08000c, all with the abc_
     * prefix. Entries 0x000d to 0x002e are not next in this list. They belong to names that sort
     * into the middle of the alphabet, such as day_picker_description and the media_picker_
     * fields.
     */
    public static final int abc_shareactionprovider_share_with_application = 0x7f08000c;
    /**
     * Opens the larger run of ids, which starts at entry 0x002f, that is 47. Within this run the
     * ids rise by one from each field to the next in alphabetical order. For example,
     * about_company is 0x2f, about_contact_group is 0x30, and about_website is 0x33.
     */
    public static final int about_company = 0x7f08002f;
    public static final int about_contact_group = 0x7f080030;
    public static final int about_copy_right = 0x7f080031;
    public static final int about_easter_egg = 0x7f080032;
    public static final int about_website = 0x7f080033;
    /**
     * Continues the same run. The previous field about_website is 0x7f080033 and this one is
     * 0x7f080034. Any lookup that expects alphabetical neighbours to have adjacent ids holds only
     * inside such a run, not across the two blocks.
     */
    public static final int ack_pw = 0x7f080034;
    public static final int action_add_friend = 0x7f080035;
    public static final int action_cancel_block = 0x7f080036;
    public static final int action_cancel_ignore = 0x7f080037;
    public static final int action_change_avatar = 0x7f080038;
    public static final int action_change_banner = 0x7f080039;
    public static final int action_clear = 0x7f08003a;
    public static final int action_clear_message = 0x7f08003b;
    public static final int action_comment = 0x7f08003c;
    public static final int action_commit = 0x7f08003d;
    public static final int action_create_event = 0x7f08003e;
    public static final int action_delete = 0x7f08003f;
    /**
     * Entries named action_ take ids 0x35 through 0x5e, one per field in name order. A menu or
     * button that needs one of these labels passes the id itself, not the text.
     */
    public static final int action_delete_friend = 0x7f080040;
    public static final int action_discard = 0x7f080041;
    public static final int action_dynamics_history = 0x7f080042;
    public static final int action_edit_event = 0x7f080043;
    public static final int action_empty = 0x7f080044;
    public static final int action_event_filter_all = 0x7f080045;
    public static final int action_event_filter_canjoin = 0x7f080046;
    public static final int action_favor = 0x7f080047;
    public static final int action_filter = 0x7f080048;
    public static final int action_ignore = 0x7f080049;
    public static final int action_locate = 0x7f08004a;
    public static final int action_new = 0x7f08004b;
    public static final int action_photo_menu = 0x7f08004c;
    public static final int action_photowall_rank = 0x7f08004d;
    public static final int action_photowall_save = 0x7f08004e;
    public static final int action_qrcode = 0x7f08004f;
    public static final int action_record_video = 0x7f080050;
    public static final int action_refresh = 0x7f080051;
    public static final int action_report = 0x7f080052;
    public static final int action_report_event = 0x7f080053;
    public static final int action_report_user = 0x7f080054;
    public static final int action_search = 0x7f080055;
    public static final int action_select_all = 0x7f080056;
    public static final int action_send = 0x7f080057;
    public static final int action_set_alias = 0x7f080058;
    public static final int action_settings = 0x7f080059;
    public static final int action_sort = 0x7f08005a;
    public static final int action_submit = 0x7f08005b;
    public static final int action_upload_contacts = 0x7f08005c;
    public static final int action_upload_image = 0x7f08005d;
    public static final int action_upload_video = 0x7f08005e;
    /**
     * camelCase names such as activityLocation sort before lowercase names because uppercase
     * letters come first in character order. That puts activityLocation, activityTheme,
     * activityThemeHint and activityTime (0x5f to 0x62) ahead of add at 0x63.
     */
    public static final int activityLocation = 0x7f08005f;
    public static final int activityTheme = 0x7f080060;
    public static final int activityThemeHint = 0x7f080061;
    public static final int activityTime = 0x7f080062;
    public static final int add = 0x7f080063;
    public static final int addActivity = 0x7f080064;
    public static final int add_contacts_friend = 0x7f080065;
    public static final int add_event = 0x7f080066;
    /**
     * add_friend (0x67) and the add_friend_ entries that follow (0x68 to 0x6b) are separate
     * resources with separate ids. Changing the text of one does not affect the others.
     */
    public static final int add_friend = 0x7f080067;
    public static final int add_friend_contacts = 0x7f080068;
    public static final int add_friend_nearby = 0x7f080069;
    public static final int add_friend_qrcode = 0x7f08006a;
    public static final int add_friend_random = 0x7f08006b;
    public static final int added = 0x7f08006c;
    public static final int added_event = 0x7f08006d;
    public static final int album = 0x7f08006e;
    public static final int alias = 0x7f08006f;
    public static final int alias_hint = 0x7f080070;
    public static final int already_friends = 0x7f080071;
    public static final int already_in_event = 0x7f080072;
    /**
     * Despite a name that sounds like a number, this is a string resource id in the same 0x7f08
     * range as every other field. Its text has to be fetched with a string lookup. Whatever the
     * text holds lives in the resource file, not in this class.
     */
    public static final int ampm_circle_radius_multiplier = 0x7f080073;
    /**
     * app_name is an ordinary entry here, 0x7f080074, with no special position or id. Its text
     * comes from the same lookup as any other field.
     */
    public static final int app_name = 0x7f080074;
    public static final int avatar = 0x7f080075;
    public static final int back_button_label = 0x7f080076;
    public static final int backupHint = 0x7f080077;
    public static final int bind_phone = 0x7f080078;
    public static final int broken_file = 0x7f080079;
    public static final int calculating_cache_size = 0x7f08007a;
    public static final int camera = 0x7f08007b;
    public static final int cancel = 0x7f08007c;
    public static final int change_avatar_failed = 0x7f08007d;
    public static final int change_avatar_success = 0x7f08007e;
    public static final int change_info_failed = 0x7f08007f;
    public static final int change_phone = 0x7f080080;
    public static final int change_pw = 0x7f080081;
    /**
     * Like the other _multiplier names, these are string ids, not numbers. They must be fetched as
     * text and turned into a number by whatever code reads them.
     */
    public static final int circle_radius_multiplier = 0x7f080082;
    /**
     * The mixed-case suffix 24HourMode is part of the identifier. Java names are case-sensitive,
     * so the resource entry must carry exactly the same spelling for the two to pair up.
     */
    public static final int circle_radius_multiplier_24HourMode = 0x7f080083;
    /**
     * A single punctuation mark kept as a resource is resolved through the same lookup as long
     * texts. A locale-specific resource set can therefore supply different text for it without any
     * code change.
     */
    public static final int comma = 0x7f080084;
    public static final int comment_sub_reply = 0x7f080085;
    public static final int confim_contacts_enable = 0x7f080086;
    public static final int confirm_event = 0x7f080087;
    public static final int confirm_message = 0x7f080088;
    public static final int connect_fail = 0x7f080089;
    public static final int copy = 0x7f08008a;
    public static final int current_pw = 0x7f08008b;
    public static final int data_buffering_percentage = 0x7f08008c;
    /**
     * The next field, day_picker_description, jumps back into the low block even though it sorts
     * right after this one. Here the ids go 0x8d, then 0x0d, then 0x8e, so alphabetical position
     * alone does not predict an id.
     */
    public static final int day_of_week_label_typeface = 0x7f08008d;
    /**
     * Entry 0x000d, the first id after the abc_ run. Its neighbours by name,
     * day_of_week_label_typeface (0x8d) and defaultString (0x8e), sit in the other block.
     */
    public static final int day_picker_description = 0x7f08000d;
    /**
     * defaultString (0x8e) and default_str (0x93) are distinct entries with distinct ids. Code
     * must use the one whose resource holds the text it wants, even if the two texts happen to
     * read the same.
     */
    public static final int defaultString = 0x7f08008e;
    public static final int default_date = 0x7f08008f;
    public static final int default_empty = 0x7f080090;
    public static final int default_name = 0x7f080091;
    public static final int default_num = 0x7f080092;
    public static final int default_str = 0x7f080093;
    public static final int default_time = 0x7f080094;
    public static final int delete = 0x7f080095;
    /**
     * deleted_key is entry 0x000e of the low block, between day_picker_description (0x0d) and
     * done_label (0x0f).
     */
    public static final int deleted_key = 0x7f08000e;
    public static final int description = 0x7f080096;
    /**
     * Pairs such as description and description2, and likewise gender/gender2, location/location2
     * and phone/phone2, are unrelated entries as far as this class goes. Each has its own id, here
     * 0x96 and 0x97, and nothing links them.
     */
    public static final int description2 = 0x7f080097;
    public static final int description_contacts = 0x7f080098;
    public static final int description_hint = 0x7f080099;
    public static final int dialog_confirm = 0x7f08009a;
    public static final int dialog_hint = 0x7f08009b;
    public static final int dialog_opration = 0x7f08009c;
    public static final int donate_amount = 0x7f08009d;
    public static final int donate_amount_other = 0x7f08009e;
    public static final int donate_letter_content = 0x7f08009f;
    public static final int donate_letter_title = 0x7f0800a0;
    /**
     * done_label holds low-block entry 0x000f. Its alphabetical neighbours donate_letter_title
     * (0xa0) and edit (0xa1) sit in the high block.
     */
    public static final int done_label = 0x7f08000f;
    public static final int edit = 0x7f0800a1;
    public static final int email = 0x7f0800a2;
    public static final int email_already_exist = 0x7f0800a3;
    public static final int email_hint = 0x7f0800a4;
    public static final int email_hint_advance = 0x7f0800a5;
    public static final int email_not_exist = 0x7f0800a6;
    public static final int error_incorrect_nickname = 0x7f0800a7;
    public static final int error_incorrect_phonenumber = 0x7f0800a8;
    /**
     * Fields named event_ and its variants run from 0xa9 to 0xc6. The event_launcher_, event_sort_
     * and event_time_ groups are just consecutive names within that range.
     */
    public static final int event = 0x7f0800a9;
    public static final int event_banner = 0x7f0800aa;
    public static final int event_banner_custom = 0x7f0800ab;
    public static final int event_banner_default = 0x7f0800ac;
    public static final int event_delete = 0x7f0800ad;
    public static final int event_description = 0x7f0800ae;
    public static final int event_dismiss = 0x7f0800af;
    public static final int event_dynamics_content = 0x7f0800b0;
    /**
     * event_endtime (0xb1) and event_endtime2 (0xb2) are two independent resources. The same holds
     * for event_starttime and event_starttime2 further down (0xc0 and 0xc1).
     */
    public static final int event_endtime = 0x7f0800b1;
    public static final int event_endtime2 = 0x7f0800b2;
    public static final int event_home = 0x7f0800b3;
    public static final int event_info_changed = 0x7f0800b4;
    public static final int event_info_duration = 0x7f0800b5;
    public static final int event_info_launch_time = 0x7f0800b6;
    public static final int event_kickout = 0x7f0800b7;
    public static final int event_launcher_friend = 0x7f0800b8;
    public static final int event_launcher_me = 0x7f0800b9;
    public static final int event_launcher_stranger = 0x7f0800ba;
    public static final int event_location = 0x7f0800bb;
    public static final int event_location_default = 0x7f0800bc;
    public static final int event_quit = 0x7f0800bd;
    public static final int event_sort_join = 0x7f0800be;
    public static final int event_sort_start = 0x7f0800bf;
    public static final int event_starttime = 0x7f0800c0;
    public static final int event_starttime2 = 0x7f0800c1;
    public static final int event_subject = 0x7f0800c2;
    public static final int event_time = 0x7f0800c3;
    /**
     * event_time_part1 (0xc4) and event_time_part2 (0xc5) are separate ids. Nothing in this class
     * joins them; any combining of the two texts is done by the code that fetches them.
     */
    public static final int event_time_part1 = 0x7f0800c4;
    public static final int event_time_part2 = 0x7f0800c5;
    public static final int event_type = 0x7f0800c6;
    public static final int exit_app = 0x7f0800c7;
    public static final int exit_logout = 0x7f0800c8;
    public static final int fecthing_data = 0x7f0800c9;
    public static final int feedback_contact_group = 0x7f0800ca;
    public static final int female = 0x7f0800cb;
    public static final int finish = 0x7f0800cc;
    public static final int footer_end = 0x7f0800cd;
    public static final int forget_password = 0x7f0800ce;
    /**
     * The name suggests a format pattern, but whether the text has placeholders is set only in the
     * resource. A caller that passes format arguments, for example through getString(id, args),
     * must match what that resource actually contains.
     */
    public static final int format_upload_time = 0x7f0800cf;
    public static final int friend = 0x7f0800d0;
    public static final int gender = 0x7f0800d1;
    public static final int gender2 = 0x7f0800d2;
    public static final int gender_female = 0x7f0800d3;
    public static final int gender_male = 0x7f0800d4;
    public static final int give_up = 0x7f0800d5;
    public static final int height = 0x7f0800d6;
    public static final int hello_world = 0x7f0800d7;
    /**
     * The hint_ group is the largest in the table, running from 0xd8 on hint_add_event to 0x1b3 on
     * hint_video_not_exist. It still follows the same one-id-per-field order.
     */
    public static final int hint_add_event = 0x7f0800d8;
    public static final int hint_add_favor = 0x7f0800d9;
    public static final int hint_back_press = 0x7f0800da;
    public static final int hint_bind_phone = 0x7f0800db;
    public static final int hint_cache_cleared = 0x7f0800dc;
    public static final int hint_cancel_event = 0x7f0800dd;
    /**
     * hint_cannot_change_info_part1 (0xde) and _part2 (0xdf) are two independent string ids, like
     * the other part1/part2 pairs in this class.
     */
    public static final int hint_cannot_change_info_part1 = 0x7f0800de;
    public static final int hint_cannot_change_info_part2 = 0x7f0800df;
    public static final int hint_change_avatar = 0x7f0800e0;
    public static final int hint_change_banner = 0x7f0800e1;
    public static final int hint_change_banner_success = 0x7f0800e2;
    public static final int hint_change_event_type = 0x7f0800e3;
    public static final int hint_change_gender = 0x7f0800e4;
    public static final int hint_change_nickname_error = 0x7f0800e5;
    public static final int hint_change_pwd_success = 0x7f0800e6;
    public static final int hint_check_version_failed = 0x7f0800e7;
    public static final int hint_check_version_latest = 0x7f0800e8;
    public static final int hint_checking_version = 0x7f0800e9;
    public static final int hint_choose_item = 0x7f0800ea;
    public static final int hint_clear_location_data1 = 0x7f0800eb;
    public static final int hint_clear_location_data2 = 0x7f0800ec;
    public static final int hint_click_more = 0x7f0800ed;
    public static final int hint_click_older = 0x7f0800ee;
    public static final int hint_comment_all = 0x7f0800ef;
    public static final int hint_comment_delete = 0x7f0800f0;
    public static final int hint_comment_delete_failed = 0x7f0800f1;
    public static final int hint_comment_delete_success = 0x7f0800f2;
    public static final int hint_comment_empty = 0x7f0800f3;
    public static final int hint_comment_failed = 0x7f0800f4;
    public static final int hint_comment_loading = 0x7f0800f5;
    public static final int hint_comment_loading_more = 0x7f0800f6;
    public static final int hint_comment_more = 0x7f0800f7;
    public static final int hint_comment_no_more = 0x7f0800f8;
    public static final int hint_comment_not_exist = 0x7f0800f9;
    public static final int hint_comment_success = 0x7f0800fa;
    public static final int hint_commet_reply = 0x7f0800fb;
    public static final int hint_confirm_failed = 0x7f0800fc;
    public static final int hint_confirm_input = 0x7f0800fd;
    public static final int hint_confirm_new_pwd = 0x7f0800fe;
    public static final int hint_contact_friend = 0x7f0800ff;
    public static final int hint_contacts = 0x7f080100;
    public static final int hint_contacts_enable = 0x7f080101;
    public static final int hint_crash = 0x7f080102;
    public static final int hint_crash_message = 0x7f080103;
    public static final int hint_crash_toast = 0x7f080104;
    public static final int hint_create_event_failed = 0x7f080105;
    public static final int hint_creating_event = 0x7f080106;
    public static final int hint_default_events_empty = 0x7f080107;
    public static final int hint_delete_friend_confirm = 0x7f080108;
    public static final int hint_delete_friend_failed = 0x7f080109;
    public static final int hint_delete_friend_success = 0x7f08010a;
    public static final int hint_deleting = 0x7f08010b;
    public static final int hint_deleting_event = 0x7f08010c;
    public static final int hint_download_failed = 0x7f08010d;
    public static final int hint_dynamics = 0x7f08010e;
    public static final int hint_empty_comment = 0x7f08010f;
    public static final int hint_empty_text = 0x7f080110;
    public static final int hint_empty_user_info = 0x7f080111;
    public static final int hint_empty_user_info_not_friend = 0x7f080112;
    public static final int hint_enter_validation_msg = 0x7f080113;
    public static final int hint_error = 0x7f080114;
    public static final int hint_event_comment = 0x7f080115;
    public static final int hint_event_delete = 0x7f080116;
    public static final int hint_event_delete_success = 0x7f080117;
    public static final int hint_event_description = 0x7f080118;
    public static final int hint_event_endtime = 0x7f080119;
    public static final int hint_event_invitation = 0x7f08011a;
    public static final int hint_event_location = 0x7f08011b;
    /**
     * hint_event_members_part1 (0x11c) and _part2 (0x11d) follow the same pattern: two ids that
     * are resolved separately.
     */
    public static final int hint_event_members_part1 = 0x7f08011c;
    public static final int hint_event_members_part2 = 0x7f08011d;
    public static final int hint_event_not_exist = 0x7f08011e;
    public static final int hint_event_not_visible = 0x7f08011f;
    public static final int hint_event_preview = 0x7f080120;
    public static final int hint_event_preview_photo = 0x7f080121;
    public static final int hint_event_public = 0x7f080122;
    public static final int hint_event_quit = 0x7f080123;
    public static final int hint_event_quit_success = 0x7f080124;
    public static final int hint_event_refuse_confirm = 0x7f080125;
    public static final int hint_event_requested = 0x7f080126;
    public static final int hint_event_starttime = 0x7f080127;
    public static final int hint_event_subject = 0x7f080128;
    public static final int hint_exit_confirm = 0x7f080129;
    public static final int hint_exit_type = 0x7f08012a;
    public static final int hint_favourite_events_empty = 0x7f08012b;
    public static final int hint_feedback_contact = 0x7f08012c;
    public static final int hint_feedback_info = 0x7f08012d;
    public static final int hint_file_not_exist = 0x7f08012e;
    public static final int hint_friend_count = 0x7f08012f;
    public static final int hint_friend_request_failed = 0x7f080130;
    public static final int hint_friend_request_success = 0x7f080131;
    public static final int hint_good_event_description = 0x7f080132;
    public static final int hint_good_event_location = 0x7f080133;
    public static final int hint_good_event_subject = 0x7f080134;
    public static final int hint_good_event_time = 0x7f080135;
    public static final int hint_good_nickname = 0x7f080136;
    public static final int hint_historical_dynamics = 0x7f080137;
    public static final int hint_hot_events_empty = 0x7f080138;
    public static final int hint_ignore_cancel = 0x7f080139;
    public static final int hint_ignore_success = 0x7f08013a;
    public static final int hint_input_comment = 0x7f08013b;
    public static final int hint_input_new_pwd = 0x7f08013c;
    public static final int hint_input_new_pwd_again = 0x7f08013d;
    public static final int hint_input_old_pwd = 0x7f08013e;
    public static final int hint_input_phonenumber = 0x7f08013f;
    public static final int hint_input_photo_description = 0x7f080140;
    public static final int hint_input_validation_event = 0x7f080141;
    public static final int hint_input_validation_friend = 0x7f080142;
    public static final int hint_input_video_description = 0x7f080143;
    public static final int hint_invalid_event_time = 0x7f080144;
    public static final int hint_invitation_agree_success = 0x7f080145;
    public static final int hint_invitation_refuse_success = 0x7f080146;
    public static final int hint_invite_failed_not_friends = 0x7f080147;
    public static final int hint_invite_friends = 0x7f080148;
    public static final int hint_kickout_participant = 0x7f080149;
    public static final int hint_kickout_success = 0x7f08014a;
    public static final int hint_kickouting = 0x7f08014b;
    public static final int hint_load_data = 0x7f08014c;
    public static final int hint_loading_data = 0x7f08014d;
    public static final int hint_loading_data2 = 0x7f08014e;
    public static final int hint_loading_failed = 0x7f08014f;
    public static final int hint_locate_failed = 0x7f080150;
    public static final int hint_locating = 0x7f080151;
    public static final int hint_login_validate_failed = 0x7f080152;
    public static final int hint_nearby_events_empty = 0x7f080153;
    public static final int hint_nearby_events_first = 0x7f080154;
    public static final int hint_nearby_friend = 0x7f080155;
    public static final int hint_nickname_exist = 0x7f080156;
    public static final int hint_nickname_not_empty = 0x7f080157;
    public static final int hint_no_event = 0x7f080158;
    public static final int hint_no_event_description = 0x7f080159;
    public static final int hint_no_event_theme = 0x7f08015a;
    public static final int hint_no_friend = 0x7f08015b;
    public static final int hint_no_more = 0x7f08015c;
    public static final int hint_no_photo = 0x7f08015d;
    public static final int hint_no_photo_description = 0x7f08015e;
    public static final int hint_no_photo_uploading = 0x7f08015f;
    public static final int hint_no_selectable_friend = 0x7f080160;
    public static final int hint_no_video = 0x7f080161;
    public static final int hint_no_video_description = 0x7f080162;
    public static final int hint_not_empty_image_list = 0x7f080163;
    public static final int hint_not_enough_info = 0x7f080164;
    public static final int hint_not_in_event = 0x7f080165;
    public static final int hint_not_valid_image_ratio = 0x7f080166;
    public static final int hint_not_valid_image_ratios = 0x7f080167;
    public static final int hint_notifications = 0x7f080168;
    public static final int hint_phone_change = 0x7f080169;
    public static final int hint_phone_disabled = 0x7f08016a;
    public static final int hint_phone_enabled = 0x7f08016b;
    public static final int hint_phone_modify_failed = 0x7f08016c;
    public static final int hint_phone_modify_success = 0x7f08016d;
    public static final int hint_phone_number = 0x7f08016e;
    public static final int hint_photo_already_deleted = 0x7f08016f;
    public static final int hint_photo_delete = 0x7f080170;
    public static final int hint_photo_delete_failed = 0x7f080171;
    public static final int hint_photo_delete_success = 0x7f080172;
    public static final int hint_photo_no_photo_info = 0x7f080173;
    public static final int hint_photo_not_exist = 0x7f080174;
    public static final int hint_photo_not_exist2 = 0x7f080175;
    public static final int hint_photo_preview_failed = 0x7f080176;
    public static final int hint_photo_upload_cancel = 0x7f080177;
    public static final int hint_photo_upload_discard = 0x7f080178;
    public static final int hint_photo_upload_failed2 = 0x7f080179;
    public static final int hint_photo_upload_max_amount = 0x7f08017a;
    public static final int hint_photo_upload_retry = 0x7f08017b;
    public static final int hint_processing_video = 0x7f08017c;
    public static final int hint_qrcode_decode_failed = 0x7f08017d;
    public static final int hint_quiting_event = 0x7f08017e;
    public static final int hint_random_friend = 0x7f08017f;
    public static final int hint_remove_favor = 0x7f080180;
    public static final int hint_reply_failed = 0x7f080181;
    public static final int hint_reply_no_more = 0x7f080182;
    public static final int hint_reply_success = 0x7f080183;
    public static final int hint_report_success = 0x7f080184;
    public static final int hint_report_thanks_detail = 0x7f080185;
    public static final int hint_report_thanks_title = 0x7f080186;
    /**
     * Numbered hints such as hint_reset_password_hint1 (0x187) and hint_reset_password_hint2
     * (0x188) are ordered by their digit suffix only because the names sort that way. The ids
     * carry no other meaning.
     */
    public static final int hint_reset_password_hint1 = 0x7f080187;
    public static final int hint_reset_password_hint2 = 0x7f080188;
    public static final int hint_reset_password_success = 0x7f080189;
    public static final int hint_retry_load_data = 0x7f08018a;
    public static final int hint_save_darft = 0x7f08018b;
    public static final int hint_save_failed = 0x7f08018c;
    public static final int hint_save_to = 0x7f08018d;
    public static final int hint_saved_photos = 0x7f08018e;
    public static final int hint_saving = 0x7f08018f;
    public static final int hint_search_event_empty = 0x7f080190;
    public static final int hint_search_input = 0x7f080191;
    public static final int hint_search_keyword = 0x7f080192;
    public static final int hint_set_contact_alias = 0x7f080193;
    public static final int hint_start_now = 0x7f080194;
    public static final int hint_start_time_empty = 0x7f080195;
    public static final int hint_submitting = 0x7f080196;
    public static final int hint_task_failed = 0x7f080197;
    public static final int hint_task_unfinished = 0x7f080198;
    public static final int hint_unavailable_network = 0x7f080199;
    public static final int hint_update_user_info = 0x7f08019a;
    public static final int hint_update_version_cancel = 0x7f08019b;
    public static final int hint_update_version_force = 0x7f08019c;
    public static final int hint_update_version_ok = 0x7f08019d;
    public static final int hint_update_version_title = 0x7f08019e;
    public static final int hint_upload_cancel = 0x7f08019f;
    public static final int hint_upload_canceled = 0x7f0801a0;
    public static final int hint_upload_failed = 0x7f0801a1;
    public static final int hint_upload_feedback_uploading = 0x7f0801a2;
    public static final int hint_upload_file_too_large = 0x7f0801a3;
    public static final int hint_upload_photo_drop = 0x7f0801a4;
    public static final int hint_upload_photo_executing = 0x7f0801a5;
    public static final int hint_upload_photo_failed = 0x7f0801a6;
    public static final int hint_upload_photo_submitted = 0x7f0801a7;
    public static final int hint_upload_success = 0x7f0801a8;
    public static final int hint_uploading_photo = 0x7f0801a9;
    public static final int hint_uploading_video = 0x7f0801aa;
    public static final int hint_validation_event = 0x7f0801ab;
    public static final int hint_validation_friend = 0x7f0801ac;
    public static final int hint_validation_message_event = 0x7f0801ad;
    public static final int hint_validation_message_friend = 0x7f0801ae;
    public static final int hint_video_delete = 0x7f0801af;
    public static final int hint_video_delete_failed = 0x7f0801b0;
    public static final int hint_video_delete_success = 0x7f0801b1;
    public static final int hint_video_description = 0x7f0801b2;
    public static final int hint_video_not_exist = 0x7f0801b3;
    /**
     * hour_picker_description drops back to low-block entry 0x0010, between hint_video_not_exist
     * (0x1b3) and ignore (0x1b4).
     */
    public static final int hour_picker_description = 0x7f080010;
    /**
     * ignore resumes the high block at 0x1b4, one past hint_video_not_exist. This shows the high
     * run continuing unbroken across the low-block field just above.
     */
    public static final int ignore = 0x7f0801b4;
    public static final int ignore_event = 0x7f0801b5;
    public static final int ignore_invitation = 0x7f0801b6;
    public static final int ignore_update = 0x7f0801b7;
    public static final int ignore_user = 0x7f0801b8;
    public static final int info_username = 0x7f0801b9;
    public static final int invisible_event = 0x7f0801ba;
    public static final int invite = 0x7f0801bb;
    /**
     * item_is_selected is low-block entry 0x0011.
     */
    public static final int item_is_selected = 0x7f080011;
    public static final int know = 0x7f0801bc;
    public static final int last_refresh_time = 0x7f0801bd;
    public static final int latest_event = 0x7f0801be;
    public static final int location = 0x7f0801bf;
    public static final int location2 = 0x7f0801c0;
    public static final int location_hint = 0x7f0801c1;
    public static final int login = 0x7f0801c2;
    public static final int login_after_register_progress = 0x7f0801c3;
    public static final int login_incorrect_password = 0x7f0801c4;
    public static final int login_missing_value = 0x7f0801c5;
    public static final int login_progress = 0x7f0801c6;
    public static final int login_user_not_exist = 0x7f0801c7;
    public static final int login_user_not_exist_register = 0x7f0801c8;
    public static final int male = 0x7f0801c9;
    public static final int manage = 0x7f0801ca;
    /**
     * The sixteen media_picker_ fields form one contiguous stretch of the low block, from 0x1e
     * (30) on this field to 0x2d (45) on media_picker_type_video. That is 45 − 30 + 1 = 16 ids for
     * 16 names.
     */
    public static final int media_picker_all_photos = 0x7f08001e;
    public static final int media_picker_all_videos = 0x7f08001f;
    public static final int media_picker_choose = 0x7f080020;
    public static final int media_picker_crop_photo = 0x7f080021;
    public static final int media_picker_finish = 0x7f080022;
    public static final int media_picker_max_count = 0x7f080023;
    public static final int media_picker_num_of_items = 0x7f080024;
    public static final int media_picker_preview = 0x7f080025;
    public static final int media_picker_preview_photo = 0x7f080026;
    public static final int media_picker_preview_video = 0x7f080027;
    public static final int media_picker_record_video = 0x7f080028;
    public static final int media_picker_select_photo = 0x7f080029;
    public static final int media_picker_select_video = 0x7f08002a;
    public static final int media_picker_take_photo = 0x7f08002b;
    public static final int media_picker_type_photo = 0x7f08002c;
    public static final int media_picker_type_video = 0x7f08002d;
    /**
     * media_start_record returns to the high block at 0x1cb, directly after manage at 0x1ca. The
     * media_picker_ stretch between them uses ids from the other block.
     */
    public static final int media_start_record = 0x7f0801cb;
    public static final int media_state_paused = 0x7f0801cc;
    public static final int media_state_playing = 0x7f0801cd;
    public static final int membership_payment = 0x7f0801ce;
    public static final int min_length = 0x7f0801cf;
    /**
     * minute_picker_description is low-block entry 0x0012.
     */
    public static final int minute_picker_description = 0x7f080012;
    public static final int modify = 0x7f0801d0;
    public static final int msg_clearing_cache = 0x7f0801d1;
    public static final int navigation_drawer_close = 0x7f0801d2;
    public static final int navigation_drawer_open = 0x7f0801d3;
    /**
     * nearby_kilometer (0x1d4) and nearby_meter (0x1d5) are separate resources, so code picking a
     * unit label chooses between two ids rather than changing one string.
     */
    public static final int nearby_kilometer = 0x7f0801d4;
    public static final int nearby_meter = 0x7f0801d5;
    public static final int network_error = 0x7f0801d6;
    public static final int new_message = 0x7f0801d7;
    public static final int new_pw = 0x7f0801d8;
    public static final int next_button_label = 0x7f0801d9;
    public static final int next_step = 0x7f0801da;
    public static final int nick_name = 0x7f0801db;
    public static final int nickname = 0x7f0801dc;
    public static final int nickname_hint = 0x7f0801dd;
    public static final int no = 0x7f0801de;
    public static final int no_app_market = 0x7f0801df;
    public static final int no_connection_error = 0x7f0801e0;
    public static final int no_permission_to_view = 0x7f0801e1;
    public static final int no_storage_card = 0x7f0801e2;
    public static final int none = 0x7f0801e3;
    public static final int not_enough_space = 0x7f0801e4;
    public static final int notification_event = 0x7f0801e5;
    public static final int notification_event_message = 0x7f0801e6;
    public static final int notification_friend = 0x7f0801e7;
    public static final int notification_friend_message = 0x7f0801e8;
    public static final int notification_new_dynamics = 0x7f0801e9;
    public static final int notification_system = 0x7f0801ea;
    public static final int notification_system_message = 0x7f0801eb;
    /**
     * The three numbers_radius_multiplier_ entries, 0x1ec to 0x1ee, are string ids like the other
     * _multiplier names. Any numeric use of their text happens in the code that reads them.
     */
    public static final int numbers_radius_multiplier_inner = 0x7f0801ec;
    public static final int numbers_radius_multiplier_normal = 0x7f0801ed;
    public static final int numbers_radius_multiplier_outer = 0x7f0801ee;
    public static final int ok = 0x7f0801ef;
    public static final int others = 0x7f0801f0;
    public static final int pass = 0x7f0801f1;
    public static final int pass_event_invitation = 0x7f0801f2;
    public static final int pass_event_request = 0x7f0801f3;
    public static final int pass_friend_request = 0x7f0801f4;
    public static final int pass_invitation = 0x7f0801f5;
    public static final int password = 0x7f0801f6;
    public static final int password_first = 0x7f0801f7;
    public static final int password_hint = 0x7f0801f8;
    public static final int password_hint_advance = 0x7f0801f9;
    public static final int password_repeat_hint = 0x7f0801fa;
    public static final int password_second = 0x7f0801fb;
    /**
     * The payment_ entries run from 0x1fc to 0x209. The payment_method_ names are ordinary string
     * ids here, with nothing linking them to payment logic.
     */
    public static final int payment_amount = 0x7f0801fc;
    public static final int payment_amount_custom = 0x7f0801fd;
    public static final int payment_amount_month = 0x7f0801fe;
    public static final int payment_amount_year = 0x7f0801ff;
    public static final int payment_constructing = 0x7f080200;
    public static final int payment_invalid_amount = 0x7f080201;
    public static final int payment_letter_content = 0x7f080202;
    public static final int payment_letter_title = 0x7f080203;
    public static final int payment_method_alipay_name = 0x7f080204;
    public static final int payment_method_alipay_text = 0x7f080205;
    public static final int payment_method_wechat_name = 0x7f080206;
    public static final int payment_method_wechat_text = 0x7f080207;
    public static final int payment_methods = 0x7f080208;
    public static final int payment_ok = 0x7f080209;
    public static final int perform_locating = 0x7f08020a;
    public static final int phone = 0x7f08020b;
    public static final int phone2 = 0x7f08020c;
    public static final int phone_hint = 0x7f08020d;
    public static final int photo = 0x7f08020e;
    public static final int photo_wall = 0x7f08020f;
    public static final int preparing_card = 0x7f080210;
    public static final int private_events = 0x7f080211;
    public static final int processing = 0x7f080212;
    public static final int processing_wait = 0x7f080213;
    public static final int public_events = 0x7f080214;
    /**
     * The from_bottom pull_to_refresh_ names sort first but carry the later ids, 0x1b to 0x1d,
     * while the plain ones below carry 0x18 to 0x1a. Across these six fields the ids fall from
     * 0x1d to 0x18 as the names go down the list.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f08001b;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f08001c;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f08001d;
    /**
     * pull_to_refresh_pull_label is 0x18, the lowest of the six pull_to_refresh_ ids, even though
     * it comes fourth among them in name order.
     */
    public static final int pull_to_refresh_pull_label = 0x7f080018;
    public static final int pull_to_refresh_refreshing_label = 0x7f080019;
    public static final int pull_to_refresh_release_label = 0x7f08001a;
    /**
     * qrcode_bitmap_hint resumes the high block at 0x215, one past public_events (0x214). The
     * pull_to_refresh_ fields between them use low-block ids.
     */
    public static final int qrcode_bitmap_hint = 0x7f080215;
    public static final int qrcode_camera_hint = 0x7f080216;
    public static final int qrcode_page_launcher = 0x7f080217;
    public static final int qrcode_save = 0x7f080218;
    public static final int qrcode_share = 0x7f080219;
    /**
     * radial_numbers_typeface is a string id whose text is read like any other. Its text is not
     * visible here.
     */
    public static final int radial_numbers_typeface = 0x7f08021a;
    public static final int ranking = 0x7f08021b;
    public static final int record = 0x7f08021c;
    public static final int record_start = 0x7f08021d;
    public static final int record_stop = 0x7f08021e;
    public static final int refresh = 0x7f08021f;
    public static final int refreshed = 0x7f080220;
    public static final int refreshing = 0x7f080221;
    public static final int refuse = 0x7f080222;
    public static final int refuse_event_invitation = 0x7f080223;
    public static final int refuse_event_request = 0x7f080224;
    public static final int refuse_friend_request = 0x7f080225;
    public static final int refuse_invitation = 0x7f080226;
    public static final int register = 0x7f080227;
    public static final int register_already_exist = 0x7f080228;
    public static final int register_different_password = 0x7f080229;
    public static final int register_invalid_email_format = 0x7f08022a;
    public static final int register_invalid_nickname = 0x7f08022b;
    public static final int register_invalid_password = 0x7f08022c;
    public static final int register_invalid_username_format = 0x7f08022d;
    public static final int register_invalid_username_length = 0x7f08022e;
    public static final int register_progress = 0x7f08022f;
    public static final int register_success = 0x7f080230;
    public static final int reload = 0x7f080231;
    public static final int reply = 0x7f080232;
    public static final int report_msg_hint = 0x7f080233;
    public static final int report_msg_title = 0x7f080234;
    public static final int request_event_invitation = 0x7f080235;
    public static final int request_for_event = 0x7f080236;
    public static final int request_for_friend = 0x7f080237;
    public static final int request_join_event = 0x7f080238;
    public static final int retry = 0x7f080239;
    /**
     * sans_serif is likewise a string resource id (0x23a), not a font object. Using it as a
     * typeface needs the fetched text.
     */
    public static final int sans_serif = 0x7f08023a;
    public static final int save = 0x7f08023b;
    public static final int save_failed = 0x7f08023c;
    public static final int save_to_album = 0x7f08023d;
    public static final int saving_image = 0x7f08023e;
    public static final int scan_result = 0x7f08023f;
    public static final int search_friend_empty = 0x7f080240;
    public static final int search_no_friend = 0x7f080241;
    public static final int second = 0x7f080242;
    public static final int select_all = 0x7f080243;
    public static final int select_avatar_failed = 0x7f080244;
    public static final int select_cache_type = 0x7f080245;
    /**
     * select_day starts four low-block ids, 0x13 to 0x16: select_day, select_hours, select_minutes
     * and select_year. They sit between high-block names such as select_finish (0x246) and
     * select_hint (0x247).
     */
    public static final int select_day = 0x7f080013;
    public static final int select_finish = 0x7f080246;
    /**
     * select_hint (0x247) follows select_finish (0x246) in the high block even though select_day
     * sits between them in the list.
     */
    public static final int select_hint = 0x7f080247;
    public static final int select_hours = 0x7f080014;
    public static final int select_minutes = 0x7f080015;
    public static final int select_year = 0x7f080016;
    public static final int selected_location = 0x7f080248;
    /**
     * selection_radius_multiplier (0x249) is another string id with a numeric-sounding name, read
     * as text like the rest.
     */
    public static final int selection_radius_multiplier = 0x7f080249;
    public static final int sending_request = 0x7f08024a;
    public static final int server_error = 0x7f08024b;
    public static final int set = 0x7f08024c;
    public static final int setting_about_app = 0x7f08024d;
    public static final int setting_aboutme_dynamics = 0x7f08024e;
    public static final int setting_check_update = 0x7f08024f;
    public static final int setting_clear_cache = 0x7f080250;
    public static final int setting_event_dynamics = 0x7f080251;
    public static final int setting_event_message = 0x7f080252;
    public static final int setting_exit_app = 0x7f080253;
    public static final int setting_friend_message = 0x7f080254;
    public static final int setting_notification_actions = 0x7f080255;
    public static final int setting_notification_hint = 0x7f080256;
    public static final int setting_notification_manage = 0x7f080257;
    public static final int setting_recommend_friends = 0x7f080258;
    public static final int setting_recommend_friends_content = 0x7f080259;
    public static final int setting_recommend_friends_title = 0x7f08025a;
    public static final int setting_system_message = 0x7f08025b;
    public static final int setting_update_hint = 0x7f08025c;
    public static final int setting_video_auto_play = 0x7f08025d;
    public static final int show_contacts = 0x7f08025e;
    /**
     * The showcase_ entries come in _detail/_title pairs, 0x25f to 0x26a. Each half has its own
     * id, so code showing one pair fetches two strings.
     */
    public static final int showcase_back_detail = 0x7f08025f;
    public static final int showcase_back_title = 0x7f080260;
    public static final int showcase_drawer_detail = 0x7f080261;
    public static final int showcase_drawer_title = 0x7f080262;
    public static final int showcase_location_detail = 0x7f080263;
    public static final int showcase_location_title = 0x7f080264;
    public static final int showcase_new_detail = 0x7f080265;
    public static final int showcase_new_title = 0x7f080266;
    public static final int showcase_objects_detail = 0x7f080267;
    public static final int showcase_objects_title = 0x7f080268;
    public static final int showcase_recom_detail = 0x7f080269;
    public static final int showcase_recom_title = 0x7f08026a;
    public static final int skip = 0x7f08026b;
    public static final int skip_button_label = 0x7f08026c;
    public static final int smile = 0x7f08026d;
    public static final int start_locating = 0x7f08026e;
    public static final int submit = 0x7f08026f;
    public static final int switch_off = 0x7f080270;
    public static final int switch_on = 0x7f080271;
    public static final int switch_success = 0x7f080272;
    public static final int system_message = 0x7f080273;
    public static final int tab_dynamics_aboutme = 0x7f080274;
    public static final int tab_dynamics_event = 0x7f080275;
    /**
     * Each template_report_ entry (0x276 to 0x27c) is a separate resource. A caller chooses the id
     * that fits the kind of item being reported.
     */
    public static final int template_report_event = 0x7f080276;
    public static final int template_report_event_comment = 0x7f080277;
    public static final int template_report_photo = 0x7f080278;
    public static final int template_report_photo_comment = 0x7f080279;
    public static final int template_report_user = 0x7f08027a;
    public static final int template_report_video = 0x7f08027b;
    public static final int template_report_video_comment = 0x7f08027c;
    public static final int test_options = 0x7f08027d;
    public static final int text_copied = 0x7f08027e;
    /**
     * The three text_size_multiplier_ ids (0x27f to 0x281) are string resources, so any size
     * derived from them comes from parsing their text.
     */
    public static final int text_size_multiplier_inner = 0x7f08027f;
    public static final int text_size_multiplier_normal = 0x7f080280;
    public static final int text_size_multiplier_outer = 0x7f080281;
    public static final int time_placeholder = 0x7f080282;
    public static final int time_separator = 0x7f080283;
    public static final int timeout_error = 0x7f080284;
    public static final int title_about = 0x7f080285;
    /**
     * title_activity_media_picker is high-block 0x286, while its next neighbour by name,
     * title_activity_media_preview, is the last low-block entry, 0x2e.
     */
    public static final int title_activity_media_picker = 0x7f080286;
    /**
     * Entry 0x002e is the top of the low block. The next id after it, 0x2f, is about_company near
     * the start of the list.
     */
    public static final int title_activity_media_preview = 0x7f08002e;
    /**
     * title_add_activity (0x287) continues the high block straight after
     * title_activity_media_picker (0x286).
     */
    public static final int title_add_activity = 0x7f080287;
    public static final int title_add_friend = 0x7f080288;
    public static final int title_add_more_participants = 0x7f080289;
    public static final int title_change_password = 0x7f08028a;
    public static final int title_change_phone = 0x7f08028b;
    public static final int title_choose_event_banner = 0x7f08028c;
    public static final int title_choose_position = 0x7f08028d;
    public static final int title_comment = 0x7f08028e;
    public static final int title_comment_page = 0x7f08028f;
    public static final int title_contacts = 0x7f080290;
    public static final int title_donate = 0x7f080291;
    public static final int title_dynamics_page = 0x7f080292;
    public static final int title_edit_event = 0x7f080293;
    public static final int title_event_invitaion = 0x7f080294;
    public static final int title_event_page = 0x7f080295;
    public static final int title_feedback = 0x7f080296;
    public static final int title_friend_center = 0x7f080297;
    public static final int title_hot_events = 0x7f080298;
    public static final int title_image_crop = 0x7f080299;
    public static final int title_image_review = 0x7f08029a;
    public static final int title_image_upload = 0x7f08029b;
    public static final int title_init_profile = 0x7f08029c;
    public static final int title_invite_friend = 0x7f08029d;
    public static final int title_membership_payment = 0x7f08029e;
    public static final int title_my_events = 0x7f08029f;
    public static final int title_my_favourite = 0x7f0802a0;
    public static final int title_nearby_activities = 0x7f0802a1;
    public static final int title_notification_center = 0x7f0802a2;
    public static final int title_photo_main_page = 0x7f0802a3;
    public static final int title_photo_rank_page = 0x7f0802a4;
    public static final int title_photo_upload_state = 0x7f0802a5;
    public static final int title_photo_wall = 0x7f0802a6;
    public static final int title_photo_zoom_page = 0x7f0802a7;
    public static final int title_qrcode_event = 0x7f0802a8;
    public static final int title_qrcode_user = 0x7f0802a9;
    public static final int title_recommended_events = 0x7f0802aa;
    public static final int title_recommended_friends = 0x7f0802ab;
    public static final int title_relative_events = 0x7f0802ac;
    public static final int title_report = 0x7f0802ad;
    public static final int title_reset_password = 0x7f0802ae;
    public static final int title_scan_qrcode = 0x7f0802af;
    public static final int title_search_event = 0x7f0802b0;
    public static final int title_search_friend = 0x7f0802b1;
    public static final int title_security_center = 0x7f0802b2;
    public static final int title_system_setting = 0x7f0802b3;
    public static final int title_update = 0x7f0802b4;
    public static final int title_user_info = 0x7f0802b5;
    public static final int title_user_profile = 0x7f0802b6;
    public static final int title_video_crop_page = 0x7f0802b7;
    public static final int title_video_downloading = 0x7f0802b8;
    public static final int title_video_main_page = 0x7f0802b9;
    public static final int title_video_record_page = 0x7f0802ba;
    public static final int title_video_upload = 0x7f0802bb;
    public static final int title_video_wall = 0x7f0802bc;
    public static final int toast_upload_feedback_fail = 0x7f0802bd;
    public static final int toast_upload_feedback_nocontent = 0x7f0802be;
    public static final int toast_upload_feedback_succeed = 0x7f0802bf;
    public static final int todo = 0x7f0802c0;
    /**
     * The type_ entries (0x2c1 to 0x2c6) pair each name with a 2-suffixed twin. Each of the six is
     * resolved separately by its own id.
     */
    public static final int type_private = 0x7f0802c1;
    public static final int type_private2 = 0x7f0802c2;
    public static final int type_public_invisible = 0x7f0802c3;
    public static final int type_public_invisible2 = 0x7f0802c4;
    public static final int type_public_visible = 0x7f0802c5;
    public static final int type_public_visible2 = 0x7f0802c6;
    public static final int uncertain = 0x7f0802c7;
    public static final int unknown_error = 0x7f0802c8;
    public static final int upload_avatar_ing = 0x7f0802c9;
    public static final int upload_event_banner = 0x7f0802ca;
    public static final int upload_failed = 0x7f0802cb;
    public static final int upload_photo_ing = 0x7f0802cc;
    public static final int user_description = 0x7f0802cd;
    public static final int user_description_default = 0x7f0802ce;
    public static final int user_event_time2 = 0x7f0802cf;
    public static final int username = 0x7f0802d0;
    public static final int username_hint = 0x7f0802d1;
    public static final int username_hint_advance = 0x7f0802d2;
    public static final int validation_msg_prefix = 0x7f0802d3;
    public static final int verify_type_official = 0x7f0802d4;
    public static final int video = 0x7f0802d5;
    public static final int video_crop_too_long = 0x7f0802d6;
    public static final int video_crop_too_short = 0x7f0802d7;
    public static final int video_wall = 0x7f0802d8;
    public static final int view_count = 0x7f0802d9;
    public static final int warning_clear_cache = 0x7f0802da;
    public static final int warning_logout = 0x7f0802db;
    /**
     * The three weibo_auth_ entries (0x2dc to 0x2de) are plain string ids like the rest. This
     * class attaches no behaviour to them.
     */
    public static final int weibo_auth_canceled = 0x7f0802dc;
    public static final int weibo_auth_failed = 0x7f0802dd;
    public static final int weibo_auth_success = 0x7f0802de;
    public static final int width = 0x7f0802df;
    /**
     * year_picker_description is low-block entry 0x0017, placed here by name between width (0x2df)
     * and yes (0x2e0).
     */
    public static final int year_picker_description = 0x7f080017;
    /**
     * Entry 0x02e0, that is 736, is the highest id in the table. Together with entry 0 on
     * abc_action_bar_home_description, the 737 fields span entries 0 to 736.
     */
    public static final int yes = 0x7f0802e0;
}
