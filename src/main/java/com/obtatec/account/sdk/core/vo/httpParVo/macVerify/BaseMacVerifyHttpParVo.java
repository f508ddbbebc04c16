/*
 * Signs each request with a MAC Authorization header. getHeadPar parses getUrl and builds a
 * newline-separated text from the timestamp, a nonce, POST, the path with its query, the
 * lowercased host, the port and an empty line. It signs that text with HMAC-SHA1 under the pass
 * key and Base64-encodes the result. The id and the key fall back to the application's stored user
 * id and pass key. Subclasses can append fields to the header through getExtraInfo.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.util.Base64;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Utils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.evbeto.account.sdk.itf.utils.LogUtil;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public abstract class BaseMacVerifyHttpParVo extends BaseHttpParVo implements Serializable {
    private static final long serialVersionUID = -7879540925848730016L;

    @Override
    public Map<String, String> getHeadPar() {
        try {
            URL url = new URL(getUrl());
            String uri = url.getFile();
            String domain = url.getHost();
            // The port is not read from the URL: it is 80 unless the URL starts with https, then
            // 443 in production and 6443 otherwise.
            int port = 80;
            if (getUrl().startsWith("https")) {
                port = (GNAccountSDKApplication.isPRO_ENV()) ? 443 : 6443;
            }

            long timeDiff = GNAccountSDKApplication.getInstance().getTimeDiff();
            // Converts to seconds and adds the stored time difference, so a local 1000 s with a
            // difference of 5 gives ts 1005.
            long ts = System.currentTimeMillis() / 1000 + timeDiff;
            String timestamp = ts + "";
            // The first 8 characters of a random UUID string, which are hex digits.
            String nonce = UUID.randomUUID().toString().substring(0, 8);
            StringBuffer sbf = new StringBuffer();
            // The order of these lines and the final empty line make up the signed text, so the
            // server has to build the same text for the MAC to match.
            sbf.append(timestamp).append("\n")
                    .append(nonce).append("\n")
                    .append("POST").append("\n")
                    .append(uri).append("\n")
                    .append(domain.toLowerCase()).append("\n")
                    .append(port).append("\n")
                    .append("\n");
            String macText = sbf.toString();
            byte[] hmac = Utils
                    .hmacSHA1Encrypt(getPkForMacVerify(), macText);
            String mac = Base64.encodeToString(hmac,
                    Base64.DEFAULT).replace("\n", "");
            StringBuilder authHeader = new StringBuilder();
            // Produces MAC id="…",ts="…",nonce="…",mac="…", so any text from getExtraInfo has to
            // begin with a comma.
            authHeader.append("MAC").append(" ").append("id=\"").append(getUserId()).append("\",")
                    .append("ts=\"").append(timestamp).append("\",")
                    .append("nonce=\"").append(nonce).append("\",")
                    .append("mac=\"").append(mac).append("\"").append(getExtraInfo());

            headerParams.put("Authorization", authHeader.toString());
        } catch (MalformedURLException e) {
            LogUtil.e(e);
        } catch (Throwable e) {
            LogUtil.e(e);
        }
        return headerParams;
    }
    @Override
    public String getU(){
        return getUserId();
    }
    /**
     * An explicitly set u wins, otherwise the application's current user id is used.
     */
    protected String getUserId(){
        return u != null ? u : GNAccountSDKApplication.getInstance().getUser_id();
    }
    protected String getPkForMacVerify(){
        return pk != null ? pk : GNAccountSDKApplication.getInstance().getPass_key();
    }
    protected String getExtraInfo(){
        return "";
    }
    @Override
    public abstract String getUrl();
}
