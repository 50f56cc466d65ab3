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

    /**
     * Evaluated once when the class loads; true on API 16 and above.
     */
    public static final boolean supportsJellyBean = Build.VERSION.SDK_INT >= 16;
}
