package misc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds a screen's presenter from the type argument of its base class.
 */
public class ReflectUtils {

    /**
     * Walks up from the object's class (a "...CM" subclass has no type arguments of its own) to
     * the first superclass written with type arguments, and creates an instance of the argument at
     * index with its no-argument constructor. Null when there is none or it cannot be created.
     */
    public static Object createPresenter(Object owner, int index) {
        Class<?> cls = owner.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length && args[index] instanceof Class) {
                    try {
                        return ((Class<?>) args[index]).newInstance();
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
