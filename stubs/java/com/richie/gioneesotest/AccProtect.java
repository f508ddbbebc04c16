/*
 * Stand-in (S6, see AntAccTeeUtil): the protected account read from the TEE.
 */
package com.richie.gioneesotest;

public class AccProtect {
    public String phone;
    public String uuid;
}
