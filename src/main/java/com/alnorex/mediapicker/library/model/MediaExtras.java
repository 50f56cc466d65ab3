package com.alnorex.mediapicker.library.model;

/**
 * Intent extra keys, each prefixed with the library package followed by ".extra.".
 */
public final class MediaExtras {

    /**
     * For example, "type" becomes "com.alnorex.mediapicker.library.extra.type".
     */
    private static String extraKey(String str) {
        return "com.alnorex.mediapicker.library.extra." + str;
    }

    public static final String TYPE = extraKey("type");
    public static final String CAPTURER = extraKey("capturer");
    public static final String OPTION = extraKey("option");

    public static final String PATHS = extraKey("paths");
    /**
     * Same key string as CAPTURER, so both names read and write the same extra.
     */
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

}
