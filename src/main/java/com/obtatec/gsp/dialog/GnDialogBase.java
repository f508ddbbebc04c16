/*
 * Builds a translucent, untitled dialog that the back key cannot cancel, filled with the download
 * layout and pinned to the bottom of the screen, with its cancel button wired to dismiss it.
 */
package com.obtatec.gsp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obtatec.gsp.ui.layout.GnDownloadDialogLayout;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnCommonUtil;

public class GnDialogBase extends Dialog {
	
	Context mContext = null;
	
	public GnDialogBase(Context context){
		super(context, android.R.style.Theme_Translucent);
		mContext = context;
		// The no-title feature must be requested before setContentView, and the content must exist
		// before init() looks up the cancel button.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(new GnDownloadDialogLayout(context).getView());
		this.setCancelable(false);
		init();
		initRequestedOrientation(context);
	}
	
	protected void initRequestedOrientation(Context context) {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		Configuration config = context.getResources().getConfiguration();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int margins = GnCommonUtil.parsePxByDp(context, 8);
		// Example: if parsePxByDp gives 24 px for 8 dp on a 1080 px wide portrait screen, the
		// width is 1080 - 2 * 24 = 1032. Landscape takes heightPixels instead, and any other
		// orientation keeps the window's default width.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutParams.width = dm.heightPixels;
		} else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			layoutParams.width = dm.widthPixels - margins * 2;
		}
		layoutParams.height = GnCommonUtil.parsePxByDp(context, 250);
		layoutParams.gravity = Gravity.BOTTOM;
		// With BOTTOM gravity, y lifts the window by one margin above the screen's bottom edge.
		layoutParams.y = margins;
		getWindow().setAttributes(layoutParams);
	}
	
	public void init() {
		findViewById(GnPublic.id.cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
