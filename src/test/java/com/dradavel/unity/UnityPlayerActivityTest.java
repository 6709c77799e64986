/*
 * Checks how the activity turns each game-center request into an Intent for ContainerActivity, and
 * how the answer reaches the engine. Each test reads the extras of the intent that was started,
 * then sets up ContainerActivity with it so Matrix answers the held callback. It then compares the
 * messages logged under the "Unity" tag with the expected UnitySendMessage text. setUp builds a
 * fresh activity before every test, so the intents started and the shared instance belong to that
 * test alone.
 */
package com.dradavel.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * Kept so a test can drive later lifecycle steps, such as destroy.
     */
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startsAsTheSharedInstanceAndEndsCleanly() {
        // Both the class's shared instance and the engine's current activity are expected to be
        // the activity just set up.
        assertSame(activity, UnityPlayerActivity.getInstance());
        assertSame(activity, UnityPlayer.currentActivity);
        activity.init();
        controller.destroy();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void loginAndReloginOpenTheSdkScreenAndSendItsAnswerToUnity() {
        // Expects function_code 1, screen_orientation true and login_bg_transparent false.
        activity.login(true, false, "Account", "OnLogin");
        assertSignInScreen(1, true, false, "UnitySendMessage Account.OnLogin {\"function_code\":1,\"status\":\"cancelled\"}");
        // relogin takes the same arguments as login but expects function_code 14.
        activity.relogin(false, true, "Switch", "OnRelogin");
        assertSignInScreen(14, false, true, "UnitySendMessage Switch.OnRelogin {\"function_code\":14,\"status\":\"cancelled\"}");
    }

    private void assertSignInScreen(int functionCode, boolean direction, boolean transparent, String sent) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        assertEquals(functionCode, extras.getInt("function_code"));
        // The default is the opposite of the expected value, so a missing extra fails instead of
        // matching the default.
        assertEquals(direction, extras.getBoolean("screen_orientation", !direction));
        assertEquals(transparent, extras.getBoolean("login_bg_transparent", !transparent));
        assertEquals("code", extras.getString("response_type"));
        // Clearing the log first leaves only the line the screen's answer produces, so the list
        // must hold exactly that one message.
        ShadowLog.clear();
        Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        assertEquals(List.of(sent), unityLog());
    }

    @Test
    public void payPassesEveryFieldUnderItsOwnKeyAndSendsTheAnswerToUnity() {
        // Each value passed is the name of the key it should arrive under. One loop then checks
        // both the value and its placement, and swapping any two arguments fails.
        String[] keys = {"access_token", "qihoo_user_id", "amount", "rate", "product_name", "product_id",
                "notify_uri", "app_name", "app_user_name", "app_user_id", "app_ext_1", "app_ext_2"};
        activity.pay(keys[0], keys[1], keys[2], keys[3], keys[4], keys[5], keys[6], keys[7], keys[8], keys[9],
                keys[10], keys[11], true, true, "Shop", "OnPay");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        for (String key : keys) {
            assertEquals(key, intent.getStringExtra(key));
        }
        assertTrue(intent.getBooleanExtra("screen_orientation", false));
        assertTrue(intent.getBooleanExtra("login_bg_transparent", false));
        assertEquals(2, intent.getIntExtra("function_code", 0));
        Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        // Code 2 is the one function code Matrix answers with "unpaid"; every other code gets
        // "cancelled".
        assertEquals(List.of("UnitySendMessage Shop.OnPay {\"function_code\":2,\"status\":\"unpaid\"}"), unityLog());
    }

    @Test
    public void antiAddictionQueryOnlyLogsTheAnswer() {
        activity.antiAddictionQuery("42", "token");
        // Expects no screen. The answer, function_code 11, is logged under the "Unity" tag with
        // its own prefix rather than through UnitySendMessage.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of("anti addiction query callback result: {\"function_code\":11,\"status\":\"cancelled\"}"),
                unityLog());
    }

    @Test
    public void onlyReleasingBackStartsTheQuitScreen() {
        // Pressing Back and releasing Menu must both be ignored.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent quit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), quit.getComponent().getClassName());
        assertEquals(9, quit.getIntExtra("function_code", 0));
        // The default is true, so a missing extra fails instead of matching the expected false.
        assertFalse(quit.getBooleanExtra("screen_orientation", true));
    }

    private static List<String> unityLog() {
        // Keeps only the message text of entries logged under "Unity", in the order they were
        // logged.
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).toList();
    }
}
