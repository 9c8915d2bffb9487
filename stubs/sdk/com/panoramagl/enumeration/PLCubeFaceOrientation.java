/*
 * Stand-in for PanoramaGL's cube face enumeration (com.panoramagl.enumeration.PLCubeFaceOrientation);
 * the PanoramaGL Android library is not served by any registry. The six faces of a cubic panorama.
 */
package com.panoramagl.enumeration;

public enum PLCubeFaceOrientation {
    PLCubeFaceOrientationFront,
    PLCubeFaceOrientationBack,
    PLCubeFaceOrientationLeft,
    PLCubeFaceOrientationRight,
    PLCubeFaceOrientationUp,
    PLCubeFaceOrientationDown
}
