// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Quaternionf;

/**
 * One node of a model: offset (in 1/16 block), rotation (radians), visibility, its cubes and named
 * children. The pose set by setInitialPose is what m_233569_ returns to.
 */
public class ModelPart {
    public float x;
    public float y;
    public float z;
    /** xRot */
    public float f_104203_;
    /** yRot */
    public float f_104204_;
    public float zRot;
    /** visible */
    public boolean f_104207_ = true;
    private final Map<String, ModelPart> children;
    private float[] initialPose = new float[6];
    private final List<float[]> cubes = new ArrayList<>();
    /** Per face: four corners (bit 1 = max x, 2 = max y, 4 = max z), the normal, then the face's place in the
     *  texture's box layout: u offset in depths and widths, v offset in depths, width is the depth (1) or
     *  the width (0), height is the depth (1) or the height (0). */
    private static final int[][] FACES = {
            {0, 1, 5, 4, 0, -1, 0, 1, 0, 0, 0, 1}, {2, 3, 7, 6, 0, 1, 0, 1, 1, 0, 0, 1},
            {0, 4, 6, 2, -1, 0, 0, 0, 0, 1, 1, 0}, {0, 1, 3, 2, 0, 0, -1, 1, 0, 1, 0, 0},
            {1, 5, 7, 3, 1, 0, 0, 1, 1, 1, 1, 0}, {4, 5, 7, 6, 0, 0, 1, 2, 1, 1, 0, 0}};

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public void setInitialPose(float x, float y, float z, float xRot, float yRot, float zRot) {
        initialPose = new float[] {x, y, z, xRot, yRot, zRot};
        m_233569_();
    }

    /** A cube from (x, y, z), size (dx, dy, dz) in model pixels, its faces laid out from (u, v) of a 64x64 texture. */
    public ModelPart addBox(float u, float v, float x, float y, float z, float dx, float dy, float dz) {
        cubes.add(new float[] {x, y, z, dx, dy, dz, u, v});
        return this;
    }

    /** render: the cubes of this part and its children at their pose, in blocks; hidden parts draw nothing */
    public void render(PoseStack pose, VertexConsumer out, int light) {
        if (!f_104207_) return;
        pose.m_85836_();
        m_104299_(pose);
        PoseStack.Pose last = pose.m_85850_();
        for (float[] c : cubes) {
            for (int[] f : FACES) {
                float u = c[6] + f[7] * c[5] + f[8] * c[3], v = c[7] + f[9] * c[5];
                float w = f[10] == 1 ? c[5] : c[3], h = f[11] == 1 ? c[5] : c[4];
                for (int i = 0; i < 4; i++) {
                    int k = f[i];
                    out.vertex(last, (c[0] + (k & 1) * c[3]) / 16, (c[1] + (k >> 1 & 1) * c[4]) / 16, (c[2] + (k >> 2) * c[5]) / 16,
                            (i == 1 || i == 2 ? u + w : u) / 64, (i >= 2 ? v + h : v) / 64, light, f[4], f[5], f[6]);
                }
            }
        }
        for (ModelPart child : children.values()) child.render(pose, out, light);
        pose.m_85849_();
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** getAllParts: this part and every part below it */
    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    /** resetPose */
    public void m_233569_() {
        x = initialPose[0];
        y = initialPose[1];
        z = initialPose[2];
        f_104203_ = initialPose[3];
        f_104204_ = initialPose[4];
        zRot = initialPose[5];
    }

    /** translateAndRotate: moves the pose to this part's offset and turns it by its rotation */
    public void m_104299_(PoseStack pose) {
        pose.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (f_104203_ != 0 || f_104204_ != 0 || zRot != 0) {
            pose.m_252781_(Quaternionf.rotationZYX(zRot, f_104204_, f_104203_));
        }
    }
}
