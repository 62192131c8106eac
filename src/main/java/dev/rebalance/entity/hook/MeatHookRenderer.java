/*
 * Draws a hook as a scaled item icon with a sagging rope running to its owner. Each frame the rope
 * is built first, from the hook's interpolated position as 24 flat quads in alternating shades,
 * then the icon is drawn inside a pushed pose so its transforms end with it.
 */
package dev.rebalance.entity.hook;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public final class MeatHookRenderer extends EntityRenderer<MeatHookEntity> {
    private static final ItemStack HOOK_ICON = new ItemStack(Items.f_42109_);
    private final ItemRenderer itemRenderer;

    public MeatHookRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0.22F;
    }

    @Override
    public void m_7392_(MeatHookEntity hook, float yaw, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light) {
        // The rope uses the pose as given, before the push below, so its coordinates are relative
        // to the hook.
        renderRope(hook, partialTick, pose, buffers);
        pose.m_85836_();
        pose.m_85837_(0.0, 0.22, 0.0);
        // Orients the icon with the f_114476_ rotation, then turns it 180 degrees and scales it to
        // 80%.
        pose.m_252781_(this.f_114476_.m_253208_());
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F));
        pose.m_85841_(0.8F, 0.8F, 0.8F);
        itemRenderer.m_269128_(HOOK_ICON, ItemDisplayContext.GROUND, light,
                OverlayTexture.f_118083_, pose, buffers, hook.m_9236_(), hook.m_19879_());
        pose.m_85849_();
        super.m_7392_(hook, yaw, partialTick, pose, buffers, light);
    }

    private static void renderRope(MeatHookEntity hook, float partialTick, PoseStack pose,
            MultiBufferSource buffers) {
        Entity owner = hook.m_19749_();
        // Without an owner there is no rope end, so nothing is drawn.
        if (owner == null) { return; }
        Vec3 ownerHold = owner.m_7398_(partialTick);
        // Interpolates between the previous coordinates (f_19854_ to f_19856_) and the current
        // ones by partialTick, so the rope starts where the hook is drawn this frame.
        double hookX = Mth.m_14139_(partialTick, hook.f_19854_, hook.m_20185_());
        double hookY = Mth.m_14139_(partialTick, hook.f_19855_, hook.m_20186_());
        double hookZ = Mth.m_14139_(partialTick, hook.f_19856_, hook.m_20189_());
        float dx = (float) (ownerHold.f_82479_ - hookX);
        float dy = (float) (ownerHold.f_82480_ - hookY);
        float dz = (float) (ownerHold.f_82481_ - hookZ);

        VertexConsumer rope = buffers.m_6299_(RenderType.m_110475_());
        PoseStack.Pose current = pose.m_85850_();
        int segments = 24;
        for (int segment = 0; segment < segments; ++segment) {
            float t0 = segment / (float) segments;
            float t1 = (segment + 1) / (float) segments;
            // Alternating shades give red, green and blue of 78, 54, 34 on even segments and 58,
            // 34, 14 on odd ones.
            int shade = (segment & 1) == 0 ? 78 : 58;
            ropeSegment(rope, current, dx, dy, dz, t0, t1, shade, shade - 24, shade - 44);
        }
    }

    private static void ropeSegment(VertexConsumer out, PoseStack.Pose pose, float dx, float dy, float dz,
            float t0, float t1, int red, int green, int blue) {
        // Sag is sin(t·π)·0.18: zero at both ends and 0.18 blocks down at the midpoint, t = 0.5.
        float sag0 = Mth.m_14031_(t0 * 3.1415927F) * 0.18F;
        float sag1 = Mth.m_14031_(t1 * 3.1415927F) * 0.18F;
        float x0 = dx * t0;
        float y0 = dy * t0 - sag0;
        float z0 = dz * t0;
        float x1 = dx * t1;
        float y1 = dy * t1 - sag1;
        float z1 = dz * t1;
        float width = 0.025F;
        // Each quad is offset ±0.025 along a fixed x/z diagonal, so its width does not turn with
        // the rope's direction.
        vertex(out, pose, x0 - width, y0, z0 + width, red, green, blue);
        vertex(out, pose, x0 + width, y0, z0 - width, red, green, blue);
        vertex(out, pose, x1 + width, y1, z1 - width, red, green, blue);
        vertex(out, pose, x1 - width, y1, z1 + width, red, green, blue);
    }

    private static void vertex(VertexConsumer out, PoseStack.Pose pose, float x, float y, float z,
            int red, int green, int blue) {
        // 15728880 is full-bright lighting.
        out.m_252986_(pose.m_252922_(), x, y, z)
                .m_6122_(red, green, blue, 255)
                .m_85969_(15728880)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(MeatHookEntity entity) {
        // A fixed TextureAtlas location; what is seen comes from itemRenderer and the rope buffer.
        return TextureAtlas.f_118259_;
    }
}
