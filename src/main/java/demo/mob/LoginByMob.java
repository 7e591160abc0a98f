/*
 * Drives WeChat login for the game and forwards each outcome to JavaScript through SysMgr and to
 * the event reporter. loginPlatform sends a SendAuth request. The authorization code is then
 * passed to getAccessToken, which trades it with the game server for an access token and openid,
 * and getUserInfo fetches the profile from the WeChat userinfo API. onComplete, onCancel and
 * onDenied end the flow with jsbridge_loginComplete, jsbridge_loginCancel or jsbridge_loginError.
 * The openid and the parsed profile are kept in _openId and in the static userInfo.
 */
package demo.mob;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import config.PackageConfig;

import demo.MainActivity;
import demo.bean.UserInfoBean;
import demo.def.PlatformTypeDef;
import demo.report.ReportDef;
import demo.report.ReportMgr;
import demo.sys.SysMgr;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginByMob {
    /**
     * Static, so the last profile parsed by any instance is shared; it stays null until
     * getUserInfo gets a response or fails.
     */
    public static UserInfoBean userInfo;

    private static String TAG = "LoginByMob";
    private IWXAPI _api;
    private String _openId;

    public LoginByMob(IWXAPI api) {
        this._api = api;
    }


    public String getOpenId(){
        return _openId;
    }
    /**
     * Error report codes for this flow: 3 means no API object, 0 WeChat not installed, 1 cancelled
     * and 2 denied.
     */
    public void loginPlatform(String platform) {
        if (_api == null) {
            SysMgr.getInst().runJS("jsbridge_loginError('')");
            ReportMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, PlatformTypeDef.PF_WX,"3");
            return;
        }
        if (!_api.isWXAppInstalled()) {
            Toast.makeText(MainActivity.Inst, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            SysMgr.getInst().runJS("jsbridge_loginError('')");
            ReportMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, PlatformTypeDef.PF_WX,"0");

        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_test_state";
            req.transaction = "TYPE_LOGIN";
            _api.sendReq(req);
            ReportMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_START, PlatformTypeDef.PF_WX);
        }

        // Reached on both the not-installed and request-sent paths, but not when _api is null,
        // because that branch returns early.
        ReportMgr.getInst().setNoSplashStamp();
    }

    public void getAccessToken(String code) {
        Log.i(TAG,"getAccessToken->"+code);
        // The server must answer with error 0 plus access_token and openid; any other error value
        // is reported as error_response_ followed by that value.
        OkHttpUtils.get().url(PackageConfig.getWXOpenId).addParams("gameId", PackageConfig.gameId).addParams("code",code).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d(TAG,"getAccessToken::onError->"+e.getMessage());
                        SysMgr.getInst().runJS("jsbridge_loginError('')");
                        ReportMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR,PlatformTypeDef.PF_WX,"error_open_"+i);
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        Log.d(TAG,"getAccessToken::onResponse"+i);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // getInt and getString throw JSONException on a missing key, which
                            // lands in the catch below.
                            int errcode = jsonObject.getInt("error");
                            if(errcode==0) {
                                String token = jsonObject.getString("access_token");
                                String openid = jsonObject.getString("openid");
                                getUserInfo(token, openid);
                            }else{
                                SysMgr.getInst().runJS("jsbridge_loginError('')");
                                ReportMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR,PlatformTypeDef.PF_WX,"error_response_"+errcode);
                            }

                        } catch (JSONException e) {
                            // A malformed body or missing key fails the login like the other errors.
                            e.printStackTrace();
                            SysMgr.getInst().runJS("jsbridge_loginError('')");
                            ReportMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR,PlatformTypeDef.PF_WX,"error_response");
                        }

                    }
                });

    }

    public void getUserInfo(String token, final String openid) {
        Log.d(TAG, "getUserInfo->openid:" + openid);
        // Stored before the request so getOpenId returns it even if the profile fetch fails.
        _openId = openid;
        OkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("access_token", token)
                .addParams("openid", openid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.d(TAG, "getUserInfo::onError->" + e.getMessage());
                        //获取用户信息失败时，使用只含openid的虚拟数据
                        String info = String.format("{\"openid\":\"%s\",\"nickname\":\"\",\"sex\":1,\"language\":\"zh_CN\",\"city\":\"\",\"province\":\"\",\"country\":\"CN\",\"headimgurl\":\"\",\"privilege\":[],\"unionid\":\"\"}", openid);
                        // The placeholder keeps the real openid with an empty nickname and avatar,
                        // so login still completes and JS receives the same field layout as a real
                        // profile.
                        userInfo = new Gson().fromJson(info, UserInfoBean.class);
                        onComplete(info);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.d(TAG, "getUserInfo::onResponse" + i + ", response" + s);
                        // An error answer (errcode set, e.g. an expired token) is a failed fetch.
                        try {
                            // optInt yields 0 when errcode is absent, so a normal profile body
                            // passes and only a body carrying a non-zero errcode is routed to
                            // onError.
                            if (new JSONObject(s).optInt("errcode") != 0) {
                                // onError ignores its Call argument, so passing null is accepted
                                // here.
                                onError(null, new Exception(s), i);
                                return;
                            }
                        } catch (JSONException e) {
                            onError(null, e, i);
                            return;
                        }
                        // Any other body is parsed and forwarded as received, whatever fields it holds.
                        userInfo = new Gson().fromJson(s, UserInfoBean.class);
                        onComplete(s);
                    }
                });

    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added for each quote is
     * not doubled again; for example it's becomes it\'s and a\b becomes a\\b inside the JS
     * literal. A null data becomes the text null in the call.
     */
    public void onComplete(String data) {
        // 转义后放入JS单引号字符串
        String safe = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'");
        String js = String.format("jsbridge_loginComplete('%s')", safe);
        SysMgr.getInst().runJS(js);
        ReportMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_END, PlatformTypeDef.PF_WX);
    }

    /**
     * A user cancel goes to jsbridge_loginCancel, not loginError, and is reported with code 1.
     */
    public void onCancel() {
        Log.d(TAG, "login onCancel: platform: " + PlatformTypeDef.PF_WX);
        SysMgr.getInst().runJS("jsbridge_loginCancel('')");
        ReportMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, PlatformTypeDef.PF_WX,"1");
    }

    /**
     * A denial is reported with code 2 and reaches JS as a login error.
     */
    public void onDenied() {

        Log.d(TAG, "login onDenied: platform: " + PlatformTypeDef.PF_WX);
        SysMgr.getInst().runJS("jsbridge_loginError('')");
        ReportMgr.getInst().reportEvent(ReportDef.REPORT_LOGINPLATFORM_ERROR, PlatformTypeDef.PF_WX,"2");

    }

    public boolean isAuthValid(String scope) {


        return false;
    }
}
