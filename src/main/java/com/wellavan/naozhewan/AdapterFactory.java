/*
 * Connects the host's SDKBase hooks to a game SDK reached through GameSdkManager, covering init,
 * login, logout handling, payment, role reporting and loading the game address. InitSDK gives the
 * hosting MyActivity a reference to this adapter, then either asks the activity to request
 * permissions and initialize or, when the activity's flag is already set, calls nzw_init directly.
 * A successful init reports to SDKFactory, prepares the web view core and lets the activity attach
 * its login listener. Pay and SubmitInfo first call the base method and then read the inherited
 * role fields.
 */
package com.wellavan.naozhewan;

import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.wellavan.sdk.SDKBase;
import com.wellavan.sdk.SDKFactory;
import com.naozhewan.djsd.MyActivity;
import com.naozhewan.djsd.MyApplication;
import com.nzwyx.game.common.code.impl.JsonObjectCoder;
import com.nzwyx.game.sdk.CallBackListener;
import com.nzwyx.game.sdk.GameSdkManager;
import com.nzwyx.game.sdk.GameSdkSetting;
import com.nzwyx.game.sdk.SDKCallbackListenerNullException;
import com.nzwyx.game.sdk.data.bean.GameRoleInfo;
import com.nzwyx.game.sdk.platform.PayData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterFactory extends SDKBase {
    /**
     * Holds the address last read by GetUrl; if reading fails, the previous value is kept, which
     * starts as an empty string.
     */
    private String gameUrl = "";

    /**
     * The adapter is stored on the activity before branching, so the activity holds it on both
     * paths.
     */
    @Override
    public void InitSDK() {
        ((MyActivity) activity).adapterFactory = this;

        if (!((MyActivity)activity).isSdkInitialized) {
            ((MyActivity) activity).requestPermissionAndInitSdk();
        } else {
            nzw_init();
        }
    }

    /**
     * The logout listener is registered after the init call even when initSDK throws, because the
     * catch only prints the stack trace.
     */
    public void nzw_init() {

        Log.i("AdapterFactory", "init");

        try {
            GameSdkSetting setting = new GameSdkSetting();
            setting.setAppid("YOUR_APP_ID");
            setting.setAppkey("YOUR_APP_KEY");
            setting.setDEBUG(false);
            setting.setOrientation(Configuration.ORIENTATION_PORTRAIT);

            GameSdkManager.defaultSDK().initSDK(activity, setting, new CallBackListener() {
                @Override
                public void callBack(int code, String msg) {
                    //返回码101为初始化成功，103只记录当前渠道
                    switch (code) {
                        // Only code 101 moves the flow on, in this order: the host is told init
                        // succeeded, the web view core is started, and the activity attaches its
                        // login listener. Code 103 only logs the channel, and any other code is
                        // logged with no retry.
                        case 101:
                            //初始化成功
                            SDKFactory.GetSDK().initSuccess();
                            Log.i(GameSdkManager.SboRanSdkTag, "初始化成功");
                            Log.i(GameSdkManager.SboRanSdkTag, "当前渠道为：" + GameSdkManager.getChannel());
                            ((MyApplication) activity.getApplication()).x5App.initX5WebViewCore();
                            ((MyActivity) activity).addLoginListener();
                            break;
                        case 103:
                            Log.i(GameSdkManager.SboRanSdkTag, "当前渠道为：" + GameSdkManager.getChannel());
                            break;
                        default:
                            //其他错误
                            Log.i(GameSdkManager.SboRanSdkTag,
                                    String.format(Locale.getDefault(), "初始化失败（其它）：code=%d _ msg=%s", code, msg));
                            break;
                    }
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }

        // Codes 215 and 216 show a toast first. For every code, including other values, the
        // activity then reloads and reattaches its login listener.
        GameSdkManager.defaultSDK().setOnLogoutListener(new CallBackListener() {
            @Override
            public void callBack(int code, String msg) {
                /**
                 * code状态含义
                 *
                 * 215 : 注销成功
                 * 216 : 切换账号成功
                 */
                if (code == 215) {
                    Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show();
                } else if (code == 216) {
                    Toast.makeText(activity, "切换账号成功", Toast.LENGTH_SHORT).show();
                }

                MyActivity myActivity = (MyActivity)activity;
                myActivity.reload();
                myActivity.addLoginListener();
            }
        });

    }

    /**
     * Delegates to the private doLogin so the login callback can call it again.
     */
    @Override
    public void  Login() {
        doLogin();
    }

    /**
     * Every code except 210 calls doLogin again, including 212 and the logged failure codes, so
     * login is restarted until the SDK reports success.
     */
    private void doLogin() {
        try {
            GameSdkManager.defaultSDK().login(activity, new CallBackListener() {
                @Override
                public void callBack(int code, String msg) {
                    //登录SDK的返回码，210登录成功，其它情况再次调用登录接口
                    switch (code) {
                        case 210:
                            //登录成功
                            Log.i(GameSdkManager.SboRanSdkTag, "登录成功：msg=" + msg);
                            // On 210, msg is JSON text decoded into a map. Its token and userId
                            // entries are passed to the host as the login result, with an empty
                            // string as the middle argument.
                            Map map = new JsonObjectCoder().decode(msg, null);
                            String token = map.get("token").toString();
                            String userid = map.get("userId").toString();

                            ((MyActivity) activity).onLoginSuccess();

                            SDKFactory.GetSDK().loginSuccess(userid, "", token);
                            //登录成功后显示浮标
                            GameSdkManager.defaultSDK().showFloatingButton(activity);
                            break;
                        case 212:
                            // 再次调用登录接口
                            doLogin();
                            break;
                        default:
                            //其它错误码
                            msg = String.format(Locale.getDefault(), "登录失败：code=%d _ msg=%s", code, msg);
                            Log.i(GameSdkManager.SboRanSdkTag, msg);
                            doLogin();
                            break;
                    }
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs. SDK-side logout is handled by the listener that nzw_init registers.
     */
    @Override
    public void Logout() {
        Log.i("AdapterFactory", ".退出游戏登录..");

    }

    @Override
    public boolean HasExit() {
        return false;
    }

    @Override
    public JSONObject Pay(String params) {
        // The base Pay runs here, before PayData is built from role. The value returned comes from
        // a second base call after pay has been started.
        super.Pay(params);

        PayData data = new PayData();
        //订单金额
        data.setMoney((float) role.amount);
        //商品名称
        data.setProductName(role.goodName);
        //商品描述
        data.setProductDec(role.desc);
        //游戏内的商品计费点
        data.setProductId(role.cpNo);
        //购买商品数量
        data.setProductCount(role.count);
        //货币单位
        data.setCurrencyName("元宝");
        //元宝兑换比率
        data.setExchangeRate(10000);
        //附加信息
        data.setExtInfo(role.extras);
        //角色所在游戏区服ID
        data.setServerId("" + role.serverId);
        //角色所在游戏区服名称
        data.setServerName(role.serverName);
        //角色ID
        data.setRoleId(role.roleId);
        //角色名称
        data.setRoleName(role.roleName);
        //角色等级
        data.setRoleLevel("" + role.roleLevel);
        //当前游戏币余额
        data.setBalance(role.totalYB);
        //VIP等级
        data.setRoleVip("" + role.vipLevel);
        //帮派名称
        data.setPartyName("无帮派");

        // 开始支付
        try {
            // The payment callback is empty, so the result is not passed on from here.
            GameSdkManager.defaultSDK().pay(activity, data, new CallBackListener() {
                @Override
                public void callBack(int code, String msg) {
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }

        return super.Pay(params);
    }

    @Override
    public void SubmitInfo(String data) {
        super.SubmitInfo(data);

        // Maps the stored submit type to the SDK upload type: "2" gives 2, "1" gives 3, "3" gives
        // 4. For example, subType "1" reports with uploadType 3. Any other value returns without
        // reporting.
        int uploadType = 0;

        if (role.subType.equals("2"))
            uploadType = 2;
        else if (role.subType.equals("1"))
            uploadType = 3;
        else if (role.subType.equals("3"))
            uploadType = 4;
        else
            return;

        // 游戏角色数据上传
        try {
            // Reincarnation, fighting capacity and party name are fixed values, not taken from
            // role. The report callback ignores its result.
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            //角色所在游戏区服ID
            gameRoleInfo.setServerId("" + role.serverId);
            //角色所在游戏区服名称
            gameRoleInfo.setServerName(role.serverName);
            //当前登录的玩家角色ID
            gameRoleInfo.setRoleId(role.roleId);
            //当前登录的玩家角色名
            gameRoleInfo.setRoleName(role.roleName);
            //当前登录的玩家角色等级
            gameRoleInfo.setRoleLevel("" + role.roleLevel);
            //游戏币余额
            gameRoleInfo.setBalance(role.totalYB);
            //VIP等级
            gameRoleInfo.setRoleVip("" + role.vipLevel);
            //重生
            gameRoleInfo.setReincarnation("0");
            //战力
            gameRoleInfo.setFightingCapacity("0");
            //帮派名称
            gameRoleInfo.setPartyName("无帮派");
            //数据上传类型
            gameRoleInfo.setUploadType(uploadType);
            //角色创建时间
            gameRoleInfo.setRoleCTime(role.crTime);
            GameSdkManager.defaultSDK().reportGameRole(activity, gameRoleInfo, new CallBackListener() {
                @Override
                public void callBack(int code, String msg) {
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String GetUrl() {
        // Re-reads channel.json from the app assets on every call. It sizes the buffer with
        // available(), decodes the bytes as UTF-8 and takes the gameUrl entry. On an IO or JSON
        // error it prints the trace and returns whatever gameUrl already held.
        try (InputStream stream = activity.getAssets().open("channel.json")) {
            int size = stream.available();
            byte[] data = new byte[size];

            stream.read(data);
            String result = new String(data, "UTF-8");

            JSONObject config = new JSONObject(result);
            gameUrl = config.getString("gameUrl");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return gameUrl;
    }


}
