// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Fluid {
    private final String name;
    private final Set<TagKey<Fluid>> tags;
    private final FluidState defaultState;

    public Fluid(String name, Set<TagKey<Fluid>> tags) {
        this.name = name;
        this.tags = Set.copyOf(tags);
        this.defaultState = new FluidState(this);
    }

    public FluidState m_76145_() {
        return defaultState;
    }

    /**
     * Tags are a fixed set given at construction; in Minecraft they come from data packs.
     */
    boolean isIn(TagKey<Fluid> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return "Fluid{" + name + "}";
    }
}
