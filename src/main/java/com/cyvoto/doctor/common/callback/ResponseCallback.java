package com.cyvoto.doctor.common.callback;

import com.cyvoto.doctor.common.http.JsonCallback;

/**
 * The onSuccess/onFailure form of JsonCallback, taken by the same requesters.
 */
public abstract class ResponseCallback<T> extends JsonCallback<T> {
}
