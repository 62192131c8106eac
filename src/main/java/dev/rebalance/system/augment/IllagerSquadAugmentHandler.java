/*
 * OWNERS links each squad member's UUID to its owner's UUID, and the player-tick handler uses it
 * to maintain each squad. On every 20th tick of a player, keep runs once per augment: it removes
 * that type's members when the augment is not owned, pulls strays back, and spawns any missing
 * members. The tick then drops the entries of members that are no longer found alive. onJoin
 * refuses any SquadMemberEntity that has no OWNERS entry, so a new member must be registered
 * before it is added to the level.
 */
package dev.rebalance.system.augment;

import dev.rebalance.core.ModEntityTypes;
import dev.rebalance.entity.augment.SquadMemberEntity;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps the squads of honor_guard and kill_team owners: SQUAD_SIZE members of each owned kind,
 * spawned beside the owner, brought back when they stray, and removed with the augment or on
 * logout. Owners live only in memory, so a member loaded from disk without one never joins.
 */
@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class IllagerSquadAugmentHandler {
    public static final ResourceLocation HONOR_GUARD = id("honor_guard"), KILL_TEAM = id("kill_team");
    /**
     * Target count per augment kind: an owner of both augments keeps two of each type.
     */
    private static final int SQUAD_SIZE = 2;
    /**
     * Members farther than this from their owner are moved to the owner's position on the next
     * 20-tick check.
     */
    private static final double LEASH_DISTANCE = 24.0D;
    /**
     * Maps member UUID to owner UUID; concurrent so lookups from other handlers, such as kill
     * attribution, can run while ticks edit it.
     */
    private static final Map<UUID, UUID> OWNERS = new ConcurrentHashMap<>();

    private IllagerSquadAugmentHandler() {}

    public static boolean isMember(@Nullable Entity entity) {
        return entity != null && OWNERS.containsKey(entity.m_20148_());
    }

    @Nullable
    public static ServerPlayer resolveOwner(@Nullable Entity member) {
        UUID owner = member == null ? null : OWNERS.get(member.m_20148_());
        // The owner is found by UUID through the member's own level; the result is null when there
        // is no entry, or when that lookup gives anything other than a ServerPlayer.
        return owner != null && member.m_9236_().m_46003_(owner) instanceof ServerPlayer player ? player : null;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only at END and only when the player's f_19797_ counter is a multiple of 20, so
        // squads are checked once every 20 of those ticks.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || player.f_19797_ % 20 != 0) return;
        keep(player, HONOR_GUARD, ModEntityTypes.HONOR_GUARD::get);
        keep(player, KILL_TEAM, ModEntityTypes.KILL_TEAM::get);
        // Members that died or were removed stop counting as this owner's.
        List<UUID> live = members(player, null).stream().map(Entity::m_20148_).toList();
        // Entries whose members were not found by members() are removed, including members alive
        // but outside its search area.
        OWNERS.entrySet().removeIf(entry -> entry.getValue().equals(player.m_20148_()) && !live.contains(entry.getKey()));
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Applies only when the level's f_46443_ flag is false; an unregistered member, such as
        // one loaded from disk after a restart, is cancelled before it joins.
        if (event.getEntity() instanceof SquadMemberEntity && !event.getLevel().f_46443_ && !isMember(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            members(player, null).forEach(Entity::m_146870_);
        }
    }

    private static void keep(ServerPlayer player, ResourceLocation augment, Supplier<? extends EntityType<? extends SquadMemberEntity>> type) {
        // owned needs both m_6084_() true on the player and at least one stack; otherwise every
        // found member of this type is removed below and none are spawned.
        boolean owned = player.m_6084_() && AugmentSelectionService.getStack(player, augment) > 0;
        List<SquadMemberEntity> squad = members(player, type.get());
        for (SquadMemberEntity member : squad) {
            if (!owned) member.m_146870_();
            else if (member.m_20270_(player) > LEASH_DISTANCE) member.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        }
        if (!owned) return;
        ServerLevel level = player.m_284548_();
        // Only the shortfall is spawned, starting at the current count. With one member left, i
        // runs from 1 to 1, so a single member is added.
        for (int i = squad.size(); i < SQUAD_SIZE; i++) {
            SquadMemberEntity member = type.get().m_20615_(level);
            // A failed creation is skipped; the next 20-tick check tries again.
            if (member == null) continue;
            // Members are spread evenly on a circle of radius 2: with SQUAD_SIZE 2, i=0 gives
            // angle 0 (offset +2 on x) and i=1 gives π (offset −2 on x).
            double angle = Math.PI * 2.0D * i / SQUAD_SIZE;
            member.m_7678_(player.m_20185_() + Math.cos(angle) * 2.0D, player.m_20186_(), player.m_20189_() + Math.sin(angle) * 2.0D,
                    player.m_146908_(), 0.0F);
            // Registered before m_7967_ because adding the entity fires the join event, and onJoin
            // would cancel a member it cannot find in OWNERS; if the add reports failure, the
            // entry is taken back out.
            OWNERS.put(member.m_20148_(), player.m_20148_());
            if (!level.m_7967_(member)) OWNERS.remove(member.m_20148_());
        }
    }

    /** Live members owned by the player, of the given type, or of every type when it is null. */
    private static List<SquadMemberEntity> members(ServerPlayer player, @Nullable EntityType<?> type) {
        // The search is bounded by an area built from the player's box and 256.0, so ownership is
        // only seen for members inside it.
        return player.m_284548_().m_6443_(SquadMemberEntity.class, player.m_20191_().m_82400_(256.0D),
                member -> member.m_6084_() && (type == null || member.m_6095_() == type)
                        && player.m_20148_().equals(OWNERS.get(member.m_20148_())));
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("rebalance", path); }
}
