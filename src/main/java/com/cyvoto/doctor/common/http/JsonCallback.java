package com.cyvoto.doctor.common.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonCallback<T> implements Callback<T> {
    public Type type;

    public JsonCallback(){
        type = resolveType(getClass());
    }

    /**
     * Reads T only from the direct superclass, so a subclass must name it there, e.g. new
     * JsonCallback<Foo>(){}.
     */
    static Type resolveType(Class<?> baseType){
        Type resultType = null;
        try {
            Type genType = baseType.getGenericSuperclass();
            // A plain Class superclass carries no type argument, so the type stays null.
            resultType = genType instanceof Class ? null:$Gson$Types.canonicalize(((ParameterizedType)genType).getActualTypeArguments()[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultType;
    }
}
