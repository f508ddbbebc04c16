/*
 * Gives serializable subclasses a reflective toString that prints every field declared in the
 * object's runtime class and in its direct superclass, each as {name:value}.
 */
package com.obtatec.gameservice.utils;

import java.io.Serializable;
import java.lang.reflect.Field;

public class ReflectToStringBase implements Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        Class clazz = this.getClass();
        StringBuffer buffer = new StringBuffer();
        // Only two levels are covered, superclass first, and fields of deeper ancestors are
        // skipped. For a direct subclass with int a = 3 the output is "{serialVersionUID:1}{a:3}",
        // because static fields are included too.
        buffer.append(getCurrentClass(clazz.getSuperclass()));
        buffer.append(getCurrentClass(clazz));
        return buffer.toString();
    }
    
    private String getCurrentClass(Class<?> clazz){
    	StringBuffer buffer = new StringBuffer();
    	try {
            // 得到该类的所有属性
            Field[] fields = clazz.getDeclaredFields();
            // 将属性的名字和内容拼接并返回
            
            for (int i = 0; i < fields.length; i++) {
                // 设置些属性是可以访问的
                Field f = fields[i];
                // Allows private fields to be read; getDeclaredFields returns them in no
                // guaranteed order.
                f.setAccessible(true);
                buffer.append("{");
                buffer.append(f.getName());
                buffer.append(":");
                if (f.getType() == int.class) {
                    buffer.append(f.getInt(this));
                } else if (f.getType() == long.class) {
                    buffer.append(f.getLong(this));
                } else if (f.getType() == boolean.class) {
                    buffer.append(f.getBoolean(this));
                } else if (f.getType() == char.class) {
                    buffer.append(f.getChar(this));
                } else if (f.getType() == double.class) {
                    buffer.append(f.getDouble(this));
                } else if (f.getType() == float.class) {
                    buffer.append(f.getFloat(this));
                } else {
                    // All other types, including references, byte and short, are appended in their
                    // boxed or toString form, and null prints as "null".
                    Object fieldValue = f.get(this);
                    buffer.append(fieldValue);
                }
                buffer.append("}");
            }
        } catch (Exception ex) {
            // A failure stops the loop for this class but keeps the text built so far.
            ex.printStackTrace();
        }
    	return buffer.toString();
    }
}
