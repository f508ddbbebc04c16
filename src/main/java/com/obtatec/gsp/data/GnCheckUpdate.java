package com.obtatec.gsp.data;

/**
 * 应用配置更新信息
 */
public class GnCheckUpdate {
}
