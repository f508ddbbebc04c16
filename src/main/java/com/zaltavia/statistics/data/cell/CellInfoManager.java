/*
 * Builds a cell identifier string from Android telephony data, keeps it in the package-visible
 * cellInfo field and persists changes to SharedPreferences. Two listeners feed it, one for
 * cell-info lists and one for legacy cell locations. Each listener checks the SIM state, converts
 * its input through cellInfosToString or getCellLocationInfo, assigns cellInfo and calls
 * saveCellInfo. Conversion needs an operator string whose first three characters are the MCC and
 * whose rest is the MNC. The GSM, CDMA or LTE holder is chosen by the runtime type of the input.
 * Listening starts only after setEnabled(true), and getInstance throws until init has run.
 */
package com.zaltavia.statistics.data.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.zaltavia.statistics.util.CommonUtils;
import com.zaltavia.statistics.util.LogUtils;
import com.zaltavia.statistics.util.NetworkUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton that caches the latest cell string in memory and in the zaltavia_cell_info
 * preferences.
 */
public class CellInfoManager {

    private static final String TAG = CellInfoManager.class.getSimpleName();

    private CellInfoListener cellInfoListener;
    private CellLocationListener cellLocationListener;
    private Context context;
    private static CellInfoManager instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Latest cell string, written by both listeners and read by getCellInfo. It is "" until a
     * listener reports, and it is reset to "" whenever the SIM is not ready.
     */
    String cellInfo = "";

    /**
     * While true, empty or null cell-info lists are ignored so the last value survives. The
     * location listener sets this false on a null location, and nothing here sets it back.
     */
    boolean ignoreEmpty = true;

    /**
     * enabled is still false at this point, so the registerListeners call registers nothing.
     * Listening begins with setEnabled(true).
     */
    private CellInfoManager(Context context) {
        this.cellInfoListener = new CellInfoListener(this);
        this.cellLocationListener = new CellLocationListener(this);
        this.context = context;
        registerListeners();
        prefs = context.getSharedPreferences("zaltavia_cell_info", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * 初始化基站位置收集
     */
    public static synchronized void init(Context context) {
        // Only the first call creates the instance, and later calls with another Context are
        // ignored. synchronized stops two concurrent first calls from both constructing one.
        if (null == instance) {
            instance = new CellInfoManager(context);
        }
    }

    /**
     * 返回实例
     */
    public static CellInfoManager getInstance() {
        // init must have run first. This method is not synchronized and only reads the static
        // field.
        if (null == instance) {
            throw new RuntimeException("LocationManager not init");
        }
        return instance;
    }

    /**
     * Returns "" when Wi-Fi is off or on any exception. When Wi-Fi is connected it uses the
     * current connection's BSSID, otherwise it uses the scan results. The raw value then goes
     * through NetworkUtil.normalizeName.
     */
    public static String getWifiBssidInfo(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifiManager.isWifiEnabled()) {
                return "";
            }
            String wifiBssidRawData = "";
            boolean isConnected = NetworkUtil.isWifi(context);
            if (isConnected) {
                wifiBssidRawData = getConnectedBssid(wifiManager);
            } else {
                wifiBssidRawData = getWifiBssid(wifiManager);
            }
            return NetworkUtil.normalizeName(wifiBssidRawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

    private static String getWifiBssid(WifiManager wifiManager) {
        List<ScanResult> scanResultList = wifiManager.getScanResults();
        if (scanResultList.size() == 0) {
            return "";
        }
        String mac = "";
        // Takes the first BSSID that is not all zeros. If every result is all zeros, the loop ends
        // with mac holding the last zero address, and that value is returned.
        for (int i = 0, scanResultListSize = scanResultList.size(); i < scanResultListSize; i++) {
            ScanResult sr = scanResultList.get(i);
            mac = sr.BSSID;
            // skip unknown MAC address
            if (!"00:00:00:00:00:00".equals(mac)) {
                break;
            }
        }
        if (CommonUtils.isEmpty(mac)) {
            return "";
        }
        return mac;
    }

    private static String getConnectedBssid(WifiManager wifiManager) {
        WifiInfo connectedInfo = wifiManager.getConnectionInfo();
        // A null connection info and an empty BSSID both give "".
        if (connectedInfo == null) {
            return "";
        }
        String mac = connectedInfo.getBSSID();
        if (CommonUtils.isEmpty(mac)) {
            return "";
        }
        return mac;
    }


    private CellGsmInfo buildGsmInfo(GsmCellLocation gsmCellLocation, String operatorName) {
        try {
            String mcc = getMccPart(operatorName);
            String mnc = getMncPart(operatorName);
            int lac = gsmCellLocation.getLac();
            int cid = gsmCellLocation.getCid();
            // When the given location reports -1 for both LAC and CID, the current location is
            // read from TelephonyManager instead. Any failure makes the method return null,
            // including an operator shorter than three characters or a current location that is
            // not GSM.
            if (lac == -1 && cid == -1) {
                TelephonyManager telephonyManager = CommonUtils.getTelephonyManager(context);
                GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();
                lac = location.getLac();
                cid = location.getCid();
            }
            CellGsmInfo cellGsmInfo = new CellGsmInfo();
            cellGsmInfo.setMcc(mcc);
            cellGsmInfo.setMnc(mnc);
            // These go through the String setters, which have no Integer.MAX_VALUE check, so -1 or
            // any other int is stored as its decimal text.
            cellGsmInfo.setLac(String.valueOf(lac));
            cellGsmInfo.setCid(String.valueOf(cid));
            return cellGsmInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Picks the holder by runtime type. GSM and LTE read the MCC from the identity, while CDMA
     * takes it from the operator string. Any other CellInfo subtype yields null.
     */
    @SuppressLint("NewApi")
    private static CellInfoBase buildCellInfo(CellInfo cellInfo, String operatorName) {
        if (cellInfo instanceof CellInfoGsm) {
            return new CellGsmInfo(((CellInfoGsm) cellInfo).getCellIdentity());
        }
        if (cellInfo instanceof CellInfoCdma) {
            return new CellCdmaInfo(((CellInfoCdma) cellInfo).getCellIdentity(), getMccPart(operatorName));
        }
        if (cellInfo instanceof CellInfoLte) {
            return new CellLteInfo(((CellInfoLte) cellInfo).getCellIdentity());
        }
        return null;
    }

    private CellCdmaInfo buildCdmaInfo(CdmaCellLocation cdmaCellLocation, String operatorName) {
        try {
            CellCdmaInfo cellCdmaInfo = new CellCdmaInfo();

            String mcc = getMccPart(operatorName);
            int networkId = cdmaCellLocation.getNetworkId();
            int baseStationId = cdmaCellLocation.getBaseStationId();
            int systemId = cdmaCellLocation.getSystemId();
            // The fallback to the current TelephonyManager location triggers only when all three
            // ids are -1. A failed cast or a null location there is caught and returns null.
            if (networkId == -1 && baseStationId == -1 && systemId == -1) {
                TelephonyManager telephonyManager = CommonUtils.getTelephonyManager(context);
                CdmaCellLocation location = (CdmaCellLocation) telephonyManager.getCellLocation();
                networkId = location.getNetworkId();
                baseStationId = location.getBaseStationId();
                systemId = location.getSystemId();
            }

            cellCdmaInfo.setMcc(mcc);
            cellCdmaInfo.setSystemId(String.valueOf(systemId));
            cellCdmaInfo.setNetworkId(String.valueOf(networkId));
            cellCdmaInfo.setBaseStationId(String.valueOf(baseStationId));
            return cellCdmaInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A location that is neither GSM nor CDMA leaves the result null.
     */
    private CellInfoBase buildFromLocation(CellLocation location, String operatorName) {
        CellInfoBase cellInfoBase = null;
        if (location instanceof GsmCellLocation) {
            cellInfoBase = buildGsmInfo((GsmCellLocation) location, operatorName);
        }
        if (location instanceof CdmaCellLocation) {
            cellInfoBase = buildCdmaInfo((CdmaCellLocation) location, operatorName);
        }
        return cellInfoBase;
    }

    private CellInfoBase buildFromCellInfos(List<CellInfo> cellInfos, String operatorName) {
        for (CellInfo cellInfo : cellInfos) {
            CellInfoBase baseInfo = null;
            // Only the first non-null entry is converted, and its result is returned at once, even
            // when buildCellInfo gives null for it. Later entries are not tried. A list holding
            // only nulls is logged and returns null.
            if (cellInfo != null) {
                baseInfo = buildCellInfo(cellInfo, operatorName);
                return baseInfo;
            }
        }
        LogUtils.debug(TAG, LogUtils.getMethodTrace("getBaseStationInfo") + "all cellinfo is null ");
        return null;
    }

    /**
     * Only the exact string "**" is invalid, and null counts as valid here.
     */
    private static boolean isValidOperator(String operatorName) {
        return !"**".equals(operatorName);
    }


    private String getOperator(TelephonyManager telephonyManager) {
        String phoneNumber1 = CommonUtils.getPrimaryPhoneNumber();
        String phoneNumber2 = CommonUtils.getSecondaryPhoneNumber();
        // With two valid candidates, the one that prefixes the subscriber id wins. For example, a
        // subscriber id starting "12345" selects "12345" over "67890". If neither matches or the
        // lookup throws, the first valid candidate is used, then the second, and otherwise "".
        if (isValidOperator(phoneNumber1) && isValidOperator(phoneNumber2)) {
            try {
                String imsi = telephonyManager.getSubscriberId();
                if (imsi.startsWith(phoneNumber1)) {
                    return phoneNumber1;
                }
                if (imsi.startsWith(phoneNumber2)) {
                    return phoneNumber2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isValidOperator(phoneNumber1)) {
            return phoneNumber1;
        }
        if (isValidOperator(phoneNumber2)) {
            return phoneNumber2;
        }
        return "";
    }

    String getCellLocationInfo(CellLocation location) {
        try {
            // Returns "" for a null location, an empty operator, an unsupported location type or
            // any exception, so the listeners always get a non-null string.
            if (null == location) {
                return "";
            }
            TelephonyManager telephonyManager = CommonUtils.getTelephonyManager(context);
            String operatorName = getOperator(telephonyManager);
            if (CommonUtils.isEmpty(operatorName)) {
                LogUtils.debug(TAG,
                        LogUtils.getMethodTrace("getBaseStationInfoToUpload") + "operator is null ");
                return "";
            }
            CellInfoBase cellInfoBase = buildFromLocation(location, operatorName);
            if (cellInfoBase == null) {
                return "";
            }
            return cellInfoBase.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    String cellInfosToString(List<CellInfo> cellInfos) {
        try {
            // Same fallbacks as getCellLocationInfo: "" for an empty list, an empty operator, no
            // usable entry or an exception.
            if (null == cellInfos || cellInfos.size() == 0) {
                return "";
            }
            TelephonyManager telephonyManager = CommonUtils.getTelephonyManager(context);
            String operatorName = getOperator(telephonyManager);
            if (CommonUtils.isEmpty(operatorName)) {
                LogUtils.debug(TAG,
                        LogUtils.getMethodTrace("getBaseStationInfoToUpload") + "operator is null ");
                return "";
            }
            CellInfoBase cellInfoBase = buildFromCellInfos(cellInfos, operatorName);
            if (cellInfoBase == null) {
                return "";
            }
            return cellInfoBase.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return mnc, mobile network code
     */
    public static String getMncPart(String operatorName) {
        // Everything after the first three characters, e.g. "12345" gives "45". A string shorter
        // than three characters throws StringIndexOutOfBoundsException, which the callers' catch
        // blocks turn into "" or null.
        return operatorName.substring(3);
    }

    /**
     * @return mcc, mobile country code
     */
    public static String getMccPart(String operatorName) {
        // The first three characters, e.g. "12345" gives "123".
        return operatorName.substring(0, 3);
    }


    final boolean isSimNotReady() {
        // Any state other than SIM_STATE_READY counts as not ready, including absent or unknown.
        return CommonUtils.getTelephonyManager(context).getSimState() != TelephonyManager.SIM_STATE_READY;
    }

    final void saveCellInfo() {
        String key_cell_info = "key_cell_info";
        String value = prefs.getString(key_cell_info, "");
        // Writes only when the value differs from the stored one, so repeated callbacks for the
        // same cell cause no write. commit runs synchronously on the calling thread.
        if (!cellInfo.equals(value)) {
            prefsEditor.putString(key_cell_info, cellInfo);
            prefsEditor.commit();
            LogUtils.debug(TAG, LogUtils.getMethodTrace("")+ "new cell info is " + cellInfo);
        }

    }

    /**
     * Gates registerListeners. setEnabled sets it before registering so the check inside passes.
     */
    private AtomicBoolean enabled = new AtomicBoolean(false);

    @SuppressLint("InlinedApi")
    private void registerListeners() {
        try {
            // LISTEN_CELL_INFO is requested only on API 17 and above, while location updates are
            // requested on every version. Failures are printed and swallowed.
            if (enabled.get()) {
                TelephonyManager manager = CommonUtils.getTelephonyManager(context);
                if (Build.VERSION.SDK_INT >= 17) {
                    manager.listen(cellInfoListener, PhoneStateListener.LISTEN_CELL_INFO);
                }
                manager.listen(cellLocationListener, PhoneStateListener.LISTEN_CELL_LOCATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InlinedApi")
    private void unregisterListeners() {
        try {
            // Unregistering does not check enabled and switches both listeners to LISTEN_NONE.
            TelephonyManager manager = CommonUtils.getTelephonyManager(context);
            if (Build.VERSION.SDK_INT >= 17) {
                manager.listen(cellInfoListener, PhoneStateListener.LISTEN_NONE);
            }
            manager.listen(cellLocationListener, PhoneStateListener.LISTEN_NONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setEnabled(boolean flag) {
        // The flag is set before registerListeners, which reads it. Disabling leaves cellInfo and
        // the stored value as they were.
        enabled.set(flag);
        if (flag) {
            registerListeners();
        } else {
            unregisterListeners();
        }
    }

    /**
     * 获取基站位置参数,只获取基站的最新位置信息
     *
     * @return 基站信息,获取失败时为空字符串
     */
    public String getCellInfo() {
       // Returns only the in-memory value and does not read the stored preference, so after a
       // restart this is "" until a listener fires.
       return cellInfo;
    }


}
