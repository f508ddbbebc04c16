/*
 * Builds and sends one POST from a parameter object. Body fields are prepared and serialized to
 * JSON, headers are then prepared and read, and prepareEnd runs before the request is sent.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.core.HttpRequest;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.util.Map;

public class RequestUtil {
    public static Map<String, String> postRequest(BaseHttpParVo parVo) {

        parVo.prepareBodyPar();
        // Serialization happens before prepareHeaderPar, so nothing that step sets reaches json.
        // JackonUtil also leaves out fields such as headerParams and host.
        String json = JackonUtil.serialize(parVo);
        parVo.prepareHeaderPar();
        Map<String, String> headerPar = parVo.getHeadPar();
        parVo.prepareEnd();

        HttpRequest httpRequest = new HttpRequest();
        return httpRequest.sendPostRequeset(parVo.getUrl(), "utf-8", json, headerPar, new String[] { "Date",
                "Content-Type" } ,parVo.getFileData());
    }
}
