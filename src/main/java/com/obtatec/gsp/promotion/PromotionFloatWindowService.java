/*
 * Service that runs the promotion overlay. onCreate loads two sets of frames from assets and binds
 * FloatWindowsManager to this service's main-thread Handler. Each start command whose Intent
 * carries both a title and a promotion shows the overlay and starts a one-second timer. The timer
 * removes the overlay once this app is not in front. Messages scheduled by the manager replay the
 * notice animation a limited number of times.
 */
package com.obtatec.gsp.promotion;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PromotionFloatWindowService extends Service {

	private static PromotionFloatWindowService sInstance = null;
	private FloatWindowsManager mFloatWindowsManager;
	private Timer timer;
	
	public static Context cx;
	/**
	 * This message id is shared with FloatWindowsManager, which schedules it and removes it.
	 */
	public static final int HANDLE_FLAGE = 1;
	private Handler handler;
	/**
	 * Counts notice replays and is never reset, so the limit in mHandler covers the whole life of
	 * the service.
	 */
	private int sum = 0;
	private List<Object> aniList;
	private List<Object> noticeList;


	/**
	 * The running service once the system has created it (onCreate); before that, an instance made
	 * with new, which the system never starts.
	 */
	public static synchronized PromotionFloatWindowService getInstance() {
		if (sInstance != null) {
			return sInstance;
		} else {
			sInstance = new PromotionFloatWindowService();
			return sInstance;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent, as on a restart, or a missing title or promotion returns at once and
		// shows nothing.
		if(GnCommonUtil.isNull(intent)){
			return 0;
		}
		String floatingWindowTitle = intent.getStringExtra("floating_window_title");
		String promotion = intent.getStringExtra("promotion");
		if(GnCommonUtil.isNull(floatingWindowTitle) || GnCommonUtil.isNull(promotion)){
			return 0;
		}
		mFloatWindowsManager.createFloatWindow(aniList,floatingWindowTitle,promotion);
		// Only one timer is made; it runs RefreshTask at once and then every 1000 ms until
		// onDestroy.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new RefreshTask(), 0, 1000);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		GnLogUtil.d("PromotionFloatWindowService------->onCreate");
		cx = getApplicationContext();
		// This replaces any instance getInstance created earlier with the real running service.
		sInstance = this;
		handler = new mHandler();
		mFloatWindowsManager = FloatWindowsManager.getInstance(getApplication(), handler);
		// onCreate runs before onStartCommand, so both frame lists exist before createFloatWindow
		// copies aniList.
		initData();
	}
	public  Context getContext() {
		return getApplicationContext();
	}
	
	
	private void initData() {	
		getAnimationImage();
		getNoticAnimationImage();
	}
	
	
	/**
	 * Frames follow the order the asset listing returns; a file that fails to open or decode is
	 * skipped, and an empty folder leaves the list empty, so no window is shown.
	 */
	private void getAnimationImage() {
		aniList = new ArrayList<Object>();
		InputStream is1 = null;
		try {
			String[] imageArray = getApplicationContext().getAssets().list(
					"gionee/image");
			GnLogUtil.d("getAnimationImage------->imageArray" + imageArray);
			if (GnCommonUtil.isNull(imageArray)) {
				return;
			}
			if (imageArray.length == 0) {
				return;
			}
			for (int i = 0; i < imageArray.length; i++) {
				try {
					is1 = getApplicationContext().getAssets().open(
							("gionee/image/" + imageArray[i]));
					Bitmap bitmap = BitmapFactory.decodeStream(is1);
					aniList.add(new BitmapDrawable(getApplicationContext()
							.getResources(), bitmap));
				} catch (Exception e) {
					e.printStackTrace();
					GnLogUtil.d("getAnimationImage------->Exception" + e);
				} finally {
					GnCommonUtil.closeIOStream(is1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.d("getAnimationImage------->Exception1" + e);
		}
	}
	
	
	/**
	 * Works like getAnimationImage but for the notice frames that noticeFloatView plays.
	 */
	private void getNoticAnimationImage() {
		noticeList = new ArrayList<Object>();
		InputStream is = null;
		try {
			String[] imageArray = getApplicationContext().getAssets().list(
					"gionee/notice");
			GnLogUtil.d("getAnimationImage------->imageArray" + imageArray);
			if (GnCommonUtil.isNull(imageArray)) {
				return;
			}
			if (imageArray.length == 0) {
				return;
			}
			for (int i = 0; i < imageArray.length; i++) {
				try {
					is = getApplicationContext().getAssets().open(
							("gionee/notice/" + imageArray[i]));
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					noticeList.add(new BitmapDrawable(getApplicationContext()
							.getResources(), bitmap));
				} catch (Exception e) {
					e.printStackTrace();
					GnLogUtil.d("getNoticAnimationImage------->Exception" + e);
				} finally {
					GnCommonUtil.closeIOStream(is);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			GnLogUtil.d("getNoticAnimationImage------->Exception1" + e);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// The window is removed and pending notice messages are cancelled, so no replay runs after
		// the service ends.
		mFloatWindowsManager.removeView();
		handler.removeMessages(HANDLE_FLAGE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public class mHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each accepted message plays the notice and queues the next one 60 s later. With sum
			// at 0 through 4, five replays run at about 60, 120, 180, 240 and 300 s; the sixth
			// message finds sum at 5 and ends the chain.
			if (msg.what == HANDLE_FLAGE && sum < 5) {
				handler.post(new Runnable() {
					public void run() {
						mFloatWindowsManager.noticeFloatView(noticeList);
						handler.sendEmptyMessageDelayed(HANDLE_FLAGE, 60*1000L);
					}
				});
				sum++;
			}
		}
	}
	
	/**
	 * Runs on the Timer's own thread, not the main thread.
	 */
	class RefreshTask extends TimerTask {
		@Override
		public void run() {
			mFloatWindowsManager.destroyFloatView();
		}
	}
	

}
