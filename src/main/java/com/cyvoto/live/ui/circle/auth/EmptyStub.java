/*
 * Declares an empty public class that has no fields or methods.
 */
package com.cyvoto.live.ui.circle.auth;

public class EmptyStub {
}
