/*
 * Receives the answers WeChat sends back after a login request and passes each to the shared
 * LoginByMob object, then closes. The activity is created for the answer intent, or reused through
 * onNewIntent. handle lets the SDK parse the intent and call onReq or onResp. Both callbacks, and
 * an intent the SDK cannot parse, end in finish.
 */
package com.jingji.dongwu.xunshou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.PackageConfig;

import demo.JSBridge;
import demo.mob.LoginByMob;

/**
 * WeChat answers the login here: the auth code goes on to LoginByMob.getAccessToken, a cancel to
 * onCancel, a denial to onDenied.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api must exist before handle runs, since handle uses it; it is built with the app id
        // from PackageConfig.
        api = WXAPIFactory.createWXAPI(this, PackageConfig.wxAppId);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest answer when the activity is reused
        // rather than recreated.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            Log.e(TAG, "not a WeChat answer");
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // The login object is read from JSBridge when the answer arrives; if it is null, or the
        // answer is not a login answer, nothing is passed on and the activity only closes.
        LoginByMob login = JSBridge.loginByMob;
        Log.d(TAG, "onResp errCode=" + resp.errCode);
        if (login != null && resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast holds because of the instanceof check above, and only the success
                // branch passes on the code.
                login.getAccessToken(((SendAuth.Resp) resp).code);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                login.onCancel();
            } else {
                login.onDenied();
            }
        }
        finish();
    }
}
