/*
 * Retrofit interface whose methods all take the url at call time through @Url and return the
 * response body as an Observable String. It covers a form POST, a query GET, a two-part multipart
 * POST and a raw-body POST with an optional token header.
 */
package com.melrozo.muz.frame.interfaces;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface INetService {



    /**
     * Post表单实体 | 表单类型不同
     * 返回：String
     */
    @POST
    @FormUrlEncoded
    Observable<String> post_data(@Url String url, @FieldMap Map<String, Object> map);


//---------------------------------------url提交---------------------------------

    /**
     * GET类型请求
     */
    @GET
    Observable<String> get_data(@Url String address, @QueryMap Map<String, Object> map);

//---------------------------------------文件提交---------------------------------
    /**
     *file提交
     *  传递文件及pathName
     */
    @Multipart
    @POST
    Observable<String> file_connit(@Url String url,
                                   @Part MultipartBody.Part file,
                                   @Part MultipartBody.Part pathName);

//---------------------------------json提交---------------------------------

    @POST
    Observable<String> jsonData(@Url String url, @Body RequestBody body);
    /**
     * Same as the two-argument jsonData, but also sends the given token as a request header named
     * "token".
     */
    @POST
    Observable<String> jsonData(@Url String url, @Body RequestBody body,@Header("token") String token);


}
