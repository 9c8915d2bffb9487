/*
 * Stand-in for PanoramaGL's cubic panorama (com.panoramagl.PLCubicPanorama); the PanoramaGL Android library is not
 * served by any registry. It keeps the image set for each of the six cube faces (getImage) and draws nothing.
 */
package com.panoramagl;

import com.panoramagl.enumeration.PLCubeFaceOrientation;

import java.util.EnumMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class PLCubicPanorama {

    private final Map<PLCubeFaceOrientation, PLImage> faces =
            new EnumMap<PLCubeFaceOrientation, PLImage>(PLCubeFaceOrientation.class);

    /** 设置一个面的图片 */
    public void setImage(GL10 gl, PLImage image, PLCubeFaceOrientation face) {
        faces.put(face, image);
    }

    /** 某个面的图片, 未设置时为 null */
    public PLImage getImage(PLCubeFaceOrientation face) {
        return faces.get(face);
    }
}
