/*
 * Declares a drawing interface that extends r_2. It has twenty index constants and abstract
 * methods for shader and matrix setup, color state, blending, flushing, and many draw overloads
 * that take either a libGDX Texture or an o_2 region. No method bodies exist here, so any required
 * call order among begin, draw, flush and end is left to implementors.
 */
package i0;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;

import o1.r_2;

import z0.v_2;

public interface a_2 extends r_2 {
	/**
	 * Each constant's value equals its numeric suffix, running from 0 through 19 across these two
	 * lines.
	 */
	public int INDEX_0 = 0; public int INDEX_1 = 1; public int INDEX_2 = 2; public int INDEX_3 = 3; public int INDEX_4 = 4; public int INDEX_5 = 5; public int INDEX_6 = 6; public int INDEX_7 = 7; public int INDEX_8 = 8; public int INDEX_9 = 9;
	public int INDEX_10 = 10; public int INDEX_11 = 11; public int INDEX_12 = 12; public int INDEX_13 = 13; public int INDEX_14 = 14; public int INDEX_15 = 15; public int INDEX_16 = 16; public int INDEX_17 = 17; public int INDEX_18 = 18; public int INDEX_19 = 19;

    public v_2 getShaderProgram ();

    public boolean isDrawing ();

    public boolean isBlendingEnabled ();

    public void setProjectionMatrix (Matrix4 projection);

    public void setTransformMatrix (Matrix4 transform);

    public void setShader (v_2 shader);

    public void begin ();

    public void end ();

    public void setColor (h0.b_2 color);

    public h0.b_2 getColor ();

    /**
     * Color can be set either as an h0.b_2 value or as four separate float channels.
     */
    public void setColor (float r, float g, float b, float a);

    public float getPackedColor ();

    public void setPackedColor (float packedColor);

    /**
     * Vertex data is supplied as a raw float array with an offset and a count, instead of a
     * position and size.
     */
    public void draw (Texture texture, float[] spriteVertices, int offset, int count);

    public void draw (Texture texture, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight);

    public void draw (Texture texture, float x, float y);

    public void draw (Texture texture, float x, float y, float width, float height);

    public void draw (Texture texture, float x, float y, float width, float height, float u, float v, float u2, float v2);

    public void draw (Texture texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight,
            boolean flipX, boolean flipY);

    /**
     * The fullest Texture form combines origin, scale, rotation, a source rectangle and flip flags
     * in one call.
     */
    public void draw (Texture texture, float x, float y, float originX, float originY, float width, float height, float scaleX,
            float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY);

    public void draw (o_2 region, float x, float y);

    public void draw (o_2 region, float x, float y, float width, float height);

    public void draw (o_2 region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation);

    public void draw (o_2 region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation, boolean clockwise);

    /**
     * This region overload takes its placement from an Affine2 transform rather than from position
     * arguments.
     */
    public void draw (o_2 region, float width, float height, Affine2 transform);

    public void flush ();

    public void disableBlending ();

    public void enableBlending ();

    public void setBlendFunction (int srcFunc, int dstFunc);

    /**
     * Sets separate color and alpha factors, which the four getters below report individually.
     */
    public void setBlendFunctionSeparate (int srcFuncColor, int dstFuncColor, int srcFuncAlpha, int dstFuncAlpha);

    public int getBlendSrcFunc ();

    public int getBlendDstFunc ();

    public int getBlendSrcFuncAlpha ();

    public int getBlendDstFuncAlpha ();

    public Matrix4 getProjectionMatrix ();

    public Matrix4 getTransformMatrix ();

}
