// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

/** Records every finished vertex instead of uploading it. */
public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v,
                         int overlay, int light, float normalX, float normalY, float normalZ) {
    }

    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v, normalX, normalY, normalZ;
    private int red = 255, green = 255, blue = 255, alpha = 255, overlay, light;

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        float[] p = pose.transformPosition(x, y, z);
        this.x = p[0];
        this.y = p[1];
        this.z = p[2];
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        this.overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    @Override
    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        float[] n = normal.transformNormal(x, y, z);
        normalX = n[0];
        normalY = n[1];
        normalZ = n[2];
        return this;
    }

    @Override
    public void m_5752_() {
        // Elements never set are recorded with the defaults restored below, whereas Minecraft's
        // BufferBuilder throws when a vertex ends without every element of its format.
        vertices.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, normalX, normalY, normalZ));
        red = green = blue = alpha = 255;
        u = v = normalX = normalY = normalZ = 0;
        overlay = light = 0;
    }
}
