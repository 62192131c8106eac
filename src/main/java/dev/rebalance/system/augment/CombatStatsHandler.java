/*
 * Three Forge event handlers turn a player's augment stacks into combat and experience effects. A
 * highest-priority damage handler adds an armour-breaker stack to the victim of each qualifying
 * hit, kept in the victim's persistent data and mirrored as one armour modifier. A lowest-priority
 * handler splashes half of a melee hit onto nearby non-player mobs, guarded by a static re-entry
 * flag and a per-attacker tick map. An experience handler adds 5% per stack, carrying fractions
 * over in saved player data.
 */
package dev.rebalance.system.augment;

import dev.rebalance.entity.augment.BeeMissileEntity;
import dev.rebalance.entity.augment.KingBeeEntity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CombatStatsHandler {
    public static final ResourceLocation EXPERIENCE_BOOST = id("experience_boost"), ARMOR_PIERCING = id("armor_piercing"),
            MELEE_CLEAVE = id("melee_cleave"), CRITICAL_CHANCE = id("critical_chance"), CRITICAL_GUARD = id("critical_guard"),
            CRITICAL_DAMAGE = id("critical_damage");

    /**
     * Derived from a fixed name so every target's armour modifier has the same id, letting each
     * new stack replace the old modifier instead of adding beside it.
     */
    private static final UUID ARMOR_BREAKER_MODIFIER = UUID.nameUUIDFromBytes(
            "rebalance:armor_piercing".getBytes(StandardCharsets.UTF_8));
    private static final String ARMOR_BREAKER_STACKS = "rebalance:armor_breaker_stacks";
    /**
     * Six stacks at 5% each cap the reduction at 30% of total armour.
     */
    private static final int MAX_ARMOR_BREAKER_STACKS = 6;
    private static final double ARMOR_REDUCTION_PER_STACK = 0.05;
    private static final float CLEAVE_DAMAGE_MULTIPLIER = 0.5f;
    /**
     * Last game tick in which each attacker cleaved, keyed by attacker UUID.
     */
    private static final Map<UUID, Long> LAST_CLEAVE_TICK = new HashMap<>();
    /**
     * Set while splash damage is dealt, because each splash hit can raise its own damage event
     * that reaches onMeleeCleave again.
     */
    private static boolean applyingCleaveDamage;

    private CombatStatsHandler() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        // Damage whose causing entity is a player holding armour piercing counts, except hits on
        // the attacker itself and hits delivered by a bee missile or king bee.
        if (event.getAmount() <= 0f || !(event.getSource().m_7639_() instanceof ServerPlayer attacker)
                || event.getEntity() == attacker || event.getSource().m_7640_() instanceof BeeMissileEntity
                || event.getSource().m_7640_() instanceof KingBeeEntity
                || AugmentSelectionService.getStack(attacker, ARMOR_PIERCING) <= 0) return;
        addArmorBreakerStack(event.getEntity());
    }

    /**
     * Lowest priority so the amount read is the one left after higher-priority damage handlers
     * have adjusted it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMeleeCleave(LivingDamageEvent event) {
        // Requiring the direct entity to be the attacker limits cleave to hits the player lands
        // directly, not projectiles.
        if (applyingCleaveDamage || event.getAmount() <= 0f || !(event.getSource().m_7639_() instanceof ServerPlayer attacker)
                || event.getSource().m_7640_() != attacker) return;
        int stacks = AugmentSelectionService.getStack(attacker, MELEE_CLEAVE);
        if (stacks <= 0) return;
        // Cleave at most once per attacker per game tick
        long tick = attacker.m_284548_().m_46467_();
        if (LAST_CLEAVE_TICK.getOrDefault(attacker.m_20148_(), Long.MIN_VALUE) == tick) return;
        LAST_CLEAVE_TICK.put(attacker.m_20148_(), tick);
        LivingEntity direct = event.getEntity();
        // One stack gives radius 1.5, two give 2.5, and three or more stay at 3.5.
        double radius = 1.5 + Math.min(2, stacks - 1);
        Vec3 origin = direct.m_20191_().m_82399_();
        // The box query is a coarse pass; the squared-distance check below trims it to a sphere
        // around the struck target's centre.
        AABB area = new AABB(origin, origin).m_82400_(radius);
        ServerLevel level = attacker.m_284548_();
        applyingCleaveDamage = true;
        try {
            for (LivingEntity victim : level.m_6443_(LivingEntity.class, area,
                    e -> e.m_6084_() && e != direct && !(e instanceof Player))) {
                if (victim.m_20191_().m_82399_().m_82557_(origin) > radius * radius) continue;
                // Each nearby living non-player other than the struck target takes half the hit
                // with the same damage source, so 8 damage splashes 4.
                victim.m_6469_(event.getSource(), event.getAmount() * CLEAVE_DAMAGE_MULTIPLIER);
                level.m_8767_(ParticleTypes.f_123766_, victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5,
                        victim.m_20189_(), 1, 0.15, 0.15, 0.15, 0);
            }
        } finally {
            // Cleared in finally so an exception in a victim's damage handling can't leave cleave
            // switched off.
            applyingCleaveDamage = false;
        }
    }

    @SubscribeEvent
    public static void onExperienceChange(PlayerXpEvent.XpChange event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getAmount() <= 0) return;
        int stacks = AugmentSelectionService.getStack(player, EXPERIENCE_BOOST);
        if (stacks <= 0) return;
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        // Fractional experience carries over between pickups
        double boosted = data.getFraction(EXPERIENCE_BOOST) + event.getAmount() * 0.05 * stacks;
        // With 3 stacks a pickup of 5 gives 0.75; with 0.4 carried over that is 1.15, so 1 extra
        // point is added and 0.15 is stored.
        int bonus = (int)Math.floor(boosted);
        data.setFraction(EXPERIENCE_BOOST, boosted - bonus);
        // Marked dirty on every positive gain because the stored fraction changes even when no
        // bonus point results.
        saved.m_77762_();
        if (bonus > 0) event.setAmount(event.getAmount() + bonus);
    }

    private static void addArmorBreakerStack(LivingEntity target) {
        // A missing key reads as 0, and negative values are clamped to 0.
        int current = Math.max(0, target.getPersistentData().m_128451_(ARMOR_BREAKER_STACKS));
        int next = Math.min(MAX_ARMOR_BREAKER_STACKS, current + 1);
        // Already at the cap, nothing is written and the existing modifier stays as is.
        if (next == current) return;
        // The count is stored before the attribute check, so an entity without an armour attribute
        // still accumulates stacks.
        target.getPersistentData().m_128405_(ARMOR_BREAKER_STACKS, next);
        AttributeInstance armor = target.m_21051_(Attributes.f_22284_);
        if (armor == null) return;
        // Removed first because an attribute refuses a second modifier with the same id;
        // MULTIPLY_TOTAL then scales final armour by 1 minus 5% per stack, e.g. 0.85 at three
        // stacks.
        armor.m_22120_(ARMOR_BREAKER_MODIFIER);
        armor.m_22125_(new AttributeModifier(ARMOR_BREAKER_MODIFIER,
                "Dead Man Walking Armor Breaker stacks", -ARMOR_REDUCTION_PER_STACK * next, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private static ResourceLocation id(String path) { return new ResourceLocation("rebalance", path); }
}
