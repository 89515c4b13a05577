/*
 * Fetches video metadata by id from an HTTP API and turns the JSON into Video objects, delivering
 * the outcome through a VideoRegistry.Result callback. lookup and preload both wrap the id in a
 * FetchVideoTask, which submitTask runs on a bounded thread pool or, when that pool cannot take
 * it, on a fresh thread. The task only builds the request and enqueues it on the shared OkHttp
 * client, so the response is handled on OkHttp's callback thread. There the body is parsed with
 * Gson, and success, HTTP errors and exceptions are each mapped to onResult or onError.
 */
package se.norsazo.player.registry;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

import se.norsazo.player.model.Video;
import se.norsazo.player.util.HttpClient;

public class DefaultVideoRegistry implements VideoRegistry {
    private final Gson gson = new Gson();
    public static final String DEFAULT_BASE_URL = "https://api.norsazo.se/video/";
    // The system property video.api.url, when set, points the registry at another video API.
    private String baseUrl = System.getProperty("video.api.url", DEFAULT_BASE_URL);
    private String userAgent = "";

    private OkHttpClient httpClient;


    private final ThreadPoolExecutor mPool;

    public DefaultVideoRegistry(Context context) {
        httpClient = HttpClient.instance(context);
        // Keeps 5 core threads and grows to at most 100, and extra idle threads exit after one
        // minute. The SynchronousQueue holds no backlog, so each submission needs a free or new
        // thread.
        mPool = new ThreadPoolExecutor(5, 100,
                1, TimeUnit.MINUTES,
                new SynchronousQueue<Runnable>());

        // If building the agent string with the platform http.agent part throws, a shorter string
        // without it is used instead.
        try {
            userAgent = String.format("player/%s.%d %s", "7.0.2.871", 1, System.getProperty("http.agent"));
        } catch (Exception e) {
            userAgent = String.format("svt player/%s.%d", "7.0.2.871", 1);
        }

    }

    public DefaultVideoRegistry(String baseUrl, Context context) {
        this(context);
        // Assigned after the delegating constructor, so it replaces the property or default value
        // chosen at field initialisation.
        this.baseUrl = baseUrl;
    }

    @Override
    public void lookup(String videoId, Result result) {
        if (videoId != null) {
            submitTask(new FetchVideoTask(videoId, userAgent, result));
        }
    }

    @Override
    public void preload(String videoId) {
        // With a null Result the response is still fetched and its body closed, but it is never
        // parsed or reported.
        submitTask(new FetchVideoTask(videoId, userAgent, null));
    }

    private void submitTask(Runnable task) {
        // A ThreadPoolExecutor with a SynchronousQueue rejects new tasks once it is shut down or
        // all 100 threads are busy, so in those two cases the task gets its own thread instead.
        if (mPool.isShutdown() || mPool.getActiveCount() == mPool.getMaximumPoolSize()) {
            new Thread(task).start();
        } else {
            mPool.submit(task);
        }
    }

    private class FetchVideoTask implements Runnable {
        private final String videoId;
        private final Result result;
        private String userAgent;

        public FetchVideoTask(String videoId, String userAgent, Result result) {
            this.videoId = videoId;
            this.result = result;
            this.userAgent = userAgent;
        }

        @Override
        public void run() {

            Request request = new Request.Builder()
                    .addHeader("User-Agent", userAgent)
                    .url(baseUrl + videoId)
                    .build();

            httpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    if (result != null) {
                        result.onError(new VideoLookupException(e, videoId));
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (result != null) {
                            // Any exception here, including one thrown by the caller's onResult,
                            // is caught below and reported through onError.
                            if (response.isSuccessful()) {
                                String json = response.body().string();


                                Video video = deserialize(json);
                                result.onResult(video);

                            } else {
                                result.onError(new VideoLookupException("Lookup of video:" + videoId + " resulted in http response code:" + response.code(), videoId));
                            }
                        }
                    } catch (Exception e) {
                        if (result != null) {
                            result.onError(new VideoLookupException(e, videoId));
                        }
                    } finally {
                        try {
                            response.body().close();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            });
        }
    }

    private Video deserialize(String json) throws JSONException {
        return gson.fromJson(json, Video.class);
    }

}
