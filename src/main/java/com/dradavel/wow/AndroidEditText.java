/*
 * Lets Unity place native text fields over its view, each addressed by an integer id that the
 * caller picks. Creation is posted to the UI thread. Reading and hiding look the field up in the
 * window by that id on the calling thread, so a call made off the UI thread right after create may
 * not find the field yet. In that case the read returns "" and the hide does nothing.
 */
package com.dradavel.wow;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

public class AndroidEditText {
	
	public static void createEditText(final int ctlId, final int _x, final int _y, final int w, final int h) {
		Log.d("Unity", "creating EditText " + ctlId);
		
		final Activity context = UnityPlayer.currentActivity;
		context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        		// The argument order is width, height, x, y.
        		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(w, h, _x, _y);
    		    EditText ctl = new EditText(context);
    		    // This id is how textOfEditText and destroyEditText find the field. If ids repeat,
    		    // findViewById returns whichever match it reaches first.
    		    ctl.setId(ctlId);
    		    context.getWindow().addContentView(ctl, layoutParams);
            }
		});

	}
	
	public static String textOfEditText(int id) {
	    Activity context = UnityPlayer.currentActivity;
	    EditText ctl = context.getWindow().findViewById(id);
	    // Stays "" when no view has this id.
	    String text = "";
	    if (ctl != null) {
	        Log.d("Unity", "get text of EditText " + id + " " + ctl.getText().toString());
	        text = ctl.getText().toString();
	    }
	    
	    return text;
	}
	
	public static void destroyEditText(int id) {
	    Activity context = UnityPlayer.currentActivity;
	    EditText ctl = context.getWindow().findViewById(id);
	    if (ctl != null) {
	        Log.d("Unity", "destroying EditText " + id);
	        // The view is hidden but stays attached to the window.
	        ctl.setVisibility(View.GONE);
	        // Also asks the window to keep the soft keyboard hidden.
	        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	    }
	}
	
}
