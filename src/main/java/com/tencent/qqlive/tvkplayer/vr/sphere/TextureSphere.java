/*
 * Builds a textured sphere mesh once, at radius 18 on a 60 by 60 grid, and draws it with a shader
 * program and a 2D texture loaded from the FILE_NAME view parameter. The constructor generates
 * vertex, texture-coordinate and index buffers, then loads the shader and texture; draw sets
 * viewport and matrices through GlDrawer, binds the buffers as attributes and issues one indexed
 * triangle draw. Two texture-coordinate sets are kept so each draw can choose a vertically flipped
 * mapping.
 */
package com.tencent.qqlive.tvkplayer.vr.sphere;

import android.opengl.GLES20;

import com.tencent.qqlive.tvkplayer.tools.baseinfo.TVKCommParams;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.PlayerLog;
import com.tencent.qqlive.tvkplayer.vr.params.VrViewParamsProvider;
import com.tencent.qqlive.tvkplayer.vr.gl.GlDrawer;
import com.tencent.qqlive.tvkplayer.vr.gl.ShaderProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class TextureSphere {

    private static final String TAG = "TVKPlayer[VRTextureSphereFAST.java]";

    private int indexCount;
    /**
     * Direct native-order buffers handed to glVertexAttribPointer; their positions stay at 0 so GL
     * reads from the first element.
     */
    FloatBuffer vertexBuffer;
    FloatBuffer texCoordBuffer;
    FloatBuffer flippedTexCoordBuffer;
    ShortBuffer indexBuffer;

    private ShaderProgram shaderProgram;

    /**
     * Zero or less means no usable texture, and draw then does nothing.
     */
    private int textureId;

    private boolean initialized = false;

    private VrViewParamsProvider viewType = null;

    public TextureSphere(float sphereSize, VrViewParamsProvider viewParams) {
        PlayerLog.info(TAG, "TVKVrTextureSphere Construct, View type:" + viewParams);
        this.generateSphereFAST(TextureSphere.RADIUS, 60, 60);
        initialized = false;
        viewType = viewParams;
        shaderProgram = new ShaderProgram(1);
        loadTexture();
    }

    /**
     * 加载纹理
     */
    public void loadTexture() {
        // The flag is set before loading, so the shader and texture load at most once; a load that
        // yields no texture is not repeated and draw keeps returning early.
        if (initialized) {
            return;
        }

        initialized = true;
        shaderProgram.init(TVKCommParams.getApplicationContext());
        // FILE_NAME is read from the provider's params map at load time, so it must already be
        // there when the sphere is constructed.
        textureId = TVKUtils.getTextureFromBitmap(TVKCommParams.getApplicationContext(), (String) viewType.getViewParams().getParams().get("FILE_NAME"));
    }

    private static final float RADIUS = 18.0f;

    /**
     * A texCoordNeedChange of 1 selects the flipped coordinates and any other value the normal
     * ones. Positions are 3 floats and texture coordinates 2 floats per vertex, tightly packed,
     * and the texture is bound on unit 0.
     */
    public void draw(GlDrawer glDrawer, int left, int top, int texCoordNeedChange) {

        if (!initialized) {
            loadTexture();
        }

        if (textureId <= 0) {
            return;
        }
        glDrawer.setViewport(left, top);
        shaderProgram.use();
        int posLoc = shaderProgram.getPositionHandle();
        GLES20.glVertexAttribPointer(posLoc, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(posLoc);
        int texCoordLoc = shaderProgram.getTextureCoordHandle();
        if (texCoordNeedChange == 1) {
            GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, flippedTexCoordBuffer);
        } else {
            GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        }
        GLES20.glEnableVertexAttribArray(texCoordLoc);
        glDrawer.applyMatrix(shaderProgram);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
    }

    /**
     * Lays out (precision+1) by (latitudes+1) vertices row by row, theta outer and phi inner; with
     * 60 and 60 that is 61 × 61 = 3721 vertices, well inside the short index range. The seam is
     * duplicated at phi 0 and 2π so texture u runs from 0 to 1 without wrapping.
     */
    private void generateSphereFAST(float radius, int precision, int latitudes) {

        float deltaTheta = 1.0f / (float) precision;
        float deltaPhi = 1.0f / (float) latitudes;

        int numberOfVertices = (precision + 1) * (latitudes + 1);

        float[] vertices = new float[numberOfVertices * 3];
        float[] texCoords = new float[numberOfVertices * 2];
        float[] flippedTexCoords = new float[numberOfVertices * 2];

        short[] indices = new short[numberOfVertices * 6];

        int vCount = 0;
        int vtCount = 0;

        for (short theta = 0; theta < precision + 1; theta++) {
            for (short phi = 0; phi < latitudes + 1; phi++) {
                // u is phi/latitudes and v is theta/precision; for theta 15 of 60, v is 0.25 and
                // the flipped v is 0.75.
                texCoords[vtCount + 0] = phi * deltaPhi;
                texCoords[vtCount + 1] = theta * deltaTheta;

                flippedTexCoords[vtCount + 0] = phi * deltaPhi;
                flippedTexCoords[vtCount + 1] = 1.0f - theta * deltaTheta;
                vtCount += 2;

                // theta sweeps the polar angle from 0 to π and phi the azimuth from 0 to 2π; theta
                // 30 of 60 gives π/2, the equator.
                float thetaAngle = 3.1415927f * theta * deltaTheta;
                double phiAngle = 6.2831855f * phi * deltaPhi;

                double sinus = Math.sin(thetaAngle);

                // −sin(θ − π/2) equals cos θ, so y = r·cos θ: +18 at theta 0, 0 at the equator and
                // −18 at theta 60.
                float cosinus = -(float) Math.sin(thetaAngle - 1.5707964f);

                double sinus2 = Math.sin(phiAngle);
                double cosinus2 = Math.cos(phiAngle);

                vertices[vCount + 0] = (float) (cosinus2 * sinus) * radius;
                vertices[vCount + 1] = cosinus * radius;
                vertices[vCount + 2] = (float) (sinus2 * sinus) * radius;

                vCount += 3;
            }
        }

        int iCount = 0;

        // Each grid cell becomes two triangles sharing a diagonal; with a row width of 61, cell
        // (0,0) yields 0, 61, 1 and 1, 61, 62.
        for (int theta = 0; theta < precision; theta++) {
            for (int phi = 0; phi < latitudes; phi++) {
                indices[iCount++] = (short) (theta * (latitudes + 1) + phi);
                indices[iCount++] = (short) ((theta + 1) * (latitudes + 1) + phi);
                indices[iCount++] = (short) (theta * (latitudes + 1) + (phi + 1));

                indices[iCount++] = (short) (theta * (latitudes + 1) + (phi + 1));
                indices[iCount++] = (short) ((theta + 1) * (latitudes + 1) + phi);
                indices[iCount++] = (short) ((theta + 1) * (latitudes + 1) + (phi + 1));
            }
        }
        // Vertex
        ByteBuffer FVertex = ByteBuffer.allocateDirect(numberOfVertices * 3 * 4);
        // Native byte order lets GL read the floats directly; each float takes 4 bytes.
        FVertex.order(ByteOrder.nativeOrder());
        vertexBuffer = FVertex.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        // Texture
        ByteBuffer FTexture = ByteBuffer.allocateDirect(numberOfVertices * 2 * 4);
        FTexture.order(ByteOrder.nativeOrder());
        texCoordBuffer = FTexture.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);

        // FlippedTexture
        ByteBuffer FlippedTexture = ByteBuffer.allocateDirect(numberOfVertices * 2 * 4);
        FlippedTexture.order(ByteOrder.nativeOrder());
        flippedTexCoordBuffer = FlippedTexture.asFloatBuffer();
        flippedTexCoordBuffer.put(flippedTexCoords);
        flippedTexCoordBuffer.position(0);

        ByteBuffer IBuffer = ByteBuffer.allocateDirect(numberOfVertices * 6 * 2);
        // Each short index takes 2 bytes.
        IBuffer.order(ByteOrder.nativeOrder());
        indexBuffer = IBuffer.asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);
        indexCount = numberOfVertices * 3 * 2;
    }

}
