/*
 * Checks that the device id survives a repeated init and that the language code follows the
 * default Locale.
 */
package com.dradavel.wow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dradavel.unity.UnityPlayerActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidDeviceTest {

    @Test
    public void udidIsKeptAcrossSyncsAndLanguageFollowsTheLocale() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AndroidDevice.init();
        String udid = AndroidDevice.getUDID();
        assertFalse(udid.isEmpty());
        assertEquals(udid, AndroidDevice.getUDID());
        // The second init must not make a new id. OpenUDID_manager.sync behaves this way, reusing
        // the id it saved in SharedPreferences.
        AndroidDevice.init();
        assertEquals(udid, AndroidDevice.getUDID());

        Locale.setDefault(Locale.FRANCE);
        // Locale.FRANCE is fr_FR, and only its language part, "fr", is expected.
        assertEquals("fr", AndroidDevice.getLanguage());
    }
}
