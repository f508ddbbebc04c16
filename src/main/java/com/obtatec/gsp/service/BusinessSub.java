/*
 * Loads the component and dependency configs, checks that every dependency id names a known
 * component, and adds entries to the shared static
 * GnCommplatformImplForBase.sNeedCheckComponentMap. The component map from
 * readGnComponentConfig(Context) is the serviceData the other methods take, so it is read first.
 * checkReference then adds dependencies of entries in the shared map until none are new.
 * checkAccountReference may add the member-center component, depending on the installed account
 * version.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.Context;

import com.obtatec.gsp.GnEDependComponent;
import com.obtatec.gsp.GnELocalDependComponent;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnDependConfigData;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnLogUtil;
import com.obtatec.gsp.util.GnUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class BusinessSub {
	
	/**
	 * Supplies mGnLocalConfig, the source of both configuration maps.
	 */
	GnCommplatformImplForBase mGnCommplatformImpl;
	
	public BusinessSub(GnCommplatformImplForBase gnCommplatformImplForBase) {
		this.mGnCommplatformImpl = gnCommplatformImplForBase;
	}
	
	/**
	 * 读取gn_component_config.json中的组件配置，数据为空时抛出异常
	 * @param context
	 * @return
	 */
	public Map<Integer, GnComponentConfigData> readGnComponentConfig(Context context){
		Map<Integer, GnComponentConfigData> ret = mGnCommplatformImpl.mGnLocalConfig.getComponentConfig(context);
		// An empty component map is treated as fatal: it is logged and a RuntimeException stops
		// the caller.
		if(ret.size() == 0){
			GnLogUtil.w("解析gn_component_config.json数据为空，返回，不做处理。");
			throw new RuntimeException("解析gn_component_config.json数据为空，返回，不做处理。");
		}
		return ret;
	}
	
	/**
	 * 读取gn_depend_config.json中的依赖配置，并检查其中的id在gn_component_config.json中是否存在
	 * @param activity
	 * @param serviceData
	 * @return
	 */
	public Map<Integer, GnDependConfigData> readGnComponentConfig(Activity activity, 
			Map<Integer, GnComponentConfigData> serviceData){
		Map<Integer, GnDependConfigData> ret = mGnCommplatformImpl.mGnLocalConfig.getDependConfig(activity);
		if(ret.size() == 0){
			GnLogUtil.w("解析gn_depend_config.json数据为空，返回，不做处理。");
			throw new RuntimeException("解析gn_depend_config.json数据为空，返回，不做处理。");
		}
		
		// Runs before the return, so a caller only gets a dependency map whose keys and depend ids
		// all exist in serviceData.
		checkDependIdIsRight(ret, serviceData);
		return ret;
	}

	
	/**
	 * 把需要检查的组件所依赖的组件也加入到检查列表中，直到没有新的依赖为止
	 */
	public void checkReference(Map<Integer, GnDependConfigData> map, Map<Integer, GnComponentConfigData> serviceData){
		Map<Integer, GnComponentConfigData> checkMap = null;
		// Repeats until a pass adds nothing. With 1 in the shared map, 1 depending on 2 and 2
		// depending on 3, pass one adds 2, pass two adds 3, and pass three finds nothing new and
		// ends.
		do{
			checkMap = new HashMap<Integer, GnComponentConfigData>();
			checkMap.clear();
			for (Iterator<Entry<Integer, GnComponentConfigData>> msg = GnCommplatformImplForBase.sNeedCheckComponentMap.entrySet().iterator(); msg.hasNext();) {
				Entry<Integer, GnComponentConfigData> entry = msg.next();
		         Integer type = entry.getKey();
		         if(map.containsKey(type)){
		        	 int[] service = map.get(type).depend;
		        	 if(!GnCommonUtil.isNull(service) && service.length > 0){
		        		 for(int i : service){
		        			 if(!GnCommplatformImplForBase.sNeedCheckComponentMap.containsKey(i)){
		        				 // The value is null for an id that serviceData lacks;
		        				 // checkDependIdIsRight rejects such ids when the same maps were
		        				 // validated.
		        				 checkMap.put(i, serviceData.get(i));
		        			 }
		        		 }
		        	 }
		         }
			 }
			
			// New entries are added only after the walk, so the shared map is not changed while
			// its entry set is being iterated.
			if(checkMap.size() > 0){
				GnCommplatformImplForBase.sNeedCheckComponentMap.putAll(checkMap);
			}
		}while(checkMap.size() > 0);
	}
	
	/**
	 * 检查已安装账号组件的版本，老版本需要把会员中心加入到检查列表中
	 */
	public void checkAccountReference(Context context, Map<Integer, GnComponentConfigData> serviceData){
		for (Iterator<Entry<Integer, GnComponentConfigData>> msg = GnCommplatformImplForBase.sNeedCheckComponentMap.entrySet().iterator(); msg.hasNext();) {
			Entry<Integer, GnComponentConfigData> entry = msg.next();
	         GnComponentConfigData gnServiceConfigData = entry.getValue();
	         
	         if(gnServiceConfigData.id == GnEDependComponent.ACCOUNT.getValue()){
	        	 String packageName = gnServiceConfigData.packageName;
	        	 // If no version name is found for the package, nothing is added and the method
	        	 // returns.
	        	 if(GnUtils.isNull(GnCommonUtil.getVersionName(context, packageName))){
		        	 return;
	        	 }

	        	 String version = GnCommonUtil.getVersionName(context, packageName);
		         // A version that compares below 1.6.0 adds the member-center config from
		         // serviceData, throwing if it is absent. It then returns at once, so the loop
		         // never continues over the map it just changed.
		         if(GnCommonUtil.compareVersionName(version, "1.6.0") < 0){	//安装目录有老版本，需要依赖会员中心来调用
		        	 GnComponentConfigData gnServiceConfigDataForaccount = serviceData.get(GnELocalDependComponent.GNSERVICE.getValue());
		        	 if(GnUtils.isNull(gnServiceConfigDataForaccount)){
		                 throw new RuntimeException("没有检查到会员中心的配置信息，请检查gn_component_config.json文件");
		        	 }
		        	 GnCommplatformImplForBase.sNeedCheckComponentMap.put(gnServiceConfigDataForaccount.id, gnServiceConfigDataForaccount);
		        	 return;
		         }else if(GnCommonUtil.compareVersionName(version, "2.0.0") >= 0){	
		        	 return;
		         }else{ //使用apk目录的版本调用

		         }
	         }
		 }
	}
	
	/**
	 * 检查depend.json中的id是否正确，避免引起错误
	 * @param dependMap
	 * @param serviceData
	 */
	private void checkDependIdIsRight(Map<Integer, GnDependConfigData> dependMap, Map<Integer, GnComponentConfigData> serviceData){
		for (Iterator<Entry<Integer, GnDependConfigData>> msg = dependMap.entrySet().iterator(); msg.hasNext();) {
			Entry<Integer, GnDependConfigData> entry = msg.next();
	         Integer type = entry.getKey();
	         GnDependConfigData gendcdservice = entry.getValue();
	         //gn_depend_config.json 避免配置错误，判断里面的id是否是正确，如果不存在是程序没有办法运行的
	         if(!serviceData.containsKey(type)){
	        	throw new RuntimeException("gn_depend_config.json里面的id" + type + "在gn_component_config.json文件没有找到，请确认gn_depend_config.json里面的id是否正确？"); 
	         }else{
	        	 // A null depend array is skipped. Otherwise each listed id must also be a
	        	 // serviceData key, or a RuntimeException is thrown.
	        	 if(!GnCommonUtil.isNull(gendcdservice.depend)){
		        	int[] dependid = gendcdservice.depend;
		        	for(int i : dependid){
		        		if(!serviceData.containsKey(i)){
		        			throw new RuntimeException("gn_depend_config.json里面的id" + type + "在gn_component_config.json文件没有找到，请确认gn_depend_config.json里面的id是否正确？");
		        		}
		        	}
		         } 
	         }
		}
	}
}
