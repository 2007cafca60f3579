package com.qq.e.comm.util;

import com.qq.e.comm.managers.GDTAdSdk;

/** Stand-in for the YLH ad SDK's error, which can't be had here. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The error for a load that can't be answered, or null when it can. */
    public static AdError forLoad(String posId) {
        return GDTAdSdk.isInitialized() && !posId.isEmpty() ? null : new AdError(5004, "no app id or position id");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
