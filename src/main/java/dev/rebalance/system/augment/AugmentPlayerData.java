/*
 * Holds one player's Augment state and round-trips it through NBT with save and load. The state
 * covers owned stacks and the order they were acquired, the pending offer, selection
 * opportunities, hostile-kill progress toward a growing goal, a calendar award marker, completed
 * selections, and per-Augment timers and fractions. Opportunities come from the one-time initial
 * grant, kill thresholds, elapsed calendar periods and refunds, and consumeOpportunity spends
 * them. The owned map and acquisitionOrder are kept in step by addStack, removeOwned and
 * clearOwned, and load rebuilds that pairing before it drops retired ids with a refund.
 */
package dev.rebalance.system.augment;

import dev.rebalance.config.AugmentConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;

/** Persisted player metadata for Augment selection and stackable instances. */
public final class AugmentPlayerData {
    /**
     * Fixed value that load uses when it migrates a stored goal of 20. New data takes its starting
     * goal from the config instead.
     */
    public static final int INITIAL_KILL_GOAL = 10;
    private static int initialOpportunities() { return AugmentConfig.INITIAL_CHOICES.get(); }

    /**
     * Stack count per Augment id. Load only ever puts positive counts in this map.
     */
    private final Map<ResourceLocation, Integer> owned = new LinkedHashMap<>();
    private final List<ResourceLocation> pendingOffer = new ArrayList<>();
    /**
     * Each owned id appears here once, with the most recently acquired or re-stacked id at the
     * end.
     */
    private final List<ResourceLocation> acquisitionOrder = new ArrayList<>();
    private final Map<ResourceLocation, Long> timers = new LinkedHashMap<>();
    private final Map<ResourceLocation, Double> fractions = new LinkedHashMap<>();
    private int selectionOpportunities;
    private boolean initialOpportunitiesGranted;
    private int killProgress;
    private int killGoal = AugmentConfig.INITIAL_KILL_GOAL.get();
    /**
     * A value of -1 means no calendar baseline yet; the next advanceCalendar call sets one.
     */
    private long lastCalendarAward = -1L;
    private int completedSelections;

    public int getStack(ResourceLocation id) { return owned.getOrDefault(id, 0); }

    public Map<ResourceLocation, Integer> getOwned() {
        return Collections.unmodifiableMap(owned);
    }

    /**
     * Re-acquiring an Augment moves its id to the end of the order. For example, with order [a,
     * b], addStack(a) gives [b, a] and raises a's stack to 2, so getOwnedNewestFirst lists a
     * first.
     */
    public int addStack(ResourceLocation id) {
        int stack = getStack(id) + 1;
        owned.put(id, stack);
        acquisitionOrder.remove(id);
        acquisitionOrder.add(id);
        return stack;
    }

    /**
     * Works on a reversed copy, so callers can't reorder or change the internal list.
     */
    public List<ResourceLocation> getOwnedNewestFirst() {
        List<ResourceLocation> result = new ArrayList<>(acquisitionOrder);
        Collections.reverse(result);
        return Collections.unmodifiableList(result);
    }

    public void clearOwned() {
        owned.clear();
        acquisitionOrder.clear();
    }

    /**
     * Sums all stack counts; for example, {a: 2, b: 1} gives 3. refundOwnedAugments uses this as
     * its refund count.
     */
    public int getOwnedStackCount() {
        return owned.values().stream().mapToInt(Integer::intValue).sum();
    }

    /**
     * Returns the removed stack count, or 0 if the id was not owned, so callers can refund exactly
     * what was consumed.
     */
    public int removeOwned(ResourceLocation id) {
        acquisitionOrder.remove(id);
        Integer removed = owned.remove(id);
        return removed == null ? 0 : removed;
    }

    public List<ResourceLocation> getPendingOffer() { return Collections.unmodifiableList(pendingOffer); }

    public boolean hasPendingOffer() { return !pendingOffer.isEmpty(); }

    /**
     * Replaces any previous offer rather than adding to it.
     */
    public void setPendingOffer(List<ResourceLocation> ids) {
        pendingOffer.clear();
        pendingOffer.addAll(ids);
    }

    public void clearPendingOffer() { pendingOffer.clear(); }

    public int getSelectionOpportunities() { return selectionOpportunities; }

    public boolean hasSelectionOpportunity() { return selectionOpportunities > 0; }

    /** Grants the configured initial choices only once per player. */
    public boolean grantInitialOpportunities() {
        // The flag is set before granting, and repeat calls return false, so callers can tell
        // whether this call made the grant.
        if (initialOpportunitiesGranted) return false;
        initialOpportunitiesGranted = true;
        grantOpportunities(initialOpportunities());
        return true;
    }

    public void grantOpportunities(int amount) {
        // Non-positive amounts are ignored. The sum is taken in long and capped, so
        // Integer.MAX_VALUE - 1 plus 5 stays at Integer.MAX_VALUE.
        if (amount <= 0) return;
        selectionOpportunities = (int) Math.min((long) Integer.MAX_VALUE,
                (long) selectionOpportunities + amount);
    }

    public boolean consumeOpportunity() {
        // At zero it returns false and changes nothing, so the count never goes negative.
        if (selectionOpportunities <= 0) return false;
        selectionOpportunities--;
        return true;
    }

    public int getCompletedSelections() {
        return completedSelections;
    }

    public void recordSelection() {
        completedSelections++;
    }

    public int getKillProgress() { return killProgress; }

    public int getKillGoal() { return killGoal; }

    /** Adds hostile-kill score; each reached threshold grants one opportunity and raises the goal. */
    public boolean recordHostileKill(int points) {
        // When kill rewards are disabled, progress is left untouched, including the call load
        // makes.
        if (!AugmentConfig.KILL_REWARDS.get()) return false;
        // Negative points count as 0. Adding in long means a large score can't overflow before it
        // is compared with the goal.
        long progress = (long) killProgress + Math.max(0, points);
        boolean reward = false;
        // The loop lets one large score cross several thresholds. With goal 10, growth 0.5 and 25
        // points: progress goes 25 to 15, the goal becomes 15 and one choice is granted; then
        // progress goes 15 to 0, the goal becomes round(22.5) = 23 and a second choice is granted.
        while (progress >= killGoal) {
            progress -= killGoal;
            // The new goal is the larger of goal + 1 (when growth is positive) and the rounded
            // goal × (1 + growth), capped at Integer.MAX_VALUE. With goal 10 and growth 0.01,
            // round(10.1) = 10, so the +1 floor makes the goal 11. With growth 0 or below, the
            // goal stays the same.
            killGoal = (int) Math.min(Integer.MAX_VALUE, Math.max((long) killGoal
                    + (AugmentConfig.KILL_GOAL_GROWTH.get() > 0.0D ? 1L : 0L),
                    Math.round((double) killGoal * (1.0D + AugmentConfig.KILL_GOAL_GROWTH.get()))));
            grantOpportunities(1);
            reward = true;
        }
        // The leftover progress is always below the current goal, so the int cast is exact.
        killProgress = (int) progress;
        return reward;
    }

    /** Grants choices for each elapsed in-game period, catching up on missed ones. */
    public boolean advanceCalendar(long worldTime) {
        // A day is 24000 ticks, so PERIOD_DAYS 2 gives an interval of 48000.
        long interval = AugmentConfig.PERIOD_DAYS.get().longValue() * 24000L;
        int amount = AugmentConfig.PERIOD_CHOICES.get();
        // When the calendar is disabled, the marker is reset so that turning it back on starts a
        // new baseline. The return value reports whether the data changed.
        if (interval == 0L || amount == 0) {
            if (lastCalendarAward == -1L) return false;
            lastCalendarAward = -1L;
            return true;
        }
        // The first call only records the baseline (negative times become 0) and grants nothing.
        if (lastCalendarAward < 0L) {
            lastCalendarAward = Math.max(0L, worldTime);
            return true;
        }
        if (worldTime <= lastCalendarAward) return false;
        // Only whole periods count, and the marker advances by exactly those periods, so the
        // remainder carries forward. For example, interval 24000, marker 0 and time 50000 give 2
        // periods, a grant of 2 × amount, and a new marker of 48000.
        long periods = (worldTime - lastCalendarAward) / interval;
        if (periods == 0L) return false;
        // If periods × amount would exceed Integer.MAX_VALUE, the grant is capped at that value
        // instead.
        grantOpportunities((int) Math.min(Integer.MAX_VALUE,
                periods > Integer.MAX_VALUE / amount ? Integer.MAX_VALUE : periods * amount));
        lastCalendarAward += periods * interval;
        return true;
    }

    public long getTimer(ResourceLocation id) { return timers.getOrDefault(id, 0L); }

    public void setTimer(ResourceLocation id, long gameTime) {
        timers.put(id, Math.max(0L, gameTime));
    }

    public double getFraction(ResourceLocation id) { return fractions.getOrDefault(id, 0.0D); }

    public void setFraction(ResourceLocation id, double value) {
        fractions.put(id, Math.max(0.0D, value));
    }

    public void resetAll() {
        clearOwned();
        clearPendingOffer();
        timers.clear();
        fractions.clear();
        // Opportunities are set directly to the initial amount, and the flag is marked as granted
        // so that grantInitialOpportunities can't add them a second time.
        selectionOpportunities = initialOpportunities();
        initialOpportunitiesGranted = true;
        killProgress = 0;
        killGoal = AugmentConfig.INITIAL_KILL_GOAL.get();
        lastCalendarAward = -1L;
        completedSelections = 0;
    }

    /** Removes equipped Augments and returns every consumed choice as an opportunity. */
    public int refundOwnedAugments() {
        // The count is taken before clearing. Kill progress, kill goal and the calendar marker are
        // kept, unlike in resetAll. completedSelections drops by the refund but never below 0.
        int refunded = getOwnedStackCount();
        clearOwned();
        clearPendingOffer();
        timers.clear();
        fractions.clear();
        grantOpportunities(refunded);
        completedSelections = Math.max(0, completedSelections - refunded);
        return refunded;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        CompoundTag ownedTag = new CompoundTag();
        owned.forEach((id, stack) -> ownedTag.m_128405_(id.toString(), stack));
        tag.m_128365_("Owned", ownedTag);
        ListTag offer = new ListTag();
        pendingOffer.forEach(id -> offer.add(StringTag.m_129297_(id.toString())));
        tag.m_128365_("PendingOffer", offer);
        ListTag order = new ListTag();
        acquisitionOrder.forEach(id -> order.add(StringTag.m_129297_(id.toString())));
        tag.m_128365_("AcquisitionOrder", order);
        tag.m_128405_("SelectionOpportunities", selectionOpportunities);
        tag.m_128379_("InitialOpportunitiesGranted", initialOpportunitiesGranted);
        tag.m_128405_("KillProgress", killProgress);
        tag.m_128405_("KillGoal", killGoal);
        // Writing version 1 tells load that this kill goal does not need the migration for a goal
        // of 20.
        tag.m_128405_("KillGoalVersion", 1);
        tag.m_128356_("LastCalendarAward", lastCalendarAward);
        tag.m_128405_("CompletedSelections", completedSelections);
        CompoundTag timerTag = new CompoundTag();
        timers.forEach((id, value) -> timerTag.m_128356_(id.toString(), value));
        tag.m_128365_("Timers", timerTag);
        CompoundTag fractionTag = new CompoundTag();
        fractions.forEach((id, value) -> fractionTag.m_128347_(id.toString(), value));
        tag.m_128365_("Fractions", fractionTag);
        return tag;
    }

    /**
     * Owned entries whose id does not parse, or whose stack is not positive, are dropped.
     */
    public static AugmentPlayerData load(CompoundTag tag) {
        AugmentPlayerData data = new AugmentPlayerData();
        CompoundTag ownedTag = tag.m_128469_("Owned");
        for (String key : ownedTag.m_128431_()) {
            ResourceLocation id = ResourceLocation.m_135820_(key);
            int stack = ownedTag.m_128451_(key);
            if (id != null && stack > 0) data.owned.put(id, stack);
        }
        // Type 8 is the NBT string tag, so only string elements of the list are read.
        ListTag offer = tag.m_128437_("PendingOffer", 8);
        for (int i = 0; i < offer.size(); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(offer.m_128778_(i));
            if (id != null) data.pendingOffer.add(id);
        }
        // The saved order keeps only owned ids, each once. Owned ids missing from it are then
        // appended in map order, so every owned id has exactly one place in the order.
        ListTag order = tag.m_128437_("AcquisitionOrder", 8);
        for (int i = 0; i < order.size(); i++) {
            ResourceLocation id = ResourceLocation.m_135820_(order.m_128778_(i));
            if (id != null && data.owned.containsKey(id) && !data.acquisitionOrder.contains(id)) {
                data.acquisitionOrder.add(id);
            }
        }
        for (ResourceLocation id : data.owned.keySet()) {
            if (!data.acquisitionOrder.contains(id)) data.acquisitionOrder.add(id);
        }
        data.selectionOpportunities = Math.max(0, tag.m_128451_("SelectionOpportunities"));
        data.initialOpportunitiesGranted = tag.m_128471_("InitialOpportunitiesGranted");
        data.killGoal = tag.m_128441_("KillGoal")
                ? Math.max(1, tag.m_128451_("KillGoal")) : AugmentConfig.INITIAL_KILL_GOAL.get();
        data.lastCalendarAward = tag.m_128441_("LastCalendarAward")
                ? Math.max(-1L, tag.m_128454_("LastCalendarAward")) : -1L;
        // Stored progress is clamped to 0 through goal - 1, so it never starts at or above the
        // goal.
        data.killProgress = Math.min(data.killGoal - 1,
                Math.max(0, tag.m_128451_("KillProgress")));
        // Only data without a version tag and with a stored goal of exactly 20 is migrated. For
        // example, stored progress 15 with the goal lowered to 10 and growth 0.5 becomes progress
        // 5, goal 15 and one granted choice.
        if (!tag.m_128441_("KillGoalVersion") && tag.m_128451_("KillGoal") == 20) {
            data.killGoal = INITIAL_KILL_GOAL;
            data.recordHostileKill(0); // re-checks stored progress against the lowered goal
        }
        data.completedSelections = Math.max(0, tag.m_128451_("CompletedSelections"));
        // When the tag is absent, completed selections are taken to equal the total of owned
        // stacks.
        if (!tag.m_128441_("CompletedSelections")) data.completedSelections = data.getOwnedStackCount();
        CompoundTag timerTag = tag.m_128469_("Timers");
        for (String key : timerTag.m_128431_()) {
            ResourceLocation id = ResourceLocation.m_135820_(key);
            if (id != null) data.timers.put(id, Math.max(0L, timerTag.m_128454_(key)));
        }
        CompoundTag fractionTag = tag.m_128469_("Fractions");
        for (String key : fractionTag.m_128431_()) {
            ResourceLocation id = ResourceLocation.m_135820_(key);
            if (id != null) data.fractions.put(id, Math.max(0.0D, fractionTag.m_128459_(key)));
        }
        // Remove retired Augments and refund their already-consumed choices.
        for (String retiredPath : List.of(
                "ore_radar", "critical_chance", "critical_guard", "critical_damage")) {
            ResourceLocation retired = new ResourceLocation("rebalance", retiredPath);
            int refunded = data.removeOwned(retired);
            data.grantOpportunities(refunded);
            data.completedSelections = Math.max(0, data.completedSelections - refunded);
            // An offer that contains a retired id is discarded as a whole rather than having only
            // that entry removed.
            if (data.pendingOffer.contains(retired)) data.clearPendingOffer();
            data.timers.remove(retired);
            data.fractions.remove(retired);
        }
        return data;
    }
}
