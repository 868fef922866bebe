/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvoto.live.ui.qa;

public class QaPlaceholder {
}
