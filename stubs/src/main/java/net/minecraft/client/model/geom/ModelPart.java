// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Quaternionf;

/**
 * One node of a model: offset (in 1/16 block), rotation (radians), visibility and named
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

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public void setInitialPose(float x, float y, float z, float xRot, float yRot, float zRot) {
        initialPose = new float[] {x, y, z, xRot, yRot, zRot};
        m_233569_();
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
