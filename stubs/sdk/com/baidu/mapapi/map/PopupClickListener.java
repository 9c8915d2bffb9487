/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.map.PopupClickListener), which no registry serves.
 * Called when the shown popup is tapped.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {

    void onClickedPopup();
}
