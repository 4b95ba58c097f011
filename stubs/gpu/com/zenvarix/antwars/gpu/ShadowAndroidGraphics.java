/*
 * Stands in for the GPU: libGDX's AndroidGraphics asks EGL for GL ES 2.0, which this host does
 * not have. The surface gets a GL20 that draws nothing, gives each new object an id and
 * otherwise answers 0, false or "".
 */
package com.zenvarix.antwars.gpu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @RealObject
    private AndroidGraphics graphics;

    private static int lastId;

    /** A GL (both GL20 and GL10) that draws nothing; objects get ids, shaders compile and link. */
    static final Object GL = Proxy.newProxyInstance(ShadowAndroidGraphics.class.getClassLoader(),
            new Class<?>[]{GL20.class, GL10.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    String name = method.getName();
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? ++lastId : 0;
                    if (type == float.class) return 0f;
                    if (type == long.class) return 0L;
                    if (type == String.class) return "";
                    return null;
                }
            });

    @Implementation
    protected boolean checkGL20() {
        // An hour-long track: the shadow's short default loop floods the main looper when looping.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        return true;
    }

    /**
     * Empty, so the safe insets stay 0; libGDX reads them from the display cutout.
     */
    @Implementation
    protected void updateSafeAreaInsets() {
    }

    @Implementation
    protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
        graphics.setGL20((GL20) GL);
        Gdx.gl = (GL20) GL;
        Gdx.gl20 = (GL20) GL;
    }
}
