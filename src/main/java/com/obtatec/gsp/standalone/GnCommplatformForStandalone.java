/*
 * A facade for the standalone mode that forwards most calls to the shared
 * GnCommplatformImplForBase. getInstance must run before the other methods, because it is the only
 * place the static impl reference is set, and it refreshes that reference on every call. init
 * stores the RSA key statically for later createOrder calls, so it must run before them. Payments
 * go through one AmigoPayer that is created lazily and reused. onResume reaches that payer only
 * after the first pay.
 */
package com.obtatec.gsp.standalone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.GnOrderInfo;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnCheckUpdateListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnCreateOrderListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.service.account.sdk.listener.IGnUiListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GnCommplatformForStandalone{

    private static GnCommplatformImplForBase sGnCommplatformImplForBase;
    private static GnCommplatformForStandalone sGnCommplatform;
    /**
     * Holds the application context rather than the caller's, so an activity passed in is not
     * kept.
     */
    private static Context sContext;
    public static String sRsaPrivate = "";
    private AmigoPayer mAmigoPayer;
    
    /**
     * Only the first call's context builds the singleton. Every call looks up the impl again with
     * the context given to that call.
     */
    public static synchronized GnCommplatformForStandalone getInstance(Context context) {
        if (sGnCommplatform == null) {
            sGnCommplatform = new GnCommplatformForStandalone(context);
        }
        sGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase.getInstance(context);
        return sGnCommplatform;
    }
    
    private GnCommplatformForStandalone(Context context) {
        sContext = context.getApplicationContext();
    }
    
    /**
     * Until init runs, sRsaPrivate stays "" and createOrder passes that on.
     */
    public void init(Context context, GnEType type, String appId, String rsaPrivate){
    	sGnCommplatformImplForBase.init(context, type, appId);
    	sRsaPrivate = rsaPrivate;
    }
    
    public boolean checkInstanllState(Activity activity) {
        return sGnCommplatformImplForBase.checkInstanllState(activity);
    }
    
    /**
     * Flattens the array of config lists into one list, copying each component's APK and recording
     * the copy's path. For example, [[a, b], [], [c]] gives the entries a, b and c in that order.
     * The files are copied again on every call.
     */
    public List<GnInstanllPackageInfo> getGnInstanllPackageInfoList(Activity activity) {
    	List<GnInstanllPackageInfo> gnInstanllPackageInfoList = new ArrayList<GnInstanllPackageInfo>();
    	List<GnComponentConfigData>[] list = sGnCommplatformImplForBase.getGnComponentConfigDataList(activity);
    	for(List<GnComponentConfigData> gnComponentConfigDatas : list){
    		if(gnComponentConfigDatas.size() == 0){
    			continue;
    		}
    		for(GnComponentConfigData componentConfigData : gnComponentConfigDatas){
        		String packageName  = componentConfigData.packageName;
        		String versionName = componentConfigData.currentVersion;
        		String filePath = GnCommonUtil.copyApk(activity, componentConfigData).getAbsolutePath();
        		GnInstanllPackageInfo gnInstanllPackageInfo = new GnInstanllPackageInfo(packageName, versionName, filePath);
        		gnInstanllPackageInfoList.add(gnInstanllPackageInfo);
        	}
    	}
        return gnInstanllPackageInfoList;
    }

    public void checkUpdate(Activity activity,IGnCheckUpdateListener listener) {
        sGnCommplatformImplForBase.checkUpdate(activity, listener);
    }

    public void download(Activity activity, IGnDownloadListener listener) {
        sGnCommplatformImplForBase.download(activity, listener);
    }

    public void install(Activity activity, IGnInstallListener listener, boolean isCallBack) {
        sGnCommplatformImplForBase.install(activity, listener, isCallBack);
    }
    
    /**
     * Orders are signed with the key saved by init.
     */
    public void createOrder(Activity activity, CreateOrderForStandalone createOrderStandlone, IGnCreateOrderListener listener) {
		sGnCommplatformImplForBase.createOrder(activity, sRsaPrivate, listener);
    }
    
    public void onResume(){
    	// The payer is null until the first pay, so a resume before any payment does nothing.
    	if(mAmigoPayer != null){
    		mAmigoPayer.onResume();            			
    	}
    }
    
	public void pay(Activity activity, GnOrderInfo gnOrderInfo, AmigoPayer.MyPayCallback callback) {
		// The payer is built with the first activity and kept afterwards. setActivity below points
		// it at the current activity on each call.
		if(mAmigoPayer == null){
			mAmigoPayer = new AmigoPayer(activity);	
		}
		// The flag is set to 2 before every payment, whatever value it held before.
		mAmigoPayer.mGspFlag = 2;
		mAmigoPayer.setActivity(activity);
		mAmigoPayer.pay(gnOrderInfo, callback);
	}
    
	public void loginAccount(Activity activity, int displayGoal, boolean isAutoLogin, IGnUiListener listener) {
		sGnCommplatformImplForBase.loginAccount(activity, displayGoal, isAutoLogin, listener);
	}	
	
	/**
	 * Passes the result to the impl, for example when an activity forwards a login result to it.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sGnCommplatformImplForBase.onActivityResult(requestCode, resultCode, data);
	}
    
}
