/*
 * An empty marker that LoginPresenter posts on the EventBus after a login succeeds.
 */
package com.cyvoto.live.ui.login;

public class LoginSuccessEvent {
}
