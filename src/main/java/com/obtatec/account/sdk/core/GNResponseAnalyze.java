package com.obtatec.account.sdk.core;

import com.obtatec.account.sdk.core.utils.HttpUtil;

import java.util.Map;

/**
 * Classifies a reply of HttpRequest: no reply (or a status other than 200/401), a wrong content
 * type, a reply carrying an "r" status code, or success.
 */
public abstract class GNResponseAnalyze {

    public enum ResponseType {
        ResponseHasR, ResponseSuccess, responseIsEmpty, responseContentTypeIsWrong
    }

    private Map<String, String> response;

    public void setResponse(Map<String, String> response) {
        this.response = response;
    }

    public ResponseType analyze() {
        if (HttpUtil.responseIsEmpty(response)) {
            return ResponseType.responseIsEmpty;
        }
        String code = response.get("responseCode");
        if (!"200".equals(code) && !"401".equals(code)) {
            return ResponseType.responseIsEmpty;
        }
        if (HttpUtil.ContentTypeIsWrong(response.get("Content-Type"))) {
            return ResponseType.responseContentTypeIsWrong;
        }
        if (HttpUtil.HasR(response.get("content"), "r")) {
            return ResponseType.ResponseHasR;
        }
        return ResponseType.ResponseSuccess;
    }
}
