/*
 * Hosts the tabbed home screen. onCreate initialises ActivityHelper before the theme and
 * super.onCreate, then builds the tabs from ActivityHelper's count and titles and selects the tab
 * for the intent's action. It then posts background preload, auto-login and config refresh, and
 * asks for storage permission on Marshmallow and above through reflection. ActivityHelper is
 * shared state throughout: it is told the selected tab on each tab change and on every resume, and
 * it is released in onDestroy. File-pick results with request code 2 are resolved to a file path
 * through a CursorLoader and dispatched through EventCenter.
 */
package com.obtatec.gamesdk.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LoaderManager.LoaderCallbacks;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.obtatec.gamesdk.business.core.GNCordovaActivity;
import com.obtatec.gamesdk.business.core.GameSdkManager;
import com.obtatec.gamesdk.business.core.home.ActivityHelper;
import com.obtatec.gamesdk.business.message.MessageBadge;
import com.obtatec.gamesdk.business.wallet.MoneyInfoManager;
import com.obtatec.gamesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.user.AccountManager;
import com.obtatec.gameservice.gameinfo.AppConfig;
import com.obtatec.gameservice.data.DataPreloader;
import com.obtatec.gameservice.event.EventCenter;
import com.obtatec.gameservice.utils.GameSdkLog;
import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.IntentHandler;
import com.obtatec.gameservice.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Override")
public class GameHomeActivity extends GNCordovaActivity {
	
	/**
	 * onRequestPermissionsResult only reacts to results that carry this code.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1234;
	private TabHost tabHost;
	/**
	 * Indexed by tab position, so it needs at least as many entries as
	 * ActivityHelper.getTabCount() returns, or setTabIcon goes out of bounds.
	 */
	private int[] tabIconResIds;
	/**
	 * Static, so it is shared by every instance and filled once by the static block.
	 * findDeniedPermissions checks each entry.
	 */
	private static final List<String> requiredPermissions = new ArrayList<String>();	
	
	static {
        requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ActivityHelper is initialised first, so the tab count, titles and tab content read later
		// in this method are available.
		initSdk(savedInstanceState);
		// The theme must be set before super.onCreate and setContentView create any views, or it
		// does not apply.
		setTheme(android.R.style.Theme_DeviceDefault_NoActionBar);
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutRes.main);
		showTitle(getString(ResourceIds.StringRes.backToGame));
		// The launching intent is handled before the tabs exist. loginGameHall then reads the same
		// intent's action to choose the starting tab.
		IntentHandler.handle(getIntent());	
		loginGameHall();
		allowClick();
		requestStoragePermission();
	}

	private void allowClick() {
		// Preload, auto-login and config refresh are handed to GameSdkManager.post instead of
		// running inline in onCreate.
		GameSdkManager.getInstance().post(new Runnable() {
			
			@Override
			public void run() { 
				DataPreloader.preload();
				AccountManager.autoLogin();
				AppConfig.refresh();
			}
		});
	}

	private void initSdk(Bundle savedInstanceState) {
		ActivityHelper.init(this, savedInstanceState);
	}

	private void loginGameHall() {
		tabHost = (TabHost) findViewById(ResourceIds.IdRes.homeView);
		// setup() is required before addTab when the TabHost comes from findViewById rather than a
		// TabActivity.
		tabHost.setup();	
		int tabCount = ActivityHelper.getTabCount();
		tabIconResIds = GameUtils.getResourceIds(ResourceIds.ArrayRes.mainTabIcons);
		for(int i = 0; i < tabCount; i ++) {
			// The tab id is the index as a string, which onTabChanged parses back; for example,
			// the third tab has id "2".
			TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(i))
					.setIndicator(createTabView(i));
			tabSpec.setContent(ActivityHelper.tabContent);
			tabHost.addTab(tabSpec);
		} 
		// The starting tab is chosen before the listener is attached, so this switch does not call
		// onTabSelected or the badge report. onResume then notifies ActivityHelper of the current
		// tab.
		selectTabForIntent(getIntent());
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Ignores tab changes while the activity is finishing, so ActivityHelper and
				// MessageBadge are not driven during teardown.
				if(isFinishing()) {
					return;
				}
				int index = Integer.parseInt(tabId);
				ActivityHelper.onTabSelected(index);
				MessageBadge.reportUnreadChange(index);
			}
			
		});	
	}

	private void selectTabForIntent(Intent intent) {
		String action = intent.getAction(); 
		// When the action maps to the tab already shown, it returns without calling setCurrentTab
		// and only logs.
		if (tabHost.getCurrentTab() == ActivityHelper.getTabIndex(action)) {
			GameSdkLog.logDebug("GameHomeActivity", "Tab not change");
			return;
		}
		
		tabHost.setCurrentTab(ActivityHelper.getTabIndex(action));
	}

	private View createTabView(int index) { 
		View view = GameUtils.getLayoutInflater().inflate(ResourceIds.LayoutRes.mainTabItem,
				null);
		setTabTitle(index, view);
		setTabIcon(view, index);
		return view;
	}	

	private void setTabTitle(int index, View view) {
		TextView text = (TextView) view.findViewById(ResourceIds.IdRes.tabText);
		text.setText(ActivityHelper.getTabTitle(index));
	}
 
	private void setTabIcon(View view, int index) {
		ImageView imageView = (ImageView) view.findViewById(ResourceIds.IdRes.tabIcon);
		imageView.setImageResource(tabIconResIds[index]);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs only when returning from the stopped state, not on first start, so the wallet is
		// refetched each time the user comes back.
		MoneyInfoManager.fetchWalletInfo();	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate. This covers the initial
		// tab, which was selected before the listener existed.
		ActivityHelper.onTabSelected(tabHost.getCurrentTab()); 
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The same handling as onCreate, repeated for an intent delivered to the already running
		// activity, followed by a new auto-login and a tab switch.
		IntentHandler.handle(intent);
		AccountManager.autoLogin();
		selectTabForIntent(intent);
	}	

	@Override
	protected void onDestroy() {
		// ActivityHelper is released before super.onDestroy, so it does not outlive the activity
		// it was initialised with.
		ActivityHelper.release();
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 with non-null data is treated as a picked file. resultCode is not
		// checked, so a cancelled pick that still returns data is processed too.
		if(requestCode == 2
				&& data != null) {
			handlePickedFile(data);
		}
		
		// super is still called for every request code, so other consumers receive their results.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handlePickedFile(final Intent data) {
		final Uri pickedUri = data.getData();
		final LoaderCallbacks<Cursor> callback = new LoaderCallbacks<Cursor>() {

			@Override
			public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
				handleCursor(loader, cursor);
			}

			@Override
			public Loader<Cursor> onCreateLoader(int id, Bundle args) {
				// Only the DATA column, which holds the file path, is queried.
				String[] projection = { MediaStore.Images.ImageColumns.DATA };
				return new CursorLoader(GameHomeActivity.this, pickedUri,
						projection, null, null, null);
			}

			@Override
			public void onLoaderReset(Loader<Cursor> loader) {

			}

			public void handleCursor(Loader<Cursor> cursorLoader, Cursor cursor) {
				if (cursor == null) {
					return;
				}

				final int count = cursor.getColumnCount();
				// A cursor with no columns has no path to read, so it returns quietly.
				if (count == 0) {
					return;
				}

				try {
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
					// Only the first row is read. Any exception from the lookup, such as a missing
					// DATA column, is caught below and logged.
					cursor.moveToFirst();
					String photoPath = cursor.getString(columnIndex);
					File file = new File(photoPath);
					if (file.exists()) {
						// The path is dispatched as the single element of the argument array, and
						// only when the file exists on disk.
						EventCenter.dispatch(5,
								new Object[] { photoPath });
					}
				} catch (Exception e) {
					GameSdkLog.logWarnThrowable("GameHomeActivity", GameSdkLog.getCallerTrace(), e);
				}
			}

		};
		// The loader id comes from the Intent's hash code. initLoader reuses an existing loader
		// that has the same id instead of creating a new one.
		getLoaderManager().initLoader(data.hashCode(), null, callback);
	}

	private void requestStoragePermission() {
		requestPermissions(this, PERMISSION_REQUEST_CODE);
	}
	
	/**
	 * Public and static so any Activity can use it. It returns without asking before Marshmallow,
	 * or when every required permission is already granted.
	 */
	public static void requestPermissions(Activity activity, int requestCode) {
		if (! GameUtils.isMarshmallowOrAbove()) {
			return;
		}
		
		List<String> deniedPermissions = findDeniedPermissions(activity);
		if (deniedPermissions.isEmpty()) {
			return;
		}
		
		requestDeniedPermissions(activity, deniedPermissions, requestCode);
	}

	private static List<String> findDeniedPermissions(Activity activity) {
		List<String> deniedPermissions = new ArrayList<String>(); 
		for (String requiredPermission : requiredPermissions) {
			// Any permission not reported as PERMISSION_GRANTED is collected for the request.
			if (activity.checkCallingOrSelfPermission(requiredPermission) != PackageManager.PERMISSION_GRANTED) {
				deniedPermissions.add(requiredPermission);
			} 
		}
		
		return deniedPermissions;
	}
	
	private static void requestDeniedPermissions(Activity activity,
			List<String> deniedPermissions, int requestCode) {
		// Activity.requestPermissions(String[], int) is looked up by the parameter types String[]
		// and int. If that lookup or the call fails, the exception is logged and nothing is
		// requested.
		String[] deniedPList = deniedPermissions.toArray(new String[deniedPermissions.size()]);
		Class<?>[] pClass = new Class<?>[]{String[].class, Integer.TYPE};
		Object[] params = new Object[] {deniedPList, requestCode};
		try {
			GameHomeActivity.invokeMethod("android.app.Activity", activity, "requestPermissions", pClass, params);
		} catch (Exception e) {
			GameSdkLog.logWarnThrowable("GameHomeActivity", GameSdkLog.getCallerTrace(), e);
		}
	}
	
	// Looks up the named public method of className and invokes it on obj.
	public static Object invokeMethod(String className, Object obj, String method,
			Class<?>[] pClass, Object[] params) throws Exception {
		// The class is loaded before obj is checked, and a null obj then raises an Exception.
		// getMethod finds only public methods.
		Class<?> clz = Class.forName(className);
		if (obj == null) {
			throw new Exception("class is null" + className);
		}
		return clz.getMethod(method, pClass).invoke(obj, params);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// Only the first result is checked, which matches the single entry in
				// requiredPermissions. An empty result array, as on a cancelled dialog, shows no
				// toast.
				if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					ToastUtils.showResToastOnUi(ResourceIds.StringRes.permissionException);
				} 
		} 
	}
}
