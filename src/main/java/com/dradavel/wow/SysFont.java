package com.dradavel.wow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.opengl.GLES10;
import android.opengl.GLUtils;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Renders text into an existing GL texture. The caller must be on the thread that owns the GL
 * context.
 */
public class SysFont
{
	private static SysFont _instance = null;
	
	public static SysFont getInstance() {
		if (_instance == null) {
			_instance = new SysFont();
		}
		return _instance;
	}
	
	public void renderTextToTexture(String text, int width, int height, String fontName, int fontSize, int textureId) {
		RenderSurface surface = getSurface(text, width, height, fontName, fontSize, textureId);
		render(surface);
	}
	
	class RenderSurface {
		public int textureId;
		public int textWidth;
    	public int textHeight;
    	public int textureWidth;
    	public int textureHeight;
		
		StaticLayout layout;
	}
	
	private RenderSurface getSurface(String text, int width, int height, String fontName, int fontSize, int textureId) {
		RenderSurface surface = new RenderSurface();
		
		// Texture sizes are rounded up to powers of two, so 100x30 becomes 128x32. Text is laid
		// out at its own measured width, not the requested width.
		surface.textureWidth = getNextPowerOfTwo(width);
    	surface.textureHeight = getNextPowerOfTwo(height);
		
		surface.textureId = textureId;
		
		//setup default paint
        TextPaint textPaint = new TextPaint();
        
        Typeface typeface = getTypeface(fontName);
        if (typeface != null) {
        	textPaint.setTypeface(typeface);
        }
        
        // If fontSize is zero or less, the paint keeps its default size.
        if (fontSize > 0) {
        	textPaint.setTextSize(fontSize);
        }
        textPaint.setAntiAlias(true);
        textPaint.setAlpha(255);
        
        
        // measure the text's width
        surface.textWidth = (int)Math.ceil(Layout.getDesiredWidth(text, textPaint));
        // Empty text measures 0 and is clamped to 1, because StaticLayout needs a positive width.
        if (surface.textWidth<=0) {
            surface.textWidth=1;
        }
        
        // create the static layout
        surface.layout = new StaticLayout(text, textPaint, surface.textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        
        // get the actual height
        surface.textHeight = surface.layout.getHeight();
        // Clamped to at least 1 so the translate in render always moves by a positive amount.
        if(surface.textHeight<=0) {
            surface.textHeight=1;
        }

		return surface;
	}
	
	/**
	 * ALPHA_8 keeps only coverage, so the texture carries alpha without colour. Text larger than
	 * the texture is cut off.
	 */
	private void render(RenderSurface surface) {
        // create a bitmap to render the text into
        Bitmap screenBitmap = Bitmap.createBitmap(surface.textureWidth, surface.textureHeight, Bitmap.Config.ALPHA_8);
        
        // create a canvas to do the drawing with
        Canvas canvas = new Canvas(screenBitmap);	
        
        // translate the canvas, and flip it because android has 0,0 at the top left
		// instead of the bottom left as OpenGL expects
        canvas.translate(0, surface.textHeight);
        // The translate by textHeight comes before the flip so the text lands at rows
        // 0..textHeight-1, not above the bitmap.
        canvas.scale(1.0f, -1.0f);
	   
        surface.layout.draw(canvas);
        
        // Binding sets the target of the following parameter and upload calls, so it must come
        // first.
        GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, surface.textureId);
        
        //Pixel Store
        GLES10.glPixelStorei(GLES10.GL_UNPACK_ALIGNMENT, 1);
        
        //Set up Texture properties
        //Filtering
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
        //Wrapping
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
        GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);
        
        //Set up the bitmap
        GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, screenBitmap, 0);

    	// recycle the bitmap
        screenBitmap.recycle();
	}
	
	/**
	 * Example: 100 becomes 99, is smeared to 127, and rounds up to 128. An exact power stays as it
	 * is, so 64 remains 64. Input 0, or anything above 2^30, gives a result of 0 or less and
	 * returns 1.
	 */
	private int getNextPowerOfTwo(int size)
    {
        // smear the highest set bit downwards, then round up
        int pot = size - 1;
        pot |= pot >> 1;
        pot |= pot >> 2;
        pot |= pot >> 4;
        pot |= pot >> 8;
        pot |= pot >> 16;
        pot += 1;
        if (pot > 0)
        	return pot;
        else
        	return 1; // at least 1x1
    }
 
    private Typeface getTypeface(String fontName) {
    	Typeface typeface = null;
    	
    	// fontName must not be null. An empty name skips straight to the default typeface.
    	if ((fontName.length()) > 0) {
    		typeface = Typeface.create(fontName, Typeface.NORMAL);
    	} 
    	
    	// The result is never null, so the null check in getSurface always applies a typeface.
    	if (typeface == null) {
    		typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    	}
    	
    	return typeface;
    	
    }
    
    
}
