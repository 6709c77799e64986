/*
 * Gives out device details. init starts OpenUDID syncing with the main activity, and getUDID
 * blocks until that finishes, so init must run first.
 */
package com.dradavel.wow;

import com.dradavel.unity.UnityPlayerActivity;

import java.util.Locale;

import org.OpenUDID.OpenUDID_manager;

public class AndroidDevice {

    public static void init() {
        OpenUDID_manager.sync(UnityPlayerActivity.getInstance());
    }

    public static String getUDID() {
        while (!OpenUDID_manager.isInitialized())
            ;

        return OpenUDID_manager.getOpenUDID();
    }

    public static String getLanguage() {
        // Returns the default locale's language code, such as "en".
        return Locale.getDefault().getLanguage();
    }
}
