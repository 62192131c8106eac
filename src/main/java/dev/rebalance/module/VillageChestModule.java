/*
 * Adds one chest to a village house structure template read as NBT. addChest indexes the
 * template's blocks by position and collects air spots inside the x and z edges. Each spot must
 * sit on a solid block, have air above, have at least two solid horizontal neighbours and lie
 * farther than 2 from any door, jigsaw, chest or bed. It picks one spot from the file's hash, so a
 * file always gets the same spot. It then appends a chest state to the palette and points that
 * block at it, with a loot table chosen from the path.
 */
package dev.rebalance.module;

import dev.rebalance.config.BalanceConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderGetter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;

public final class VillageChestModule {
    public static boolean targets(ResourceLocation file) {
        return BalanceConfig.VILLAGE_CHESTS.get()
            && file.m_135827_().equals("minecraft")
            && file.m_135815_().startsWith("village/")
            && file.m_135815_().contains("/houses/");
    }

    public static int addChest(CompoundTag structure, ResourceLocation file, HolderGetter<Block> blocks) {
        // NBT tag type ids: 9 = list, 10 = compound, 3 = int
        if (!structure.m_128425_("palette", 9) || structure.m_128441_("palettes")) {
            return 0;
        }

        ListTag palette = structure.m_128437_("palette", 10);
        ListTag entries = structure.m_128437_("blocks", 10);
        // Positions absent from blocks are also absent from the map, so air and solid both report
        // false for them.
        Map<BlockPos, CompoundTag> map = new HashMap<>();

        for (int i = 0; i < entries.size(); i++) {
            CompoundTag block = entries.m_128728_(i);
            map.put(pos(block.m_128437_("pos", 3)), block);
        }

        ListTag size = structure.m_128437_("size", 3);
        if (size.size() != 3) {
            return 0;
        }

        List<BlockPos> candidates = new ArrayList<>();
        for (Map.Entry<BlockPos, CompoundTag> entry : map.entrySet()) {
            BlockPos pos = entry.getKey();
            String name = palette.m_128728_(entry.getValue().m_128451_("state")).m_128461_("Name");
            // Leaving out the outer ring on x and z keeps the chest off the template's edge; y has
            // no such limit.
            if (!name.equals("minecraft:air") || pos.m_123341_() < 1 || pos.m_123343_() < 1
                || pos.m_123341_() >= size.m_128763_(0) - 1 || pos.m_123343_() >= size.m_128763_(2) - 1
                || !solid(map, pos.m_7495_(), palette, blocks) || !air(map, pos.m_7494_(), palette)) {
                continue;
            }

            int walls = 0;
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                if (solid(map, pos.m_121945_(direction), palette, blocks)) {
                    walls++;
                }
            }
            if (walls < 2) {
                continue;
            }

            boolean blocked = false;
            // Each candidate rescans every block, so the cost grows with the square of the block
            // count. Distance here is measured by m_123333_.
            for (Map.Entry<BlockPos, CompoundTag> other : map.entrySet()) {
                String otherName = palette.m_128728_(other.getValue().m_128451_("state")).m_128461_("Name");
                if ((otherName.endsWith("_door") || otherName.equals("minecraft:jigsaw")
                    || otherName.equals("minecraft:chest") || otherName.endsWith("_bed"))
                    && other.getKey().m_123333_(pos) <= 2) {
                    blocked = true;
                    break;
                }
            }

            if (!blocked) {
                candidates.add(pos);
            }
        }

        // Sorting by the m_121878_ key gives a fixed order that does not depend on HashMap
        // iteration, so the hash pick below repeats exactly.
        candidates.sort(Comparator.comparingLong(BlockPos::m_121878_));
        if (candidates.isEmpty()) {
            return 0;
        }

        // floorMod keeps the index non-negative for negative hashes: hash -7 over 3 candidates
        // gives 2, where % would give -1.
        BlockPos pos = candidates.get(Math.floorMod(file.hashCode(), candidates.size()));
        String facing = "south";
        // The chest faces the first air neighbour in Direction.Plane.HORIZONTAL order, named by
        // its m_122433_ string; south is kept when no neighbour is air.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (air(map, pos.m_121945_(direction), palette)) {
                facing = direction.m_122433_();
                break;
            }
        }

        CompoundTag chest = new CompoundTag();
        chest.m_128359_("Name", "minecraft:chest");
        CompoundTag properties = new CompoundTag();
        properties.m_128359_("facing", facing);
        properties.m_128359_("type", "single");
        properties.m_128359_("waterlogged", "false");
        chest.m_128365_("Properties", properties);

        // Appending keeps every existing state index valid; with 12 palette entries, the chest
        // becomes state 12.
        int state = palette.size();
        palette.add(chest);

        CompoundTag entry = map.get(pos);
        entry.m_128405_("state", state);

        // targets guarantees a village/ prefix, so for village/plains/houses/x the second segment
        // is plains. Any segment outside the five known names falls back to plains.
        String biome = file.m_135815_().split("/")[1];
        if (!Set.of("plains", "desert", "savanna", "snowy", "taiga").contains(biome)) {
            biome = "plains";
        }

        CompoundTag nbt = new CompoundTag();
        nbt.m_128359_("id", "minecraft:chest");
        nbt.m_128359_("LootTable", "minecraft:chests/village/village_" + biome + "_house");
        entry.m_128365_("nbt", nbt);
        return 1;
    }

    private static BlockPos pos(ListTag list) {
        return new BlockPos(list.m_128763_(0), list.m_128763_(1), list.m_128763_(2));
    }

    /**
     * Positions missing from the map count as not air.
     */
    private static boolean air(Map<BlockPos, CompoundTag> map, BlockPos pos, ListTag palette) {
        CompoundTag block = map.get(pos);
        return block != null && palette.m_128728_(block.m_128451_("state")).m_128461_("Name").equals("minecraft:air");
    }

    /**
     * The state is parsed from its palette tag with the given block lookup. It is then tested with
     * m_60838_ against an empty block getter, so the template's real neighbours play no part.
     */
    private static boolean solid(Map<BlockPos, CompoundTag> map, BlockPos pos, ListTag palette, HolderGetter<Block> blocks) {
        CompoundTag block = map.get(pos);
        return block != null && NbtUtils.m_247651_(blocks, palette.m_128728_(block.m_128451_("state")))
            .m_60838_(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_);
    }
}
