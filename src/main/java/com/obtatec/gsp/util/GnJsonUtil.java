/*
 * Parses JSON array text into maps keyed by each element's integer "id": component configuration
 * entries in one method, dependency id lists in the other. Text that is not a JSON array yields an
 * empty map, and an element missing a required key or holding a wrong type throws JSONException
 * and is left out, while the rest still load. parserComponentConfig also resolves a version
 * string, letting first lines of ".version" assets read by getSdkVersionName replace the JSON
 * value. It publishes the result to GnCommonConfig.sGSPVersion as a side effect.
 */
package com.obtatec.gsp.util;

import android.content.Context;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnDependConfigData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据处理工具类
 *
 */
public class GnJsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * 解析本地assets\\config配置文件
     *
     * @param context
     * @param configJson
     * @return
     */
    public static Map<Integer, GnComponentConfigData> parserComponentConfig(
            Context context, String configJson) {
        JSONArray jsonArray;
        // Created before parsing so that the early return below hands back an empty map rather
        // than null when configJson is not a valid array.
        Map<Integer, GnComponentConfigData> map = new HashMap<Integer, GnComponentConfigData>();
        try {
            // 读取出来的json格式需要一个大的外括号
            jsonArray = new JSONArray(configJson);
        } catch (Exception e) {
            e.printStackTrace();
            return map;
        }
        int length = 0;
        // When the array is judged null, length stays 0 and the loop below runs no times.
        if (!GnCommonUtil.isNull(jsonArray)) {
            // 获取json数据格式中长度
            length = jsonArray.length();
        }
        GnLogUtil.i("读取本地assets下的config文件，解析得到的长度是：" + length);
        // Each element has its own try, so one bad element is dropped without stopping later ones.
        // Because the map is keyed by id, a later element with the same id replaces an earlier
        // one.
        for (int i = 0; i < length; i++) {
            // 初始化一个对象
            GnComponentConfigData gnConfigData = new GnComponentConfigData();
            JSONObject jsonObject;
            try {
                // 从json数据文件中得到一个对象
                jsonObject = jsonArray.getJSONObject(i);
                // 将json数据解析成实体对象
                gnConfigData.id = jsonObject.getInt("id");
                gnConfigData.name = jsonObject.getString("name");
                gnConfigData.packageName = jsonObject.getString("packageName");
                gnConfigData.path = jsonObject.getString("path");
                gnConfigData.currentVersion = jsonObject.getString("currentVersion");
                GnLogUtil.i("默认配置版本：" + gnConfigData.currentVersion);
                // Version precedence: the JSON "currentVersion" is overridden by the
                // com.obtatec.gsp.version asset, which is in turn overridden by
                // GioneeGameSdk.version. Each asset counts only if its first line is non-blank.
                String sdkVersionName = getSdkVersionName(context, "com.obtatec.gsp");
                if(GnCommonUtil.isNotNull(sdkVersionName)){
                    gnConfigData.currentVersion = sdkVersionName;
                    GnLogUtil.i("com.obtatec.gsp配置版本：" + gnConfigData.currentVersion);
                }

                String gmsVersionName = getSdkVersionName(context, "GioneeGameSdk");
                if(GnCommonUtil.isNotNull(gmsVersionName)){
                    gnConfigData.currentVersion = gmsVersionName;
                    GnLogUtil.i("GioneeGameSdk配置版本：" + gnConfigData.currentVersion);
                }

                // The value read by reflection is only logged and never changes currentVersion.
                // Any failure, such as the class being absent or the field not being a String, is
                // caught here so parsing of the element continues.
                try {
                    Object object = GnReflectionTools.getStaticField("com.obtatec.sdk.Build", "RELEASE_VERSION_NAME");
                    String payVersionName = (String)object;
                    GnLogUtil.i("com.obtatec.sdk.Build支付sdk版本号：" + payVersionName);
                } catch (Exception e) {
                    GnLogUtil.i("com.obtatec.sdk.Build没有读取到支付sdk版本号：" + "com.obtatec.sdk.Build");
                }

                // 客户端的版本作为上报版本
                GnCommonConfig.sGSPVersion = gnConfigData.currentVersion;
                GnLogUtil.i("最后加载配置版本：" + gnConfigData.currentVersion);

                gnConfigData.product = jsonObject.getString("product");
                gnConfigData.minVersion = jsonObject.getString("minVersion");
                //添加信息规则
                gnConfigData.rom = jsonObject.getString("rom");
                gnConfigData.model = jsonObject.getString("model");
                gnConfigData.platform = jsonObject.getString("platform");
                //增加.so库md5检查
                gnConfigData.md5 = jsonObject.getString("md5");
                gnConfigData.test = jsonObject.getBoolean("test");
                gnConfigData.gameSDKVersion = jsonObject.getString("gameSDKVersion");
                // Test mode can only force the flag to true; it never turns a JSON true into
                // false.
                if (GnCheckWorkMode.getInstance().mIsTestMode){
                    gnConfigData.test = true;
                }
                map.put(gnConfigData.id, gnConfigData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }


    /**
     * 解析assets\\depconfig文件，得到依赖关系
     *
     * @param configJson
     */
    public static Map<Integer, GnDependConfigData> parserDependConfig(String configJson) {
        JSONArray jsonArray;
        Map<Integer, GnDependConfigData> map = new HashMap<Integer, GnDependConfigData>();
        try {
            // 读取出来的json格式需要一个大的外括号
            jsonArray = new JSONArray(configJson);
        } catch (Exception e) {
            e.printStackTrace();
            return map;
        }
        int length = 0;
        // 获取json数据格式中长度
        if (!GnCommonUtil.isNull(jsonArray)) {
            length = jsonArray.length();
        }
        GnLogUtil.i("读取本地assets下的config文件，解析得到的长度是：" + length);
        for (int i = 0; i < length; i++) {
            // 初始化一个对象
            GnDependConfigData gnDependConfigData = new GnDependConfigData();
            JSONObject jsonObject;
            try {
                // 从json数据文件中得到一个对象
                jsonObject = jsonArray.getJSONObject(i);
                // 将json数据解析成实体对象
                gnDependConfigData.id = jsonObject.getInt("id");
                // getJSONArray throws when "depend" is missing, which discards the whole element.
                // An empty array leaves depend unassigned by this method.
                JSONArray array = jsonObject.getJSONArray("depend");
                if(array != null && array.length() > 0){
                    // For example {"id":3,"depend":[1,2]} stores id 3 with depend {1, 2}. A
                    // non-numeric entry makes getInt throw and drops the element.
                    gnDependConfigData.depend = new int[(array.length())];
                    for (int j = 0; j < array.length(); j++) {
                        gnDependConfigData.depend[j] = array.getInt(j);
                    }
                }
                map.put(gnDependConfigData.id, gnDependConfigData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
    //加载GSP *.version文件获取版本信息 。
    public static final String getSdkVersionName(Context context,String sdkPackageName)  {
        String version="";
        InputStream in = null;
        BufferedReader bf = null;
        try{
            in = context.getResources().getAssets().open(sdkPackageName+".version");
            bf = new BufferedReader(new InputStreamReader(in));
            version = bf.readLine();

        }
        catch (Exception ex){
            //ignore
        }finally {
            // closeIOStream skips null arguments, so this is harmless when open() failed before
            // either stream was assigned.
            GnUtils.closeIOStream(in);
            GnUtils.closeIOStream(bf);
        }

        return version;
    }
}
