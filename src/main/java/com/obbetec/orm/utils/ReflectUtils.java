/*
 * Reflection helpers: one turns a getter method reference into the name of its field, the other
 * reads a field's value while bypassing access checks. Checked reflection failures are rethrown as
 * IllegalStateException.
 */
package com.obbetec.orm.utils;

import com.obbetec.orm.function.TypeFunction;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflectUtils {

    /**
     * 由getter方法引用得到字段名称，例如 Book::getAuthor 得到 author
     *
     * @param fn
     * @return
     */
    public static <T> String getLambdaFieldName(TypeFunction<T, ?> fn) {
        try {
            // A serializable lambda gets a generated writeReplace that returns a SerializedLambda
            // naming the implementing method; a function without it fails with
            // NoSuchMethodException.
            Method method = fn.getClass().getDeclaredMethod("writeReplace");
            method.setAccessible(true);
            SerializedLambda lambda = (SerializedLambda) method.invoke(fn);
            String name = lambda.getImplMethodName();
            if (name.startsWith("get")) {
                name = name.substring(3);
            } else if (name.startsWith("is")) {
                name = name.substring(2);
            }
            // Only the first letter is lowercased: getAuthor becomes Author and then author, and
            // isActive becomes active.
            return name.substring(0, 1).toLowerCase().concat(name.substring(1));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 读取对象字段的值
     *
     * @param o
     * @param fieldName
     * @return
     */
    public static Object getFieldValue(Object o, String fieldName) {
        try {
            // This looks only at fields declared on the object's own class, not its superclasses;
            // an unknown name raises NoSuchFieldException, rethrown unchecked.
            Field field = o.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
