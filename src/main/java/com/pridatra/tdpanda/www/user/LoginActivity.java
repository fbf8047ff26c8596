/*
 * Signs a user in by phone and password, by QQ or by WeChat, and each path ends by sending the
 * user to the app's server, saving the returned profile in preferences and closing the screen.
 * Phone login checks the inputs, Base64-encodes them and posts them, then fetches the server-side
 * user record. QQ login passes through the SDK's activity result, a saved token, a user-info
 * request and a Handler message before the profile is posted. WeChat login starts from an
 * authorization code in the static mCode, which onPostResume exchanges for a token and then a
 * profile. Both social paths share loginOtherApp, and every successful path finishes in
 * fetchUserInfo, which closes the activity once a non-empty reply arrives.
 */
package com.pridatra.tdpanda.www.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solmelix.uitl.PrefsHelper;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.tdpanda.www.BaseActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.ApiResponse;
import com.pridatra.tdpanda.www.entity.OrderResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own click listener for the phone-login and register buttons, and the back,
 * QQ and WeChat buttons reach the same onClick through the ButterKnife binding.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced on every WeChat attempt, because wxLogin builds and registers a fresh API object
     * each time.
     */
    private IWXAPI wxApi;
    /**
     * Static, so the QQ SDK instance made by the first initViews is reused by later instances of
     * this screen and by the static saveQQ_Token, which has no activity of its own.
     */
    public static Tencent tencent;
    public static String qq_app_id = "YOUR_QQ_APP_ID";
    private UserInfo qq_userinfo;

    /**
     * Static and written by both social paths, as "qq" in loginWithQQUserInfo and "wechat" once
     * the WeChat profile arrives; it is sent to the server as loadType, so it must be set before
     * loginOtherApp runs.
     */
    public static  String loginType ="qq";
    /**
     * Nothing in this class sets this code except to clear it; a non-empty value is used once in
     * onPostResume.
     */
    public static String mCode="";
    @Override
    public void initViews() {

        TextView title = findViewById(R.id.title);
        title.setText("登录");

        // Because the field is static, the instance is created only once, and later screens keep
        // it along with any session it already holds.
        if (tencent == null) {
            tencent = Tencent.createInstance(qq_app_id, this);
        }
        btn_login = findViewById(R.id.btn_login);
        login_phone = findViewById(R.id.login_phone);
        login_password = findViewById(R.id.login_password);
        login_password_visiable = findViewById(R.id.login_password_visiable);

        // These two buttons are wired by hand because they are not in the @OnClick list; the other
        // three come through the binding class.
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.login_rigester).setOnClickListener(this);
        login_password_visiable.setOnCheckedChangeListener(new PasswordToggleListener(this));

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    EditText login_phone, login_password;
    CheckBox login_password_visiable;
    Button btn_login;

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("aa", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ SDK 登录回调的请求码
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // Only the QQ codes are passed on, so the SDK can finish login and call
            // qq_login_listener; the register screen's code 911, for example, goes to super alone.
            Tencent.onActivityResultData(requestCode, resultCode, data, qq_login_listener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.backView, R.id.qqlogin, R.id.wxlogin})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                btnLogin();
                break;
            case R.id.login_rigester:
                Intent intent = new Intent();
                intent.setClass(this, PhoneRigesterActivity.class);
                // Started for a result with code 911, but onActivityResult acts only on the QQ
                // codes, so nothing here reads the register screen's result.
                startActivityForResult(intent, 911);
                break;
            case R.id.wxlogin:
                wxLogin();
                break;
            case R.id.qqlogin:
                btnQQLogin();
                break;
            case R.id.backView:
                finish();
                break;
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that built
     * the activity; it carries the QQ profile response, sent as what 0 by fetchQQUserInfo, back to
     * that thread before the server login starts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any other message code, and a null payload, is dropped without notice.
            if (msg.what == 0) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject != null) {
                    loginWithQQUserInfo(jsonObject.toString());
                }
            }
        }
    };


    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs on every resume but acts only when a WeChat code is waiting; clearing it afterwards
        // keeps the same code from being exchanged twice when the screen resumes again.
        if(!TextUtils.isEmpty(mCode)){
            // 处理微信授权返回的 code
            showLoading();
            fetchWeChatToken(mCode);
            mCode=null;
        }
    }
    /**
     * Exchanges the WeChat authorization code for an access token and openid with a GET request,
     * then passes both to fetchWeChatUserInfo; the loading state stays up until that chain ends or
     * a failure callback hides it.
     */
    private void fetchWeChatToken(String code) {
        HttpMannanger.getHttp("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="+code+"&grant_type=authorization_code", new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                // fastjson returns null for a missing field, and a null token or openid is still
                // passed on to the profile request.
                com.alibaba.fastjson.JSONObject user = JSON.parseObject(o.toString());

                String token = user.getString("access_token");
                String openId = user.getString("openid");

                fetchWeChatUserInfo(token, openId);

            }

            @Override
            public void onBackListenerFailer(Object o) {
                dismissLoading();
                ToastUtil.show(LoginActivity.this, o.toString(), 2000);
            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                dismissLoading();
                ToastUtil.show(LoginActivity.this, o.toString(), 2000);
            }
        });
    }
    /**
     * This method only sends the authorization request; the code exchange in this class starts
     * from mCode in onPostResume.
     */
    private void wxLogin() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope lets the later userinfo call return the nickname, sex and
            // avatar.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
    }


    private void fetchWeChatUserInfo(String token, String openId) {
        HttpMannanger.getHttp("https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openId, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                LogUtil.LogError("jzj", o + "============");
                com.alibaba.fastjson.JSONObject user = JSON.parseObject(o.toString());

                String openId = user.getString("openid");
                // fastjson gives null for a missing sex, so the string becomes "null", while a
                // present value such as 1 becomes "1".
                String sex = user.getInteger("sex") + "";
                String nickname = user.getString("nickname");
                String headimgurl = user.getString("headimgurl");
                // Set here, not in wxLogin, so the static type changes only once a WeChat profile
                // has arrived.
                loginType = "wechat";
                LogUtil.LogError("jzj", openId + "====" + sex + "===========" + nickname + "==========imagePath=====" + headimgurl);

                loginOtherApp(loginType, nickname, headimgurl, sex, openId);
            }

            @Override
            public void onBackListenerFailer(Object o) {
                dismissLoading();
                ToastUtil.show(LoginActivity.this, o.toString(), 2000);
            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                dismissLoading();
                ToastUtil.show(LoginActivity.this, o.toString(), 2000);
            }
        });


    }


    /**
     * Used by both tencent.login in btnQQLogin and onActivityResult, so the login result reaches
     * QqAuthListener on both routes.
     */
    IUiListener qq_login_listener = new QqAuthListener(this);

    /**
     * 快速实现授权回调接口的基础类
     */
    class BaseQqAuthListener implements IUiListener {
        /**
         * Casts the SDK response to an org.json JSONObject and hands it to the handleAuthResult
         * hook before logging; the hook is empty here, so subclasses supply what happens.
         */
        @Override
        public void onComplete(Object response) {
            handleAuthResult((JSONObject) response);
            Log.i("aa", response.toString() + "<<<<<<<<<<<<");
        }

        /**
         * QqAuthListener overrides this to save the token and then fetch the profile.
         */
        protected void handleAuthResult(JSONObject response) {
        }


        @Override
        public void onError(UiError uiError) {
            // Shows the SDK's error detail; cancel and warning do nothing.
            ToastUtil.show(LoginActivity.this, "onError: " + uiError.errorDetail, Integer.MIN_VALUE);

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWarning(int code) {
        }

    }


    /**
     * Copies the token, expiry and openid from the QQ login response into the shared SDK instance,
     * but only when all three are non-empty; a missing key makes org.json getString throw before
     * anything is set, and that exception is swallowed.
     */
    public static void saveQQ_Token(JSONObject object) {
        try {
            String token = object.getString("access_token");
            String expires_in = object.getString("expires_in");
            String openid = object.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
                tencent.setAccessToken(token, expires_in);
                tencent.setOpenId(openid);
            }
        } catch (Exception e) {
        }
    }


    /**
     * With a valid session the login prompt is skipped and the profile is fetched at once;
     * otherwise the SDK result comes back through onActivityResult to qq_login_listener.
     */
    private void btnQQLogin() {
        if (!tencent.isSessionValid()) {
            tencent.login(this, "all", qq_login_listener);
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        } else {
            fetchQQUserInfo();
        }

    }

    /**
     * The phone must be at least 8 characters and the password at least 6, so "1234567" is refused
     * as a phone while "12345678" passes; each failure shows a toast and returns without a
     * request.
     */
    private void btnLogin() {
        String password = login_password.getText().toString();
        String phone = login_phone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(LoginActivity.this, "请输入电话号码", 2000);
            return;
        }
        if (phone.length() < 8) {
            ToastUtil.show(LoginActivity.this, "请输入正确的电话号码", 2000);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(LoginActivity.this, "请输入密码", 2000);
            return;
        }
        if (password.length() < 6) {
            ToastUtil.show(LoginActivity.this, "请输入6-8位密码", 2000);
            return;
        }
        // The DEFAULT flag ends the Base64 output with a newline, so "12345678" is sent as
        // "MTIzNDU2Nzg=" followed by a line break.
        phone=Base64.encodeToString(phone.getBytes(),Base64.DEFAULT);
        password=Base64.encodeToString(password.getBytes(),Base64.DEFAULT);
        loginPhone(phone, password);
    }

    /**
     * Saves the QQ nickname, avatar and openid locally, turns gender into a code and posts the
     * profile through loginOtherApp.
     */
    private void loginWithQQUserInfo(final String jsondata) {
        showLoading();
        // Set before the call below, which passes this field to loginOtherApp as loadType.
        loginType = "qq";
        try {
            // A missing field makes getString throw JSONException, which is only printed, so the
            // server call is skipped.
            JSONObject json_data = new JSONObject(jsondata);
            Log.i("aa", "image_uri:" + json_data.getString("figureurl_qq_2"));
            PrefsHelper.getInstance(LoginActivity.this).putString("nickname", json_data.getString("nickname"));
            PrefsHelper.getInstance(LoginActivity.this).putString("figureurl_qq_2", json_data.getString("figureurl_qq_2"));
            PrefsHelper.getInstance(LoginActivity.this).putString("openid", tencent.getOpenId());

            String gender = json_data.getString("gender");
            String nickname = json_data.getString("nickname");
            String imageUrl = json_data.getString("figureurl_qq_2");
            // Only the exact string compared here maps to "1"; every other value, including an
            // empty one, maps to "2".
            if (gender.equals("男")) {
                gender = "1";
            } else {
                gender = "2";
            }
            //共享数据到服务器上面
            loginOtherApp(loginType, nickname, imageUrl, gender, tencent.getOpenId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so QqAuthListener can call it; it does nothing unless the static SDK
     * instance holds a valid session, so saveQQ_Token must have run first or a session must
     * already exist.
     */
    final void fetchQQUserInfo() {
        //登录成功之后开始请求服务区端的资源
        if (tencent != null && tencent.isSessionValid()) {
            // Only onComplete acts, and errors and cancels are ignored, so a failed profile
            // request ends the QQ path with no message.
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    //登录以后请求的信息
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    // The response is posted to handler instead of being handled here, so
                    // loginWithQQUserInfo runs on the activity's thread.
                    handler.sendMessage(msg);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onWarning(int code) {

                }
            };
            // A new UserInfo is built from the current QQ token on every call.
            qq_userinfo = new UserInfo(this, tencent.getQQToken());
            qq_userinfo.getUserInfo(listener);
        }
    }


    /**
     * Posts the encoded phone and password; on success it saves the encoded phone as u_OpenId
     * along with the nickname and avatar, decodes the returned phone into User_phone, then calls
     * fetchUserInfo, which reads u_OpenId back.
     */
    private void loginPhone(String phone, String password) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        LogUtil.LogDebug("jzj", phone + "phone");
        params.put("phone", phone + "");
        params.put("password", password + "");
        HttpMannanger.getSafeFromPost(this, "https://api.example/bizhuan_user/bizhuan_phone_load.php?", params, new HttpCallBack() {

            @Override
            public void onBackListenerFailer(Object o) {
                LogUtil.LogError("jzj", o.toString());
                dismissLoading();
                ToastUtil.show(LoginActivity.this, o.toString(), 2000);

            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                LogUtil.LogError("jzj", o.toString());
                ToastUtil.show(LoginActivity.this, o.toString(), 2000);
                dismissLoading();
            }

            @Override
            public void onBackListenerSuceesse(Object o) {
                LogUtil.LogError("jzj", o.toString());
                ApiResponse apiResponse = JSON.parseObject(o.toString(), ApiResponse.class);
                // The server message is shown in both outcomes, and on failure it is shown a
                // second time below.
                ToastUtil.show(LoginActivity.this, apiResponse.J_data.msg, 2000);
                if (apiResponse.J_return) {
                    // phone here is loginPhone's Base64 parameter, not the byte array declared
                    // below; fetchUserInfo posts this stored value as openId.
                    PrefsHelper.getInstance(LoginActivity.this).putString("u_OpenId", phone);
                    PrefsHelper.getInstance(LoginActivity.this).putString("nickname", apiResponse.J_data.user.nickname);
                    PrefsHelper.getInstance(LoginActivity.this).putString("user_image", apiResponse.J_data.user.image);
                    if(!TextUtils.isEmpty(apiResponse.J_data.user.phone)){
                        // Decodes the server's Base64 phone, so "MTIzNDU2Nzg=" would be saved as
                        // "12345678".
                        byte[] phone = Base64.decode(apiResponse.J_data.user.phone,Base64.DEFAULT);
                        String phonenumber=new String(phone);
                        LogUtil.LogError("jzj",phonenumber+"=======phone");
                        PrefsHelper.getInstance(LoginActivity.this).putString("User_phone",phonenumber);
                    }

                    fetchUserInfo();
                } else {
                    ToastUtil.show(LoginActivity.this, apiResponse.J_data.msg, 2000);
                    dismissLoading();
                }
            }

        });

    }

    /**
     * Last step of each login path: reads u_OpenId from preferences, fetches the server record and
     * stores mac and mac count; no request is sent when u_OpenId is empty.
     */
    private void fetchUserInfo() {


        String phone = PrefsHelper.getInstance(LoginActivity.this).getString("u_OpenId");
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("openId", phone);
        HttpMannanger.getSafeFromPost(LoginActivity.this, "https://api.example/bizhuan_user/bizhuan_mac_getUserInfo.php", params, new HttpCallBack() {


            @Override
            public void onBackListenerSuceesse(Object o) {
                // The loading state is dismissed and the success toast shown before the body is
                // checked.
                dismissLoading();
                ToastUtil.show(LoginActivity.this, "登录成功", 2000);
                LogUtil.LogError("jzj", o.toString() + "=====");

                // The screen closes for any non-empty body, whatever J_return says; when it is
                // false, any earlier mac values stay in preferences.
                if (!TextUtils.isEmpty(o.toString())) {
                    ApiResponse apiResponse = JSON.parseObject(o.toString(), ApiResponse.class);
                    if (apiResponse.J_return) {
                        PrefsHelper.getInstance(LoginActivity.this).putString("mac", apiResponse.J_data.user.mac);
                        PrefsHelper.getInstance(LoginActivity.this).putInt("User_macCount", apiResponse.J_data.user.mac_count);

                    }

                    LoginActivity.this.finish();
                }
            }

            @Override
            public void onBackListenerFailer(Object o) {
                dismissLoading();

            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                dismissLoading();

            }
        });
    }

    /**
     * Sends a social-login profile to the server; success needs a non-empty body, J_return true
     * and code 1, after which the returned profile overwrites local preferences and fetchUserInfo
     * runs. Loading is not shown here, because both callers' paths show it first.
     */
    private void loginOtherApp(String loginType, String nickname, String image_url, String sex, String openId) {
        Map<String, String> params = new HashMap<>();
        params.put("loadType", loginType + "");
        params.put("nickname", nickname);
        params.put("image", image_url);
        params.put("sex", sex + "");
        params.put("openId", openId);
        HttpMannanger.getSafeFromPost(LoginActivity.this, "https://api.example/bizhuan_user/bizhuan_user_load.php?", params, new HttpCallBack() {
            @Override
            public void onBackListenerSuceesse(Object o) {
                if (!TextUtils.isEmpty(o.toString())) {
                    ApiResponse apiResponse = JSON.parseObject(o.toString(), ApiResponse.class);
                    if (apiResponse.J_return) {
                        OrderResponse apiOrder = apiResponse.J_data;
                        if (apiOrder.code == 1) {
                            PrefsHelper.getInstance(LoginActivity.this).putString("u_OpenId", apiResponse.J_data.user.openId);
                            PrefsHelper.getInstance(LoginActivity.this).putString("user_image", apiResponse.J_data.user.image);
                            PrefsHelper.getInstance(LoginActivity.this).putString("nickname", apiResponse.J_data.user.nickname);
                            // monye arrives as a string and is stored as an int, so "120" becomes
                            // 120.
                            PrefsHelper.getInstance(LoginActivity.this).putInt("User_Monye", Integer.parseInt(apiResponse.J_data.user.monye));
                            PrefsHelper.getInstance(LoginActivity.this).putString("User_King", apiResponse.J_data.user.king);
                            PrefsHelper.getInstance(LoginActivity.this).putString("sex", apiResponse.J_data.user.sex);
                            LoginActivity.this.fetchUserInfo();
                        } else {
                            dismissLoading();
                            ToastUtil.show(LoginActivity.this, apiOrder.msg, 2000);
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.show(LoginActivity.this, apiResponse.J_data.msg, 2000);
                    }
                } else {
                    dismissLoading();
                    ToastUtil.show(LoginActivity.this, "登录失败", 2000);
                }
            }

            @Override
            public void onBackListenerFailer(Object o) {
                dismissLoading();
                ToastUtil.show(LoginActivity.this, o.toString(), 2000);

            }

            @Override
            public void onBackListenerSafeNetError(Object o) {
                dismissLoading();
                ToastUtil.show(LoginActivity.this, o.toString(), 2000);

            }
        });

    }
}
