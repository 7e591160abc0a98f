package com.library.interfaces;

/**
 * 权限申请回调: called once the permission answer has come.
 */
public interface IJurisdiction {
    void onCallback();
}
