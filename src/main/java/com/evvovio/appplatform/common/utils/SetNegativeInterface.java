/*
 * Callback that hands a dialog's DialogInterface to the implementer.
 */
package com.evvovio.appplatform.common.utils;

import android.content.DialogInterface;

public interface SetNegativeInterface {
	void setDialogInterface(DialogInterface dialogInterface);
}
