// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.BeeModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Bee;

public class BeeRenderer extends MobRenderer<Bee, BeeModel<Bee>> {
    private static final ResourceLocation BEE_TEXTURE = new ResourceLocation("minecraft", "textures/entity/bee/bee.png");

    public BeeRenderer(EntityRendererProvider.Context context) {
        super(context, new BeeModel<>(context.m_174023_(ModelLayers.BEE)), 0.4F);
    }

    /**
     * Always the plain texture; the game picks angry or nectar ones by state.
     */
    @Override
    public ResourceLocation m_5478_(Bee entity) {
        return BEE_TEXTURE;
    }
}
