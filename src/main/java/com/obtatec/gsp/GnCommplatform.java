package com.obtatec.gsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obtatec.gsp.service.GnBaseInstallListener;
import com.obtatec.gsp.service.account.IAccount;
import com.obtatec.gsp.service.pay.IPay;
import com.obtatec.gsp.service.promotion.IPromotion;
import com.obtatec.gsp.util.GnReflectionTools;

/**
 * 
 * 
 * <p>
 * 客户端聚合SDK主要功能接口类 ,SDK已经融入账户管理、道具支付、优惠领取 <br>
 * 通过调用GnCommplatform.getInstance(context)获取实例。
 * </p>
 * 
 * 
 */
public abstract class GnCommplatform implements IAccount, IPay, IPromotion {

	/**
	 * 初始化游戏登陆、支付、领取所需要的系统变量。
	 * 
	 * @param context
	 *            上下文实例
	 * @param gnEType
	 *            游戏的支付和登陆类型
	 * @param appId
	 *            游戏标识
	 */
	public abstract void init(Context context, GnEType gnEType, String appId);

	/**
	 * 获取游戏登陆、支付、领取的GnCommplatform实例
	 * 
	 * @param context
	 *            上下文实例
	 * @return 通过反射创建的GnCommplatform实例
	 */
	public static synchronized GnCommplatform getInstance(Context context) {
		// Signature must match GnCommplatformImplForBase.getInstance(Context) exactly or the reflective
		// lookup fails.
		Class<?>[] paramTypes = new Class<?>[] { Context.class };
		Object[] args = new Object[] { context };
		try {
			// The implementation is found by name at run time, so this class compiles without it
			// on the classpath.
			Object result = GnReflectionTools.getStaticMethod(
					"com.obtatec.gsp.service.GnCommplatformImplForBase", "getInstance",
					paramTypes, args);
			// A result that is not a GnCommplatform raises ClassCastException, which the catch
			// below turns into the same RuntimeException.
			return (GnCommplatform) result;
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including an exception from the target method itself, is reported as
			// a missing class or method.
			throw new RuntimeException(
					"找不到类或者方法com.obtatec.gsp.service.GnCommplatformImplForBase.getInstance(context)");
		}
	}

	/**
	 * 检查本地环境是否可用
	 * 
	 * @param activity
	 *            当前activity
	 * @param baseInstallListener
	 *            控件安装回调
	 * @return true表示环境可用 false表示不可控
	 * @deprecated 已过时
	 */
	@Deprecated
	public abstract boolean checkLocalEnvironment(Activity activity,
			GnBaseInstallListener baseInstallListener);

	/**
	 * 处理支付控件的返回值 <br>
	 * 必须在onActivityResult中调用
	 * 
	 * @deprecated 已过时
	 */
	@Deprecated
	public abstract void onActivityResult(int requestCode, int resultCode,
			Intent data);

	/**
	 * 设置小窗的显示位置
	 */
	public abstract void setFloatingBoxOriginPosition(
			GnEFloatingBoxPositionModel floatingBoxPositionModel);
}
