/*
 * Stand-in for the channel's game SDK (com.nzwyx.game), which no registry serves: only what
 * AdapterFactory calls. See README.md.
 */
package com.nzwyx.game.sdk;

/** Thrown when an SDK call is given no listener. */
public class SDKCallbackListenerNullException extends Exception {
    public SDKCallbackListenerNullException() {
        super("callback listener is null");
    }
}
