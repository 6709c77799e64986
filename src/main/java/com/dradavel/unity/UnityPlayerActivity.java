/*
 * Hosts the Unity player and bridges game code to the Matrix SDK. onCreate publishes this activity
 * through a static getter for the other bridge classes, and then starts Matrix, which onDestroy
 * shuts down. Each public call packs string-keyed values into a Bundle on an Intent aimed at
 * ContainerActivity and hands it to Matrix. Results of login, relogin and pay go back to Unity as
 * a message to the object and method named by the caller. Releasing Back starts the quit flow,
 * whose callback ends the whole process.
 */
package com.dradavel.unity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity {

    /**
     * Holds the last activity that ran onCreate. It is null before that, and onDestroy leaves it
     * set.
     */
    private static UnityPlayerActivity instance_;
    public static UnityPlayerActivity getInstance() {
        return instance_;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getInstance already returns this activity while the
        // parent sets up the player.
        instance_ = this;
        super.onCreate(savedInstanceState);

        // The init result is ignored; later Matrix calls take no account of it.
        Matrix.init(this, false, new IDispatcherCallback(){
            @Override
            public void onFinished(String data) {
            }
        });
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Matrix is released only after the Unity player has torn down.
        Matrix.destroy(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only releasing Back opens the quit flow. The event still reaches the Unity player
        // afterwards.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
        {
            // Passes false, which travels on to the quit dialog as "screen_orientation".
            quit(false);
        }
        // Whatever the Back handling did, the return value is the parent's.
        return super.dispatchKeyEvent(event);
    }

    public void init() {
        // Hands this activity as the Context to the native agent method.
        agent(this);
    }

    /**
     * direction and isBackGroundTransparent become the "screen_orientation" and
     * "login_bg_transparent" extras. UnityCallback and UnityCallMethod name the Unity object and
     * method that receive the raw result string.
     */
    public void login(boolean direction,boolean isBackGroundTransparent,final String UnityCallback,final String UnityCallMethod) {

        Intent localIntent = new Intent(this, ContainerActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("screen_orientation", direction);
        localBundle.putBoolean("login_bg_transparent", isBackGroundTransparent);
        localBundle.putString("response_type", "code");
        localBundle.putInt("function_code", 1);
        localIntent.putExtras(localBundle);
        Matrix.invokeActivity(this, localIntent, new IDispatcherCallback() {
            public void onFinished(String data) {
                // data is forwarded unchanged, so Unity gets exactly the string that Matrix
                // returned.
                UnityPlayer.UnitySendMessage(UnityCallback, UnityCallMethod, data);
            }
        });
    }

    /**
     * Builds the same request as login. Only function_code differs: 14 here, 1 there.
     */
    public void relogin(boolean direction,boolean isBackGroundTransparent,final String UnityCallback,final String UnityCallMethod) {

        Intent localIntent = new Intent(this,ContainerActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("screen_orientation", direction);
        localBundle.putBoolean("login_bg_transparent", isBackGroundTransparent);
        localBundle.putString("response_type", "code");
        localBundle.putInt("function_code", 14);
        localIntent.putExtras(localBundle);
        Matrix.invokeActivity(this, localIntent, new IDispatcherCallback() {
            public void onFinished(String data) {
                UnityPlayer.UnitySendMessage (UnityCallback, UnityCallMethod, data);
            }
        });
    }

    /**
     * Uses Matrix.execute instead of invokeActivity. The result is only logged and never reaches
     * Unity.
     */
    public void antiAddictionQuery (String sid, String code) {
        Bundle localBundle = new Bundle();
        localBundle.putString("access_token", code);
        localBundle.putString("qihoo_user_id", sid);
        localBundle.putInt("function_code", 11);
        Intent localIntent = new Intent(this, ContainerActivity.class);
        localIntent.putExtras(localBundle);
        Matrix.execute(this, localIntent, new IDispatcherCallback() {
            public void onFinished(String data) {
                Log.i("Unity", "anti addiction query callback result: " + data);
            }
        });
    }

    /**
     * Copies every string argument unchanged into its own key. Note that app_ext1 and app_ext2 map
     * to "app_ext_1" and "app_ext_2".
     */
    public void pay (String token,
            String qid,
            String amount,
            String rate,
            String product_name,
            String product_id,
            String notify_uri,
            String app_name,
            String app_user_name,
            String app_user_id,
            String app_ext1,
            String app_ext2,
            boolean direction, boolean isBackGroundTransparent,
            final String UnityCallback,
            final String UnityCallMethod) {
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("screen_orientation", direction);
        localBundle.putString("access_token", token);
        localBundle.putString("qihoo_user_id", qid);
        localBundle.putString("amount", amount);
        localBundle.putString("rate", rate);
        localBundle.putString("product_name", product_name);
        localBundle.putString("product_id", product_id);
        localBundle.putString("notify_uri", notify_uri);
        localBundle.putString("app_name",app_name);
        localBundle.putString("app_user_name", app_user_name);
        localBundle.putString("app_user_id", app_user_id);
        localBundle.putString("app_ext_1", app_ext1);
        localBundle.putString("app_ext_2", app_ext2);
        Intent localIntent = new Intent(this,ContainerActivity.class);
        localIntent.putExtras(localBundle);
        // Unlike login, function_code and the transparency flag go straight onto the Intent after
        // putExtras. They still end up in the same extras as the bundle values.
        localIntent.putExtra("function_code", 2);
        localIntent.putExtra("login_bg_transparent", isBackGroundTransparent);
        Matrix.invokeActivity(this, localIntent, new IDispatcherCallback(){
            public void onFinished(String data) {
                UnityPlayer.UnitySendMessage(UnityCallback, UnityCallMethod, data);
            }
        });
    }

    /**
     * direction sets only "screen_orientation". Any callback result ends the app.
     */
    public void quit(boolean direction) {
        Bundle localBundle = new Bundle();
        localBundle.putBoolean("screen_orientation", direction);
        localBundle.putInt("function_code", 9);
        Intent localIntent = new Intent(this, ContainerActivity.class);
        localIntent.putExtras(localBundle);
        Matrix.invokeActivity(this, localIntent, new IDispatcherCallback() {
            public void onFinished(String data) {
                // Goes through the static instance rather than this activity, then System.exit(0)
                // ends the process right after finish.
                UnityPlayerActivity.getInstance().finish();
                System.exit(0);
            }
        });

    }

    /**
     * Implemented in a native library; Java only declares the signature.
     */
    private static native void agent(Context context);
}
