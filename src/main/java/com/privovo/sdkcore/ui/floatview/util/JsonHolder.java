package com.privovo.sdkcore.ui.floatview.util;

import com.google.gson.Gson;

/**
 * The one Gson the SDK parses server answers with.
 */
public class JsonHolder {
    private final Gson gson = new Gson();

    private static class SingletonHolder {
        private static final JsonHolder instance = new JsonHolder();
    }

    public static JsonHolder getInstance() {
        return SingletonHolder.instance;
    }

    public Gson getJsonParser() {
        return gson;
    }
}
