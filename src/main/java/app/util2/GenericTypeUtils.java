/*
 * Looks up, by reflection, a type argument that an object's class passes to its direct generic
 * superclass, logging the types it finds.
 */
package app.util2;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypeUtils {
    /**
     * 获得整个类的类类型
     * 泛型的Type类型为ParameterizedType
     * 获得实际参数类型
     */
    public static Class<?> getTypeArgument(Object object) {
        return getTypeArgumentAt(object, 0);

    }

    public static Class<?> getTypeArgumentAt(Object object, int index) {
//        获取当前对象运行时类型的直接超类的Type
        Type genType = object.getClass().getGenericSuperclass();
        Log.i("devuser", "analysisClassInfo: genType=" + genType.toString());
//        getActualTypeArguments返回Type对象表示表示泛型的实际类型参数
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[index];
        Log.i("ReflectUtils", "analysisClassInfo: params=" + type.toString());

        // Works only for a concrete class argument: for class Foo extends Base<User>, index 0
        // gives User.class, while a non-generic superclass or an argument like List<String> fails
        // a cast.
        return (Class<?>) type;
    }
}
