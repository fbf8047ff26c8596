// Stands for WeChat's sign-in service (api.weixin.qq.com /sns/oauth2/access_token, /sns/userinfo): token and openid come from the code.
package com.pridatra.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Unlike WeChat's service, any non-empty code is accepted, and the same code always gives the same
 * token and openid (the first 8 bytes of its SHA-1 in hex); userInfo only checks that the openid
 * matches the token.
 */
final class WeChat {
    private WeChat() {
    }

    static JsonObject accessToken(String code) {
        if (code == null || code.isEmpty()) return error(40029, "invalid code");
        String id = digest(code);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", "token_" + id);
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", "refresh_" + id);
        o.addProperty("openid", "wx_" + id);
        o.addProperty("scope", "snsapi_userinfo");
        return o;
    }

    static JsonObject userInfo(String token, String openId) {
        if (token == null || openId == null || !token.startsWith("token_") || !openId.equals("wx_" + token.substring(6))) {
            return error(40003, "invalid openid");
        }
        String id = openId.substring(3);
        JsonObject o = new JsonObject();
        o.addProperty("openid", openId);
        o.addProperty("nickname", "WeChat " + id.substring(0, 6));
        o.addProperty("sex", 1);
        o.addProperty("province", "");
        o.addProperty("city", "");
        o.addProperty("country", "CN");
        o.addProperty("headimgurl", "http://api.example/files/img/avatar_" + id.substring(0, 6) + ".png");
        o.addProperty("unionid", "union_" + id);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    private static String digest(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 8; i++) b.append(String.format("%02x", d[i]));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
