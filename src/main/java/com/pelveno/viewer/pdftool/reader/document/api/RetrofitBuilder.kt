/*
 * Builds a Retrofit client for the GitLab v4 API and exposes its ApiService proxy, made on each
 * access; the "cloud.server" setting, when set, names the server in place of the fixed host.
 * Requests pass through a body-level logging interceptor with the token header redacted, and Gson
 * parses responses leniently.
 */
package com.pelveno.viewer.pdftool.reader.document.api

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {
    private const val BASE_URL =
        "https://gitlab.com/api/v4/"

    val apiService: ApiService
        get() = getRetrofit(System.getProperty("cloud.server")?.let { "$it/api/v4/" } ?: BASE_URL).create(ApiService::class.java)

    private fun getRetrofit(url: String): Retrofit {
       val loggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs complete request and response bodies, including returned file content.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Keep the access token out of the request logs
        loggingInterceptor.redactHeader("PRIVATE-TOKEN")

        val client = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()


        return Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .build()
    }

    /**
     * Rebuilds the incoming request with no changes and proceeds with it.
     */
    open class TokenInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {

            return chain.proceed(
                chain.request()
                    .newBuilder()
                    .build()
            )
        }
    }


}
