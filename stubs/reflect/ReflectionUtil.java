/*
 * Stand-in for the Sud game engine's reflection helper (an engine: not rebuilt here): sets a
 * declared field of a class on an object; a field that is not there is skipped.
 */
package reflect;

import java.lang.reflect.Field;

public class ReflectionUtil {
    public static class FieldAccessor {
        public static void setField(Class<?> cls, Object target, String name, Object value) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }
}
