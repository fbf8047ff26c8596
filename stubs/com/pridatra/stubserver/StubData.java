// The stand-in server's state: users, MAC bindings, save credits, TV box videos and resource lists, seeded from stubs/server/data.
package com.pridatra.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class StubData {
    private final File dir;
    private final StubFiles files;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonArray> boxVideos = new LinkedHashMap<>();
    private JsonObject ads;
    private JsonObject resources;
    private JsonArray music;
    private JsonObject musicPhoto;
    private int newUserMacCount;

    StubData(File dir, StubFiles files) throws IOException {
        this.dir = dir;
        this.files = files;
        load();
    }

    synchronized void load() throws IOException {
        users.clear();
        boxVideos.clear();
        JsonObject u = read("users.json").getAsJsonObject();
        newUserMacCount = u.get("newUserMacCount").getAsInt();
        for (JsonElement e : u.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("phone") && !user.has("openId")) user.addProperty("openId", b64(user.get("phone").getAsString()));
            users.put(user.get("openId").getAsString(), user);
        }
        for (JsonElement e : read("boxes.json").getAsJsonArray()) {
            JsonObject box = e.getAsJsonObject();
            boxVideos.put(box.get("mac").getAsString(), box.getAsJsonArray("videos"));
        }
        ads = read("ads.json").getAsJsonObject();
        resources = read("resources.json").getAsJsonObject();
        music = read("music.json").getAsJsonArray();
        musicPhoto = read("musicphoto.json").getAsJsonObject();
        for (JsonElement e : music) {
            JsonObject m = e.getAsJsonObject();
            files.setSeconds(m.get("musicpath").getAsString(), Integer.parseInt(m.get("time_size").getAsString()));
        }
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    // ---- users

    synchronized JsonObject phoneLogin(String phone, String password) {
        String number = unb64(phone), pass = unb64(password);
        JsonObject user = byPhone(number);
        if (user == null) return result(false, 0, "该手机号未注册", null);
        if (!user.get("password").getAsString().equals(pass)) return result(false, 0, "密码错误", null);
        return result(true, 1, "登录成功", user);
    }

    synchronized JsonObject phoneRegister(String phone, String password) {
        String number = unb64(phone), pass = unb64(password);
        if (number.length() < 8 || pass.length() < 6) return result(false, 0, "请输入正确的电话号码和6-8位密码", null);
        if (byPhone(number) != null) return result(false, 0, "该手机号已注册", null);
        JsonObject user = newUser(b64(number), "phone", number.substring(number.length() - 4), "1", "");
        user.addProperty("phone", number);
        user.addProperty("password", pass);
        users.put(user.get("openId").getAsString(), user);
        return result(true, 1, "注册成功", user);
    }

    /** Third-party sign-in (qq, wechat): the openId's user, created on first login. */
    synchronized JsonObject thirdPartyLogin(Map<String, String> p) {
        String openId = clean(p.get("openId"));
        if (openId.isEmpty()) return result(false, 0, "openId为空", null);
        JsonObject user = users.get(openId);
        if (user == null) {
            user = newUser(openId, String.valueOf(p.get("loadType")), p.get("nickname"), p.get("sex"), p.get("image"));
            users.put(openId, user);
        } else {
            if (p.get("nickname") != null) user.addProperty("nickname", p.get("nickname"));
            if (p.get("image") != null) user.addProperty("image", p.get("image"));
        }
        return result(true, 1, "登录成功", user);
    }

    synchronized JsonObject userInfo(String openId) {
        JsonObject user = user(openId);
        if (user == null) return result(false, 0, "用户不存在", null);
        return result(true, 1, "获取成功", user);
    }

    synchronized JsonObject bindMac(String userId, String mac) {
        JsonObject user = user(userId);
        if (user == null) return result(false, 0, "用户不存在", null);
        mac = mac == null ? "" : mac.trim();
        user.addProperty("mac", mac);
        return result(true, 1, mac.isEmpty() ? "解绑成功" : "绑定成功", user);
    }

    synchronized JsonObject useSave(String openId) {
        JsonObject user = user(openId);
        if (user == null) return result(false, 0, "用户不存在", null);
        int count = user.get("mac_count").getAsInt();
        if (count <= 0) return result(false, 0, "保存次数不足", user);
        user.addProperty("mac_count", count - 1);
        return result(true, 1, "保存成功", user);
    }

    private JsonObject newUser(String openId, String loadType, String nickname, String sex, String image) {
        JsonObject user = new JsonObject();
        user.addProperty("openId", openId);
        user.addProperty("loadType", loadType);
        user.addProperty("nickname", nickname == null ? "" : nickname);
        user.addProperty("sex", sex == null ? "" : sex);
        user.addProperty("image", image == null ? "" : image);
        user.addProperty("king", "0");
        user.addProperty("monye", "0");
        user.addProperty("mac", "");
        user.addProperty("mac_count", newUserMacCount);
        return user;
    }

    private JsonObject user(String openId) {
        String id = clean(openId);
        JsonObject user = users.get(id);
        return user != null ? user : byPhone(unb64(id));
    }

    private JsonObject byPhone(String number) {
        for (JsonObject u : users.values()) {
            if (u.has("phone") && u.get("phone").getAsString().equals(number)) return u;
        }
        return null;
    }

    /** ApiResponse: J_return, J_data = OrderResponse (code, msg, user). */
    private static JsonObject result(boolean ok, int code, String msg, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("msg", msg);
        if (user != null) data.add("user", publicUser(user));
        JsonObject o = new JsonObject();
        o.addProperty("J_return", ok);
        o.add("J_data", data);
        return o;
    }

    /** UserInfo as the app reads it: the phone Base64-encoded, no password. */
    private static JsonObject publicUser(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        o.remove("loadType");
        if (o.has("phone")) o.addProperty("phone", b64(o.get("phone").getAsString()));
        o.addProperty("fans", 0);
        o.addProperty("follow", 0);
        o.addProperty("zwnum", 0);
        return o;
    }

    // ---- TV box

    synchronized JsonObject macVideos(String userId, String page) {
        JsonObject user = user(userId);
        JsonArray videos = user == null ? null : boxVideos.get(user.get("mac").getAsString());
        return page(videos == null ? new JsonArray() : videos, page, "20");
    }

    synchronized JsonObject shelveVideo(String openId, String videoId, String display, String errmsg) {
        JsonObject user = user(openId);
        if (user == null) return result(false, 0, "用户不存在", null);
        JsonArray videos = boxVideos.get(user.get("mac").getAsString());
        if (videos != null) {
            for (JsonElement e : videos) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("videoid").getAsString().equals(videoId)) {
                    boolean on = "1".equals(display);
                    v.addProperty("isdisplay", on ? 1 : 0);
                    v.addProperty("errmsg", errmsg == null ? "" : errmsg);
                    return result(true, 1, on ? "上架成功" : "下架成功", null);
                }
            }
        }
        return result(false, 0, "视频不存在", null);
    }

    // ---- lists

    synchronized JsonObject adSwitch(String pkg, String store) {
        JsonObject perStore = ads.has(String.valueOf(pkg)) ? ads.getAsJsonObject(pkg) : null;
        boolean on = perStore != null && (perStore.has(String.valueOf(store)) ? perStore.get(store) : perStore.get("*")).getAsBoolean();
        return list(on, new JsonArray());
    }

    JsonObject resTypes(String page, String size) {
        JsonArray types = new JsonArray();
        for (JsonElement e : resources.getAsJsonArray("resTypes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.remove("items");
            types.add(t);
        }
        return page(types, page, size == null ? "100" : size);
    }

    JsonObject resList(String typeId) {
        for (JsonElement e : resources.getAsJsonArray("resTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(typeId)) return list(true, t.getAsJsonArray("items"));
        }
        return list(false, new JsonArray());
    }

    JsonObject svgaList(String kind) {
        return list(true, resources.getAsJsonObject("svga").getAsJsonArray(kind));
    }

    /** StickerListResult: isRequest + data (MediaItem list). */
    JsonObject stickers() {
        JsonObject o = new JsonObject();
        o.addProperty("isRequest", true);
        o.addProperty("J_return", true);
        o.add("data", resources.getAsJsonArray("stickers"));
        return o;
    }

    JsonObject startEndVideos(String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : resources.getAsJsonArray("startEnd")) {
            if (type == null || type.isEmpty() || type.equals(e.getAsJsonObject().get("type").getAsString())) out.add(e);
        }
        return list(true, out);
    }

    JsonObject musicPhoto() {
        return musicPhoto;
    }

    JsonObject music(String page, String size) {
        return page(music, page, size == null ? "20" : size);
    }

    /** One page (0-based); an empty page answers J_return false. */
    private static JsonObject page(JsonArray all, String page, String size) {
        int p = parse(page, 0), n = Math.max(1, parse(size, 20));
        JsonArray out = new JsonArray();
        for (int i = p * n; i >= 0 && i < all.size() && i < (p + 1) * n; i++) out.add(all.get(i));
        return list(out.size() > 0, out);
    }

    private static JsonObject list(boolean ok, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("J_return", ok);
        o.add("J_data", items);
        return o;
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static String clean(String s) {
        return s == null ? "" : s.replaceAll("\\s", "");
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Base64 as LoginActivity sends it (with a line break); text that is no Base64 stays as it is. */
    static String unb64(String s) {
        String c = clean(s);
        try {
            return new String(Base64.getDecoder().decode(c), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return c;
        }
    }
}
