/*
 * Holds only the string constant TYPE_LOGIN and declares no fields or methods.
 */
package com.cyvoto.live.model.user;

import java.io.Serializable;

public class GetCheckCodeResponse implements Serializable {
    public static final String TYPE_LOGIN = "1";
}
