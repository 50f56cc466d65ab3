/*
 * Builds Intent extra keys by adding a fixed prefix to a short name, then exposes several alias
 * names for the same keys. Aliases hold the same string, so a value stored under one name reads
 * back under any other; EXTRA_PATHS, selectedPaths and RESULT are one key.
 */
package com.alnorex.mediapicker.library.model;

public final class MediaExtras {

    /**
     * For example, "type" becomes "com.alnorex.mediapicker.library.extra.type".
     */
    private static String extraKey(String str) {
        return "com.alnorex.mediapicker.library.extra." + str;
    }

    public static final String TYPE = extraKey("type");
    /**
     * CAPTURER and LEGACY_CAPTURER produce the same key string.
     */
    public static final String CAPTURER = extraKey("capturer");
    public static final String OPTION = extraKey("option");

    public static final String PATHS = extraKey("paths");
    @Deprecated
    public static final String LEGACY_CAPTURER = extraKey("capturer");
    @Deprecated
    public static final String OUTPUT = extraKey("output"); // legacy
    @Deprecated
    public static final String PATH = extraKey("path");
    @Deprecated
    public static final String CROP = extraKey("crop");
    @Deprecated
    public static final String NEED_PREVIEW = extraKey("need_preview");
    @Deprecated
    public static final String ASPECT_WIDTH = extraKey("aspect_width");
    @Deprecated
    public static final String ASPECT_HEIGHT = extraKey("aspect_height");
    @Deprecated
    public static final String MAX_WIDTH = extraKey("max_width");
    @Deprecated
    public static final String MAX_HEIGHT = extraKey("max_height");

    public static final String FILE = extraKey("file");
    public static final String FILES = extraKey("files");
    public static final String POSITION = extraKey("position");
    public static final String SELECTED = extraKey("selected");
    public static final String IS_FINISHED = extraKey("is_finished");

    // Names the picker, the preview and their callers use for the keys above.
    public static final String EXTRA_TYPE = TYPE, EXTRA_MEDIA_TYPE = TYPE, mediaType = TYPE;
    public static final String EXTRA_OPTIONS = OPTION, EXTRA_MEDIA_OPTIONS = OPTION, OPTIONS = OPTION, options = OPTION;
    public static final String EXTRA_CAPTURE_CLASS = CAPTURER, recordActivity = CAPTURER;
    public static final String EXTRA_PATHS = PATHS, EXTRA_SELECTED_PATHS = PATHS, EXTRA_RESULT_PATHS = PATHS, selectedPaths = PATHS, RESULT = PATHS;
    /**
     * EXTRA_FINISH and EXTRA_CROPPED both map to the is_finished key, so within one Intent they
     * share a single value.
     */
    public static final String EXTRA_FINISH = IS_FINISHED, EXTRA_CROPPED = IS_FINISHED;
    public static final String EXTRA_ITEM = FILE, media = FILE, EXTRA_ITEMS = FILES, EXTRA_POSITION = POSITION;
    /**
     * These reuse the deprecated aspect keys, so old and new names read the same extras.
     */
    public static final String EXTRA_CROP_WIDTH = ASPECT_WIDTH, EXTRA_CROP_HEIGHT = ASPECT_HEIGHT;
    /**
     * These keys have no older alias.
     */
    public static final String EXTRA_MULTI_SELECT = extraKey("multi_select");
    public static final String EXTRA_SHOW_CAMERA = extraKey("show_camera");
    public static final String EXTRA_MIN_WIDTH = extraKey("min_width");
    public static final String EXTRA_MIN_HEIGHT = extraKey("min_height");
    public static final String EXTRA_CAMERA_BUCKET = extraKey("camera_bucket");

}
