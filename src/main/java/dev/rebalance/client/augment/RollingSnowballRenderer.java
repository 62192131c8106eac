/*
 * Draws the rolling snowball as two textured cubes built vertex by vertex: a base cube and a
 * second one scaled narrower and taller. Both spin by an angle that grows 5 per tick of age,
 * interpolated with partialTick, and then turn by a second angle read from the entity. The cube
 * helper emits one quad per face normal, and each vertex has full white color, the packed light
 * and that normal.
 */
package dev.rebalance.client.augment;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.rebalance.entity.augment.RollingSnowballEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public final class RollingSnowballRenderer extends EntityRenderer<RollingSnowballEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("rebalance", "textures/entity/augment/rolling_snowball.png");

    public RollingSnowballRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0.9F;
    }

    @Override
    public void m_7392_(RollingSnowballEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        // Lifting by 0.9, the cube half-size, means the rotations turn the cube about its center,
        // and the unrotated bottom face sits at the entity origin.
        poseStack.m_85837_(0.0D, 0.9D, 0.0D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partialTick) * 5.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.m_146909_()));
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        cube(poseStack, out, packedLight, 0.9F);
        // The nested push confines the scale to the second cube, whose half-extents become 0.702,
        // 1.008 and 0.702; the two pops must match both pushes before the superclass render runs.
        poseStack.m_85836_();
        poseStack.m_85841_(0.78F, 1.12F, 0.78F);
        cube(poseStack, out, packedLight, 0.9F);
        poseStack.m_85849_();
        poseStack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, poseStack, buffers, packedLight);
    }

    private static void cube(PoseStack poseStack, VertexConsumer out, int light, float s) {
        float[][] faces = {{0,0,1},{0,0,-1},{1,0,0},{-1,0,0},{0,1,0},{0,-1,0}};
        for (float[] n : faces) face(poseStack.m_85850_(), out, light, s, n[0], n[1], n[2]);
    }

    /**
     * Face center c lies s along the normal, and a and b are in-plane half-edges picked by cycling
     * the normal's axes; e.g. normal (0,0,1) gives c=(0,0,s), a=(0,s,0), b=(s,0,0). The whole
     * texture maps onto each face.
     */
    private static void face(PoseStack.Pose pose, VertexConsumer out, int light, float s, float nx, float ny, float nz) {
        float ax = ny != 0 ? s : 0, ay = nz != 0 ? s : 0, az = nx != 0 ? s : 0;
        float bx = nz != 0 ? s : 0, by = nx != 0 ? s : 0, bz = ny != 0 ? s : 0;
        float cx = nx*s, cy = ny*s, cz = nz*s;
        vertex(out,pose,cx-ax-bx,cy-ay-by,cz-az-bz,0,1,light,nx,ny,nz); vertex(out,pose,cx+ax-bx,cy+ay-by,cz+az-bz,1,1,light,nx,ny,nz);
        vertex(out,pose,cx+ax+bx,cy+ay+by,cz+az+bz,1,0,light,nx,ny,nz); vertex(out,pose,cx-ax+bx,cy-ay+by,cz-az+bz,0,0,light,nx,ny,nz);
    }

    /**
     * The chained calls write the elements in the order the buffer's vertex format expects.
     */
    private static void vertex(VertexConsumer out, PoseStack.Pose pose, float x, float y, float z, float u, float v, int light, float nx, float ny, float nz) {
        out.m_252986_(pose.m_252922_(), x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(pose.m_252943_(), nx, ny, nz).m_5752_();
    }

    @Override public ResourceLocation m_5478_(RollingSnowballEntity entity) { return TEXTURE; }
}
