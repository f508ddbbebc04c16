package com.obtatec.gsp.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Bean工具类
 * <p/>
 * <ul>
 * <b>注意</b>
 * <li>针对java反射机制，调用该公共类</li>
 * </ul>
 * <p/>
 * <ul>
 * <b>使用步骤</b>
 * <li>1.设置反射对象属性值</li>
 * </ul>
 *
 */
public class GnBeanUtils {
    private GnBeanUtils() {
    }

    /**
     * 通过反射，设置对象source中fieldName字段的值为value
     *
     * @param source       作用的对象
     * @param fieldName    字段名
     * @param value        字段值
     * @throws IllegalArgumentException      如果对象没有该字段，那么抛出该异常
     */
    public static void setFieldValue(Object source, String fieldName,
                                     Object value) {

        // 获取字段
        Field field = getDeclaredField(source, fieldName);
        // A null source throws NullPointerException earlier, in getClass.
        if(field == null){
            throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + source + "]");
        }

        // 非公开字段设置为可访问
        makeAccessible(field);

        // An IllegalAccessException is only logged, so the caller cannot tell the field was left
        // unchanged.
        try {
            field.set(source, value);
        } catch (IllegalAccessException e) {
            GnLogUtil.e(e.toString());
        }
    }

    /**
     * 通过反射，获取对象object的fieldName字段对象
     *
     * @param object    作用的对象
     * @param fieldName 字段名
     * @return 字段对象，找不到时为null
     */
    protected static Field getDeclaredField(Object object, String fieldName) {
        Class<?> clazz = object.getClass();
        return getDeclaredField(clazz, fieldName);
    }

    /**
     * 获得类字段对象
     * <br>类若没有该字段，则依次查找父类字段
     *
     * @param clazz     Class对象
     * @param fieldName 字段名
     * @return 字段对象，找不到时为null
     */
    protected static Field getDeclaredField(Class<?> clazz, String fieldName) {
        // The search walks up to, but not including, Object. The most derived declaration wins, so
        // a subclass field hides a same-named superclass field.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
            }
            clazz = clazz.getSuperclass();
        }

        return null;
    }

    /**
     * 通过反射实现权限访问
     *
     * @param field 字段
     */
    protected static void makeAccessible(Field field) {
        // setAccessible is called only when the field or its declaring class is not public.
        if (!Modifier.isPublic(field.getModifiers())
                || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }
}
