/*
 * Loads the two JSON asset files named in GnCommonConfig, the component configuration and the
 * dependency configuration. It hands their text to GnJsonUtil, which builds maps keyed by Integer.
 * Each loader starts from an empty HashMap and returns it unchanged when reading the asset throws
 * IOException, so the caller gets an empty map instead of an exception.
 */
package com.obtatec.gsp.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnDependConfigData;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnJsonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class GnLocalConfig.
 */
public class GnLocalConfig {

	/**
	 * Returns the loader that defined the given class, not the thread's context class loader.
	 */
	public static ClassLoader getContextClassLoader(Class<?> object) {
		return object.getClassLoader();
	}

	public Map<Integer, GnComponentConfigData> getComponentConfig(Context aContext) {
		Map<Integer, GnComponentConfigData> componentConfig = new HashMap<Integer, GnComponentConfigData>();
		try {
			AssetManager aAssetsManager = aContext.getAssets();
			InputStream inputStream = aAssetsManager.open(GnCommonConfig.LOCAL_CONFIG_FILE_PATH
					+ GnCommonConfig.COMPONENT_CONFIG);
			// The bytes are decoded with the platform's default charset, which is UTF-8 on
			// Android.
			componentConfig = GnJsonUtil.parserComponentConfig(aContext, new String(GnCommonUtil.readInputStream(inputStream)));
		} catch (IOException e) {
			GnCommonUtil.printStackTrace(e);
		}

		GnLogUtil.i("获取子部件的配置信息：" + componentConfig);
		return componentConfig;
	}

	/**
	 * Follows the same flow as getComponentConfig but takes an Activity, and its parser call
	 * passes no Context.
	 */
	public Map<Integer, GnDependConfigData>  getDependConfig(Activity aActivity) {
		Map<Integer, GnDependConfigData> dependConfig = new HashMap<Integer, GnDependConfigData>();
		try {
			AssetManager aAssetsManager = aActivity.getAssets();
			InputStream inputStream = aAssetsManager.open(GnCommonConfig.LOCAL_CONFIG_FILE_PATH
					+ GnCommonConfig.DEPEND_CONFIG);
			dependConfig = GnJsonUtil.parserDependConfig(new String(GnCommonUtil.readInputStream(inputStream)));
		} catch (IOException e) {
			GnCommonUtil.printStackTrace(e);
		} 
		GnLogUtil.i("获取子部件之间的依赖关系：" + dependConfig);
		return dependConfig;
	}

	public void init() {
	}

	public void parser(InputStream aInputStream) throws Exception {
	}

}
