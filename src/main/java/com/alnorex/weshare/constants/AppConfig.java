package com.alnorex.weshare.constants;

import android.os.Build;

public final class AppConfig {

    public static final String channel = "360";

    // This is what you would normally call the package.
    public static final String packageName = "com.alnorex.weshare";

    public static final String host = "api.example";
    public static final String baseUrl = "http://" + host + ":10089/";

    public static int legacyPort = 10087;
    public static int httpPort = 10089;
    public static int tcpPort = 20000;
    public static int udpPort = 20001;

    // Where CommandUrls sends each command range; the system properties point the app at another server.
    public static String HOST = System.getProperty("weshare.host", host);
    public static int API_PORT = Integer.getInteger("weshare.port.api", legacyPort);
    public static int CONTENT_PORT = Integer.getInteger("weshare.port.content", httpPort);
    public static int PHOTO_PORT = Integer.getInteger("weshare.port.photo", tcpPort);
    public static int VIDEO_PORT = Integer.getInteger("weshare.port.video", udpPort);

    /**
     * Evaluated once when the class loads; true on API 16 and above.
     */
    public static final boolean supportsJellyBean = Build.VERSION.SDK_INT >= 16;
}
