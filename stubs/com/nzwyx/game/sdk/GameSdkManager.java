/*
 * Stand-in for the channel's game SDK (com.nzwyx.game), which no registry serves: only what
 * AdapterFactory calls. It signs in accounts of its own making and bills nothing. See README.md.
 */
package com.nzwyx.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.nzwyx.game.sdk.data.bean.GameRoleInfo;
import com.nzwyx.game.sdk.platform.PayData;

import java.util.UUID;

public class GameSdkManager {
    public static final String SboRanSdkTag = "GameSdk";

    private static final int INIT_SUCCESS = 101;
    private static final int LOGIN_SUCCESS = 210;
    private static final int LOGOUT_SUCCESS = 215;
    private static final int SWITCH_ACCOUNT_SUCCESS = 216;
    private static final int PAY_UNPAID = 221;
    private static final int REPORT_SUCCESS = 230;

    private static final GameSdkManager SDK = new GameSdkManager();

    private CallBackListener logoutListener;

    public static GameSdkManager defaultSDK() {
        return SDK;
    }

    public static String getChannel() {
        return "stand-in";
    }

    public void initSDK(Activity activity, GameSdkSetting setting, CallBackListener listener)
            throws SDKCallbackListenerNullException {
        requireListener(listener);
        Log.i(SboRanSdkTag, "initSDK appid=" + setting.appid + ": answering " + INIT_SUCCESS);
        listener.callBack(INIT_SUCCESS, "init success");
    }

    public void setOnLogoutListener(CallBackListener listener) {
        logoutListener = listener;
    }

    /** Signs in a new account that the stand-in makes up. */
    public void login(Activity activity, CallBackListener listener) throws SDKCallbackListenerNullException {
        requireListener(listener);
        String userId = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        Log.i(SboRanSdkTag, "login: account " + userId);
        listener.callBack(LOGIN_SUCCESS, "{\"userId\":\"" + userId + "\",\"token\":\"" + token + "\"}");
    }

    /**
     * A plain button over the activity. It offers logout and account switch, answered through the
     * logout listener, and goes away until the next login.
     */
    public void showFloatingButton(Activity activity) {
        Button button = new Button(activity);
        button.setText("账号");
        button.setOnClickListener(view -> new AlertDialog.Builder(activity)
                .setItems(new String[]{"注销", "切换账号"}, (dialog, which) -> {
                    ((ViewGroup) button.getParent()).removeView(button);
                    if (which == 0) {
                        logoutListener.callBack(LOGOUT_SUCCESS, "logout");
                    } else {
                        logoutListener.callBack(SWITCH_ACCOUNT_SUCCESS, "switch account");
                    }
                }).show());
        activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Bills nothing: logs the order and answers unpaid. */
    public void pay(Activity activity, PayData data, CallBackListener listener)
            throws SDKCallbackListenerNullException {
        requireListener(listener);
        Log.i(SboRanSdkTag, "pay: " + data);
        listener.callBack(PAY_UNPAID, "unpaid: the stand-in bills nothing");
    }

    public void reportGameRole(Activity activity, GameRoleInfo info, CallBackListener listener)
            throws SDKCallbackListenerNullException {
        requireListener(listener);
        Log.i(SboRanSdkTag, "reportGameRole: " + info);
        listener.callBack(REPORT_SUCCESS, "reported");
    }

    private static void requireListener(CallBackListener listener) throws SDKCallbackListenerNullException {
        if (listener == null) {
            throw new SDKCallbackListenerNullException();
        }
    }
}
