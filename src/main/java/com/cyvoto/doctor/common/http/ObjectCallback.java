/*
 * Callback for Object results whose parse Type can be passed in explicitly.
 */
package com.cyvoto.doctor.common.http;

import java.lang.reflect.Type;

public abstract class ObjectCallback extends JsonCallback<Object> {

    public ObjectCallback(Type type){
        this.type = type;
    }

    public ObjectCallback(){

    }
}
