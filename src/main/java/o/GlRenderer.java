/*
 * Prepares vertex data for a textured rectangle drawn with OpenGL ES 2.0 and provides helpers for
 * compiling shaders and checking errors. The constructor fills a direct float buffer from
 * QUAD_VERTICES and sets the model matrix to identity.
 */
package o;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlRenderer {
    /**
     * Four vertices of five floats each: x, y and z, then the texture coordinates u and v.
     */
    private static final float[] QUAD_VERTICES = new float[]{-1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    float[] projectionMatrix;
    float[] modelMatrix;
    FloatBuffer vertexBuffer;
    int programHandle;
    int positionHandle;
    int texCoordHandle;
    int mvpMatrixHandle;
    int textureHandle;
    int textureId = -12345;
    int frameCount = 0;
    
    public GlRenderer(final int width) {
        this.projectionMatrix = new float[16];
        this.modelMatrix = new float[16];
        // OpenGL reads vertex data from direct buffers in native byte order; 20 floats at 4 bytes
        // each gives 80 bytes.
        final ByteBuffer allocateDirect = ByteBuffer.allocateDirect(GlRenderer.QUAD_VERTICES.length * 4);
        allocateDirect.order(ByteOrder.nativeOrder());
        (this.vertexBuffer = allocateDirect.asFloatBuffer()).put(GlRenderer.QUAD_VERTICES);
        this.vertexBuffer.position(0);
        Matrix.setIdentityM(this.modelMatrix, 0);
    }
    
    static int loadShader(final int n, final String s) {
        final int glCreateShader = GLES20.glCreateShader(n);
        checkGlError("glCreateShader type=" + n);
        GLES20.glShaderSource(glCreateShader, s);
        GLES20.glCompileShader(glCreateShader);
        final int[] array = new int[1];
        // 35713 is GL_COMPILE_STATUS
        GLES20.glGetShaderiv(glCreateShader, 35713, array, 0);
        // A failed compile deletes the shader and returns 0, so callers must treat 0 as failure.
        if (array[0] == 0) {
            GLES20.glDeleteShader(glCreateShader);
            return 0;
        }
        return glCreateShader;
    }
    
    public static void checkGlError(final String s) {
        final int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            throw new RuntimeException(s + ": glError " + glGetError);
        }
    }
}
