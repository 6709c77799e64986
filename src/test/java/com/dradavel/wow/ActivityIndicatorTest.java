/*
 * Checks the spinner's lifecycle on a set-up activity. show puts up a ProgressDialog in spinner
 * style that cannot be cancelled, and hide dismisses it. A second show brings back the same dialog
 * object.
 */
package com.dradavel.wow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.dradavel.unity.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityIndicatorTest {

    @Test
    public void showsOneUncancellableSpinnerAndHidesIt() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ActivityIndicator.show();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ProgressDialog.STYLE_SPINNER, shadowOf(dialog).getProgressStyle());
        // Cannot be cancelled, so Back cannot dismiss it; only hide can.
        assertFalse(shadowOf(dialog).isCancelable());

        ActivityIndicator.hide();
        assertFalse(dialog.isShowing());
        ActivityIndicator.show();
        // The latest dialog is still the first one, so the second show reused it instead of
        // creating another.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        ActivityIndicator.hide();
    }
}
