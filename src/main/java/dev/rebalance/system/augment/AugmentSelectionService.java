/*
 * Manages each player's augment choices on the server. offer rolls one rarity, draws up to three
 * distinct weighted augments of that rarity and stores their ids as the pending offer. select
 * turns one pending slot into an owned stack by spending a selection opportunity. The admin,
 * reset, refund and grant paths change stacks or opportunities, then try to make a fresh offer
 * while opportunities remain. All state lives in the per-player AugmentPlayerData inside the
 * level's AugmentSavedData, and each mutating path calls m_77762_ on that saved data after
 * changing it.
 */
package dev.rebalance.system.augment;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

/** Owns offer generation, selection, duplicate stacking, and persistence. */
public final class AugmentSelectionService {

    /**
     * Upper bound on one offer; fewer are offered when the rolled rarity has fewer eligible
     * augments.
     */
    public static final int OFFER_SIZE = 3;

    private AugmentSelectionService() {
    }

    /**
     * Reuses a still-valid pending offer unless replacePending is set, otherwise rolls and stores
     * a new one. Throws IllegalStateException when the world disallows augments, when no
     * opportunity remains, or when nothing is eligible.
     */
    public static List<Augment> offer(ServerPlayer player, boolean replacePending) {
        AugmentWorldPolicy.requireAllowed(player);
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());

        if (!data.hasSelectionOpportunity()) {
            data.clearPendingOffer();
            saved.m_77762_();
            throw new IllegalStateException("No augment selection opportunities remain");
        }

        if (data.hasPendingOffer() && !replacePending) {
            List<Augment> pending = resolve(data.getPendingOffer());
            // resolve drops unavailable or unregistered ids, so a shorter list means part of the
            // stored offer went stale. The offer must also be non-empty, share one rarity and
            // still pass canOffer for every entry, or it is discarded and rerolled.
            boolean validPending = pending.size() == data.getPendingOffer().size()
                    && !pending.isEmpty()
                    && pending.stream().map(Augment::rarity).distinct().count() == 1L
                    && pending.stream().allMatch(candidate -> candidate.canOffer(player, data));
            if (validPending) {
                return pending;
            }
            data.clearPendingOffer();
            saved.m_77762_();
        }

        // Ineligible augments are filtered out before a rarity is chosen.
        Map<AugmentRarity, List<Augment>> eligibleByRarity = new EnumMap<>(AugmentRarity.class);
        for (Augment augment : AugmentRegistry.values()) {
            if (AugmentRegistry.isAvailable(augment.id()) && augment.canOffer(player, data)) {
                eligibleByRarity.computeIfAbsent(augment.rarity(), ignored -> new ArrayList<>()).add(augment);
            }
        }
        if (eligibleByRarity.isEmpty()) {
            throw new IllegalStateException("No eligible augments remain");
        }
        RandomSource random = player.m_217043_();
        // Pick one rarity first; the whole offer is drawn from that rarity.
        AugmentRarity rarity = takeWeightedRarity(
                new ArrayList<>(eligibleByRarity.keySet()),
                random);
        // Only rarities with at least one eligible augment reach the roll, so an empty rarity can
        // never be picked and its weight is left out of the total.
        List<Augment> pool = eligibleByRarity.get(rarity);

        int choiceCount = Math.min(OFFER_SIZE, pool.size());
        List<Augment> offer = new ArrayList<>(choiceCount);
        // Removing each pick from the pool keeps the offer free of duplicates: a pool of 5 yields
        // 3 distinct augments, and a pool of 2 offers both.
        while (offer.size() < choiceCount) {
            Augment selected = takeWeighted(pool, random);
            offer.add(selected);
            pool.remove(selected);
        }

        data.setPendingOffer(offer.stream().map(Augment::id).toList());
        saved.m_77762_();
        return offer;
    }

    /**
     * Grants the augment in pending slot oneBasedIndex, counted from 1. Every check runs before
     * consumeOpportunity, and each failed check clears the pending offer so the next offer call
     * rolls anew. On success the count from addStack reaches onAcquired only after the data is
     * saved.
     */
    public static Augment select(ServerPlayer player, int oneBasedIndex) {
        AugmentWorldPolicy.requireAllowed(player);
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        List<ResourceLocation> pending = data.getPendingOffer();
        if (oneBasedIndex < 1 || oneBasedIndex > pending.size()) {
            throw new IllegalStateException("No augment exists in that choice slot");
        }

        Augment augment = AugmentRegistry.get(pending.get(oneBasedIndex - 1))
                .orElseThrow(() -> new IllegalStateException("The selected augment is no longer registered"));
        if (!AugmentRegistry.isAvailable(augment.id())) {
            data.clearPendingOffer();
            saved.m_77762_();
            throw new IllegalStateException("The selected augment's required mod is not loaded");
        }
        if (!augment.canOffer(player, data)) {
            data.clearPendingOffer();
            saved.m_77762_();
            throw new IllegalStateException("The selected augment is no longer eligible");
        }
        if (!data.consumeOpportunity()) {
            data.clearPendingOffer();
            saved.m_77762_();
            throw new IllegalStateException("No augment selection opportunities remain");
        }

        int stack = data.addStack(augment.id());
        data.recordSelection();
        data.clearPendingOffer();
        saved.m_77762_();
        augment.onAcquired(player, stack);
        return augment;
    }

    /** Removes every owned augment with its effects and drops any pending offer. */
    public static void clear(ServerPlayer player) {
        // Skips requireAllowed, so it works whatever the world decision. It iterates a copy of the
        // owned ids, so changes to the owned map during onRemoved cannot disturb the loop.
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        for (ResourceLocation id : new ArrayList<>(data.getOwned().keySet())) {
            AugmentRegistry.get(id).ifPresent(augment -> augment.onRemoved(player));
        }
        data.clearOwned();
        data.clearPendingOffer();
        saved.m_77762_();
    }

    /**
     * Effects are stripped while ownership is still recorded, then data.resetAll runs, then a new
     * offer follows if an opportunity remains.
     */
    public static void resetAll(ServerPlayer player) {
        AugmentWorldPolicy.requireAllowed(player);
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        removeAllEffects(player, data);
        data.resetAll();
        saved.m_77762_();
        createOfferIfPossible(player, data);
    }

    /**
     * Returns the count reported by refundOwnedAugments; effects are removed before the refund
     * changes ownership.
     */
    public static int refundAll(ServerPlayer player) {
        AugmentWorldPolicy.requireAllowed(player);
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        removeAllEffects(player, data);
        int refunded = data.refundOwnedAugments();
        saved.m_77762_();
        createOfferIfPossible(player, data);
        return refunded;
    }

    /** Adds one stack directly, without using a selection opportunity. */
    public static int adminAdd(ServerPlayer player, ResourceLocation id) {
        AugmentWorldPolicy.requireAllowed(player);
        if (!AugmentRegistry.isAvailable(id)) {
            throw new IllegalStateException("Unknown or unavailable augment id: " + id);
        }
        Augment augment = AugmentRegistry.get(id)
                .orElseThrow(() -> new IllegalStateException("Unknown augment id: " + id));
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        // canOffer gates admin additions too, so an augment it rejects cannot be added here.
        if (!augment.canOffer(player, data)) {
            throw new IllegalStateException("Augment is already at its maximum stack: " + id);
        }

        int stack = data.addStack(id);
        // No opportunity is spent. Because ownership changed, the old offer may be stale, so it is
        // dropped and createOfferIfPossible may roll a new one.
        data.clearPendingOffer();
        saved.m_77762_();
        augment.onAcquired(player, stack);
        createOfferIfPossible(player, data);
        return stack;
    }

    /**
     * Removes every stack of id at once, returns how many were owned, and does not check the world
     * policy.
     */
    public static int adminRemove(ServerPlayer player, ResourceLocation id) {
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        int stacks = data.getStack(id);
        if (stacks <= 0) {
            throw new IllegalStateException("Player does not own augment: " + id);
        }
        // onRemoved runs while the stack is still recorded.
        AugmentRegistry.get(id).ifPresent(augment -> augment.onRemoved(player));
        data.removeOwned(id);
        data.clearPendingOffer();
        saved.m_77762_();
        createOfferIfPossible(player, data);
        return stacks;
    }

    /**
     * This is the effective count that effect handlers read. It is 0 when the world disallows
     * augments, when the built-in effect is disabled or when the id is unregistered; otherwise the
     * stored count is capped at maxStacks, so 5 stored with a maximum of 3 yields 3.
     */
    public static int getStack(ServerPlayer player, ResourceLocation augmentId) {
        if (!AugmentWorldPolicy.allowed(player) || !AugmentRegistry.builtinEffectEnabled(augmentId)) {
            return 0;
        }
        AugmentPlayerData data = AugmentSavedData.get(player.m_284548_()).getOrCreate(player.m_20148_());
        int stored = data.getStack(augmentId);
        return AugmentRegistry.get(augmentId)
                .map(augment -> Math.min(stored, augment.maxStacks()))
                .orElse(0);
    }

    /** Grants opportunities and creates an offer if none is pending. */
    public static int grantOpportunities(ServerPlayer player, int amount) {
        AugmentWorldPolicy.requireAllowed(player);
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        data.grantOpportunities(amount);
        saved.m_77762_();
        if (!data.hasPendingOffer()) {
            try {
                offer(player, false);
            } catch (IllegalStateException ignored) {
                // No offer can be made right now; the opportunities are kept.
            }
        }
        // offer never spends an opportunity, so this is the count right after the grant.
        return data.getSelectionOpportunities();
    }

    private static void removeAllEffects(ServerPlayer player, AugmentPlayerData data) {
        for (ResourceLocation id : new ArrayList<>(data.getOwned().keySet())) {
            AugmentRegistry.get(id).ifPresent(augment -> augment.onRemoved(player));
        }
    }

    /**
     * The early return matters because offer, with no opportunity left, clears the pending offer
     * before throwing.
     */
    private static void createOfferIfPossible(ServerPlayer player, AugmentPlayerData data) {
        if (!data.hasSelectionOpportunity()) {
            return;
        }
        try {
            offer(player, false);
        } catch (IllegalStateException ignored) {
            // No offer can be made right now; the opportunities are kept.
        }
    }

    /**
     * Subtracts each weight from a ticket drawn with m_188503_(totalWeight) until the ticket drops
     * below zero. With weights 5, 3, 2 and ticket 6: 6-5=1, then 1-3=-2, so the second augment is
     * returned.
     */
    private static Augment takeWeighted(List<Augment> pool, RandomSource random) {
        int totalWeight = pool.stream().mapToInt(Augment::selectionWeight).sum();
        int ticket = random.m_188503_(totalWeight);
        for (Augment augment : pool) {
            ticket -= augment.selectionWeight();
            if (ticket < 0) {
                return augment;
            }
        }
        return pool.get(pool.size() - 1);
    }

    /**
     * Same walk as takeWeighted, over the rollWeight of each rarity passed in.
     */
    private static AugmentRarity takeWeightedRarity(List<AugmentRarity> rarities, RandomSource random) {
        int totalWeight = rarities.stream().mapToInt(AugmentRarity::rollWeight).sum();
        int ticket = random.m_188503_(totalWeight);
        for (AugmentRarity rarity : rarities) {
            ticket -= rarity.rollWeight();
            if (ticket < 0) {
                return rarity;
            }
        }
        return rarities.get(rarities.size() - 1);
    }

    /**
     * Keeps the order of the ids and drops any that are unavailable or unregistered; offer
     * compares sizes to detect this.
     */
    private static List<Augment> resolve(List<ResourceLocation> ids) {
        return ids.stream()
                .filter(AugmentRegistry::isAvailable)
                .map(AugmentRegistry::get)
                .flatMap(Optional::stream)
                .toList();
    }
}
