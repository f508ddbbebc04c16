/*
 * Gson target for the login-limit response; checkLoginLimit reads success, msg and the two limit
 * flags.
 */
package com.obtatec.gameservice.realname.bean;

public class AuthLogin {
    public String msg;
    public boolean success;
    public LoginData data;

    public class LoginData {
        public String uuid;
        public String pkg_name;
        public int limit_login; // 0:不限制时段，1:禁止登录时段
        public int limit_time; // 0 或 1(限制时间 超过1.5小时)
    }
}
