/*
 * Holds the relative server endpoint paths the app calls, grouped by prefix: api/index for the
 * home page, api/song for music, categories, tags and favourites, api/order for VIP purchase and
 * checks, and api/login for accounts, passwords and phone codes. No path has a host or a leading
 * slash, so a caller must join each one to a base address.
 */
package com.melrozo.muz.config;

public class ConfigUrl {

    public static final String HOME_INDEX = "api/index/index";//首页接口

    public static final String TUIJIAN_LIST = "api/song/tuijian";//首页展示推荐音乐接口

    public static final String FLAG_GET_MUSIC_LIST = "api/song/GetTheMusicListByTag";//根据标签id获取音乐列表

    public static final String CLASS_ALL_LIST = "api/song/GetSongCategories";//获取所有的分类

    public static final String CLASSIFY_GET_MUSIC_LIST = "api/song/GetTheMusicListByCategoryId";//分类获取音乐列表

    public static final String HOT_FLAG_MOVE = "api/song/labellist"; //热门标签

    public static final String GET_MUSIC_CONTENT = "api/song/GetMp3Detail";//获取对应的音乐详细信息

    public static final String VIP_BUY = "api/order/AppCreateOrderAndPay";//vip购买

    public static final String USER_REGISTER="api/login/Userregister";//用户注册

    public static final String USER_LOGIN_PASS="api/login/Userlogin";//用户登录

    public static final String FORGET_PASSWORD="api/login/forgetpassword";//忘记密码

    public static final String AUTHOR_INFO="api/song/getSettingDetail";//获取关于我们

    public static final String CHANGEPAW="api/login/changepassword";//修改密码

    public static final String LOGIN_TOURIST="api/login/youkelogin";//游客登录

    public static final String IS_VIP="api/order/checkUser";//是否是vip

    public static final String ADD_COLLECT_MUSIC="api/song/addcollect";//添加收藏

    /**
     * The name mixes cases (GETCOllECT, with lowercase ll), so references must spell it exactly
     * that way.
     */
    public static final String GETCOllECT="api/song/getcollect";//获取用户收藏

    public static final String VIP_PRICE_LIST="api/order/GetAllMemberPriceLists";//获取vip的价钱

    public static final String PRIVACYPOLICY="api/song/GetPrivacyPolicyApp";//隐私政策

    public static final String SEND_PHONE_CODE="api/login/sendCode";//发送验证码

    public static final String BIND_PHONE="api/login/bindphone";//绑定手机号
}
