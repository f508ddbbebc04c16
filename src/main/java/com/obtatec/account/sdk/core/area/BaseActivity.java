/*
 * Template for the app's activities. onCreate is final and always runs the same sequence: it sets
 * the content view from the contentViewId layout or from contentView, then calls
 * savedInstanceState, preInitView, initView, postInitView and initActionBar, in that order. Any
 * exception in that sequence finishes the activity. Both startActivity overrides silently drop
 * intents that no installed activity can handle.
 */
package com.obtatec.account.sdk.core.area;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obtatec.account.sdk.core.inferface.BackOnClickListener;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

public abstract class BaseActivity extends Activity {
	protected Context mContext;
	protected ActionBar mActionBar;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			mContext = this;
			mContentView = null;
			final int contentViewId = contentViewId();
			// -1 means no layout id, so contentView() is used instead. If that returns null too,
			// no content view is set.
			if (contentViewId != -1) {
				mContentView = LayoutInflater.from(mContext).inflate(
						contentViewId, null);
			} else {
				mContentView = contentView();
			}
			if (mContentView != null) {
				setContentView(mContentView);
			}
			savedInstanceState(savedInstanceState);
			preInitView();
			initView();
			postInitView();
			initActionBar();
		} catch (Exception e) {
			// The exception is neither logged nor rethrown; the activity simply closes.
			finish();
		}
	}

	protected void initActionBar() {
		mActionBar = getActionBar();
		// The title is always the select-area string. The back button calls onBack, which
		// subclasses can override instead of just finishing.
		com.obtatec.account.sdk.core.Utils.initCustomActionBar(mActionBar, ResourceUtil.getStringId("gn_account_mts_select_area"), this, new BackOnClickListener(){
			@Override
			public void onClick() {
				onBack();
			}
		}, true);
	}

	protected void onBack() {
		finish();
	}

	@Override
	public void startActivity(Intent intent) {
		// When nothing resolves the intent, no activity is launched and no error is raised.
		if (intent.resolveActivity(this.getPackageManager()) != null) {
			super.startActivity(intent);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (intent.resolveActivity(this.getPackageManager()) != null) {
			super.startActivityForResult(intent, requestCode);
		}
	}

	protected void savedInstanceState(Bundle savedInstanceState) {

	}

	protected int contentViewId() {
		return -1;
	}

	protected View contentView() {
		return null;
	}

	protected void preInitView() {

	}

	protected abstract void initView();

	protected void postInitView() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The cast is unchecked, so a wrong target type throws ClassCastException at the caller's
	 * assignment.
	 */
	protected <T extends View> T getViewById(int androidId) {
		return (T) findViewById(androidId);
	}

	/**
	 * A null parent returns null instead of searching the activity's own views.
	 */
	protected <T extends View> T getViewById(View parentView, int androidId) {
		if (parentView != null) {
			return (T) (parentView.findViewById(androidId));
		}
		return null;
	}

	protected void asyncExecute(int what, Bundle bundle) {
	}

	protected void asyncExecute(boolean dialog, int what, Bundle bundle) {
		
	}

	protected void handleMessage(Message msg) {
	}

	public void toastMakeAndShow(int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Set in onCreate, and left null when neither a layout id nor contentView supplies a view.
	 */
	protected View mContentView;

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
