/*
 * Renders bees through the vanilla bee renderer with a fivefold uniform scale.
 */
package dev.rebalance.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.BeeRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.animal.Bee;

/**
 * Bee visual scaled by 5.0 on every axis.
 */
public final class KingBeeRenderer extends BeeRenderer {
	public KingBeeRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	protected void m_7546_(Bee entity, PoseStack poses, float partial) {
		// Scaling is applied before super, so the parent's own transforms build on the enlarged
		// pose.
		poses.m_85841_(5.0F, 5.0F, 5.0F);
		super.m_7546_(entity, poses, partial);
	}
}
