package com.wellavan.sdk;

import android.app.Activity;

import com.wellavan.naozhewan.AdapterFactory;

public class SDKFactory {
    private static SDKBase sdk;

    /** Makes the channel's adapter for the activity, keeps it and starts it. */
    public static void CreateSDK(Activity activity) {
        sdk = new AdapterFactory();
        sdk.activity = activity;
        sdk.InitSDK();
    }

    public static SDKBase GetSDK() {
        return sdk;
    }
}
