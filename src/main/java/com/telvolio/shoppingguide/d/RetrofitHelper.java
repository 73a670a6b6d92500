/*
 * Builds a new ApiService on every call, with Gson converting JSON bodies and the RxJava adapter
 * producing Observable returns. When the shopguide.api.url system property is set, it overrides
 * whatever base URL the caller passes. Callers here pass BASE_URL and create a service per
 * request.
 */
package com.telvolio.shoppingguide.d;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口服务；系统属性 shopguide.api.url 替换服务地址（指向本机的服务）
 */
public final class RetrofitHelper {

    public static final String PROPERTY_API_URL = "shopguide.api.url";
    public static final String BASE_URL = "http://mapi.shopguide.example/";

    private RetrofitHelper() {
    }

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(PROPERTY_API_URL, baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
