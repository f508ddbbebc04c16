/*
 * Uploads a portrait image as a MAC-signed request with a binary PNG body. The image comes from a
 * file path or from a Bitmap compressed and encoded at construction. prepareHeaderPar has to run
 * before getFileData: through getFile it loads or caches the image, then sets the image content
 * type and an uppercased MD5 of the bytes. The MAC header also carries a, sdid and ver, so
 * prepareBodyPar has to run before getHeadPar to fill sdid and ver.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obtatec.account.sdk.core.constants.AccountConstants;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.MD5;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.PortraitUtil;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.google.gson.annotations.Expose;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;

public class UploadPortraitHttpParVo extends BaseMacVerifyHttpParVo implements Serializable {
    private static final long serialVersionUID = -2984171490765109593L;
    @Expose
    private byte[] file;
    @Expose
    private String path;

    public UploadPortraitHttpParVo(String appId, String path) {
        this.a = appId;
        this.path = path;
    }

    public UploadPortraitHttpParVo(String appId, Bitmap photo) {
        this.a = appId;
        this.file = CommonUtil.bitmap2Bytes(CommonUtil.compressImage(photo));  //加载bitmap资源
    }

    @Override
    protected String getExtraInfo() {
        StringBuilder sb = new StringBuilder();
        // For a "app1", sdid "s" and ver "1", this gives ,a="app1",sdid="s",ver="1", which follows
        // right after mac="…".
        sb.append(",").append("a=\"" + a + "\"").append(",").append("sdid=\"" + sdid + "\"").append(",").append("ver=\"" + ver + "\"");
        return sb.toString();
    }

    @Override
    public byte[] getFileData() {
        // Returns a copy, so callers cannot change the stored bytes. file must already be set by
        // the constructor or by getFile.
        byte[] result = new byte[file.length];
        System.arraycopy(file, 0, result, 0, file.length);
        return result;
    }

    @Override
    public void prepareHeaderPar() {
        // Has to come first, because getMd5 below hashes file, which getFile fills when a path was
        // given.
        getFile();
        GnSDKCommonUtils.setUAHeader(headerParams);
        headerParams.put("Content-Type", "image/png");
        headerParams.put("Content-Disposition", "inline;md5=" + getMd5().toUpperCase());
    }

    private void getFile() {
        try {
            // A path takes precedence: the file is compressed into the cache path, decoded and
            // re-encoded. Given bytes are only written to that cache path.
            if (path != null) {
                CommonUtil.compressFile(path, PortraitUtil.CACHE_PHONE_POTRAIT_PATH);
                File photo = CommonUtil.newFile(PortraitUtil.CACHE_PHONE_POTRAIT_PATH);
                file = CommonUtil.bitmap2Bytes((BitmapFactory.decodeStream(new FileInputStream(photo))));  //加载bitmap资源
            } else if (file != null) {
                GnSDKCommonUtils.savePortraitBitmap(PortraitUtil.CACHE_PHONE_POTRAIT_PATH, BitmapFactory.decodeByteArray(file, 0, file.length));
                LogUtil.i("UploadPortraitHttpPar has file");
            } else {
                LogUtil.e("UploadPortraitHttpPar photo is null");
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    public void prepareBodyPar() {
        super.prepareBodyPar();
    }

    private String getMd5() {
        String md5Str = MD5.getMessageDigest(file);
        return md5Str;
    }

    @Override
    public String getUrl() {
        return AccountConstants.URL.UPLOAD_PORTRAIT_URL;
    }
}
