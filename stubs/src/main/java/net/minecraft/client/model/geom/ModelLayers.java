// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation BEE = main("bee");
    /** PILLAGER */
    public static final ModelLayerLocation f_171161_ = main("pillager");
    /** VINDICATOR */
    public static final ModelLayerLocation f_171211_ = main("vindicator");

    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), "main");
    }
}
