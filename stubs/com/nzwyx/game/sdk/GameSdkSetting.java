/*
 * Stand-in for the channel's game SDK (com.nzwyx.game), which no registry serves: only what
 * AdapterFactory calls. See README.md.
 */
package com.nzwyx.game.sdk;

public class GameSdkSetting {
    String appid;
    String appkey;
    boolean debug;
    int orientation;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setDEBUG(boolean debug) {
        this.debug = debug;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
