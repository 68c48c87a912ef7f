package com.melrozo.muz.frame.base;

import com.melrozo.muz.frame.interfaces.INetService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the INetService for a base URL. The service is kept and reused while the base URL stays
 * the same; a different base URL builds a new one.
 */
public class RetrofitManager {

    private static RetrofitManager retrofitManager;

    private String baseUrl;
    private INetService iNetService;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        if (null == retrofitManager) {
            synchronized (RetrofitManager.class) {
                if (null == retrofitManager) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    /**
     * Answers come back as plain strings (scalars converter) wrapped in RxJava2 Observables.
     */
    public synchronized INetService getINetService(String baseUrl) {
        if (iNetService == null || !baseUrl.equals(this.baseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            iNetService = retrofit.create(INetService.class);
            this.baseUrl = baseUrl;
        }
        return iNetService;
    }
}
