/*
 * Shows a loaded bitmap in its view through the Activity's UI thread. A result is dropped when the
 * Activity is null or finishing, or when the view has since been tagged for another request.
 */
package com.obtatec.gameservice.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class ActivityImageLoader extends ImageLoader {

	private Activity activity;

	public ActivityImageLoader() {
	}

	public ActivityImageLoader(Activity activity) {
		this.activity = activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onImageLoaded(int resId, View view, final Bitmap bitmap) {
		if (activity == null || activity.isFinishing() || view == null) {
			return false;
		} else if (resId != (Integer) view.getTag()) {
			return false;
		}
		final View view2 = view;
		showBitmap(view2, bitmap);
		return true;
	}

	protected void showBitmap(View view, final Bitmap bitmap) {
		final View view2 = view;
		// Posting through runOnUiThread lets this be called from any thread. The view must be an
		// ImageView.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((ImageView) view2).setImageBitmap(bitmap);
				if (view2.getVisibility() != View.VISIBLE) {
					view2.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
