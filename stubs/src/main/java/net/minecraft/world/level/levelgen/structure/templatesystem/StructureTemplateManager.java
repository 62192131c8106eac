// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderGetter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Templates by id, read from the tags the host's resources supply. */
public class StructureTemplateManager {
    private final HolderGetter<Block> f_243724_;
    private final Map<ResourceLocation, CompoundTag> resources = new HashMap<>();
    private final Map<ResourceLocation, Optional<StructureTemplate>> loaded = new HashMap<>();

    public StructureTemplateManager(HolderGetter<Block> blockLookup) {
        this.f_243724_ = blockLookup;
    }

    public void putResource(ResourceLocation id, CompoundTag tag) {
        resources.put(id, tag);
    }

    public Optional<StructureTemplate> get(ResourceLocation id) {
        return loaded.computeIfAbsent(id, this::loadFromResource);
    }

    private Optional<StructureTemplate> loadFromResource(ResourceLocation id) {
        CompoundTag tag = resources.get(id);
        if (tag == null) return Optional.empty();
        StructureTemplate template = new StructureTemplate();
        template.m_246595_(f_243724_, tag);
        return Optional.of(template);
    }
}
