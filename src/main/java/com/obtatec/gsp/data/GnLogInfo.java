/*
 * Captures one log record: the current date-time string, the app id read from GnCommonConfig at
 * construction, an identifier string, and an operator type. toString renders these as
 * {key=value,...} text.
 */
package com.obtatec.gsp.data;

import android.content.Context;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnOperatorLogInfoUtil;

public class GnLogInfo {
    public String dataTime = "";
    public String appId = "";
    public String imsi = "";
    public int operatorType;

    public GnLogInfo(Context context, int operatorType, String op, String imsi) {
        this.operatorType = operatorType;
        dataTime = GnOperatorLogInfoUtil.getDateTime();
        appId = GnCommonConfig.sAppId;
        // This constructor does not use its imsi or op arguments; imsi comes from
        // GnCommonUtil.getSimSerialNumber instead.
        this.imsi = GnCommonUtil.getSimSerialNumber(context);
    }

    // imsi is truncated to at most 900 characters
    public GnLogInfo(Context context, int operatorType, String op, String imsi, boolean isFastPay) {
        this.operatorType = operatorType;
        dataTime = GnOperatorLogInfoUtil.getDateTime();
        appId = GnCommonConfig.sAppId;
        // isNull is checked before length() is called. op and isFastPay are not used in this
        // constructor.
        if (!GnCommonUtil.isNull(imsi) && imsi.length() > 900) {
            imsi = imsi.substring(0, 900);
        }
        this.imsi = imsi;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("appId");
        sb.append("=");
        sb.append(appId);
        sb.append(",");
        sb.append("imsi");
        sb.append("=");
        sb.append(imsi);

        sb.append(",");
        sb.append("operatorType");
        sb.append("=");
        sb.append(operatorType);

        sb.append(",");
        sb.append("dataTime");
        sb.append("=");
        sb.append(dataTime);
        sb.append(",");
        // Deletes the comma added after dataTime, so the text ends as ",dataTime=value}".
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return sb.toString();
    }
}
