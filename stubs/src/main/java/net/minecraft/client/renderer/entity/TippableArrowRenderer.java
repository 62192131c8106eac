// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.mojang.math.Quaternionf;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Arrow;

/** Draws an arrow as two crossed 16x4 pixel planes along its flight and a square at its back, turned to its yaw and pitch. */
public class TippableArrowRenderer extends EntityRenderer<Arrow> {
    private static final ResourceLocation ARROW_TEXTURE = new ResourceLocation("minecraft", "textures/entity/projectiles/arrow.png");

    public TippableArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(Arrow entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        // Uses the current yaw and pitch without partialTick interpolation or hit shake, both of
        // which the game's arrow renderer applies.
        pose.m_252781_(Axis.f_252436_.m_252977_(entity.m_146908_() - 90.0F));
        pose.m_252781_(Quaternionf.axisAngle((float) Math.toRadians(entity.m_146909_()), 0, 0, 1));
        pose.m_85841_(0.05625F, 0.05625F, 0.05625F);
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(m_5478_(entity)));
        PoseStack.Pose last = pose.m_85850_();
        float[][] quads = {{-8, -2, 0, 8, -2, 0, 8, 2, 0, -8, 2, 0, 0, 0, 0.5F, 0.15625F, 0, 0, 1},
                {-8, 0, -2, 8, 0, -2, 8, 0, 2, -8, 0, 2, 0, 0, 0.5F, 0.15625F, 0, 1, 0},
                {-7, -2, -2, -7, 2, -2, -7, 2, 2, -7, -2, 2, 0, 0.15625F, 0.15625F, 0.3125F, -1, 0, 0}};
        for (float[] q : quads) {
            for (int i = 0; i < 4; i++) {
                out.vertex(last, q[3 * i], q[3 * i + 1], q[3 * i + 2], i == 1 || i == 2 ? q[14] : q[12], i >= 2 ? q[15] : q[13],
                        light, q[16], q[17], q[18]);
            }
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(Arrow entity) {
        // Always gives the plain texture; the game gives the tipped arrow texture when the arrow
        // has a potion colour.
        return ARROW_TEXTURE;
    }
}
