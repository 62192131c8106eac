// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.HolderGetter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.block.Block;

/** A structure template kept as its saved lists: palette, blocks, entities and size. */
public class StructureTemplate {
    private ListTag palette = new ListTag();
    private ListTag blocks = new ListTag();
    private ListTag entities = new ListTag();
    private ListTag size = new ListTag();

    public CompoundTag m_74618_(CompoundTag tag) {
        tag.m_128365_("palette", palette);
        tag.m_128365_("blocks", blocks);
        tag.m_128365_("entities", entities);
        tag.m_128365_("size", size);
        return tag;
    }

    public void m_246595_(HolderGetter<Block> blockLookup, CompoundTag tag) {
        palette = tag.m_128437_("palette", 10);
        blocks = tag.m_128437_("blocks", 10);
        entities = tag.m_128437_("entities", 10);
        size = tag.m_128437_("size", 3);
    }
}
