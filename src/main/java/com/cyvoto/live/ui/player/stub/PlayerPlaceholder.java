/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.cyvoto.live.ui.player.stub;

public class PlayerPlaceholder {
}
