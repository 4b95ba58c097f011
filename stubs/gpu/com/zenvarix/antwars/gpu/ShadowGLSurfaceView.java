/*
 * Stands in for the GPU's render thread, which never runs on this host: the renderer is driven
 * on the main looper, a surface of 480x800 and then a frame every 16 ms of the looper's clock.
 */
package com.zenvarix.antwars.gpu;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {

    @Implementation
    protected void setRenderer(final GLSurfaceView.Renderer renderer) {
        final GL10 gl = (GL10) ShadowAndroidGraphics.GL;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                renderer.onSurfaceCreated(gl, null);
                renderer.onSurfaceChanged(gl, 480, 800);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        renderer.onDrawFrame(gl);
                        handler.postDelayed(this, 16);
                    }
                }, 16);
            }
        });
    }

    /**
     * This and onPause do nothing, unlike GLSurfaceView: frames keep coming every 16 ms.
     */
    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }
}
