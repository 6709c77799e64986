// Stand-in for the Unity engine's player, which is not rebuilt here. It loads the game's native
// library as the engine does, and logs each message where the engine would hand it to a script.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    static {
        System.loadLibrary("game");
    }

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
