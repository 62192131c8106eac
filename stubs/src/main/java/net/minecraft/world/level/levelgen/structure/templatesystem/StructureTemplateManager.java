// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Templates by id, loaded once from the data packs' structures/<path>.nbt (gzipped NBT). */
public class StructureTemplateManager {
    private final ResourceManager resources;
    private final HolderGetter<Block> f_243724_;
    private final Map<ResourceLocation, Optional<StructureTemplate>> loaded = new HashMap<>();

    public StructureTemplateManager(ResourceManager resources, HolderGetter<Block> blockLookup) {
        this.resources = resources;
        this.f_243724_ = blockLookup;
    }

    /** The blocks of Blocks by their id. */
    public static HolderGetter<Block> blocks() {
        Map<String, Holder.Reference<Block>> byId = new HashMap<>();
        for (Field field : Blocks.class.getFields())
            try {
                Block block = (Block) field.get(null);
                byId.put(block.toString(), new Holder.Reference<>(block));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        return key -> Optional.ofNullable(byId.get(key.location().toString()));
    }

    /**
     * Only data pack resources are searched; Minecraft's manager looks in the world's generated
     * structures folder before the data packs.
     */
    public Optional<StructureTemplate> get(ResourceLocation id) {
        return loaded.computeIfAbsent(id, this::loadFromResource);
    }

    private Optional<StructureTemplate> loadFromResource(ResourceLocation id) {
        Optional<Resource> resource = resources.getResource(new ResourceLocation(id.m_135827_(), "structures/" + id.m_135815_() + ".nbt"));
        if (resource.isEmpty()) return Optional.empty();
        StructureTemplate template = new StructureTemplate();
        try (InputStream in = resource.get().open()) {
            template.m_246595_(f_243724_, NbtIo.readCompressed(in));
        } catch (IOException e) {
            // A read failure throws here; Minecraft's manager logs it and yields an empty Optional
            // instead.
            throw new UncheckedIOException("Cannot read structure " + id, e);
        }
        return Optional.of(template);
    }
}
