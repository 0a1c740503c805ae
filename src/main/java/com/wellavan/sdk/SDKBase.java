package com.wellavan.sdk;

import android.app.Activity;

import com.naozhewan.djsd.MyActivity;
import com.wellavan.plugs.RoleInfo;

import org.json.JSONObject;

/**
 * What the game page asks of a channel: each channel's adapter fills the abstract methods.
 */
public abstract class SDKBase {
    public Activity activity;
    public RoleInfo role = new RoleInfo();

    public abstract void InitSDK();

    public abstract void Login();

    public abstract void Logout();

    public abstract boolean HasExit();

    public abstract String GetUrl();

    public JSONObject Pay(String params) {
        return role.SetPayUser(params);
    }

    public void SubmitInfo(String data) {
        role.SetSubUser(data);
    }

    /** Tells the game page that the channel SDK is ready. */
    public void initSuccess() {
        callPage("onSdkInitSuccess()");
    }

    /** Hands the signed-in account to the game page. */
    public void loginSuccess(String userId, String userName, String token) {
        callPage("onSdkLoginSuccess(" + JSONObject.quote(userId) + "," + JSONObject.quote(userName)
                + "," + JSONObject.quote(token) + ")");
    }

    private void callPage(String script) {
        activity.runOnUiThread(() -> ((MyActivity) activity).evaluateJavascript(script));
    }
}
