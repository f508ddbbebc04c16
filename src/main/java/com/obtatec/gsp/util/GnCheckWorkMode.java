/*
 * Keeps test-mode flags in one instance created when the class loads, set from marker files under
 * external storage. The constructor sets mIsTestMode from gsp/gsp_test and then the
 * exception-printing flag. initTestMode is called separately. It reads further markers to choose
 * components for automatic initialisation and to set the assets and test-environment flags.
 */
package com.obtatec.gsp.util;

import android.os.Environment;

import com.obtatec.gsp.GnEDependComponent;
import com.obtatec.gsp.common.GnCommonConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GnCheckWorkMode {

	private static GnCheckWorkMode sGnCheckWorkMode = new GnCheckWorkMode();
	/**
	 * 是否为调试模式
	 */
	public boolean mIsTestMode = false;
	/**
	 * 是否加载assets本地测试版本
	 */
	public boolean mIsLoadAssetsGSP = false;
	/**
	 * 是否走测试环境
	 */
	public boolean mIsTestModeGSP = false;
	/**
	 * 测试模式下自动初始化的组件信息
	 */
	public GnEDependComponent[] mTestDependComponent;
	
	public static GnCheckWorkMode getInstance() {
		return sGnCheckWorkMode;
	}
	
	private GnCheckWorkMode() {
		checkIsTestMode();
		checkIsOpenException();
	}
	
	//检查打印异常
	public void checkIsOpenException() {
		GnCommonConfig.sPrintExceptionMessage = mIsTestMode;
		GnCommonConfig.sPrintExceptionMessage = true;
	}
	
	public void checkIsTestMode() {
		File rootPathDir;
		File rootFile;
		// Any exception from the storage lookup is printed and leaves mIsTestMode unchanged.
		try {
			rootPathDir = Environment.getExternalStorageDirectory();
			rootFile = new File(rootPathDir, "gsp/gsp_test");
			if(rootFile.exists()) {
				mIsTestMode = true;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public GnEDependComponent[] initTestMode() {
		File rootPathDir;
		File rootFile;
		try {
			List<GnEDependComponent> componentList = new ArrayList<GnEDependComponent>();
			rootPathDir = Environment.getExternalStorageDirectory();
			rootFile = new File(rootPathDir, "gsp/init/account");
			if(rootFile.exists()) {
				componentList.add(GnEDependComponent.ACCOUNT);
			}
			rootFile = new File(rootPathDir, "gsp/init/pay");
			if(rootFile.exists()) {
				componentList.add(GnEDependComponent.PAY);
			}
			// ACCOUNT comes before PAY when both markers exist. The array is replaced only if at
			// least one exists, so otherwise the earlier value is returned, which is null until
			// one has been set.
			if(componentList.size() > 0) {
				mTestDependComponent = new GnEDependComponent[componentList.size()];
				for(int i = 0; i < componentList.size(); i++) {
					mTestDependComponent[i] = componentList.get(i);
				}
			}
			rootFile = new File(rootPathDir, "gsp/assets/gionee/gsp");
			if(rootFile.exists()) {
				mIsLoadAssetsGSP = true;
			}
			rootFile = new File(rootPathDir, "gsp/update_test_mode/gsp");
			if(rootFile.exists()) {
				mIsTestModeGSP = true;
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return mTestDependComponent;
	}
}
