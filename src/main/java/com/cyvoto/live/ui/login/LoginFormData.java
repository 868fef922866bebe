/*
 * A mutable holder for a single public text field, with no logic.
 */
package com.cyvoto.live.ui.login;

public class LoginFormData {

    public String text;

}
