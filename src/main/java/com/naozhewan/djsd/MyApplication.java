/*
 * Makes one X5App per process in onCreate. Its initX5WebViewCore asks QbSdk to prepare the X5 web
 * core for this application, and the two callbacks only log: nothing here waits for them or keeps
 * isX5, so the log is the only place that shows whether the X5 core or the system web view is in
 * use.
 */
package com.naozhewan.djsd;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    public X5App x5App;

    @Override
    public void onCreate() {
        super.onCreate();
        x5App = new X5App();
    }

    /** Starts Tencent's X5 web core, once the channel SDK is ready. */
    public class X5App {
        public void initX5WebViewCore() {
            Log.i(TAG, "X5 core start");
            // Passing MyApplication.this gives QbSdk the application context, so the X5 setup is
            // not tied to any one activity.
            QbSdk.initX5Environment(MyApplication.this, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    Log.i(TAG, "X5 core init finished");
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    Log.i(TAG, "X5 view init finished, X5 core in use: " + isX5);
                }
            });
        }
    }
}
