/*
 * Robolectric tests that launch AppActivity from the package's launcher intent and check results
 * by reading the Android log through ShadowLog. The QuickSDK tag records each SDK call and
 * Cocos2dxLuaJavaBridge records "handle json" for each Lua callback. TUDE holds notifier results
 * such as "initSDK onSuccess". Tests act as Lua through AppActivity.callSDK and as the SDK by
 * firing notifiers from QuickSDK.getInstance(). They run on the main thread, so callSDK's work
 * finishes before each assertion.
 */
package com.meldelia.wuhujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each test starts the game from its launcher intent and drives it as Lua and the channel SDK would. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Lenient JSON with single quotes and bare keys, which Android's org.json accepts; type
     * createRole and amount 6 choose the created-role and 60-coin paths below.
     */
    private static final String ROLE = "{roleName:'Liu',roleId:'1001',roleLevel:'30',roleVipLevel:'2',"
            + "serverId:'5',serverName:'S5',roleJinbi:'100',roleJuntuan:'Tigers',amount:'6',type:'createRole'}";

    private static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.meldelia.wuhujiang");
    }

    private static ActivityController<AppActivity> launch() {
        // setup() runs create, start and resume, so init, onCreate, onStart and onResume are
        // already logged when a test begins.
        return Robolectric.buildActivity(AppActivity.class, launcherIntent()).setup();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What reached the QuickSDK stand-in, first word of each call. */
    private static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (String message : logs("QuickSDK")) {
            // Keeps the first word only, so "setGameRoleInfo serverID=5 ..." becomes
            // "setGameRoleInfo".
            calls.add(message.split(" ")[0]);
        }
        return calls;
    }

    private static String lastSdk() {
        List<String> messages = logs("QuickSDK");
        // Throws IndexOutOfBoundsException if the SDK has logged nothing yet.
        return messages.get(messages.size() - 1);
    }

    private static List<String> lua() {
        return logs("Cocos2dxLuaJavaBridge");
    }

    private static String with(String change) {
        // ROLE has one closing brace, so with("type:'upLevel'") adds a second type key. Android's
        // parser keeps the later value, which the tests rely on.
        return ROLE.replace("}", "," + change + "}");
    }

    // Start

    @Test
    public void launcherStartsGameAndInitialisesSdk() {
        assertEquals(AppActivity.class.getName(), launcherIntent().getComponent().getClassName());
        launch();
        // Init must be logged with its product code and key before the SDK's onCreate.
        assertEquals(Arrays.asList("init YOUR_PRODUCT_CODE YOUR_PRODUCT_KEY", "onCreate"), logs("QuickSDK").subList(0, 2));
        assertTrue(logs("TUDE").contains("initSDK onSuccess"));
    }

    // Lifecycle

    @Test
    public void lifecycleReachesSdk() {
        ActivityController<AppActivity> controller = launch();
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        // A null data Intent still reaches the SDK; only the two codes are logged.
        shadowOf(controller.get()).callOnActivityResult(1, 2, null);
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("init", "onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onStart", "onResume", "onNewIntent", "onActivityResult", "onPause", "onStop",
                "onDestroy"), sdkCalls());
    }

    // Login

    @Test
    public void loginResultReachesLuaHandle() throws Exception {
        launch();
        AppActivity.callSDK("showLoginScene", "{}", 7);
        String message = lua().get(0);
        // substring(2) below assumes a one-digit handle followed by a space.
        assertTrue(message.startsWith("7 "));
        JSONObject result = new JSONObject(message.substring(2));
        assertEquals("327", result.getString("sdktype"));
        assertEquals("login uid=" + result.getString("openid") + " token=" + result.getString("token"), lastSdk());
        // Exactly sdktype, openid and token, with openid and token matching the uid and token of
        // the logged login.
        assertEquals(3, result.length());
    }

    @Test
    public void loginWithoutHandleReachesNoLuaFunction() throws Exception {
        launch();
        AppActivity.callSDK("showLoginScene", "{}", 0);
        assertTrue(lastSdk().startsWith("login "));
        // Handle 0 means the login happens but no Lua function is called.
        assertTrue(lua().isEmpty());
    }

    // Enter server

    @Test
    public void loginServerReportsRoleAsCreated() throws Exception {
        launch();
        long before = System.currentTimeMillis() / 1000;
        AppActivity.callSDK("loginServer", ROLE, 0);
        assertTrue(lastSdk().matches("setGameRoleInfo serverID=5 serverName=S5 gameRoleName=Liu gameRoleID=1001 "
                + "gameUserLevel=30 vipLevel=2 gameBalance=100 partyName=Tigers roleCreateTime=\\d+ true"));
        // roleCreateTime is in seconds, so it is bounded by the two clock readings divided by
        // 1000.
        long created = Long.parseLong(lastSdk().replaceAll(".*roleCreateTime=(\\d+).*", "$1"));
        assertTrue(created >= before && created <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void emptyGuildIsReportedAsNone() throws Exception {
        launch();
        AppActivity.callSDK("loginServer", with("roleJuntuan:''"), 0);
        // An empty guild name is sent as 无 instead of an empty string.
        assertTrue(lastSdk().contains(" partyName=无 "));
    }

    @Test
    public void loginAfterLoginServerNoLongerReachesLua() throws Exception {
        launch();
        AppActivity.callSDK("showLoginScene", "{}", 7);
        AppActivity.callSDK("loginServer", ROLE, 0);
        // A login fired after loginServer no longer goes to handle 7, so only the first result is
        // in the Lua log.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u2", "t2"));
        assertEquals(1, lua().size());
    }

    // Role report

    @Test
    public void createdRoleIsReportedAtLevelOneVipZero() throws Exception {
        launch();
        AppActivity.callSDK("onRoleCreate", ROLE, 0);
        // createRole forces level 1 and VIP 0 even though ROLE says 30 and 2.
        assertTrue(lastSdk().matches("setGameRoleInfo .* gameUserLevel=1 vipLevel=0 .*partyName=Tigers .* true"));
    }

    @Test
    public void levelUpReportsFalseAndOtherTypesSendNothing() throws Exception {
        launch();
        AppActivity.callSDK("onRoleCreate", with("type:'upLevel'"), 0);
        assertTrue(lastSdk().matches("setGameRoleInfo .* gameUserLevel=30 vipLevel=2 .* false"));
        // Counting calls before and after shows that type enterServer reports nothing.
        int calls = sdkCalls().size();
        AppActivity.callSDK("onRoleCreate", with("type:'enterServer'"), 0);
        assertEquals(calls, sdkCalls().size());
    }

    // Pay

    @Test
    public void payOrderReachesBillingAndIsAnsweredUnpaid() throws Exception {
        launch();
        AppActivity.callSDK("showPayScene", ROLE, 0);
        String order = lastSdk().replaceAll("pay cpOrderID=(\\S+) .*", "$1");
        // 32 hex digits, then server id 5, role id 1001 and a number, joined by underscores.
        assertTrue(order.matches("[0-9a-f]{32}_5_1001_\\d+"));
        // Amount 6 gives count 60, and extrasParams repeats the order id.
        assertTrue(lastSdk().startsWith("pay cpOrderID=" + order + " goodsName=金币 goodsID=1 count=60 amount=6 "
                + "extrasParams=" + order + " role serverID=5 "));
        assertTrue(logs("TUDE").contains("PayNotifier onFailed cpOrderID:" + order + ", msg:unpaid, trace:no billing service here"));
    }

    @Test
    public void nonIntegerAmountThrowsBeforeAnyOrder() throws Exception {
        launch();
        try {
            // "6.5" fails integer parsing on the main thread, so the exception escapes callSDK
            // before pay is called.
            AppActivity.callSDK("showPayScene", with("amount:'6.5'"), 0);
            throw new AssertionError("no NumberFormatException");
        } catch (NumberFormatException expected) {
            assertFalse(sdkCalls().contains("pay"));
        }
    }

    // Account switch

    @Test
    public void switchAccountReachesSwitchHandleOnce() throws Exception {
        launch();
        AppActivity.callSDK("showLoginScene", "{}", 7);
        AppActivity.callSDK("loginServer", ROLE, 0);
        AppActivity.callSDK("setSwitchCallback", "{}", 9);
        AppActivity.callSDK("switchAccount", "{}", 0);
        assertEquals("logout", lastSdk());
        // Index 1 because index 0 holds the login result; the switch handle receives an empty
        // object.
        assertEquals("9 {}", lua().get(1));
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        assertTrue(lastSdk().startsWith("login "));
        // The fresh login after logout does not reach handle 7 either, so Lua still has two
        // messages.
        assertEquals(2, lua().size());
    }

    @Test
    public void switchAccountBeforeLoginServerDoesNothing() throws Exception {
        launch();
        AppActivity.callSDK("setSwitchCallback", "{}", 9);
        AppActivity.callSDK("switchAccount", "{}", 0);
        // Before loginServer, switchAccount neither logs out nor calls the switch handle.
        assertFalse(sdkCalls().contains("logout"));
        assertTrue(lua().isEmpty());
    }

    @Test
    public void switchFromSdkMenuIsALoginBeforeLoginServerThenGoesToSwitchHandle() throws Exception {
        launch();
        AppActivity.callSDK("showLoginScene", "{}", 7);
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2"));
        // Before loginServer, a switch from the SDK menu is answered like a login, on handle 7
        // with the new openid u2.
        assertTrue(lua().get(1).startsWith("7 "));
        assertEquals("u2", new JSONObject(lua().get(1).substring(2)).getString("openid"));
        AppActivity.callSDK("loginServer", ROLE, 0);
        AppActivity.callSDK("setSwitchCallback", "{}", 9);
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u3", "t3"));
        // After loginServer the same notifier goes to switch handle 9 with an empty object.
        assertEquals("9 {}", lua().get(2));
    }

    // Exit

    private static AppActivity pressBack() {
        AppActivity activity = launch().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        return activity;
    }

    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work that the click posted, such as exit and finish, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backKeyConfirmedExitsThroughSdk() {
        AppActivity activity = pressBack();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(sdkCalls().contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyCancelledKeepsGameRunning() {
        AppActivity activity = pressBack();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(sdkCalls().contains("exit"));
        assertFalse(activity.isFinishing());
    }
}
