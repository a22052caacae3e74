package app.util2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtils {
    /**
     * 调用对象自身声明的方法（含私有方法）
     *
     * @param object :要执行的方法所属对象
     * @param method :方法名
     * @param types  ：参数类型列表
     * @param params ：参数值列表
     * @return 方法返回值
     */
    public static Object invokeMethod(Object object, String method, Class[] types, Object[] params)
            throws NoSuchMethodException, SecurityException,
            IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Class c = object.getClass();
        // getDeclaredMethod searches only the runtime class itself, so inherited methods throw
        // NoSuchMethodException; types must match the declaration exactly.
        Method myMethod = c.getDeclaredMethod(method, types);
        myMethod.setAccessible(true);
        // Exceptions thrown by the target method arrive wrapped in InvocationTargetException.
        return myMethod.invoke(object, params);
    }

    /**
     * 获取对象字段值
     *
     * @param object ：要获取值的字段所属对象
     * @param field  ：字段名
     * @return 字段值
     */
    public static Object getField(Object object, String field) throws IllegalAccessException, NoSuchFieldException {
        Class c = object.getClass();
        // Same lookup rule: only fields declared on the runtime class, not on superclasses.
        Field myField = c.getDeclaredField(field);
        myField.setAccessible(true);
        return myField.get(object);
    }

    /**
     * 对对象的字段设置值
     *
     * @param object ：对象
     * @param field  ：属性
     * @param values ：值
     */
    public static void setField(Object object, String field, Object values)
            throws NoSuchFieldException, SecurityException,
            IllegalArgumentException, IllegalAccessException {
        Class c = object.getClass();
        Field myField = c.getDeclaredField(field);
        myField.setAccessible(true);
        myField.set(object, values);
    }
}
