// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    private static final ResourceKey<Fluid> FLUID = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "fluid"));
    public static final TagKey<Fluid> f_13131_ = TagKey.create(FLUID, new ResourceLocation("minecraft", "water"));
    public static final TagKey<Fluid> f_13132_ = TagKey.create(FLUID, new ResourceLocation("minecraft", "lava"));

    private FluidTags() {
    }
}
