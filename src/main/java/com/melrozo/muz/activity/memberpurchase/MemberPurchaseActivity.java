/*
 * Lets the user buy a membership. It loads the price tiers into a horizontal list, sends the
 * chosen tier and payment method to create an order, and opens the returned payment link in an
 * outside view. All three server calls go through the shared presenter and return to onSuccess,
 * where the ApiConfig tag decides how the JSON is parsed: ONE is the prices, TWO is the order and
 * THREE is the membership check. Membership is checked on every resume, and the num counter
 * decides whether that reply is treated as the result of a payment.
 */
package com.melrozo.muz.activity.memberpurchase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.melrozo.muz.R;
import com.melrozo.muz.adapter.VipPriceAdapter;
import com.melrozo.muz.bean.BaseBean;
import com.melrozo.muz.bean.IsVipBean;
import com.melrozo.muz.bean.SupperBean;
import com.melrozo.muz.bean.UserDataBean;
import com.melrozo.muz.bean.VipPriceBean;
import com.melrozo.muz.frame.base.BaseNetActivity;
import com.melrozo.muz.frame.config.ApiConfig;
import com.melrozo.muz.frame.config.RequestConfig;
import com.melrozo.muz.frame.imp.CommonModuleImp;
import com.melrozo.muz.frame.imp.CommonPresenterImp;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.frame.view.TitleBarView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberPurchaseActivity extends BaseNetActivity<CommonPresenterImp, CommonModuleImp> {
    @BindView(R.id.recy_vip_list)
    RecyclerView recyVipList;
    @BindView(R.id.rb_aliplay)
    RadioButton rbAliplay;
    @BindView(R.id.rb_wechat)
    RadioButton rbWechat;
    @BindView(R.id.tv_pay_immediately)
    TextView tvPayImmediately;
    @BindView(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    /**
     * Holds the price tiers from the last successful ONE reply; the adapter's selected position
     * indexes into this list when the user pays.
     */
    private List<VipPriceBean> data;
     private  VipPriceAdapter vipPriceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and the @OnClick handler to this activity's views through
        // ButterKnife.
        ButterKnife.bind(this);
    }

    @Override
    public int createLayout() {
        return R.layout.activity_member_purchase;
    }

    @Override
    public CommonPresenterImp createPersenter() {
        return new CommonPresenterImp();
    }

    @Override
    public CommonModuleImp createModule() {
        return new CommonModuleImp();
    }

    @Override
    public void initView() {
        titleBar.setOnFinishClick(new TitleBarView.OnFinishClick() {
            @Override
            public void onFinishClick(View v) {
                finish();
            }
        });

    }
    /**
     * Counts resumes. The first onResume follows creation, so only later ones (num 2 and up, for
     * example after coming back from the payment page) treat the membership reply as a payment
     * result.
     */
    int num =0;
    @Override
    protected void onResume() {
        super.onResume();
        num ++;
        // Asks the server whether the user is a member; the reply comes back in onSuccess under
        // THREE.
        presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.THREE, "api/order/checkUser", BaseBean.getRequestMap(null));
    }

    @Override
    public void initData() {
        super.initData();

        Map<String, String> map = new HashMap<>();
        // The price list request adds no fields of its own; the empty map is handed to
        // BaseBean.getRequestMap to build the request.
        Map<String, Object> requestMap = BaseBean.getRequestMap(map);
        presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.ONE, "api/order/GetAllMemberPriceLists", requestMap);
     }

    @Override
    public void onSuccess(RequestConfig config, ApiConfig apiConfig, Object result, Message message) {
        // Each reply arrives as a raw JSON string, and each case builds a TypeToken so Gson can
        // read the generic SupperBean wrapper, whose data type differs per call.
        String json = (String) result;
        e(json);
        switch (apiConfig) {
            case ONE:
                Type type = new TypeToken<SupperBean<List<VipPriceBean>>>() {
                }.getType();
                SupperBean<List<VipPriceBean>> virGoodsResultSupperBean = gson.fromJson(json, type);
                // Code 1 means success; any other code shows the server's msg instead.
                if (virGoodsResultSupperBean.code == 1) {
                    //加载成功
                    data = virGoodsResultSupperBean.data;
                    // Every successful load sets a new adapter and layout manager, replacing the
                    // earlier list.
                    vipPriceAdapter = new VipPriceAdapter(this, data);
                    recyVipList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    recyVipList.setAdapter(vipPriceAdapter);

                } else {
                    showToast(virGoodsResultSupperBean.msg);
                }
                break;
            case TWO:
                Type type2 = new TypeToken<SupperBean<String >>() {
                }.getType();
                SupperBean<String> strResultSupperBean = gson.fromJson(json, type2);
                if (strResultSupperBean.code == 1) {
                    //加载成功
                    String str = strResultSupperBean.data;
                    // The order reply's data is a URL string. ACTION_VIEW hands it to another app,
                    // and coming back from there fires onResume and a new membership check.
                    Uri uri = Uri.parse(str);
                    // open the payment link returned by the server
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                } else {
                    showToast(strResultSupperBean.msg);
                }
                break;
            case THREE:
                Type type3 = new TypeToken<SupperBean<IsVipBean>>() {
                }.getType();
                SupperBean<IsVipBean> isVipBeanSupperBean = gson.fromJson(json, type3);
                if (isVipBeanSupperBean.code == 1) {
                    IsVipBean isVipBean = isVipBeanSupperBean.data;
                    // On the first resume (num 1) the reply is ignored, so opening the page shows
                    // no failure toast. After one trip to the payment page num is 2 and the reply
                    // is acted on.
                    if(num>1){
                        if(isVipBean.getIs_vip()==1){
                            // Saves true under the "vip" key, shows the "recharge succeeded" toast
                            // and closes the page.
                            SharedPrefrenceUtils.saveBoolean(this,"vip",true) ;
                            showToast("充值成功");
                            finish();
                        }else {

                            // If the user is still not a member after coming back, the payment is
                            // treated as failed. The "vip" flag is set to false and the page stays
                            // open for another try.
                            showToast("充值失败");
                            SharedPrefrenceUtils.saveBoolean(this,"vip",false) ;

                        }

                    }

                } else {
                    showToast(isVipBeanSupperBean.msg);
                }
                break;
        }

    }

    @Override
    public void onError(RequestConfig config, ApiConfig apiConfig, String msg, Message message) {
        // Any failure, whichever call it came from, shows the same network error text.
        showToast(netWorkError);
    }

    @OnClick({R.id.tv_pay_immediately})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_immediately:
              // The checked radio button sets the payment type: rb_aliplay sends "alipay", and any
              // other choice sends "wxpay".
              int type=  rgPayType.getCheckedRadioButtonId();
              int  selectPosition=  vipPriceAdapter.getSelectPosition();
              // member_id is the id of the tier the adapter reports as selected, so data and the
              // adapter must come from the same ONE reply.
              String id=  data.get(selectPosition).getId();
              Map<String, String> map = new HashMap<>();
                // The user id is read from the "user" object saved in shared preferences.
                UserDataBean userDataBean = (UserDataBean) SharedPrefrenceUtils.getObject(MemberPurchaseActivity.this, "user");
                map.put("user_id", userDataBean.getId() + "");
                map.put("payType", type==R.id.rb_aliplay?"alipay":"wxpay");
                map.put("member_id", id);
                Map<String, Object> requestMap = BaseBean.getRequestMap(map);
                // The reply returns under TWO, which opens the payment link.
                presenter.universalNode(RequestConfig.POST_DATA, ApiConfig.TWO, "api/order/AppCreateOrderAndPay", requestMap);

                break;
         }

    }


}
