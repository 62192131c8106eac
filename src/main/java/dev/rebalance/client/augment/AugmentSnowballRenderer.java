/*
 * Draws augment snowballs with the thrown-item renderer, sized by each entity's visualScale.
 */
package dev.rebalance.client.augment;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.rebalance.entity.augment.AugmentSnowballEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public final class AugmentSnowballRenderer extends ThrownItemRenderer<AugmentSnowballEntity> {
	public AugmentSnowballRenderer(EntityRendererProvider.Context context) { super(context); }

	@Override
	public void m_7392_(AugmentSnowballEntity entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light) {
		// The scale is set for all three axes between the calls that bracket super, so it applies
		// to this entity only.
		float scale = entity.visualScale();
		stack.m_85836_(); stack.m_85841_(scale, scale, scale);
		super.m_7392_(entity, yaw, partialTick, stack, buffers, light);
		stack.m_85849_();
	}
}
