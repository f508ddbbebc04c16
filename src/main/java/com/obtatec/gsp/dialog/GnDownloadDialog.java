/*
 * Adds static helpers to the download dialog that push progress, status text and retry-button
 * state onto its views. Each helper posts its work to the given activity's UI thread, so a
 * download running on any thread can call it.
 */
package com.obtatec.gsp.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.ui.values.GnPublic;

public class GnDownloadDialog extends GnDialogBase {
	
	public GnCallbackListener<String> mdownloadCb = null;
	
	public GnDownloadDialog(Context context) {
		super(context);
	}
	
	/**
	 * Spanned-text variant: it also makes the progress bar's parent visible. The enabled flag
	 * drives two things at once: red text with an enabled retry button when true, black text with
	 * a disabled button when false.
	 */
	public static void updateDialog(final Activity activity, final GnDownloadDialog gnDownloadDialog, final String message, 
			final int progress, final int secondaryProgress, final SpannableStringBuilder errorMsg, final boolean enabled) {
		// Android views may only be changed on the UI thread, so the body runs there rather than
		// on the caller's thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The casts assume the layout holds a ProgressBar and a TextView under these ids.
				// A wrong view type throws ClassCastException on the UI thread.
				ProgressBar progressBar = ((ProgressBar) gnDownloadDialog.findViewById(GnPublic.id.download_progress_bar));
				((View) progressBar.getParent()).setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
				progressBar.setSecondaryProgress(secondaryProgress);
				TextView textView = ((TextView) gnDownloadDialog.findViewById(GnPublic.id.download_text_view));
				textView.setText(errorMsg);
				if(enabled) {
					textView.setTextColor(Color.RED);
				} else {
					textView.setTextColor(Color.BLACK);
				}
				gnDownloadDialog.findViewById(GnPublic.id.re_download_button).setEnabled(enabled);
			}
		});
	}
	
	/**
	 * Plain-text variant: unlike the spanned one, it leaves the progress bar's parent visibility
	 * unchanged, and it also resets the retry button's label to a fixed text.
	 */
	public static void updateDialog(final Activity activity, final GnDownloadDialog gnDownloadDialog, final String message, 
			final int progress, final int secondaryProgress, final String errorMsg, final boolean enabled) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressBar progressBar = (ProgressBar)gnDownloadDialog.findViewById(GnPublic.id.download_progress_bar);
				progressBar.setProgress(progress);
				progressBar.setSecondaryProgress(secondaryProgress);
				TextView textView = ((TextView) gnDownloadDialog.findViewById(GnPublic.id.download_text_view));
				textView.setText(errorMsg);
				if(enabled) {
					textView.setTextColor(Color.RED);
				} else {
					textView.setTextColor(Color.BLACK);
				}
				gnDownloadDialog.findViewById(GnPublic.id.re_download_button).setEnabled(enabled);
				((Button) gnDownloadDialog.findViewById(GnPublic.id.re_download_button)).setText("重新下载");
			}
		});
	}
}
