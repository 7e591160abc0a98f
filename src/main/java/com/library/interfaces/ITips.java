/*
 * Callback for a tip dialog's button, passed to showTipsDialog.
 */
package com.library.interfaces;

/**
 * 提示框按钮回调
 */
public interface ITips {
    void onCallback();
}
