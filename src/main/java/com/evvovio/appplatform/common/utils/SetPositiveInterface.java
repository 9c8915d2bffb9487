/*
 * Callback for a dialog's positive-button click, given the dialog and button code.
 */
package com.evvovio.appplatform.common.utils;

import android.content.DialogInterface;

public interface SetPositiveInterface {
    void setPositiveButton(DialogInterface dialog,int which);
}
