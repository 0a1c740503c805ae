/*
 * Stand-in for the channel's game SDK (com.nzwyx.game), which no registry serves: only what
 * AdapterFactory calls. See README.md.
 */
package com.nzwyx.game.sdk;

public interface CallBackListener {
    void callBack(int code, String msg);
}
