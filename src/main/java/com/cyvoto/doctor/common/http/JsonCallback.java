/*
 * Base callback that learns its result type from the subclass's generic declaration and routes the
 * two Callback overloads into onSuccess or the onError-then-onFailure chain. The Type stored in
 * the public field is available to whatever parses the response body, and subclasses may overwrite
 * it after construction.
 */
package com.cyvoto.doctor.common.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A subclass overrides either onResponse(T, ..) or onSuccess for a result, and either
 * onResponse(String, ..), onError or onFailure for a failure.
 */
public abstract class JsonCallback<T> implements Callback<T> {
    public Type type;

    public JsonCallback(){
        // Runs in every subclass constructor, so getClass() is the concrete subclass; for an
        // anonymous new JsonCallback<Map<String, String>>(){} the resolved type is Map<String,
        // String>.
        type = resolveType(getClass());
    }

    @Override
    public void onResponse(T result, String errorcode, String errmsg) {
        onSuccess(result, errorcode, errmsg);
    }

    @Override
    public void onResponse(String result, String errorcode, String errmsg) {
        onError(result, errorcode, errmsg);
    }

    public void onSuccess(T result, String errorcode, String errmsg) {
    }

    public void onError(String result, String errorcode, String errmsg) {
        onFailure(result, errorcode, errmsg);
    }

    public void onFailure(String result, String errorcode, String errmsg) {
    }

    static Type resolveType(Class<?> baseType){
        Type resultType = null;
        try {
            Type genType = baseType.getGenericSuperclass();
            // A raw superclass such as ObjectCallback yields null; otherwise the first type
            // argument is canonicalized, and any exception is printed and leaves the result null.
            resultType = genType instanceof Class ? null:$Gson$Types.canonicalize(((ParameterizedType)genType).getActualTypeArguments()[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultType;
    }
}
