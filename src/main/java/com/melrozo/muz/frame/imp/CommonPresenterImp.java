/*
 * Serves as the entry point for views. universalNode may show the waiting popup, then
 * switchOpenNet picks the ICommonModule method that matches the RequestConfig and passes this
 * presenter as the callback. When a response arrives, onSuccess checks string results for code 99
 * and logs out the stored user. It then forwards the result to the current view if there is one
 * and closes the popup. onError also forwards to the view and closes the popup. The two overloads
 * without a window flag always show the popup.
 */
package com.melrozo.muz.frame.imp;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melrozo.muz.OverAppLocation;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.frame.base.BaseActivity;
import com.melrozo.muz.frame.base.BasePresenter;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.interfaces.ICommonModule;
import com.melrozo.muz.frame.interfaces.ICommonPresenter;
import com.melrozo.muz.frame.interfaces.ICommonView;
import com.melrozo.muz.frame.utils.ActivityManagerlist;
import com.melrozo.muz.frame.utils.MyPopWindow;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.utils.UserManagerUtils;

import java.lang.reflect.Type;

public class CommonPresenterImp extends BasePresenter implements ICommonPresenter,ICommonView {

    @Override
    public void universalNode(RequestConfig requestConfig, ApiConfig apiConfig,
                              Object... param) {
        // Calls the window overload with window set to true, which passes a null message.
        universalNode(true,requestConfig,apiConfig,param);
    }

    @Override
    public void universalNode(RequestConfig requestConfig, ApiConfig apiConfig, Message message,
                              Object... param) {
        // Calls the window overload with window set to true and keeps the caller's message.
        universalNode(true,requestConfig,apiConfig,message,param);
    }

    @Override
    public void universalNode(boolean window, RequestConfig requestConfig,
                              ApiConfig apiConfig, Object... param) {
        //window，等待框是否显示。true为显示，其他不显示
        if (window){
            MyPopWindow.showChoose();
        }
        // getModule() comes from BasePresenter; when it returns null, no request is made and no
        // callback follows.
        switchOpenNet(requestConfig,apiConfig,getModule(),null,param);
    }

    @Override
    public void universalNode(boolean window, RequestConfig requestConfig,
                              ApiConfig apiConfig,  Message message, Object... param) {
        //window，等待框是否显示。true为显示，其他不显示
        if (window){
            MyPopWindow.showChoose();
        }
        switchOpenNet(requestConfig,apiConfig,getModule(),message,param);
    }

    /**
     * 根据请求类型，进行分类开网络
     */
    private void switchOpenNet(RequestConfig requestConfig,
                               ApiConfig apiConfig,
                               ICommonModule iCommonModule,
                               Message message,
                               Object... param){
        // A null requestConfig throws NullPointerException at this switch, and each case skips the
        // call when the module is null.
        switch (requestConfig){
            case GET_DATA:
                if (iCommonModule!=null)
                    iCommonModule.get_data(this,requestConfig,apiConfig,message,param);
                break;
            case POST_DATA:
                if (iCommonModule!=null)
                    iCommonModule.post_data(this,requestConfig,apiConfig,message,param);
                break;
            case FILE_COMMIT:
                if (iCommonModule!=null)
                    iCommonModule.file_data(this,requestConfig,apiConfig,message,param);
                break;
            case JSON_COMMIT:
                if (iCommonModule!=null){
                    // JSON_COMMIT is the only kind whose body is taken out here. The JSON sits
                    // right after the url, so it is param[2] after a type marker and param[1]
                    // otherwise; for example, (Bean.class, "save", json) yields json.
                    if (param[0] instanceof Class || param[0] instanceof Type){
                        iCommonModule.json_commit(this,String.valueOf(param[2]),
                                requestConfig,apiConfig,message,param);
                    }else {
                        iCommonModule.json_commit(this,String.valueOf(param[1]),
                                requestConfig,apiConfig,message,param);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(RequestConfig requestConfig, ApiConfig apiConfig,
                          Object o, Message message) {
        ICommonView iCommonView = getView();
        //code为99时账号已在其他设备登录，退出登录
        if (o instanceof String){
            // Every String result is parsed as SupperBean, so a string that is not valid JSON
            // makes Gson throw before the view is told. A null result skips this check.
            SupperBean supperBean = new Gson().fromJson(String.valueOf(o), SupperBean.class);
            Log.e("logout:","code="+supperBean.code);
            // Only the first of several code-99 answers logs out: the log-out removes the stored user.
            if (supperBean.code == 99 && SharedPrefrenceUtils.getObject(OverAppLocation.getOverAppLocation(), "user") != null)
            {
                // The toast and the logout both use the activity that ActivityManagerlist reports
                // as current.
                BaseActivity activity = ActivityManagerlist.getInstance().currentActivity();
                Toast.makeText(activity, "您的账号已经在其他设备登录，请确保账号安全，并重新登录", Toast.LENGTH_LONG).show();
                UserManagerUtils.LogoutUserData(activity);
            }
        }

        // The view was fetched once at entry and is skipped if null; the popup is dismissed either
        // way, after the view has handled the result.
        if (iCommonView!=null)
            iCommonView.onSuccess(requestConfig, apiConfig, o, message);
        MyPopWindow.dismiss();
    }

    @Override
    public void onError(RequestConfig requestConfig, ApiConfig apiConfig,
                        String error, Message message) {
        ICommonView iCommonView = getView();
        // Follows the same order as onSuccess, view first and then dismiss, but errors get no
        // code-99 check.
        if (iCommonView!=null)
            iCommonView.onError(requestConfig, apiConfig, error, message);
        MyPopWindow.dismiss();
    }
}
