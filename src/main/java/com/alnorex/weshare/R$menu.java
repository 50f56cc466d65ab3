/*
 * Maps menu resources to IDs under type byte 0x10, with entries numbered 0x0000 to 0x0023 in the
 * same order as the fields. An ID such as user_profile's 0x7f100022 splits into package 0x7f, type
 * 0x10 and entry 34, and MenuInflater.inflate takes such an ID to build that menu's items.
 */
package com.alnorex.weshare;

/**
 * These constants are inlined into callers at compile time, so a caller keeps whatever number it
 * was compiled against.
 */
public final class R$menu {
	public static final int about_page=0x7f100000;
	public static final int aboutme_dynamics=0x7f100001;
	public static final int activity_dynamics=0x7f100002;
	public static final int choose_position=0x7f100003;
	public static final int common=0x7f100004;
	public static final int common_refresh=0x7f100005;
    public static final int create_event=0x7f100006;
	public static final int detail_page=0x7f100007;
	public static final int dynamics_multichoice=0x7f100008;
	public static final int dynamics_page=0x7f100009;
	public static final int editor_page=0x7f10000a;
    public static final int event_main_page=0x7f10000b;
	public static final int event_preview_page=0x7f10000c;
    public static final int favourite_events=0x7f10000d;
	public static final int feedback=0x7f10000e;
	public static final int friend_center=0x7f10000f;
    public static final int friend_invite=0x7f100010;
    public static final int friend_list=0x7f100011;
    public static final int global=0x7f100012;
	public static final int image_crop=0x7f100013;
	public static final int image_review=0x7f100014;
	public static final int init_profile=0x7f100015;
	public static final int media_picker_preview=0x7f100016;
	public static final int media_picker_selector=0x7f100017;
	public static final int menu_photo_upload_state=0x7f100018;
    public static final int multichoice=0x7f100019;
    public static final int my_events=0x7f10001a;
    public static final int nearby_events=0x7f10001b;
    public static final int notification_center=0x7f10001c;
    public static final int participant_list=0x7f10001d;
    public static final int photo_wall=0x7f10001e;
    public static final int photo_zoom=0x7f10001f;
    public static final int qrcode_camera=0x7f100020;
    public static final int user_main_page=0x7f100021;
    public static final int user_profile=0x7f100022;
    /**
     * The last entry, 0x0023, is 35, so the 36 fields fill entries 0 to 35 with none skipped.
     */
    public static final int video_upload=0x7f100023;
}
