/*
 * Creates a text field by id on the running activity, reads its text, then destroys it. The test
 * checks the field's size, lookups for a present and an absent id, and that destroying hides the
 * field and the soft keyboard while leaving the field attached.
 */
package com.dradavel.wow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.dradavel.unity.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidEditTextTest {

    @Test
    public void createsReadsAndHidesATextField() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        AndroidEditText.createEditText(7, 10, 20, 200, 60);
        EditText field = activity.findViewById(7);
        assertEquals(200, field.getLayoutParams().width);
        assertEquals(60, field.getLayoutParams().height);

        field.setText("player one");
        assertEquals("player one", AndroidEditText.textOfEditText(7));
        // Id 8 has no field, and an empty string is expected rather than null.
        assertEquals("", AndroidEditText.textOfEditText(8));

        // Destroying an unknown id must not throw, and must not touch field 7 before field 7 is
        // destroyed itself.
        AndroidEditText.destroyEditText(8);
        AndroidEditText.destroyEditText(7);
        assertEquals(View.GONE, field.getVisibility());
        assertNotNull(field.getParent());
        // Masks softInputMode down to its state bits, because the same int also carries the adjust
        // bits.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }
}
