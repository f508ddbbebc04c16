package com.obtatec.account.sdk.core.area;

/**
 * One service outlet of the networks table: name, province, city, address, phone and pinyin.
 */
public class NetWork {
    /**
     * There is no constructor or setter, so these private fields stay null unless filled by
     * reflection.
     */
    private String city;
    private String provice;
    private String name;
    private String addr;
    private String num;
    private String long_pin;
    private String short_pin;

    public String getCity() {
        return city;
    }

    public String getProvice() {
        return provice;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getNum() {
        return num;
    }

    public String getLong_pin() {
        return long_pin;
    }

    public String getShort_pin() {
        return short_pin;
    }
}
