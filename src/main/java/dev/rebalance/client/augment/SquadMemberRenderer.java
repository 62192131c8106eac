/*
 * Renders squad members with a model layer chosen by the marksman flag and the vanilla pillager
 * texture for marksmen or the vindicator texture otherwise, plus a held-item layer. Each renderer
 * instance builds its texture once and returns it for every entity.
 */
package dev.rebalance.client.augment;

import dev.rebalance.entity.augment.SquadMemberEntity;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public final class SquadMemberRenderer extends MobRenderer<SquadMemberEntity, SquadMemberModel> {
    private final ResourceLocation texture;

    public SquadMemberRenderer(EntityRendererProvider.Context context, boolean marksman) {
        super(context, new SquadMemberModel(context.m_174023_(marksman ? ModelLayers.f_171161_ : ModelLayers.f_171211_)), 0.5F);
        texture = new ResourceLocation("minecraft", "textures/entity/illager/" + (marksman ? "pillager" : "vindicator") + ".png");
        m_115326_(new ItemInHandLayer(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(SquadMemberEntity entity) { return texture; }
}
