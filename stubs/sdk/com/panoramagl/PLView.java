/*
 * Stand-in for PanoramaGL's panorama activity (com.panoramagl.PLView); the PanoramaGL Android library is not served
 * by any registry. It is a renderer that draws nothing: it keeps the panorama the app sets (getPanorama) with its
 * faces, and whether touch is blocked.
 * Having no surface, it creates its GL context (a GL10 whose calls do nothing) when the app first asks for it
 * (getCurrentGL) and then calls onGLContextCreated once, on the caller's thread.
 */
package com.panoramagl;

import android.app.Activity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class PLView extends Activity {

    private GL10 mGL;
    private PLICamera mCamera = new Camera();
    private PLCubicPanorama mPanorama;
    private boolean mBlocked;

    /** GL 上下文创建后回调 */
    protected void onGLContextCreated(GL10 gl) {
    }

    /** 当前的 GL 上下文, 第一次取用时创建 */
    public GL10 getCurrentGL() {
        if (mGL == null) {
            mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getDeclaringClass() == Object.class) {
                                if ("equals".equals(method.getName())) {
                                    return proxy == args[0];
                                }
                                if ("hashCode".equals(method.getName())) {
                                    return System.identityHashCode(proxy);
                                }
                                return "PLView GL10";
                            }
                            Class<?> type = method.getReturnType();
                            if (type == int.class) {
                                return 0;
                            }
                            if (type == boolean.class) {
                                return false;
                            }
                            return null;
                        }
                    });
            onGLContextCreated(mGL);
        }
        return mGL;
    }

    public PLICamera getCamera() {
        return mCamera;
    }

    /** 视图回到初始状态 */
    public void reset() {
        mCamera = new Camera();
    }

    /** 阻止/允许触摸操作全景图 */
    public void setBlocked(boolean isBlocked) {
        mBlocked = isBlocked;
    }

    public void setPanorama(PLCubicPanorama panorama) {
        mPanorama = panorama;
    }

    /** 当前显示的全景图, 未设置时为 null */
    public PLCubicPanorama getPanorama() {
        return mPanorama;
    }

    private static class Camera implements PLICamera {
        private float rotateSensitivity;

        @Override
        public void setRotateSensitivity(float sensitivity) {
            rotateSensitivity = sensitivity;
        }
    }
}
