package com.obtatec.gsp.service.promotion;

/**
 * 促销功能接口
 */
public interface IPromotion {
}
