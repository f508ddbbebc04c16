package com.obtatec.gsp.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 按类名调用方法、读取静态字段（隐藏接口和运行时才存在的类）
 */
public class GnReflectionTools {

	public static Object getMethod(String className, Object target, String methodName,
			Class<?>[] paramTypes, Object[] args) throws Exception {
		// getDeclaredMethod finds only methods declared on that class, not inherited ones;
		// setAccessible lets private ones be called.
		Method method = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
		method.setAccessible(true);
		// An exception from the called method arrives wrapped in InvocationTargetException.
		return method.invoke(target, args);
	}

	public static Object getMethod(String className, String methodName, Class<?>[] paramTypes,
			Object[] args) throws Exception {
		return getMethod(className, null, methodName, paramTypes, args);
	}

	public static Object getStaticMethod(String className, String methodName,
			Class<?>[] paramTypes, Object[] args) throws Exception {
		// Passes a null target, so the method must be static.
		return getMethod(className, null, methodName, paramTypes, args);
	}

	public static Object getStaticField(String className, String fieldName) throws Exception {
		Field field = Class.forName(className).getDeclaredField(fieldName);
		field.setAccessible(true);
		// Reads with a null receiver, so the field must be static.
		return field.get(null);
	}
}
