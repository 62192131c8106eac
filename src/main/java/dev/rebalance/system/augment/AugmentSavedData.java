/*
 * Holds augment state for the whole server in one saved-data object: a map of per-player records
 * keyed by UUID and a single world decision. get resolves one storage level and loads or creates
 * the object there. load rebuilds the object from a tag, skips malformed entries and calls
 * m_77762_ when an entry should be written again. m_7176_ writes the same two parts back under
 * "Players" and "WorldDecision".
 */
package dev.rebalance.system.augment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public final class AugmentSavedData extends SavedData {
    private static final String DATA_NAME = "rebalance_augments";
    private final Map<UUID, AugmentPlayerData> players = new HashMap<>();
    /**
     * 0 means undecided, 1 allowed and 2 denied, as set by decideWorld and clamped by load.
     */
    private int worldDecision;

    public int worldDecision() {
        return worldDecision;
    }

    /**
     * Only the first call takes effect and returns true; later calls return false and leave the
     * stored value alone. For example, decideWorld(false) on a fresh world stores 2.
     */
    public boolean decideWorld(boolean allow) {
        if (worldDecision != 0) {
            return false;
        }
        worldDecision = allow ? 1 : 2;
        m_77762_();
        return true;
    }

    public AugmentPlayerData getOrCreate(UUID playerId) {
        // Creates and keeps an empty record the first time a UUID is seen, so callers never
        // receive null.
        return players.computeIfAbsent(playerId, ignored -> new AugmentPlayerData());
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag playersTag = new CompoundTag();
        players.forEach((id, data) -> playersTag.m_128365_(id.toString(), data.save()));
        tag.m_128365_("Players", playersTag);
        tag.m_128405_("WorldDecision", worldDecision);
        return tag;
    }

    public static AugmentSavedData load(CompoundTag tag) {
        AugmentSavedData savedData = new AugmentSavedData();
        // Clamped to the range 0 to 2, so a stored 7 becomes 2 and -3 becomes 0. When m_128441_
        // reports no WorldDecision, the value stays 0.
        savedData.worldDecision = tag.m_128441_("WorldDecision")
                ? Math.max(0, Math.min(2, tag.m_128451_("WorldDecision"))) : 0;
        CompoundTag playersTag = tag.m_128469_("Players");
        for (String key : playersTag.m_128431_()) {
            try {
                // UUID.fromString throws IllegalArgumentException on a malformed key, and the
                // catch skips that entry. The put happens before the retired check, so entries
                // that need re-saving are still kept.
                savedData.players.put(UUID.fromString(key), AugmentPlayerData.load(playersTag.m_128469_(key)));
                // Re-save entries from older formats or ones still holding retired augments
                if (!playersTag.m_128469_(key).m_128441_("KillGoalVersion")
                        || List.of("ore_radar", "critical_chance", "critical_guard", "critical_damage").stream()
                                .anyMatch(retired -> playersTag.m_128469_(key).toString().contains("rebalance:" + retired))) {
                    savedData.m_77762_();
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
        return savedData;
    }

    public static AugmentSavedData get(ServerLevel level) {
        // If this lookup gives null, the level that was passed in is used instead, so a result is
        // still returned.
        ServerLevel storageLevel = level.m_7654_().m_129880_(Level.f_46428_);
        if (storageLevel == null) {
            storageLevel = level;
        }
        // The load function is passed first and the no-argument constructor second, both under the
        // one DATA_NAME.
        return storageLevel.m_8895_().m_164861_(
                AugmentSavedData::load,
                AugmentSavedData::new,
                DATA_NAME
        );
    }

}
