// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

/** Builds vertices one element at a time; m_5752_ ends the current vertex. */
public interface VertexConsumer {
    /** vertex: position (x, y, z) moved by the pose matrix */
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    /** color */
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    /** uv */
    VertexConsumer m_7421_(float u, float v);

    /** overlayCoords */
    VertexConsumer m_86008_(int overlay);

    /** uv2: packed light */
    VertexConsumer m_85969_(int light);

    /** normal turned by the normal matrix */
    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);

    /** endVertex */
    void m_5752_();
}
