/*
 * Callback run when an image is touched; it carries no arguments.
 */
package com.evvovio.appplatform.news.ui;

public interface OnImageTouchedListener {
    void onImageTouched();
}
