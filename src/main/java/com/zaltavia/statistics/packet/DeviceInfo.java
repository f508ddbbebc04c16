/*
 * Takes a snapshot of device and app identity as byte arrays at construction, for serialization by
 * PacketBuilder.buildDeviceInfo. The constructor calls loadAll once, which fills each field from
 * system services, utility classes, Config constants and an account content provider. Some loaders
 * catch failures and leave or reset a field to empty, while userId, mac and the resolution start
 * as zero-filled fixed-size arrays. getLength adds up the field sizes plus the length-prefix and
 * fixed-width bytes so the writer buffer can be sized before writing. toString renders the same
 * values as key/value text for logging.
 */
package com.zaltavia.statistics.packet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zaltavia.statistics.ZaltaViaAgent;
import com.zaltavia.statistics.data.cell.CellInfoManager;
import com.zaltavia.statistics.util.ByteUtils;
import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.Config;
import com.zaltavia.statistics.util.CursorUtils;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.NetworkUtil;

import java.lang.reflect.Method;
import java.util.TimeZone;

public class DeviceInfo {
    private static final String TAG = "b";
    private byte[] appId = new byte[0];
    private byte[] deviceId = new byte[0];
    private byte[] model = new byte[0];
    private byte[] systemVersion = new byte[0];
    private byte[] romVersion = new byte[0];
    /**
     * Eight zero bytes unless the account provider reports a logged-in user.
     */
    private byte[] userId = new byte[8];
    private byte[] operatorA = new byte[0];
    private byte[] operatorB = new byte[0];
    private byte[] channelId = new byte[0];
    /**
     * Twelve zero bytes; the MAC text is copied over its start.
     */
    private byte[] mac = new byte[12];
    /**
     * A constant, not loaded from the device.
     */
    private byte[] sdkVersion = "2.0.2.e".getBytes();
    private byte[] appVersion = new byte[0];
    /**
     * Two-byte encodings from ByteUtils.toBytes of the pixel counts.
     */
    private byte[] resolutionHeight = new byte[2];
    private byte[] resolutionWidth = new byte[2];
    /**
     * 0 when CommonUtils.getPhoneType3 returns anything other than 1, 2 or 3.
     */
    private byte phoneType;
    private byte cfgVersion;
    /**
     * Used only by toString; packets carry deviceId instead, which may be the Android ID.
     */
    private String imei;
    private byte[] androidId = new byte[0];
    private byte[] timeZone=new byte[0];
    private byte[] modelSoftwareVersion= new byte[0];
    private byte[] packageName= new byte[0];
    private Context context = null;

    /**
     * All loading happens here, so an instance is a snapshot and a new one must be built to pick
     * up changes.
     */
    public DeviceInfo(Context context) {
        this.context = context;
        loadAll();
    }

    private void loadOperatorA() {
        this.operatorA = CommonUtils.getPrimaryPhoneNumber().getBytes();
    }

    private void loadOperatorB() {
        this.operatorB = CommonUtils.getSecondaryPhoneNumber().getBytes();
    }

    private void loadOperators() {
        loadOperatorA();
        loadOperatorB();
    }

    private void loadAppVersion() {
        this.appVersion = ZaltaViaAgent.getAppVersion().getBytes();
    }

    private void loadResolution() {
        // "window" is the string value of Context.WINDOW_SERVICE.
        Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            // getRealMetrics is looked up reflectively; if it is missing or fails, getMetrics
            // fills the same object instead.
            Method method = display.getClass().getDeclaredMethod("getRealMetrics", DisplayMetrics.class);
            Object[] args = new Object[1];
            args[0] = metrics;
            method.invoke(display, args);
        } catch (Exception e) {
            display.getMetrics(metrics);
        }
        // Each pixel count goes into a two-byte array, for example a height of 1920 pixels, to
        // fill the fixed two-byte resolution slots.
        this.resolutionHeight = ByteUtils.toBytes(metrics.heightPixels, 2);
        this.resolutionWidth = ByteUtils.toBytes(metrics.widthPixels, 2);
    }

    private void loadPhoneType() {
        // Starts at 0 so unmatched values map to 0, while 1 to 3 pass through unchanged.
        byte b = 0;
        switch (CommonUtils.getPhoneType3(context)) {
            case 1:
                b = 1;
                break;
            case 2:
                b = 2;
                break;
            case 3:
                b = 3;
                break;
        }
        this.phoneType = b;
    }

    private void loadAndroidId() {
        try {
            this.androidId = CommonUtils.getAndroidId(context).getBytes();
        }catch (Exception e){
            e.printStackTrace();
            // An empty array still gets a zero length prefix when written, so the packet layout is
            // kept.
            this.androidId = "".getBytes();
        }
    }

    private void loadTimeZone() {
        try {
            this.timeZone = TimeZone.getDefault().getID().getBytes();
        }catch (Exception e){
            e.printStackTrace();
            this.timeZone = "".getBytes();
        }
    }

    private void loadModelSoftwareVersion() {
        this.modelSoftwareVersion = Config.modelSoftwareVersion.getBytes();
    }


    /**
     * loadCfgVersion runs first and goes through ConfigManager.getInstance, so a DeviceInfo cannot
     * be built before ConfigManager.init.
     */
    private void loadAll() {
        loadCfgVersion();
        loadAppId();
        loadImeiAndDeviceId();
        loadModel();
        loadSystemVersion();
        loadRomVersion();
        loadUserId();
        loadOperators();
        loadChannelId();
        loadAppVersion();
        loadResolution();
        loadPhoneType();
        loadMacAddress();
        loadAndroidId();
        loadTimeZone();
        loadModelSoftwareVersion();
        loadPackageName();
    }

    private void loadMacAddress() {
        WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        // Without a Wi-Fi service the mac stays all zeros.
        if (wifiManager == null) {
            return;
        }
        // If a call below throws, str keeps its last value: empty, or the raw address when only
        // normalization failed.
        String str = "";
        try {
            str = wifiManager.getConnectionInfo().getMacAddress();
            str =  NetworkUtil.normalizeName(str);
        } catch (Exception e) {

        }
        byte[] tmpBytes = str.getBytes();
        // Copies over the front of the twelve-byte buffer; a shorter string leaves trailing zeros.
        System.arraycopy(tmpBytes , 0, this.mac, 0, tmpBytes.length);
    }

    private void loadCfgVersion() {
        // The version number arrives already narrowed to one byte by PacketBuilder.
        this.cfgVersion = PacketBuilder.getCfgVersion();
    }

    private void loadAppId() {
        this.appId = PacketBuilder.getAppIdBytes();
    }

    private void loadImeiAndDeviceId() {
        // imei keeps the raw value, while deviceId falls back to the Android ID when the raw value
        // is empty or all zeros.
        this.imei = CommonUtils.getDeviceId();
        this.deviceId = PacketBuilder.getDeviceIdBytes(context);
    }

    private void loadModel() {
        this.model = Config.model.getBytes();
    }

    private void loadSystemVersion() {
        this.systemVersion = Build.VERSION.RELEASE.getBytes();
    }

    private void loadRomVersion() {
        this.romVersion = Config.romVersion.getBytes();
    }

    private void loadChannelId() {
        this.channelId = ZaltaViaAgent.getChannelID().getBytes();
    }

    public byte[] getModel() {
        return this.model;
    }

    public byte[] getSystemVersion() {
        return this.systemVersion;
    }

    public byte[] getRomVersion() {
        return this.romVersion;
    }

    public byte[] getChannelId() {
        return this.channelId;
    }

    public byte[] getUserId() {
        return this.userId;
    }

    /**
     * Also called from loadAll. userId changes only when the first row's status is "login": then
     * the username column is parsed as a long and encoded into eight bytes. A cursor with nothing
     * to read, a missing column or a non-numeric username leaves the previous userId. The cursor
     * is closed on every path.
     */
    public void loadUserId() {
        Cursor cursor = null;
        try {
            Uri accountStatus = Uri.parse("content://com.obtatec.account/accountStatus");
            cursor = context.getContentResolver().query(accountStatus, null, null, null, null);
            if (CursorUtils.isEmpty(cursor)) {
                return;
            }
            cursor.moveToFirst();
            String loginStatus = cursor.getString(cursor.getColumnIndex("status"));
            if (loginStatus != null && loginStatus.equals("login")) {
                this.userId = ByteUtils.toBytes(Long.valueOf(cursor.getString(cursor.getColumnIndex("username"))), 8);
            }
        } catch (Exception e) {
            // Failures are only logged at debug level.
            LogUtils.debug(TAG, LogUtils.getMethodTrace("") + e.toString());
        } finally {
            CursorUtils.closeCursor(cursor);
        }
    }

    public byte[] getMac() {
        return this.mac;
    }

    public byte[] getOperatorA() {
        return this.operatorA;
    }

    public byte[] getOperatorB() {
        return this.operatorB;
    }

    public byte[] getResolutionHeight() {
        return this.resolutionHeight;
    }

    public byte[] getResolutionWidth() {
        return this.resolutionWidth;
    }

    public byte getPhoneType() {
        return this.phoneType;
    }

    public byte[] getSdkVersion() {
        return this.sdkVersion;
    }

    public byte[] getAndroidId() {
        return this.androidId;
    }

    public byte[] getTimeZone() {
        return this.timeZone;
    }

    public byte[] getModelSoftwareVersion(){
        return this.modelSoftwareVersion;
    }

    public void loadPackageName(){
        // Unlike most loaders here, this one has no try/catch.
        this.packageName=context.getPackageName().getBytes();
    }
    public byte[] getPackageName(){
        return this.packageName;
    }

    /**
     * Adds each field's bytes plus the prefix or fixed width that PacketBuilder writes around it:
     * the literal 12 is the MAC slot and 2 + 2 the resolution. It must stay in step with
     * buildDeviceInfo, because PacketWriter cannot grow its buffer.
     */
    public int getLength() {
        return this.appId.length + 2 + 1 + 1 + 1
                + this.deviceId.length + 1
                + this.model.length + 1
                + this.systemVersion.length + 1
                + this.romVersion.length
                + this.userId.length + 2
                + this.operatorA.length
                + this.operatorB.length + 1
                + this.channelId.length + 1
                + this.sdkVersion.length + 2 + 2 + 1
                + 12
                + this.androidId.length
                + 1
                + 1
                + this.timeZone.length
                + 1
                + this.modelSoftwareVersion.length
                + 1
                + this.packageName.length;
    }

    @Override
    public String toString() {
        // ContentValues is used only as a key/value container whose toString gives the log text.
        ContentValues values = new ContentValues();
        values.put("AppID", new String(this.appId));
        values.put("channelId", new String(this.channelId));
        values.put("model", new String(this.model));
        values.put("imei", this.imei);
        values.put("cfg_version", Byte.valueOf(this.cfgVersion));

        values.put("system_version", new String(this.systemVersion));
        values.put("rom_version", new String(this.romVersion));

        values.put("operatorA", new String(this.operatorA));
        values.put("operatorB", new String(this.operatorB));
        values.put("SDK_version", new String(this.sdkVersion));

        values.put("resolutionHeight", Integer.valueOf(ByteUtils.toInt(this.resolutionHeight)));
        values.put("resolutionWidth", Integer.valueOf(ByteUtils.toInt(this.resolutionWidth)));
        values.put("phone_type", Byte.valueOf(this.phoneType));
        values.put("mac", new String(this.mac));

        // Cell info is fetched at call time from CellInfoManager, unlike the other fields, which
        // are snapshots.
        values.put("cell", CellInfoManager.getInstance().getCellInfo());
        values.put("android_id", new String(this.androidId));

        values.put("time_zone", new String(this.timeZone));
        values.put("model_software_version", new String(this.modelSoftwareVersion));

        values.put("package_name", new String(this.packageName));

        return values.toString();
    }
}
