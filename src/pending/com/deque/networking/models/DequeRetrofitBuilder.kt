/*
 * Sets up a Retrofit builder for a base URL with plain-value and Moshi JSON converters and a
 * Result-based call adapter, and builds typed service proxies. Callers can swap in an OkHttp
 * client for logging or gzip. debug and gzip each install a fresh client, so whichever runs last
 * replaces the other.
 */
package com.deque.networking.models

import com.deque.axe.android.moshi.MoshiConfig
import com.deque.networking.GzipRequestInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal open class DequeRetrofitBuilder(url: String) {

    /**
     * Retrofit tries converters in the order they were added, so the scalars converter handles
     * String and primitive bodies before Moshi sees them.
     */
    private val retrofitBuilder: Retrofit.Builder =
        Retrofit.Builder().baseUrl(url)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(MoshiConfig.axeMoshiConfig.moshi))
            .addCallAdapterFactory(ResultCallAdapterFactory())

    fun debug(): DequeRetrofitBuilder {
        return debug(HttpLoggingInterceptor.Level.BODY)
    }

    fun debug(level: HttpLoggingInterceptor.Level): DequeRetrofitBuilder {
        val loggingInterceptor = HttpLoggingInterceptor()

        loggingInterceptor.level = level

        val httpClientBuilder =
            OkHttpClient.Builder().addInterceptor(loggingInterceptor)

        // These two-minute limits apply only to the debug client; the gzip client keeps OkHttp's
        // defaults.
        httpClientBuilder.readTimeout(2, TimeUnit.MINUTES)
        httpClientBuilder.callTimeout(2, TimeUnit.MINUTES)

        retrofitBuilder.client(httpClientBuilder.build())

        return this
    }

    open fun url(url: String): DequeRetrofitBuilder {
        retrofitBuilder.baseUrl(url)
        return this
    }

    fun gzip(): DequeRetrofitBuilder {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(GzipRequestInterceptor())
        retrofitBuilder.client(clientBuilder.build())
        return this
    }

    /**
     * Each call builds a new Retrofit instance from the current settings, so later url, debug or
     * gzip calls affect only proxies created afterwards.
     */
    fun <T> client(clazz: Class<T>): T {
        return retrofitBuilder.build().create(clazz)
    }
}
