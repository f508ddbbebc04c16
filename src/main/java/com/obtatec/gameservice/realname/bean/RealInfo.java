/*
 * Gson target for the real-name info response; checkRealName treats passed above zero as verified.
 */
package com.obtatec.gameservice.realname.bean;

public class RealInfo {
    public String msg;
    public boolean success;
    public RealData data;

    public class RealData {
        public String uuid;
        public int age;
        public int passed; // 1为已实名认证, 0为未认证
        public String birthday;
    }

}
