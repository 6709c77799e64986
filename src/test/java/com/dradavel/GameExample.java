/*
 * Runs each game-facing call once, in the order a game would, and prints what each returns instead
 * of asserting it. The activity is built and set up first, and every later call is made while it
 * is alive. After each login, relogin or pay request, openSdkScreen opens the screen that request
 * started before the next request is made, because Matrix holds only one pending callback and a
 * later request would replace it.
 */
package com.dradavel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dradavel.unity.UnityPlayerActivity;
import com.dradavel.wow.ActivityIndicator;
import com.dradavel.wow.AndroidDevice;
import com.dradavel.wow.AndroidEditText;
import com.dradavel.wow.SysFont;
import com.qihoopay.insdk.activity.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the engine's part under Robolectric and calls each job as the game's scripts
 * would, printing what each returned. Run it with {@code mvn -q test -Dtest=GameExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() {
        // Sends android.util.Log output to the console, so the lines UnityPlayer.UnitySendMessage
        // logs under the "Unity" tag are printed among the results.
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.init();
        System.out.println("init: context handed to native code");

        AndroidDevice.init();
        System.out.println("getUDID: " + AndroidDevice.getUDID());
        System.out.println("getLanguage: " + AndroidDevice.getLanguage());

        ActivityIndicator.show();
        System.out.println("ActivityIndicator.show: spinner shown");
        ActivityIndicator.hide();
        System.out.println("ActivityIndicator.hide: spinner hidden");

        // Field id 7, then position and a 200 by 60 size (AndroidEditTextTest checks that width
        // and height). The field is then looked up by that id and typed into, as a user would.
        AndroidEditText.createEditText(7, 10, 20, 200, 60);
        ((EditText) activity.findViewById(7)).setText("player one");
        System.out.println("textOfEditText: " + AndroidEditText.textOfEditText(7));
        AndroidEditText.destroyEditText(7);
        // Destroying hides the field without removing it, so findViewById still finds it and this
        // prints View.GONE's value, 8.
        System.out.println("destroyEditText: visibility " + activity.findViewById(7).getVisibility());

        SysFont.getInstance().renderTextToTexture("Hello", 100, 30, "", 20, 1);
        System.out.println("renderTextToTexture: uploaded to texture 1");

        // The second and third arguments arrive as the screen_orientation and login_bg_transparent
        // extras. The last two name the Unity object and method that receive the answer.
        activity.login(false, true, "GameManager", "OnLogin");
        openSdkScreen(activity);
        activity.relogin(false, true, "GameManager", "OnLogin");
        openSdkScreen(activity);
        // The twelve strings arrive under access_token, qihoo_user_id, amount, rate, product_name,
        // product_id, notify_uri, app_name, app_user_name, app_user_id, app_ext_1 and app_ext_2,
        // in that order.
        activity.pay("token", "42", "600", "10", "Gold", "gold_1", "http://localhost/notify", "wow",
                "player one", "1", "ext1", "ext2", false, true, "GameManager", "OnPay");
        openSdkScreen(activity);
        // No screen follows this call: its answer is logged at once, so openSdkScreen is not
        // called after it.
        activity.antiAddictionQuery("42", "token");

        // Only releasing Back starts the quit screen. That screen is printed here but never
        // opened.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        System.out.println("Back released, started: " + shadowOf(activity).getNextStartedActivity());
    }

    /** Android's part: opens the SDK screen that the last call started. */
    private static void openSdkScreen(UnityPlayerActivity activity) {
        // Takes the most recently started intent and consumes it, so the next call sees only later
        // starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + intent + " " + intent.getExtras());
        // Setting up ContainerActivity with the intent runs its onCreate, which passes the intent
        // to Matrix.finished. That answers the held callback with the intent's function_code and a
        // status, "unpaid" for code 2 and "cancelled" for any other.
        Robolectric.buildActivity(ContainerActivity.class, intent).setup();
    }
}
