/*
 * Robolectric tests that start MyActivity with the real channel adapter and GameSdkManager, then
 * watch results through shadows. The system web view's shadow records loaded URLs, evaluated
 * scripts and reloads, and ShadowLog holds each tag's messages. startApp must run first: it
 * answers the permission request so the SDK starts. Because Robolectric loads no page, the
 * pageFinished helper fires the web view client by hand, and only then does login run.
 */
package com.naozhewan.djsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The app as a new user starts it: launch, grant the SDK's permissions, let the game page load. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    /**
     * Needs a non-empty quoted user id and token with an empty user name between them, e.g.
     * onSdkLoginSuccess("a1","","t9") matches.
     */
    private static final String LOGIN_JS = "onSdkLoginSuccess\\(\"[^\"]+\",\"\",\"[^\"]+\"\\)";

    private MyActivity activity;
    private ViewGroup content;
    /** The system web view that the X5 web view runs on when no X5 core is installed. */
    private android.webkit.WebView page;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // This relies on startup having asked for permissions. If none was requested, request is
        // null and the next line throws.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not deliver the answer itself, so the test calls the callback.
        // MyActivity starts the SDK on any answer, so the grant values only reach its log.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        content = activity.findViewById(android.R.id.content);
        // Child 0 is the view that onCreate passed to setContentView. The floating button, once
        // shown, is added after it.
        page = (android.webkit.WebView) ((WebView) content.getChildAt(0)).getView();
    }

    @Test
    public void start() {
        assertTrue(activity.isSdkInitialized);
        // The init script is still the last one because login waits for a page finish, which no
        // test step has fired yet.
        assertEquals("onSdkInitSuccess()", shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(logs("MyApplication").contains("X5 core start"));
        assertTrue(logs("MyActivity").contains("login listener added"));
    }

    @Test
    public void gamePageIsTheGameUrlOfChannelJson() {
        // Only the loadUrl call from onCreate is recorded; nothing is fetched.
        assertEquals("http://localhost:8080/index.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void loginReachesThePageAndShowsTheFloatingButtonOnce() {
        // The login listener is already set, so this finish makes the adapter log in, and that
        // ends in the login script and the floating button.
        pageFinished();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().matches(LOGIN_JS));
        assertEquals("账号", floatingButton().getText().toString());

        // A second finish must not log in again. MyActivity logs every script it evaluates, so the
        // count of login lines proves it.
        pageFinished();
        assertEquals(1, logs("MyActivity").stream().filter(l -> l.startsWith("javascript: onSdkLoginSuccess")).count());
    }

    @Test
    public void logoutFromTheFloatingButtonReloadsAndLogsInAgain() {
        pageFinished();
        String firstLogin = shadowOf(page).getLastEvaluatedJavascript();

        floatingButton().performClick();
        // Item 0 of the account dialog is logout.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // The button removes itself on a choice, so only the web view is left.
        assertEquals(1, content.getChildCount());

        // reload cleared pageFinished, and this finish logs in anew. GameSdkManager.login makes a
        // fresh random user id and token on each call, so the two scripts differ.
        pageFinished();
        String secondLogin = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(secondLogin.matches(LOGIN_JS));
        assertNotEquals(firstLogin, secondLogin);
    }

    @Test
    public void payFromThePageReachesTheSdkWithTheOrder() {
        // The bridge is called straight from the test on the main thread, and
        // Activity.runOnUiThread then runs the payment at once rather than later.
        bridge().Pay("{\"cpNo\":\"gold_60\",\"amount\":6,\"subject\":\"60元宝\",\"count\":1,"
                + "\"userRoleId\":\"r7\",\"roleName\":\"Ann\",\"serverId\":3,\"serverName\":\"S3\"}");
        // The last GameSdk line is the order as PayData prints it. Amount 6 shows as money=6.0
        // because it is stored as a float, and userRoleId r7 ends up as roleId.
        String pay = logs("GameSdk").get(logs("GameSdk").size() - 1);
        assertTrue(pay, pay.startsWith("pay: {money=6.0, productName=60元宝, productDec=, productId=gold_60, productCount=1,"));
        assertTrue(pay, pay.contains("serverId=3, serverName=S3, roleId=r7, roleName=Ann,"));
    }

    @Test
    public void roleReportsCarryTheUploadTypeOfTheirKind() {
        bridge().SubmitInfo("{\"type\":\"1\",\"roleId\":\"r7\",\"roleName\":\"Ann\",\"userRoleLevel\":12}");
        List<String> reports = reports();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("roleId=r7, roleName=Ann, roleLevel=12,"));
        // A report of type "1" is expected to carry uploadType 3.
        assertTrue(reports.get(0), reports.get(0).contains("uploadType=3,"));

        // A type "login" report must not reach the SDK, so the report count stays at one.
        bridge().SubmitInfo("{\"type\":\"login\",\"roleId\":\"r7\"}");
        assertEquals(1, reports().size());
    }

    private void pageFinished() {
        // Calls whatever client the web view registered, using the last loaded URL as the finished
        // page.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    private Button floatingButton() {
        // Takes the last child, since addContentView appends after the web view.
        return (Button) content.getChildAt(content.getChildCount() - 1);
    }

    private MyActivity.GameBridge bridge() {
        // The same GameBridge object onCreate registered as nzwSdk; calling it skips JavaScript
        // entirely.
        return (MyActivity.GameBridge) shadowOf(page).getJavascriptInterface("nzwSdk");
    }

    private List<String> reports() {
        // GameSdk also logs init, login and pay lines, so only report lines are kept.
        return logs("GameSdk").stream().filter(l -> l.startsWith("reportGameRole: ")).collect(Collectors.toList());
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }
}
