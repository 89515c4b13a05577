package se.norsazo.player.util;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * The player's one OkHttpClient, shared by the video registry and the thumbnail sprites so they
 * share its connection pool and threads.
 */
public final class HttpClient {
    private static OkHttpClient instance;

    private HttpClient() {
    }

    public static synchronized OkHttpClient instance(Context context) {
        if (instance == null) {
            instance = new OkHttpClient();
        }
        return instance;
    }
}
