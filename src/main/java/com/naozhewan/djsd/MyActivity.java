package com.naozhewan.djsd;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wellavan.naozhewan.AdapterFactory;
import com.wellavan.sdk.SDKFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the game page in an X5 web view and joins it to the channel SDK.
 */
public class MyActivity extends Activity {
    private static final String TAG = "MyActivity";
    /** The channel SDK's runtime permissions, as the manifest declares them. */
    private static final String[] SDK_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public AdapterFactory adapterFactory;
    public boolean isSdkInitialized;

    private WebView webView;
    private boolean pageFinished;
    private boolean loginOnPageFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new GameBridge(), "nzwSdk");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "page finished: " + url);
                pageFinished = true;
                if (loginOnPageFinished) {
                    adapterFactory.Login();
                }
            }
        });
        setContentView(webView);

        SDKFactory.CreateSDK(this);
        String url = adapterFactory.GetUrl();
        Log.i(TAG, "loading " + url);
        webView.loadUrl(url);
    }

    /**
     * Asks for the SDK's permissions that are not granted yet; the SDK starts on the answer, or at
     * once when all are granted.
     */
    public void requestPermissionAndInitSdk() {
        List<String> missing = new ArrayList<>();
        for (String permission : SDK_PERMISSIONS) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            initSdk();
        } else {
            requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "permission answer: " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
        initSdk();
    }

    private void initSdk() {
        isSdkInitialized = true;
        adapterFactory.nzw_init();
    }

    /** Logs in through the SDK once the game page has finished loading, at once if it has. */
    public void addLoginListener() {
        Log.i(TAG, "login listener added");
        loginOnPageFinished = true;
        if (pageFinished) {
            adapterFactory.Login();
        }
    }

    public void onLoginSuccess() {
        loginOnPageFinished = false;
    }

    public void reload() {
        pageFinished = false;
        webView.reload();
    }

    public void evaluateJavascript(String script) {
        Log.i(TAG, "javascript: " + script);
        webView.evaluateJavascript(script, null);
    }

    /** What the game page calls as window.nzwSdk. */
    public class GameBridge {
        @JavascriptInterface
        public void Pay(String json) {
            runOnUiThread(() -> SDKFactory.GetSDK().Pay(json));
        }

        @JavascriptInterface
        public void SubmitInfo(String json) {
            runOnUiThread(() -> SDKFactory.GetSDK().SubmitInfo(json));
        }

        @JavascriptInterface
        public void Logout() {
            runOnUiThread(() -> SDKFactory.GetSDK().Logout());
        }

        /** Answers the page directly: no UI is touched. */
        @JavascriptInterface
        public boolean HasExit() {
            return SDKFactory.GetSDK().HasExit();
        }
    }
}
