package com.privovo.sdkcore.util;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The channel (agent id) the game's package was built for: the name of an empty
 * META-INF/channel_&lt;id&gt; entry that a channel build adds to the APK; "" when there is none.
 */
public class ChannelNewUtil {
    private static final String CHANNEL_PREFIX = "META-INF/channel_";
    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            channel = readChannel(context);
        }
        return channel;
    }

    private static String readChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(CHANNEL_PREFIX)) {
                    return name.substring(CHANNEL_PREFIX.length());
                }
            }
        } catch (Exception e) {
            // no readable package: no channel
        }
        return "";
    }
}
