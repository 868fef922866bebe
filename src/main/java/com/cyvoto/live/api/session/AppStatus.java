/*
 * One process-wide mutable flag, false until some code sets it.
 */
package com.cyvoto.live.api.session;

public class AppStatus {
    public static boolean active;
}
