/*
 * Holds the shared request parameters for the account SDK's HTTP calls. Each subclass supplies the
 * URL, and the remaining fields carry the body values. Fields marked Expose(serialize = false) are
 * left out of serialization by a Gson instance that honors Expose. A request is prepared in steps:
 * prepareBodyPar fills sdid and ver from the application singleton, prepareHeaderPar writes the
 * user-agent and content type into headerParams, and getHeadPar hands that same map to the caller.
 * Subclasses hook in through getHeadPar, hasSdid/hasVer and getFileData.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHttpParVo implements Serializable{
    private static final long serialVersionUID = -5405988427700764436L;
    @Expose(deserialize = true , serialize = false)
    protected Map<String, String> headerParams = new HashMap<String, String>();
    protected String sdid;
    protected String ver;
    protected String u;
    protected String a;
    protected boolean host = true;
    @Expose(deserialize = true , serialize = false)
    protected boolean isVerify = false;
    @Expose(deserialize = true , serialize = false)
    protected String pk;
    @Expose(deserialize = true, serialize = false)
    protected long minStayTime = 1;
    @Expose(deserialize = true, serialize = false)
    protected long startTime = 1;

    public boolean isVerify() {
        return isVerify;
    }

    public void setVerify(boolean isVerify) {
        this.isVerify = isVerify;
    }

    public long getMinStayTime() {
        return minStayTime;
    }

    public void setMinStayTime(long minStayTime) {
        this.minStayTime = minStayTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Overwrites any sdid or ver given through the setters whenever hasSdid or hasVer returns
     * true, which both do in this class.
     */
    public void prepareBodyPar() {
        if(hasSdid()){
            sdid = getGlobleSdid();
        }
        if(hasVer()){
            ver = getGlobleVer();
        }
    }

    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void prepareEnd(){

    }
    /**
     * Fixes the body type to JSON, so a subclass that sends a binary body has to override this
     * method.
     */
    public void prepareHeaderPar() {
        GnSDKCommonUtils.setUAHeader(headerParams);
        headerParams.put("Content-Type", "application/json");
    }

    public Map<String, String> getHeadPar() {
        return headerParams;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }
    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }
    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public abstract String getUrl();
    protected String getGlobleSdid(){
        return GNAccountSDKApplication.getInstance().getEncryptedImei();
    }
    protected String getGlobleVer(){
        return GNAccountSDKApplication.getInstance().getVer();
    }
    /**
     * Hooks that let a subclass keep prepareBodyPar from filling sdid or ver.
     */
    protected boolean hasSdid(){
        return true;
    }
    protected boolean hasVer(){
        return true;
    }
    /**
     * Null means the request has no binary payload.
     */
    public byte[] getFileData(){
        return null;
    }
}
