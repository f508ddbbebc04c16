package com.zaltavia.statistics.storage;

/**
 * 事件分包的关键字:网络类型、应用版本、Wi-Fi热点、基站信息相同的记录放在同一个分包中
 */
public class EventKey {
    private String firstKey;
    private String secondKey;
    private String thirdKey;
    private String fourthKey;

    private EventKey(String first, String second, String third, String fourth) {
        firstKey = first;
        secondKey = second;
        thirdKey = third;
        fourthKey = fourth;
    }

    /**
     * Key order is fixed: network type, app version, Wi-Fi hotspot MAC, base station info;
     * getFirstKey to getFourthKey return them in that order.
     */
    public static EventKey fromRecord(EventRecord record) {
        return new EventKey(record.getNetworkType(), record.getAppVersion(), record.getWifiHotSpotMac(),
                record.getBaseStationInfo());
    }

    public String getFirstKey() {
        return firstKey;
    }

    public String getSecondKey() {
        return secondKey;
    }

    public String getThirdKey() {
        return thirdKey;
    }

    public String getFourthKey() {
        return fourthKey;
    }
}
