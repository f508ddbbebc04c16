/*
 * A lazily created singleton that forwards operator-log uploads to the object
 * GnCommplatformImplForBase.getInstance returns for the given context.
 */
package com.obtatec.gsp.service;

import android.content.Context;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.data.GnLogInfo;

import java.util.List;

public class GnLocalService {
	
	private static GnLocalService mGnLocalService = null;

	private GnLocalService(){
	}

	/**
	 * 获取实例
	 */
	public synchronized static GnLocalService getInstance() {
		// Because getInstance is synchronized, concurrent first calls still create only one
		// instance.
		if (mGnLocalService == null) {
			mGnLocalService = new GnLocalService();
		}
		return mGnLocalService;
	}

    /**
     *  上传统计的数据
     * @param context
     * @param logInfos
     * @param gnCallbackListener
     */
    public void sendOperatorLog(Context context, List<GnLogInfo> logInfos, GnCallbackListener<String> gnCallbackListener){
    	// A new implementation lookup is made on every upload, using the context passed in.
    	getGnCommplatformImpl(context).sendOperatorLog(context, logInfos, gnCallbackListener);
    }

    /**
     * 获取实现对象
     *
     * @param context
     * @return
     */
    private GnCommplatformImplForBase getGnCommplatformImpl(Context context) {
    	// The cast throws ClassCastException if getInstance returns any other type.
    	return (GnCommplatformImplForBase)GnCommplatformImplForBase.getInstance(context);
	}
	
}
