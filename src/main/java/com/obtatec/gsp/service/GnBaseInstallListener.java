package com.obtatec.gsp.service;

import android.app.Activity;

import com.obtatec.gsp.service.account.sdk.listener.GioneeAccountBaseListener;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.util.ArrayList;

public abstract class GnBaseInstallListener {
	Activity mActivity;
	GnCommplatformImplForBase mGnCommplatformImpl;
	GioneeAccountBaseListener mGioneeAccountBaseListener;

	public GnBaseInstallListener(Activity context, 
			GioneeAccountBaseListener gioneeAccountBaseListener,
			GnCommplatformImplForBase commplatformImpl) {
		
		this.mActivity = context;
		this.mGioneeAccountBaseListener = gioneeAccountBaseListener;
		this.mGnCommplatformImpl = commplatformImpl;
	}

	public void onError(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The callback is posted to the UI thread because this can be called from the
				// background polling task.
				mGioneeAccountBaseListener.onError(new Exception("请先安装Amigo Play安全插件"));
			}
		});
	}

	public void onComplete() {
	}

	public void onReCheck() {
		// Empty lists are passed; only the boolean result decides between completion and error.
		if(mGnCommplatformImpl.isInstall(mActivity, new ArrayList<>(),
				new ArrayList<>())){
			onComplete();
		}else{
			onError();
		}
	}
	
	/**
	 * 等待用户离开应用后再回到前台，然后重新检查组件是否已安装
	 */
	public void waitInstallCallback(){
		GnLogUtil.i("waitInstallCallback====");
		GnGetMessageService.getInStance().add(new GnCommand() {
			private boolean mIsChangePackageName = false;

			@Override
			public void run() {
				// Polls every 100 ms; only after the activity has left the foreground and come
				// back does it recheck.
				int count = 0;
				boolean isTopApp;
				while(true){
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					isTopApp = GnCommonUtil.isTopApp(mActivity);		//每100毫秒检查一次
					if(!isTopApp){
						mIsChangePackageName = true;
					}else{
						// Until the app has once left the top, the loop keeps waiting; count is
						// still advanced so the same limit ends the wait.
						if(!mIsChangePackageName){
							if(++count > 180000){
								onReCheck();
								break;
							}
							continue;
						}
						
					}
					if(count%20 == 0){
						GnLogUtil.i("waitInstallCallback====isTopApp=" + isTopApp);
					}
					
					if(isTopApp){
						GnLogUtil.i("waitInstallCallback====isTopApp2=" + isTopApp);
						onReCheck();
						break;
					}else{
						// count rises while the app is not on top and while waiting for it to
						// first leave, so the limit is about 180000 × 100 ms in total.
						if(count > 180000){
							onReCheck();
							break;
						}
						count++;
					}
				}
			}
		}, "waitInstallCallback");
	}
	
}
