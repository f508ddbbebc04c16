/*
 * Holds one lazily built Gson instance shared by every caller and uses it to turn objects into
 * JSON and back, returning null instead of throwing when either direction fails. The exclusion
 * strategy applies only to serialization. The listed field names are therefore left out of
 * outgoing JSON but are still filled when JSON is read.
 */
package com.obtatec.account.sdk.core.utils;

import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class JackonUtil {

    /**
     * Created on first use inside the synchronized getter and reused by every later call.
     */
    private static Gson objectMapper;

    public static synchronized Gson getObjectMapper() {
        if (objectMapper == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Skips any field whose @Expose says serialize=false, although the builder does not
            // require @Expose on other fields. Also skips any field, in any class, whose name is
            // one of those listed below.
            gsonBuilder.addSerializationExclusionStrategy(new ExclusionStrategy() {

                public boolean shouldSkipField(FieldAttributes f) {

                    Expose expose = f.getAnnotation(Expose.class);
                    if (expose != null && !expose.serialize())
                        return true;
                    if (f.getName().equals("pk"))
                        return true;
                    if (f.getName().equals("headerParams"))
                        return true;
                    if (f.getName().equals("isVerify"))
                        return true;
                    if (f.getName().equals("minStayTime"))
                        return true;
                    if (f.getName().equals("startTime"))
                        return true;
                    if (f.getName().equals("pt"))
                        return true;
                    if (f.getName().equals("host"))
                        return true;
                    if (f.getName().equals("callingPackageName"))
                        return true;
                    if (f.getName().equals("newPt"))
                        return true;
                    return false;
                }

                // No whole class is excluded; only the named fields are.
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            });
            objectMapper = gsonBuilder.create();
        }
        return objectMapper;
    }

    public static String serialize(Object obj) {
        try {
            return getObjectMapper().toJson(obj);
        } catch (Exception e) {
            LogUtil.e("无法将" + obj + "转化为Json字符串");
            LogUtil.e(e);
            return null;
        }
    }

    /**
     * Returns null rather than throwing when the text is not valid JSON or does not fit clazz, so
     * callers must check the result.
     */
    public static <T> T readValue(String json, Class<T> clazz) {
        try {
            return getObjectMapper().fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.e("将" + json + "转化为" + clazz + "时出错");
            LogUtil.e(e);
            return null;
        }
    }

}
