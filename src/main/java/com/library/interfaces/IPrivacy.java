package com.library.interfaces;

/**
 * 隐私协议回调: true when the user agreed.
 */
public interface IPrivacy {
    void onCallback(Boolean isUserAgree);
}
