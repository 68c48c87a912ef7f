/*
 * Turns the presenter's loose parameter array into a Retrofit call on INetService. It then hands
 * the resulting Observable to HttpUtils.getRespone, together with the callback, request kind, api
 * tag, message and the unchanged param array. Every method reads the array the same way: when
 * param[0] is a Class or Type it is a marker, and every other value sits one slot further right.
 * The service is fetched for NetConfig.BASE_URL on each call.
 */
package com.melrozo.muz.frame.imp;

import android.os.Message;
import android.util.Log;

import com.melrozo.muz.frame.base.HttpUtils;
import com.melrozo.muz.frame.base.RetrofitManager;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.NetConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.interfaces.ICommonModule;
import com.melrozo.muz.frame.interfaces.ICommonView;
import com.melrozo.muz.frame.interfaces.INetService;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommonModuleImp implements ICommonModule {


    /**
     * Without a marker the layout is [url, Map of form fields]; with one it is [Class or Type,
     * url, Map]. For example, ("login", map) and (Bean.class, "login", map) send the same request,
     * and only the array forwarded to HttpUtils differs. An empty param array throws
     * ArrayIndexOutOfBoundsException before any request is made.
     */
    @Override
    public void post_data(ICommonView callBack, RequestConfig requestConfig,
                          ApiConfig apiConfig, Message message, Object... param) {
        //表明参数中有string作为网络标识
        if (!(param[0] instanceof Class)&&
                !(param[0] instanceof Type)){
            // Throws ClassCastException if param[1] is not a Map; String.valueOf turns a null url
            // into the text "null".
            Map<String, Object> map = (Map<String, Object>) param[1];
            HttpUtils.getRespone(RetrofitManager.getInstance().getINetService(NetConfig.BASE_URL)
                    .post_data(String.valueOf(param[0]),map),
                    callBack,
                    requestConfig,
                    apiConfig,
                    message,
                    param);
        }else {
            Map<String, Object> map = (Map<String, Object>) param[2];
            // Runs on every marked post and throws NullPointerException when the map slot is null.
            Log.e("map.toString",map.toString());
            HttpUtils.getRespone(RetrofitManager.getInstance().getINetService(NetConfig.BASE_URL)
                    .post_data(String.valueOf(param[1]),map),
                    callBack,
                    requestConfig,
                    apiConfig,
                    message,
                    param);
        }

    }

    @Override
    public void get_data(ICommonView callBack, RequestConfig requestConfig,
                         ApiConfig apiConfig,  Message message, Object... param) {
        //表明参数中有string作为网络标识
        if (!(param[0] instanceof Class)&&
                !(param[0] instanceof Type)){

            Map<String, Object> map = (Map<String, Object>) param[1];
            HttpUtils.getRespone(RetrofitManager.getInstance().getINetService(NetConfig.BASE_URL)
                    .get_data(String.valueOf(param[0]),map),
                    callBack,
                    requestConfig,
                    apiConfig,
                    message,
                    param);
        }else {
            Map<String, Object> map = (Map<String, Object>) param[2];
            HttpUtils.getRespone(RetrofitManager.getInstance().getINetService(NetConfig.BASE_URL)
                    .get_data(String.valueOf(param[1]),map),
                    callBack,
                    requestConfig,
                    apiConfig,
                    message,
                    param);
        }
    }

    /**
     * Without a marker the layout is [url String, File, pathName]; with one, each value moves
     * right by one. So (Bean.class, "upload", file, "avatar") sends the file as part "file" and
     * "avatar" as part "pathName" to upload.
     */
    @Override
    public void file_data(ICommonView callBack, RequestConfig requestConfig,
                          ApiConfig apiConfig,  Message message, Object... param) {
        if (!(param[0] instanceof Class)&&
                !(param[0] instanceof Type)){
            // The url is cast with (String) here, unlike the other methods that accept any object
            // through String.valueOf. The File supplies both its name and its content.
            HttpUtils.getRespone(RetrofitManager.getInstance().getINetService(NetConfig.BASE_URL)
                    .file_connit((String) param[0],
                            MultipartBody.Part.createFormData("file",((File) param[1]).getName(),
                                    RequestBody.create(MediaType.parse("file"),(File) param[1 ])),
                                    MultipartBody.Part.createFormData("pathName", String.valueOf(param[2]))),
                    callBack,
                    requestConfig,
                    apiConfig,
                    message,
                    param);
        }else {
            HttpUtils.getRespone(RetrofitManager.getInstance().getINetService(NetConfig.BASE_URL)
                            .file_connit((String) param[1],
                                    MultipartBody.Part.createFormData("file",((File) param[2]).getName(),
                                            RequestBody.create(MediaType.parse("file"),(File) param[2 ])),
                                    MultipartBody.Part.createFormData("pathName", String.valueOf(param[3]))),
                    callBack,
                    requestConfig,
                    apiConfig,
                    message,
                    param);
        }

    }

    /**
     * The JSON text arrives as json_string, already taken out of param by the caller. param is
     * read here only for the url and is then forwarded whole.
     */
    @Override
    public void json_commit(ICommonView callBack, String json_string,
                            RequestConfig requestConfig, ApiConfig apiConfig,Message message,  Object... param) {
        INetService iNetService = RetrofitManager.getInstance().getINetService(NetConfig.BASE_URL);
        // Built once before the branch, so both cases send the same application/json body, with
        // the string as it stands.
        RequestBody r_json = RequestBody.create(MediaType.parse("application/json"), json_string);
        if (!(param[0] instanceof Class)&&
                !(param[0] instanceof Type)){
            HttpUtils.getRespone(iNetService.jsonData(String.valueOf(param[0]), r_json),
                    callBack,
                    requestConfig,
                    apiConfig,
                    message,
                    param);
        }else {
            HttpUtils.getRespone(iNetService.jsonData(String.valueOf(param[1]), r_json),
                    callBack,
                    requestConfig,
                    apiConfig,
                    message,
                    param);
        }
    }
}
