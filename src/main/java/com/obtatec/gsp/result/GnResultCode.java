/*
 * Defines integer result codes and registers each with a description in a static map as its
 * constant initializes. The addResult overloads write a code and its description onto a GnBaseAd,
 * and getResult looks a description up by code.
 */
package com.obtatec.gsp.result;

import android.content.Context;

import com.obtatec.gsp.data.GnBaseAd;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class GnResultCode {
	public static final int BASENUMBER = 0;
	public static final String ERRORCODE = "请求错误码 :"; 
	public static final String ERRORDESC = "错误描述 :"; 
	
	/**
	 * Must stay declared before the constants: static fields initialize in textual order, so a map
	 * declared later would still be null when the first put runs.
	 */
	private static Map<Integer, String> RESULTCODEANDDESCMAP = new HashMap<Integer, String>();
	
	//successful
	public static final int COM_PLATFORM_SUCCESS = addResultcodeAndDescMap(0, "成功");		
	//error 
	public static final int UNKNOWN_ERROR = addResultcodeAndDescMap(-1, "未知错误");
	public static final int NETWORK_FAILED = addResultcodeAndDescMap(-2, "网络异常");
	public static final int CANCEL = addResultcodeAndDescMap(-3, "用户执行了取消操作");
	public static final int NOT_CONNECTION = addResultcodeAndDescMap(-4, "检测到网络未连接");
	public static final int SAVE_FILE_FAILED = addResultcodeAndDescMap(-5, "获取本地保存地址失败");
	public static final int NEED_TO_INSTALL = addResultcodeAndDescMap(-6, "检测到本地环境有组件需要安装或者升级");
	public static final int DOWNLOAD_APP_FAILED = addResultcodeAndDescMap(-7, "下载失败:");
	//server return
	public static final int SERVER_RESULT_CODE_1 = addResultcodeAndDescMap(101, "参数格式错误");
	
	
	/**
	 * Returns the code plus BASENUMBER, which is 0, so -2 yields -2. Registering the same code
	 * twice keeps the later description.
	 */
	private static int addResultcodeAndDescMap(int errorCode, String descContent){
		RESULTCODEANDDESCMAP.put(errorCode, descContent);
		return errorCode + BASENUMBER;
	}
	
	public static void addResult(GnBaseAd paidControlData,int errorCode){
		paidControlData.resultCode = errorCode;
		// A code that was never registered leaves resultDesc null.
		paidControlData.resultDesc = RESULTCODEANDDESCMAP.get(errorCode);
	}
	
	public static void addResult(GnBaseAd paidControlData,int errorCode,String errorMsg){
		paidControlData.resultCode = errorCode;
		if(GnCommonUtil.isNull(errorMsg)){
			paidControlData.resultDesc = RESULTCODEANDDESCMAP.get(errorCode);
		}else{
			// For a code and a non-empty message m, the description is the registered text, then a
			// fixed separator, then m.
			paidControlData.resultDesc = RESULTCODEANDDESCMAP.get(errorCode) + "，失败的原因是：" + errorMsg;
		}
	}
	
	public static void addResult(Context context,GnBaseAd paidControlData,int errorCode,Exception ex){
		paidControlData.resultCode = errorCode;
		if(GnCommonUtil.isNull(ex)){
		}
		GnCommonUtil.printStackTrace(ex);
		if(GnCommonUtil.isNull(ex)){
			paidControlData.resultDesc = RESULTCODEANDDESCMAP.get(errorCode);
		}else{
			paidControlData.resultDesc = RESULTCODEANDDESCMAP.get(errorCode);
		}	
		// A null ex is not an instance of IOException, so it is still passed to sendErrorInfo;
		// only IOExceptions are skipped.
		if(!(ex instanceof IOException)){
			GnCommonUtil.sendErrorInfo(context, ex , "");
		}
	}
	
	public static String getResult(int resultCode){
		return RESULTCODEANDDESCMAP.get(resultCode);
	}
	
}
