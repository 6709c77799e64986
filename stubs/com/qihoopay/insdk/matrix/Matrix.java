// Stand-in for the game-center SDK, whose sign-in and payment services are not rebuilt here. A
// screen request starts ContainerActivity, which answers as a user who closes it without signing
// in or paying; execute answers at once, with no screen.
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {

    private static IDispatcherCallback pending;

    public static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
        callback.onFinished(answer(new Intent()));
    }

    public static void destroy(Context context) {
        pending = null;
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        pending = callback;
        context.startActivity(intent);
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        callback.onFinished(answer(intent));
    }

    /** Called by the SDK's screen as it closes: answers the callback kept for it. */
    public static void finished(Intent request) {
        IDispatcherCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onFinished(answer(request));
        }
    }

    private static String answer(Intent request) {
        int functionCode = request.getIntExtra("function_code", 0);
        return "{\"function_code\":" + functionCode + ",\"status\":\""
                + (functionCode == 2 ? "unpaid" : "cancelled") + "\"}";
    }
}
