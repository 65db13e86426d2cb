/*
 * Process-wide holder of settings read once from the zsgame.json asset; ZSGameApplication.onCreate
 * calls init. ZSGameSDK.post reads serverUrl from it on every request. Until init runs,
 * getConfiguration returns null and getClientKey throws NullPointerException.
 */
package com.selrenix.zssuper.protocol.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class ZSGameManager {
    private static final ZSGameManager INSTANCE = new ZSGameManager();
    private Configuration configuration;

    public static ZSGameManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Gson matches the JSON keys serverUrl, clientKey and channelKey to the fields by name,
        // and a missing key leaves its field null. A missing or unreadable asset throws
        // IllegalStateException out of Application.onCreate.
        try (Reader reader = new InputStreamReader(context.getAssets().open("zsgame.json"), StandardCharsets.UTF_8)) {
            configuration = new Gson().fromJson(reader, Configuration.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getClientKey() {
        return configuration.clientKey;
    }

    public static class Configuration {
        private String serverUrl;
        private String clientKey;
        private String channelKey;

        public String getServerUrl() {
            return serverUrl;
        }

        public String getChannelKey() {
            return channelKey;
        }
    }
}
