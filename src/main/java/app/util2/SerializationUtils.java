/*
 * Makes a deep copy by serializing an object into a byte array and reading it straight back, so
 * every object reachable from it must be Serializable.
 */
package app.util2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化类
 * 利用序列化实现深拷贝
 */
public class SerializationUtils {
    /**
     * 深复制
     * 前提：实体类实现序列化
     *
     * @param obj 对象
     * @param <T> 泛型T
     * @return 拷贝后的对象
     */
    public static <T extends Serializable> T deepCopy(T obj) {
        T result = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // A null obj is written as null and read back as null.
            objectOutputStream.writeObject(obj);
            objectOutputStream.close();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            result = (T) objectInputStream.readObject();
            objectInputStream.close();
        } catch (Exception e) {
            // Any failure, such as a non-serializable field, is printed and leaves the result
            // null.
            e.printStackTrace();
        }

        return result;
    }
}
