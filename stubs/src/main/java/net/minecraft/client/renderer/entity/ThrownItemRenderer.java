// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.ItemDisplayContext;

/** Draws a thrown entity as its item, turned to face the camera. */
public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
    protected final ItemRenderer itemRenderer;

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // Only ThrowableItemProjectile entities are drawn, even in their first ticks; the game
        // draws any item supplier but hides it for two ticks when it is near the camera.
        if (entity instanceof ThrowableItemProjectile thrown) {
            pose.m_85836_();
            pose.m_252781_(f_114476_.m_253208_());
            pose.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            itemRenderer.m_269128_(thrown.getItem(), ItemDisplayContext.GROUND, light, OverlayTexture.f_118083_, pose,
                    buffers, entity.m_9236_(), entity.m_19879_());
            pose.m_85849_();
        }
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TextureAtlas.f_118259_;
    }
}
