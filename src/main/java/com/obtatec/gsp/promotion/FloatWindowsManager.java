/*
 * Shows a single promotion overlay window that plays a one-shot frame animation as its background
 * and then scrolls a title as marquee text. The promotion service creates it, and it shares that
 * service's Handler: each time the window is shown, a HANDLE_FLAGE message is scheduled 60 seconds
 * later, and the service answers it by calling noticeFloatView. Tapping the overlay launches the
 * promotion screen, stops the service and removes the window. removeView clears the view and the
 * shown flag, so the next createFloatWindow builds a fresh view.
 */
package com.obtatec.gsp.promotion;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowsManager {

	/**
	 * Only the first getInstance call constructs this, so the Application and Handler from that
	 * first call are kept for the life of the process.
	 */
	private static FloatWindowsManager sInstance;
	private static WindowManager mWindowManager;
	private MarqueeTextView mFloatView;
	private Application mApplication;
	private Handler handler;
	/**
	 * Set true only after addView succeeds and reset by removeView; createFloatWindow and
	 * noticeFloatView both check it.
	 */
	public boolean mIsFloatShow = false;
	/**
	 * The title and promotion are held here so the click handler can put them in the launch
	 * Intent.
	 */
	private String mFloatingWindowTitle;
	private String mPromotion;
	
	private FloatWindowsManager(Application application,Handler handler) {
		mApplication = application;
		this.handler = handler;
		mWindowManager = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Returns null for a null application; once an instance exists, later arguments are ignored
	 * and the same instance is returned.
	 */
	public static synchronized FloatWindowsManager getInstance(Application application, Handler handler) {
		if (application == null) {
			return null;
		}
		if (sInstance != null) {
			return sInstance;
		} else {
			sInstance = new FloatWindowsManager(application,handler);
			return sInstance;
		}
	}
	
	@SuppressLint("NewApi")
	public void createFloatWindow(final List<Object> aniList, final String floatingWindowTitle, String promotion) {
		
		// The frames are copied into a new list, and an empty list returns before any state
		// changes, so nothing is shown.
		List<Object> frame = new ArrayList<Object>(aniList);
		if(frame.size()==0){
			return;
		}
		// These are stored before the already-shown check, so a repeat call while visible still
		// updates what a later tap sends.
		mFloatingWindowTitle = floatingWindowTitle;
		mPromotion = promotion;
		if (mIsFloatShow) {
			System.out.println("Float already show");
			return;
		}
		
		if (mFloatView == null) {
			mFloatView = getView();
		}
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		// The overlay window type depends on the API level: application overlay from O, toast from
		// 23, priority phone below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			wmParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else if(isAndroidM()){
			wmParams.type = LayoutParams.TYPE_TOAST;
		}else{
			wmParams.type = LayoutParams.TYPE_PRIORITY_PHONE;
		}
		
		wmParams.format = PixelFormat.RGBA_8888;   
		wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;  

		wmParams.width = GnCommonUtil.parsePxByDp(mApplication, 275);
		wmParams.height = GnCommonUtil.parsePxByDp(mApplication, 50);
		int mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();
		wmParams.x = 0;
		// A negative y moves the window up from its default position; on a 1920-pixel display y =
		// -960 + 50 = -910.
		wmParams.y = -mScreenHeight/2+50;

		AnimationDrawable anim = new AnimationDrawable();
		int i =0;
		for (i = 0; i < frame.size(); i++) {
			// Each frame lasts 42 ms, and with one-shot set the animation stops on its last frame.
			anim.addFrame((Drawable) frame.get(i), 42);
		}
		anim.setOneShot(true);
		if (Build.VERSION.SDK_INT >= 16) {
			mFloatView.setBackground(anim);
		} else {
			mFloatView.setBackgroundDrawable(anim);
		}
		anim.start();
		// The title is set 2200 ms (22 * 100) later, so the text appears only once that delay has
		// passed after the frames start.
		handler.postDelayed(new Runnable() {
            public void run() {
    			if(mFloatView != null){
    				mFloatView.setText(floatingWindowTitle);
    			}
            }
        }, 22 * 100);
        
		try{
			mWindowManager.addView(mFloatView, wmParams);
			// If addView throws, the flag stays false, so a later createFloatWindow will try to
			// show the window again.
			mIsFloatShow = true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		// The first notice cycle is queued whether or not addView succeeded; the service's handler
		// then repeats it.
		handler.sendEmptyMessageDelayed(PromotionFloatWindowService.HANDLE_FLAGE, 60*1000L);

	}
	
	private boolean isAndroidM() {
		return Build.VERSION.SDK_INT >= 23;
	}
	
	
	/**
	 * Builds the single-line yellow text view; the text itself is set later by the delayed
	 * runnable in createFloatWindow.
	 */
	private MarqueeTextView getView() {
		MarqueeTextView frame = new MarqueeTextView(mApplication);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		frame.setGravity(Gravity.CENTER_VERTICAL);
		frame.setPadding(GnCommonUtil.parsePxByDp(mApplication, 68), 0, GnCommonUtil.parsePxByDp(mApplication, 37), 0);
		frame.setTextColor(Color.parseColor("#FFF362"));
		frame.setTextSize(12);
		frame.setEllipsize(TruncateAt.MARQUEE);
		frame.setSingleLine();
		// A limit of -1 makes the marquee repeat forever.
		frame.setMarqueeRepeatLimit(-1);	
		frame.setLayoutParams(params);
		frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startRedPacket();
				GnCommplatformImplForBase gionee = (GnCommplatformImplForBase) GnCommplatformImplForBase
						.getInstance(mApplication);
			}
		});
		return frame;
	}
	
	
	private void startRedPacket(){
		try{
			// NEW_TASK is required because the activity is started from an Application context,
			// not from an Activity.
			Intent intent = new Intent("com.obtatec.gsp.pay.components.activities.PromotionActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("floating_window_title", mFloatingWindowTitle);
			intent.putExtra("promotion", mPromotion);
			mApplication.startActivity(intent);
			PromotionFloatWindowService.getInstance().stopSelf();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even when starting the activity failed, so a tap always takes the overlay
		// down.
		removeView();
		
	}
	
	public void removeView(){
		try{
			if (mFloatView != null) {
				mWindowManager.removeView(mFloatView);
				// The view is dropped so createFloatWindow builds a new one; if removal throws,
				// the fields and pending messages are left as they were.
				mFloatView = null;
				handler.removeMessages(PromotionFloatWindowService.HANDLE_FLAGE);
				mIsFloatShow = false;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Replaces the background with the notice frames, 83 ms each, but only while the overlay is
	 * showing.
	 */
	@SuppressLint("NewApi")
	public void noticeFloatView(final List<Object> aniList) {
		
		if(aniList == null){
			return;
		}
		if(aniList.size()==0){
			return;
		}
		
		if (!mIsFloatShow) {
			System.out.println("Float not show");
			return;
		}
		if (mFloatView == null) {
			System.out.println("mFloatView == null");
			return;
		}
		AnimationDrawable anim = new AnimationDrawable();
		int i =0;
		for (i = 0; i < aniList.size(); i++) {
			anim.addFrame((Drawable) aniList.get(i), 83);
		}
		anim.setOneShot(true);
		if (Build.VERSION.SDK_INT >= 16) {
			mFloatView.setBackground(anim);
		} else {
			mFloatView.setBackgroundDrawable(anim);
		}
		anim.start();

	}
	
	private boolean isCurrentAppInTop(){
		if(mApplication == null){
			return false;
		}
		// True when the package of the top activity matches this app's package.
		if(mApplication.getPackageName().equals(GnCommonUtil.getTopActivityPkgName(mApplication))){
			return true;
		}
		return false;
	}
	
	/**
	 * Keeps the overlay while this app's own package is on top and removes it otherwise; the
	 * service's timer calls it once a second.
	 */
	public void destroyFloatView(){
		if(isCurrentAppInTop()){
			System.out.println("isCurrentAppInTop return");
			return;
		}
		removeView();
	}
	
}
