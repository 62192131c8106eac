// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** A model posed from its entity each frame. */
public abstract class EntityModel<T extends Entity> {
    /** attackTime: progress of the current swing, 0 when not swinging */
    public float f_102608_;

    /** setupAnim */
    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch);

    /** Draws the posed model's cubes. */
    public abstract void renderToBuffer(PoseStack pose, VertexConsumer out, int light);

    public RenderType renderType(ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }
}
