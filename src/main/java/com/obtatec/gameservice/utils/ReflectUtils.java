package com.obtatec.gameservice.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public final class ReflectUtils {

	/**
	 * 反射调用方法
	 * 
	 * @param className
	 *            类名
	 * @param cls
	 *            类的实例
	 * @param methodName
	 *            方法名
	 * @param paramTypes
	 *            参数类型
	 * @param params
	 *            参数值
	 * @throws Exception
	 * @return 调用对象方法的执行结果
	 */
	public static Object invokeMethod(String className, Object cls,
			String methodName, Class<?>[] paramTypes, Object[] params)
			throws Exception {
		Class<?> clazz = Class.forName(className);
		// Checked after Class.forName, so an unknown class name throws ClassNotFoundException
		// before this message.
		if (cls == null) {
			throw new Exception("-----------反射获取类实例:" + className
					+ "失败，返回");
		}
		// getMethod finds public methods only, including inherited ones; paramTypes must match
		// exactly.
		Method method = clazz.getMethod(methodName, paramTypes);
		return method.invoke(cls, params);
	}
	
	/**
	 * 获取某类的变量的值
	 * 
	 * @param className
	 *            类名
	 * @param fieldName
	 *            变量名
	 * @throws Exception
	 * @return 变量的值.
	 */
	public static Object getStaticField(String className, String fieldName)
			throws Exception {
		Class<?> cls = Class.forName(className);
		Field field = cls.getField(fieldName);
		Object obj = null;
		// A null target works only for static fields; getField also finds public fields only.
		obj = field.get(null);
		return obj;
	}
}
