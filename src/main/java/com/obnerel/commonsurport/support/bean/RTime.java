package com.obnerel.commonsurport.support.bean;

/**
 * The download-time server's answer, parsed with Gson. No field of it is read yet.
 */
public class RTime {
}
