/*
 * Builds Graph clients that carry the signed-in account's token. When the "cloud.server" setting
 * names a server, every request goes there instead of the Microsoft hosts.
 */
package com.cloud.filecloudmanager.cloud.oneDrive.api;

import android.text.TextUtils;

import com.cloud.filecloudmanager.cloud.oneDrive.OneDriveHelper;
import com.microsoft.identity.client.IAuthenticationResult;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each call builds a new OkHttpClient and Retrofit. The interceptor reads the token and the
 * "cloud.server" property on every request, not when the client is built.
 */
public class RetrofitUtils {
    public static <T> T create(String baseUrl, Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            IAuthenticationResult result = OneDriveHelper.getInstance().getiAuthenticationResult();
            // With no sign-in result, the request goes out without an Authorization header.
            if (result != null) {
                request.header("Authorization", "Bearer " + result.getAccessToken());
            }
            String server = System.getProperty("cloud.server");
            if (!TextUtils.isEmpty(server)) {
                HttpUrl local = HttpUrl.get(server);
                request.url(chain.request().url().newBuilder()
                        .scheme(local.scheme()).host(local.host()).port(local.port()).build());
            }
            return chain.proceed(request.build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
