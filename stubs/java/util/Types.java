package util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Stand-in for a library's reflection helper (library internal): the type argument at index of
 * a class's generic superclass or first generic interface, or null.
 */
public final class Types {
    public static Type typeArgument(Class<?> cls, int index) {
        if (cls == null) {
            return null;
        }
        Type superType = cls.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            superType = null;
            for (Type type : cls.getGenericInterfaces()) {
                if (type instanceof ParameterizedType) {
                    superType = type;
                    break;
                }
            }
        }
        if (superType == null) {
            return null;
        }
        Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
        return index < args.length ? args[index] : null;
    }
}
