// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

import net.minecraft.client.renderer.texture.OverlayTexture;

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

    /** One whole entity vertex (white, no overlay) at (x, y, z) in the pose's space. */
    default void vertex(PoseStack.Pose pose, float x, float y, float z, float u, float v, int light, float nx, float ny, float nz) {
        m_252986_(pose.m_252922_(), x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
    }
}
