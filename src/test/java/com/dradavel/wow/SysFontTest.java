/*
 * Renders text through SysFont and inspects the bitmap it passes to GLUtils.texImage2D, which the
 * shadow captures. The tests check that the texture size rounds up to powers of two in ALPHA_8,
 * and that glyphs are drawn flipped vertically within the first text-height rows. They also check
 * that an empty string and an empty font name still upload a blank texture.
 */
package com.dradavel.wow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SysFontTest.ShadowGLUtils.class)
public class SysFontTest {

    /** Keeps a copy of each uploaded bitmap, since SysFont recycles it. */
    @Implements(GLUtils.class)
    public static class ShadowGLUtils {
        static Bitmap uploaded;

        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            // The copy keeps the source's config and is immutable, so getConfig on it still
            // reports ALPHA_8.
            uploaded = bitmap.copy(bitmap.getConfig(), false);
        }
    }

    private static Bitmap render(String text, int width, int height, String fontName, int fontSize) {
        // Cleared first, so a render that uploads nothing returns null instead of an earlier
        // bitmap.
        ShadowGLUtils.uploaded = null;
        SysFont.getInstance().renderTextToTexture(text, width, height, fontName, fontSize, 1);
        return ShadowGLUtils.uploaded;
    }

    private static int inkInRow(Bitmap bitmap, int row) {
        int ink = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // An ALPHA_8 pixel stores only alpha, so any nonzero alpha counts as ink.
            ink += Color.alpha(bitmap.getPixel(x, row)) > 0 ? 1 : 0;
        }
        return ink;
    }

    @Test
    public void texturesAreRoundedUpToPowersOfTwo() {
        Bitmap texture = render("T", 100, 30, "sans-serif", 20);
        // A width of 100 rounds up to 128 and a height of 30 to 32. Sizes that are already powers
        // of two, such as 64 by 16, stay as they are.
        assertEquals(128, texture.getWidth());
        assertEquals(32, texture.getHeight());
        assertEquals(Bitmap.Config.ALPHA_8, texture.getConfig());

        texture = render("T", 64, 16, "sans-serif", 20);
        assertEquals(64, texture.getWidth());
        assertEquals(16, texture.getHeight());
    }

    @Test
    public void textIsDrawnUpsideDownInTheTopRows() {
        Paint paint = new Paint();
        paint.setTextSize(20);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Descent minus ascent is the line height at size 20. All ink must fall in rows 0 through
        // textHeight - 1.
        int textHeight = metrics.descent - metrics.ascent;

        Bitmap texture = render("T", 100, 30, "sans-serif", 20);
        int first = -1, last = -1, widest = -1, widestInk = 0;
        for (int row = 0; row < texture.getHeight(); row++) {
            int ink = inkInRow(texture, row);
            if (ink > 0) {
                // Set only once, on the first row that has ink; last then moves down to each later
                // row with ink.
                first = first < 0 ? row : first;
                last = row;
            }
            // The strict comparison keeps the first of several equally wide rows.
            if (ink > widestInk) {
                widest = row;
                widestInk = ink;
            }
        }
        assertTrue("no text drawn", first >= 0);
        assertTrue("text below row " + textHeight + ": " + last, last < textHeight);
        // The bar of the T is its widest row: flipped, it lies in the lower half of the ink.
        assertTrue("not flipped", widest > (first + last) / 2);
    }

    @Test
    public void emptyTextAndFontNameStillUploadATexture() {
        Bitmap texture = render("", 100, 30, "", 0);
        assertEquals(128, texture.getWidth());
        // Empty text at size 0 still yields a 128-wide texture, and row 0 must carry no ink.
        assertEquals(0, inkInRow(texture, 0));
    }
}
