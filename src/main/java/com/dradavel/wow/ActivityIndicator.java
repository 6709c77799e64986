/*
 * Keeps one spinner dialog shared by all callers. It is built on the first show against the
 * current activity and reused after that, and hide does nothing until one exists.
 */
package com.dradavel.wow;

import android.app.ProgressDialog;

import com.dradavel.unity.UnityPlayerActivity;

public class ActivityIndicator {
	private static ProgressDialog mPDlg;
	
	public static void show() {
		if (mPDlg == null) {
			mPDlg = new ProgressDialog(UnityPlayerActivity.getInstance());
			mPDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Back cannot dismiss the dialog, so only hide closes it.
			mPDlg.setCancelable(false);
		}		
		mPDlg.show();
	}
	
	public static void hide() {
		if (mPDlg != null) {
			mPDlg.hide();
		}
	}
}
