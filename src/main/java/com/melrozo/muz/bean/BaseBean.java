/*
 * Builds signed request parameter maps. toMap takes the subclass's map, adds the stored user's
 * token and id when they are not empty, then adds a sign computed over everything already in the
 * map. getRequestMap sends a plain map, or a new empty one for null, through the same steps, and
 * the map passed in is the one that is filled and returned.
 */
package com.melrozo.muz.bean;

import com.melrozo.muz.OverAppLocation;
import com.melrozo.muz.frame.utils.SharedPrefrenceUtils;
import com.melrozo.muz.frame.utils.TextUtil;
import com.melrozo.muz.utils.Md5Encrypt;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseBean {
    public static Map<String, Object> getRequestMap(Map map) {
        if (map == null)
            map = new HashMap<>();
        Map<String, Object> finalMap = map;
        return new BaseBean() {
            @Override
            protected Map<String, Object> getMap() {
                return finalMap;
            }
        }.toMap();
    }

    protected abstract Map<String, Object> getMap();

    private String sign;

    public Map<String, Object> toMap() {
        Map<String, Object> requestParams = getMap();
        UserDataBean userDataBean = (UserDataBean) SharedPrefrenceUtils.getObject(OverAppLocation.getOverAppLocation(), "user");
        if ((userDataBean != null) &&(!TextUtil.isEmpty(userDataBean.getToken())) ) {
            requestParams.put("token", userDataBean.getToken());
        }
        if ((userDataBean != null) &&(!TextUtil.isEmpty(userDataBean.getId())) ) {
            requestParams.put("uid", userDataBean.getId());

        }

        // Signing runs last so that the sign covers the token and uid entries added just above.
        requestParams.put("sign", Md5Encrypt.createSign(requestParams));
        return requestParams;
    }

}
