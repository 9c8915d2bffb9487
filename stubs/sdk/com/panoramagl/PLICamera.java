/*
 * Stand-in for PanoramaGL's camera interface (com.panoramagl.PLICamera); the PanoramaGL Android library is not
 * served by any registry. Only the member this app calls.
 */
package com.panoramagl;

public interface PLICamera {

    /** 拖动时视角旋转的灵敏度 */
    void setRotateSensitivity(float sensitivity);
}
