/*
 * Gson target for the package configuration response; checkLoginLimit reads only rule_login and
 * status_young_login from data, plus success and msg.
 */
package com.obtatec.gameservice.realname.bean;

public class RealConfig {
    public String msg;
    public boolean success;
    public ConfigData data;

    public class ConfigData {
        public String api_key;
        public int status_young_login;
        public int status_young_payment;
        public int stats_consume_total;
        public int stats_online_time;
        public String pkg_name;

        public int rule_login;
        public int rule_payment;
    }

}
