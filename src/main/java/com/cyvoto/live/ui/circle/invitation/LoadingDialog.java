/*
 * A DialogFragment subclass with no members of its own; all behaviour comes from the support
 * library base class.
 */
package com.cyvoto.live.ui.circle.invitation;

import android.support.v4.app.DialogFragment;

public class LoadingDialog extends DialogFragment {
}
