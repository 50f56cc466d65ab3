/*
 * Named ids for the picker's layouts. Unlike AnimIds, which reads its values from R, each one is a
 * fixed literal.
 */
package com.alnorex.mediapicker.library;

public final class LayoutIds {
    public static final int action_button_check = 0x7f03001a;
    public static final int activity_media_picker = 0x7f03001f;
    public static final int activity_media_preview = 0x7f030020;
    public static final int bucket_list_item = 0x7f030025;
    public static final int bucket_list_view = 0x7f030026;
    public static final int camera_grid_item = 0x7f030027;
    public static final int fragment_image_preview = 0x7f03005f;
    public static final int fragment_video_preview = 0x7f030061;
    public static final int media_grid_item = 0x7f03007f;
}
