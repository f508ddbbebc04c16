/*
 * A lazily created singleton IPromotion that keeps the IAccount given on its first creation. Later
 * getInstance calls ignore their argument.
 */
package com.obtatec.gsp.service.promotion;

import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.util.GnCommonUtil;

/**
 * @Title: PromotionImpl.java
 * @Description: 一些促销功能相关的实现
 */
public class PromotionImpl implements IPromotion {
	private static PromotionImpl sInstance;
	private IAccount mAccount;

	public PromotionImpl(IAccount account) {
		mAccount = account;
	}

	// 单例模式
	public static synchronized IPromotion getInstance(IAccount account) {
		if(GnCommonUtil.isNull(sInstance)){
			sInstance = new PromotionImpl(account);
		}
		return sInstance;
	}
}
