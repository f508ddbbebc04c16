package com.obtatec.gsp;

/**
 * 异步请求的结果回调
 */
public abstract class GnCallbackListener<T> {

	public abstract void callback(int resultCode, T result);

	/**
	 * 回调方已销毁时返回true，不再回调
	 */
	public boolean isDestroy() {
		// Returns false unless a subclass overrides it, so the listener is always called by
		// default.
		return false;
	}
}
