/*
 * Applies the server-side effects of owned augments by reacting to Forge events, reading each
 * player's stack counts from AugmentSelectionService. Damage events scale outgoing damage, mark
 * players as in combat and arm a one-shot knockback bonus that the following knockback event
 * consumes through the two static knockback fields. A per-player tick handler runs Iron Hand,
 * Juggernaut, bee missiles, King Bee and Rabbit Magic when the tick counter is a multiple of 5,
 * and the out-of-combat speed toggle when it is a multiple of 10. Combat state and spawn schedules
 * live in UUID-keyed maps that are cleared on logout, while Juggernaut and King Bee timers are
 * kept in AugmentSavedData.
 */
package dev.rebalance.system.augment;

import dev.rebalance.core.ModEntityTypes;
import dev.rebalance.entity.augment.BeeMissileEntity;
import dev.rebalance.entity.augment.KingBeeEntity;
import dev.rebalance.network.AugmentNetwork;
import dev.rebalance.system.noise.NoiseSuppression;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.LootingLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AugmentEffectHandler {
    public static final ResourceLocation OUT_OF_COMBAT_SPEED = id("out_of_combat_speed");
    public static final ResourceLocation EFFICIENCY = id("efficient_tools");
    public static final ResourceLocation SALAMANDER = id("salamander");
    public static final ResourceLocation IRON_HAND = id("iron_hand");
    public static final ResourceLocation FORTUNE = id("good_fortune");
    public static final ResourceLocation JUGGERNAUT = id("juggernaut");
    public static final ResourceLocation BEE_MISSILES = id("bee_missiles");
    public static final ResourceLocation KING_BEE = id("king_bee");
    public static final ResourceLocation RABBIT_MAGIC = id("rabbit_magic");
    public static final ResourceLocation HOSTILE_SENSE = id("hostile_sense");
    public static final ResourceLocation KNOCKBACK = id("virtual_knockback");
    public static final ResourceLocation LOOTING = id("virtual_looting");
    private static final ResourceLocation JUGGERNAUT_ACTIVE = id("juggernaut_active");
    private static final ResourceLocation JUGGERNAUT_COOLDOWN = id("juggernaut_cooldown");
    /**
     * Activation lasts 60 and the cooldown 300. Both are measured from the same activation time,
     * so a new push phase can start at most 300 after the previous one began.
     */
    private static final int JUGGERNAUT_DURATION = 60;
    private static final int JUGGERNAUT_COOLDOWN_TICKS = 300;
    /**
     * A player counts as in combat while fewer than 240 have passed since the last enterCombat
     * call, as checked in isInCombat.
     */
    private static final int COMBAT_DURATION_TICKS = 240;
    /**
     * Delay between bee missile pairs. It is counted from the last check that still found one of
     * the player's missiles.
     */
    private static final long BEE_SPAWN_INTERVAL_TICKS = 160L;
    private static final ResourceLocation KING_BEE_COOLDOWN = id("king_bee_cooldown");
    /**
     * This cooldown is set only after a King Bee was actually added to the level.
     */
    private static final int KING_BEE_COOLDOWN_TICKS = 1800;
    /**
     * Used only to size the target search. Unlike RABBIT_MAGIC_RANGE, it gets no additional
     * squared-distance check.
     */
    private static final double KING_BEE_TARGET_RANGE = 32.0;
    /**
     * Holds the time of each player's latest enterCombat call. An absent entry means the player is
     * not in combat.
     */
    private static final Map<UUID, Long> LAST_COMBAT_TICK = new HashMap<>();
    /**
     * Earliest time a new bee missile pair may spawn for each player. The entry is removed when
     * the player leaves combat or no longer owns the augment.
     */
    private static final Map<UUID, Long> BEE_NEXT_SPAWN = new HashMap<>();
    /**
     * Next Rabbit Magic cast time for each player. The first entry is only a schedule, so the
     * first check never casts.
     */
    private static final Map<UUID, Long> RABBIT_MAGIC_NEXT_CAST = new HashMap<>();
    /**
     * This equals 200. The first cast comes 200 after ownership is first seen, and each later cast
     * comes 200 after the previous attempt, whether or not it found a target.
     */
    private static final long RABBIT_MAGIC_INTERVAL_TICKS = 10L * 20L;
    /**
     * Applied both to the search box and as a squared-distance cap of 16 × 16 = 256, so targets
     * lie within a true radius of 16.
     */
    private static final double RABBIT_MAGIC_RANGE = 16.0;
    /** The entity a player's hand just hit, whose knockback gains 0.5 per virtual Knockback level. */
    private static Entity knockbackTarget;
    /**
     * Added to the knockback strength of knockbackTarget. It only has an effect while
     * knockbackTarget is non-null.
     */
    private static float knockbackBonus;

    private AugmentEffectHandler() {
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Gives full immunity: the attack is cancelled outright for any source carrying the
        // DamageTypeTags.f_268745_ tag.
        if (AugmentSelectionService.getStack(player, SALAMANDER) > 0 && event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Cleared on every damage event. Otherwise a bonus armed by an earlier hit that produced
        // no knockback event could attach to a later knockback.
        knockbackTarget = null;
        // Zero or negative damage skips every effect below, including combat tagging and the
        // crisis check.
        if (event.getAmount() <= 0.0F) {
            return;
        }
        // The attacker is the player returned by m_7639_. Later checks compare it with m_7640_ to
        // tell hand hits apart from projectiles.
        ServerPlayer attacker = event.getSource().m_7639_() instanceof ServerPlayer source ? source : null;
        if (attacker != null && event.getEntity() != attacker) {
            // The multipliers stack multiplicatively. For example, 2 Projectile Mastery stacks
            // give 1 + 0.15 × 2 = 1.3, Glass Cannon makes that 3.9, and the airborne bonus raises
            // it to 5.85.
            float multiplier = 1.0F;
            int projectileStacks = AugmentSelectionService.getStack(attacker, SurvivalAugmentHandler.PROJECTILE_MASTERY);
            if (event.getSource().m_7640_() instanceof Projectile && projectileStacks > 0) {
                multiplier *= 1.0F + 0.15F * projectileStacks;
            }
            if (AugmentSelectionService.getStack(attacker, SurvivalAugmentHandler.GLASS_CANNON) > 0) {
                multiplier *= 3.0F;
            }
            // +50% damage while airborne (not on ground, not in water,
            // not in lava).
            if (AugmentSelectionService.getStack(attacker, AugmentSetRegistry.STING_LIKE_A_BEE) > 0
                    && !attacker.m_20096_() && !attacker.m_20072_() && !attacker.m_20077_()) {
                multiplier *= 1.5F;
            }
            // The scaled amount is written back before the victim checks below, so
            // tryTriggerCrisis sees the boosted damage when one player hits another.
            event.setAmount(event.getAmount() * multiplier);
            // Only damage dealt to a living Enemy tags the attacker as in combat.
            if (isHostileCombatant(event.getEntity())) {
                enterCombat(attacker);
            }
        }

        if (event.getEntity() instanceof ServerPlayer victim) {
            // The victim is tagged whenever the source's m_7639_ entity is a living Enemy. This
            // does not depend on there being a player attacker.
            if (isHostileCombatant(event.getSource().m_7639_())) {
                enterCombat(victim);
            }
            SurvivalAugmentHandler.tryTriggerCrisis(victim, event.getAmount());
        }

        // Knockback and Salamander fire apply only when the attacker is a player.
        if (attacker == null) {
            return;
        }

        // True only when the source's m_7640_ entity is the attacker itself, so projectile hits
        // never arm the knockback bonus or set the target on fire.
        boolean directMelee = event.getSource().m_7640_() == attacker;
        boolean projectile = event.getSource().m_7640_() instanceof Projectile;
        boolean bareHanded = attacker.m_21205_().m_41619_();
        int knockback = AugmentSelectionService.getStack(attacker, KNOCKBACK);
        // For example, 3 Knockback stacks arm a bonus of 1.5 for this entity's next knockback
        // event.
        if (directMelee && knockback > 0) {
            knockbackTarget = event.getEntity();
            knockbackBonus = 0.5F * knockback;
        }
        // Salamander applies m_20254_(4) to the target only for bare-handed direct hits on another
        // entity.
        if (directMelee && event.getEntity() != attacker && bareHanded && AugmentSelectionService.getStack(attacker, SALAMANDER) > 0) {
            event.getEntity().m_20254_(4);
        }
    }

    /** The knockback that follows the hit, once. */
    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        // Knockback on any other entity leaves the armed bonus in place until the next damage
        // event clears it.
        if (event.getEntity() != knockbackTarget) {
            return;
        }
        // Cleared before the bonus is added, so it applies at most once per hit.
        knockbackTarget = null;
        event.setStrength(event.getStrength() + knockbackBonus);
    }

    /** One more Looting level per stack for a player's kills. */
    @SubscribeEvent
    public static void onLootingLevel(LootingLevelEvent event) {
        // Kills with no damage source, or with no player cause, keep the event's looting level
        // unchanged. For a player, the stack count is added on top of the level the event already
        // carries.
        if (event.getDamageSource() != null && event.getDamageSource().m_7639_() instanceof ServerPlayer player) {
            event.setLootingLevel(event.getLootingLevel() + AugmentSelectionService.getStack(player, LOOTING));
        }
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        int efficiencyStacks = AugmentSelectionService.getStack(player, EFFICIENCY);
        ItemStack tool = player.m_21205_();
        // Iron Hand only counts when the main-hand stack from m_21205_ is empty.
        boolean bareHandAugment = tool.m_41619_()
                && AugmentSelectionService.getStack(player, IRON_HAND) > 0;
        if (bareHandAugment) {
            // Math.max means Iron Hand can raise the speed computed so far but never lower it.
            event.setNewSpeed(Math.max(event.getNewSpeed(), IronHandMining.ironHandSpeed(event.getState())));
        }
        // Virtual Efficiency applies to a bare hand with Iron Hand, or to a tool whose m_41691_
        // value for this block is above 1.0.
        if (efficiencyStacks > 0 && (bareHandAugment || !tool.m_41619_() && tool.m_41691_(event.getState()) > 1.0F)) {
            int currentEfficiency = bareHandAugment ? 0 : EnchantmentHelper.m_44843_(Enchantments.f_44984_, tool);
            int virtualEfficiency = currentEfficiency + efficiencyStacks;
            // Efficiency level n is valued at n² + 1, and level 0 at 0. The current level's value
            // is subtracted and the virtual level's value added. Efficiency III with 2 stacks
            // turns 3² + 1 = 10 into 5² + 1 = 26, adding 16; a bare hand with 2 stacks adds 2² + 1
            // = 5.
            int currentBonus = currentEfficiency > 0 ? currentEfficiency * currentEfficiency + 1 : 0;
            int virtualBonus = virtualEfficiency * virtualEfficiency + 1;
            event.setNewSpeed(event.getNewSpeed() + virtualBonus - currentBonus);
        }
        // While submerged without Aqua Affinity, boost mining speed by 5×
        // to offset the underwater mining penalty.
        if (AugmentSelectionService.getStack(player, SurvivalAugmentHandler.AQUATIC_ADAPTATION) > 0
                && player.m_204029_(FluidTags.f_13131_)
                && EnchantmentHelper.m_44836_(Enchantments.f_44971_, player) <= 0) {
            // Applied last, so the factor of 5 also multiplies the Iron Hand and Efficiency
            // changes above.
            event.setNewSpeed(event.getNewSpeed() * 5.0F);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the END phase and only for server players.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        boolean salamander = AugmentSelectionService.getStack(player, SALAMANDER) > 0;
        if (salamander) {
            // With Salamander, m_20095_ is called on every tick, and then the player is snapped
            // onto lava surfaces.
            player.m_20095_();
            stabilizeOnLava(player);
        }
        // Augment updates run only when f_19797_ is a multiple of 5, so their timers are noticed
        // up to 5 late.
        if (player.f_19797_ % 5 == 0) {
            // Refreshes Iron Hand's bonus according to whether the player owns it and holds
            // nothing in the main hand. The Optional chain skips this if the registry entry is
            // missing or belongs to another class.
            AugmentRegistry.get(IRON_HAND)
                    .filter(IronHandAugment.class::isInstance)
                    .map(IronHandAugment.class::cast)
                    .ifPresent(iron -> iron.setBareHandBonus(player,
                            AugmentSelectionService.getStack(player, IRON_HAND) > 0 && player.m_21205_().m_41619_()));
            updateJuggernaut(player);
            updateBeeMissiles(player);
            updateKingBee(player);
            updateRabbitMagic(player);
        }
        // The speed toggle runs only on multiples of 10, so the speed can take up to 10 more to
        // return after combat ends.
        if (player.f_19797_ % 10 != 0) {
            return;
        }
        AugmentRegistry.get(OUT_OF_COMBAT_SPEED)
                .filter(OutOfCombatSpeedAugment.class::isInstance)
                .map(OutOfCombatSpeedAugment.class::cast)
                .ifPresent(movement -> {
                    boolean owned = AugmentSelectionService.getStack(player, OUT_OF_COMBAT_SPEED) > 0;
                    boolean outOfCombat = !isInCombat(player);
                    movement.setActive(player, owned && outOfCombat);
                });
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Pushes augment state to the client on login. AugmentLifecycleHandler also handles
            // this event.
            AugmentNetwork.sendState(player, false);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the per-player schedules so the maps keep no entries for players who have left.
        // Juggernaut and King Bee timers stay in saved data.
        LAST_COMBAT_TICK.remove(event.getEntity().m_20148_());
        BEE_NEXT_SPAWN.remove(event.getEntity().m_20148_());
        RABBIT_MAGIC_NEXT_CAST.remove(event.getEntity().m_20148_());
    }

    public static void enterCombat(ServerPlayer player) {
        // Must be read before the timestamp is updated; afterwards the player would always count
        // as in combat.
        boolean previouslyOutsideCombat = !isInCombat(player);
        LAST_COMBAT_TICK.put(player.m_20148_(), player.m_284548_().m_46467_());
        // Speed is switched off at once instead of waiting for the next multiple-of-10 check.
        AugmentRegistry.get(OUT_OF_COMBAT_SPEED)
                .filter(OutOfCombatSpeedAugment.class::isInstance)
                .map(OutOfCombatSpeedAugment.class::cast)
                .ifPresent(movement -> movement.setActive(player, false));
        // Coming from outside combat spawns a pair immediately and schedules the next one 160
        // later, unless a missile owned by the player still exists.
        if (previouslyOutsideCombat && AugmentSelectionService.getStack(player, BEE_MISSILES) > 0 && !hasActiveBeeMissile(player)) {
            BEE_NEXT_SPAWN.put(player.m_20148_(), player.m_284548_().m_46467_() + BEE_SPAWN_INTERVAL_TICKS);
            spawnBeeMissilePair(player);
        }
    }

    public static boolean isHostileCombatant(Entity entity) {
        // Requires a LivingEntity for which m_6084_ is true and which also implements Enemy. A
        // null entity fails the instanceof test and yields false.
        return entity instanceof LivingEntity living && living.m_6084_() && living instanceof Enemy;
    }

    public static boolean isInCombat(ServerPlayer player) {
        Long lastCombat = LAST_COMBAT_TICK.get(player.m_20148_());
        // For example, with combat entered at 1000, the player is still in combat at 1239 and out
        // of combat at 1240.
        return lastCombat != null && player.m_284548_().m_46467_() - lastCombat < COMBAT_DURATION_TICKS;
    }

    public static void stabilizeOnLava(Player player) {
        // No snapping happens when m_6144_ is true or the vertical velocity is positive, so upward
        // motion is left untouched.
        if (player.m_6144_() || player.m_20184_().f_82480_ > 0.0D) {
            return;
        }
        BlockPos feet = BlockPos.m_274561_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        BlockPos lavaPos = null;
        // The surface is the feet block when it holds lava and the block above does not. Otherwise
        // it is the block below the feet, if that holds lava.
        if (player.m_9236_().m_6425_(feet).m_205070_(FluidTags.f_13132_)
                && !player.m_9236_().m_6425_(feet.m_7494_()).m_205070_(FluidTags.f_13132_)) {
            lavaPos = feet;
        } else if (player.m_9236_().m_6425_(feet.m_7495_()).m_205070_(FluidTags.f_13132_)) {
            lavaPos = feet.m_7495_();
        }
        if (lavaPos == null) {
            return;
        }
        // For example, lava at y 62 gives a targetY of 63.01. The player is snapped only when
        // their y lies between 62.51 and 63.16.
        double targetY = lavaPos.m_123342_() + 1.01D;
        if (player.m_20186_() < targetY - 0.5D || player.m_20186_() > targetY + 0.15D) {
            return;
        }
        // Places the player on the surface, zeroes vertical velocity, sets m_6853_(true) and
        // resets f_19789_.
        player.m_6034_(player.m_20185_(), targetY, player.m_20189_());
        player.m_20334_(player.m_20184_().f_82479_, 0.0D, player.m_20184_().f_82481_);
        player.m_6853_(true);
        player.f_19789_ = 0.0F;
    }

    private static void updateJuggernaut(ServerPlayer player) {
        if (AugmentSelectionService.getStack(player, JUGGERNAUT) <= 0) {
            return;
        }
        AugmentSavedData data = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData playerData = data.getOrCreate(player.m_20148_());
        long now = player.m_284548_().m_46467_();
        boolean active = now < playerData.getTimer(JUGGERNAUT_ACTIVE);
        // Living Enemy targets within m_82400_(3.5) of the player's box are gathered. The same
        // list is used both to trigger the effect and to push.
        List<LivingEntity> targets = player.m_284548_().m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(3.5D),
                AugmentEffectHandler::isHostileCombatant);
        // Activation needs m_20142_ to be true, at least one target, and the cooldown to have
        // passed. Both timers are written in the same step.
        if (!active && player.m_20142_() && !targets.isEmpty() && now >= playerData.getTimer(JUGGERNAUT_COOLDOWN)) {
            playerData.setTimer(JUGGERNAUT_ACTIVE, now + JUGGERNAUT_DURATION);
            playerData.setTimer(JUGGERNAUT_COOLDOWN, now + JUGGERNAUT_COOLDOWN_TICKS);
            data.m_77762_();
            active = true;
        }
        // Pushing continues only while the effect is active and m_20142_ still holds. When that
        // stops, pushing ends, but the 60 duration keeps running.
        if (!active || !player.m_20142_()) {
            return;
        }
        for (LivingEntity target : targets) {
            double dx = target.m_20185_() - player.m_20185_();
            double dz = target.m_20189_() - player.m_20189_();
            // The push is the horizontal unit direction away from the player times 0.8, plus 0.15
            // upward. A target 3 along x and 4 along z moves by (0.48, 0.15, 0.64). A target at
            // the same x and z is pushed along +x.
            double length = Math.sqrt(dx * dx + dz * dz);
            if (length < 0.001D) {
                dx = 1.0D;
                dz = 0.0D;
                length = 1.0D;
            }
            target.m_5997_(dx / length * 0.8D, 0.15D, dz / length * 0.8D);
            target.f_19812_ = true;
        }
    }

    private static void updateBeeMissiles(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        // Leaving combat or losing the augment clears the schedule, so the next combat entry goes
        // through enterCombat again.
        if (AugmentSelectionService.getStack(player, BEE_MISSILES) <= 0 || !isInCombat(player)) {
            BEE_NEXT_SPAWN.remove(playerId);
            return;
        }
        long now = player.m_284548_().m_46467_();
        // While a missile lives, the schedule keeps moving forward, so the 160 wait only starts
        // once the last missile is gone.
        if (hasActiveBeeMissile(player)) {
            BEE_NEXT_SPAWN.put(playerId, now + BEE_SPAWN_INTERVAL_TICKS);
            return;
        }
        Long nextSpawn = BEE_NEXT_SPAWN.get(playerId);
        // With no entry, a pair spawns right away.
        if (nextSpawn != null && now < nextSpawn) {
            return;
        }
        BEE_NEXT_SPAWN.put(playerId, now + BEE_SPAWN_INTERVAL_TICKS);
        spawnBeeMissilePair(player);
    }

    private static void spawnBeeMissilePair(ServerPlayer player) {
        boolean spawnedAny = false;
        // Spawns two missiles at angles 0 and π. The cosine gives x offsets of +1.5 and −1.5, the
        // sine gives a z offset of 0 for both, and each sits 1.4 above the player.
        for (int i = 0; i < 2; i++) {
            BeeMissileEntity missile = ModEntityTypes.BEE_MISSILE.get().m_20615_(player.m_284548_());
            if (missile == null) {
                continue;
            }
            float side = i == 0 ? 0.0F : (float) Math.PI;
            missile.configure(player, side);
            missile.m_7678_(
                    player.m_20185_() + Math.cos(side) * 1.5D,
                    player.m_20186_() + 1.4D,
                    player.m_20189_() + Math.sin(side) * 1.5D,
                    player.m_146908_(),
                    0.0F);
            // The sound plays only when at least one missile was added to the level.
            spawnedAny |= player.m_284548_().m_7967_(missile);
        }
        if (spawnedAny) {
            NoiseSuppression.runSilently(() -> player.m_284548_().m_5594_(null, player.m_20183_(),
                    SoundEvents.f_11691_, SoundSource.PLAYERS, 1.1F, 1.15F));
        }
    }

    private static void updateKingBee(ServerPlayer player) {
        // King Bee needs the augment, combat, m_20096_ being true, and m_45527_ being true at the
        // block above the player's position.
        if (AugmentSelectionService.getStack(player, KING_BEE) <= 0
                || !isInCombat(player)
                || !player.m_20096_()
                || !player.m_284548_().m_45527_(player.m_20183_().m_7494_())) {
            return;
        }
        AugmentSavedData data = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData playerData = data.getOrCreate(player.m_20148_());
        long now = player.m_284548_().m_46467_();
        // The cooldown is stored in AugmentPlayerData rather than in a static map.
        if (now < playerData.getTimer(KING_BEE_COOLDOWN)) {
            return;
        }
        // Picks the hostile with the smallest m_20280_ value from the player. If none is found,
        // the check repeats on the next multiple-of-5 pass without starting a cooldown.
        LivingEntity target = player.m_284548_().m_6443_(
                        LivingEntity.class,
                        player.m_20191_().m_82400_(KING_BEE_TARGET_RANGE),
                        AugmentEffectHandler::isHostileCombatant)
                .stream()
                .min(Comparator.comparingDouble(player::m_20280_))
                .orElse(null);
        if (target == null) {
            return;
        }
        KingBeeEntity kingBee = ModEntityTypes.KING_BEE.get().m_20615_(player.m_284548_());
        if (kingBee == null) {
            return;
        }
        kingBee.configure(player, target);
        // Spawned m_20206_ + 7 above the player's y, with a pitch of 90.
        kingBee.m_7678_(
                player.m_20185_(),
                player.m_20186_() + player.m_20206_() + 7.0D,
                player.m_20189_(),
                player.m_146908_(),
                90.0F);
        // If the entity is not added, no sound plays and no cooldown starts, so the next pass
        // tries again.
        if (!player.m_284548_().m_7967_(kingBee)) {
            return;
        }
        NoiseSuppression.runSilently(() -> player.m_284548_().m_5594_(null, kingBee.m_20183_(), SoundEvents.f_11690_,
                SoundSource.PLAYERS, 3.0F, 0.55F));
        playerData.setTimer(KING_BEE_COOLDOWN, now + KING_BEE_COOLDOWN_TICKS);
        data.m_77762_();
    }

    private static boolean hasActiveBeeMissile(ServerPlayer player) {
        UUID owner = player.m_20148_();
        // Scans every entity from m_8583_ of the player's level and stops at the first missile
        // owned by this UUID.
        for (Entity entity : player.m_284548_().m_8583_()) {
            if (entity instanceof BeeMissileEntity missile && missile.isOwnedBy(owner)) {
                return true;
            }
        }
        return false;
    }

    private static void updateRabbitMagic(ServerPlayer player) {
        UUID playerId = player.m_20148_();
        long now = player.m_284548_().m_46467_();
        // Losing the augment drops the schedule, so getting it again means waiting another full
        // interval.
        if (AugmentSelectionService.getStack(player, RABBIT_MAGIC) <= 0) {
            RABBIT_MAGIC_NEXT_CAST.remove(playerId);
            return;
        }
        Long nextCast = RABBIT_MAGIC_NEXT_CAST.get(playerId);
        if (nextCast == null) {
            RABBIT_MAGIC_NEXT_CAST.put(playerId, now + RABBIT_MAGIC_INTERVAL_TICKS);
            return;
        }
        if (now < nextCast) {
            return;
        }
        // Rescheduled before searching, so an attempt that finds no target still waits 200.
        RABBIT_MAGIC_NEXT_CAST.put(playerId, now + RABBIT_MAGIC_INTERVAL_TICKS);
        LivingEntity target = player.m_284548_().m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(RABBIT_MAGIC_RANGE),
                entity -> entity.m_6084_() && entity instanceof Enemy && player.m_20280_(entity) <= RABBIT_MAGIC_RANGE * RABBIT_MAGIC_RANGE
        ).stream().min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
        if (target == null) {
            return;
        }

        // Replace the nearest hostile with a rabbit at the same position and motion.
        Rabbit rabbit = EntityType.f_20517_.m_20615_(player.m_284548_());
        if (rabbit == null) {
            return;
        }
        // The rabbit copies the target's position, both rotation angles and its motion.
        rabbit.m_7678_(target.m_20185_(), target.m_20186_(), target.m_20189_(), target.m_146908_(), target.m_146909_());
        rabbit.m_20256_(target.m_20184_());
        // The target is removed only after the rabbit was added. If the add fails, the hostile
        // stays in place, but the cast has still used up its interval.
        if (!player.m_284548_().m_7967_(rabbit)) {
            return;
        }
        BlockPos transformationPos = target.m_20183_();
        // Spawns 18 particles at the target's mid-height, spread by 0.35, 0.45 and 0.35, with
        // speed 0.04.
        player.m_284548_().m_8767_(ParticleTypes.f_123759_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                18, 0.35, 0.45, 0.35, 0.04);
        NoiseSuppression.runSilently(() -> player.m_284548_().m_5594_(null, transformationPos,
                SoundEvents.f_12052_, SoundSource.PLAYERS, 0.9F, 1.25F));
        // Removal comes last because the particles read the target's position first.
        target.m_146870_();
    }

    /**
     * Every augment id uses the rebalance namespace.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("rebalance", path);
    }
}
