/*
 * Gathers the calls the game makes into the Android side: tip dialogs and toasts over
 * MyActivity.inst, a one-time privacy agreement stored through SPUtil, and runtime permission
 * requests. One lazily made instance holds the permission list and the pending callback.
 * MyActivity forwards its permission answers to onRequestPermissionsResult, which ends the request
 * that showJurisdiction began. Every method here reads MyActivity.inst, so that activity must have
 * been created first.
 */
package com.library;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.library.interfaces.IJurisdiction;
import com.library.interfaces.IPrivacy;
import com.library.interfaces.ITips;
import com.library.myActivity.MyActivity;
import com.library.privacy.SPUtil;
import com.library.reporting.PointMgr;
import com.library.tips.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's entry for the app: dialogs, toasts, the privacy agreement and runtime permissions.
 */
public class JSBridgeMgr {
    /** The request code PermissionsSetting handles. */
    public static final int PERMISSION_REQUEST_CODE = 999;
    /**
     * Within this class only true is ever written under this key, so a missing key means the user
     * has not yet agreed.
     */
    private static final String PRIVACY_KEY = "privacy_agree";
    /**
     * Bound to the main looper, so showToast can be called from any thread.
     */
    private static final Handler m_Handler = new Handler(Looper.getMainLooper());
    private static JSBridgeMgr _inst;

    /**
     * Grows across addJur calls and is never cleared here, so each showJurisdiction checks every
     * permission added so far.
     */
    private final List<String> _jurList = new ArrayList<>();
    /**
     * Callback of the request in flight; null when none is waiting.
     */
    private IJurisdiction _jurCallback;

    public static JSBridgeMgr getInst() {
        if (_inst == null) {
            _inst = new JSBridgeMgr();
        }
        return _inst;
    }

    /** "true" switches the report logging on, anything else off. */
    public void setShowLog(String isShow) {
        // The comparison is exact, so "True" or null switches logging off.
        PointMgr.isLog = "true".equals(isShow);
    }

    public static void showTipsDialog(String content, ITips callback) {
        TipsDialog.showDialog(MyActivity.inst, content, callback);
    }

    public static void closeTipsDialog() {
        TipsDialog.closeDialog();
    }

    public static void showToast(final String msg) {
        // Posted rather than run at once, so the toast is always made and shown on the main
        // thread.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyActivity.inst, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks once: an agreement is kept, and later starts answer true at once.
     */
    public void showPrivacyDialog(final IPrivacy callback) {
        final MyActivity activity = MyActivity.inst;
        // The Boolean default makes SPUtil read a Boolean, which is what the cast needs.
        if ((Boolean) SPUtil.get(activity, PRIVACY_KEY, false)) {
            callback.onCallback(true);
            return;
        }
        // The dialog cannot be cancelled, so the user must press one of the two buttons. A refusal
        // is not stored, so the dialog appears again on the next call.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    SPUtil.put(activity, PRIVACY_KEY, true);
                    callback.onCallback(true);
                })
                .setNegativeButton("不同意", (dialog, which) -> callback.onCallback(false))
                .show();
    }

    public void addJur(String permission) {
        if (!_jurList.contains(permission)) {
            _jurList.add(permission);
        }
    }

    /**
     * Requests the added permissions not yet granted; the callback runs when the answer comes, or
     * at once when nothing is missing.
     */
    public void showJurisdiction(IJurisdiction callback) {
        MyActivity activity = MyActivity.inst;
        List<String> missing = new ArrayList<>();
        for (String permission : _jurList) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onCallback();
            return;
        }
        // Kept so the answer can reach it. A second call before the answer replaces this callback,
        // and the first one then never runs.
        _jurCallback = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers with other request codes are ignored, and so is any answer that arrives when no
        // request from here is waiting.
        if (requestCode != PERMISSION_REQUEST_CODE || _jurCallback == null) {
            return;
        }
        IJurisdiction callback = _jurCallback;
        // Cleared before the call, so a callback that starts a new request can store its own
        // callback without it being wiped afterwards.
        _jurCallback = null;
        // Runs whether or not the permissions were granted, because grantResults is never read; a
        // callback that needs the outcome must check the permissions again.
        callback.onCallback();
    }
}
