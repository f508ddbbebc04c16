/*
 * Null-tolerant WeakReference helpers: wrapping null gives null, and a null or cleared reference
 * reads as inactive and yields null.
 */
package com.obtatec.webviewagent.util;

import java.lang.ref.WeakReference;

public class Utils {
	public static <T> WeakReference<T> buildReference(T t) {
		return t == null ? null : new WeakReference<>(t);
	}

	public static <T> boolean isWeakReferenceActive(WeakReference<T> ref) {
		return ref != null && ref.get() != null;
	}

	public static <T> T getReferenceTarget(WeakReference<T> ref) {
		return ref == null ? null : ref.get();
	}
}
