/*
 * Posts a livestream message as JSON to an environment-specific service URL and reports whether
 * the server accepted it. One OkHttp client per instance is built at construction with an
 * interceptor that stamps a device-based User-Agent on every request. The call runs synchronously
 * through the Firebase Performance wrapper, so the suspending function does its network work on
 * the thread that calls it.
 */
package se.norsazo.svti.android.nyhetsapp.v2.service

import android.os.Build

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.jaredrummler.android.device.DeviceName

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

import se.norsazo.svti.android.nyhetsapp.util.EnvSetting
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.util.IRemoteConfigurationManager

class LivestreamPublishService(
    val preferenceManager: IPreferenceManager,
    val remoteConfigurationManager: IRemoteConfigurationManager
) : ILivestreamPublishService {

    /**
     * getDefaultUserAgent runs once here, so the header is fixed for this instance's lifetime.
     */
    private var client = OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor(getDefaultUserAgent()))
        .build()

    class UserAgentInterceptor constructor(private val userAgent: String) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // header() replaces any User-Agent already on the request.
            val newRequest = chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .build()
            return chain.proceed(newRequest)
        }
    }

    override suspend fun publishMessage(streamId: String, message: String, name: String): Boolean {
        // Same environment mapping as image URLs: DEV uses stage, anything unknown uses
        // production.
        val baseUrl = with (preferenceManager.env) {
            when {
                this == EnvSetting.PROD.value -> remoteConfigurationManager.getLivestreamServiceUrlProd()
                this == EnvSetting.STAGE.value -> remoteConfigurationManager.getLivestreamServiceUrlStage()
                this == EnvSetting.DEV.value -> remoteConfigurationManager.getLivestreamServiceUrlStage()
                else -> remoteConfigurationManager.getLivestreamServiceUrlProd()
            }
        }
        // The server receives authorName, text and streamId.
        val json = JSONObject()
        json.put("authorName", name)
        json.put("text", message)
        json.put("streamId", streamId)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())
        val request = Request.Builder()
            .url(baseUrl)
            .post(body)
            .build()
        var success = false
        try {
            // Nothing here changes dispatcher, so the caller's thread is the one that waits.
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request)) // Executing the request will block.
            // use closes the response; true only for 2xx codes.
            success =  response.use { it.isSuccessful }
        } catch (ex: Throwable) {
            // Network errors, bad URLs and any other Throwable all report false.
            success = false
        }
        return success
    }

    private fun getDefaultUserAgent(): String {
        val manufacturer = DeviceName.getDeviceName()
        // The result is the app version, then "os=android_api_<SDK level>,device=<DeviceName
        // result>".
        return "svt-news/3.5.4253" +
                " " +
                " os=" + "android_api_${Build.VERSION.SDK_INT}" +
                "," +
                "device=" + manufacturer
    }
}
