/*
 * A thrown hook projectile that either drags what it latches onto toward its owner or drags its
 * player owner toward a block face, with the attached flag splitting its life into flight and
 * pull. Block hits set terrainAnchor just off the hit face and, when the player fits on top,
 * terrainLandingTarget; entity hits and the in-flight item search set hookedEntity instead. Each
 * hit path sets pullTicks as a time budget that m_8119_ spends, calling pullEntityPrecisely or
 * pullPlayerToTerrain each time until arrival, a stall or an empty budget. tryWallStep lets the
 * owner add a one-time upward boost to a running terrain pull, sharing the stall fields with
 * pullPlayerToTerrain.
 */
package dev.rebalance.entity.hook;

import dev.rebalance.core.ModEntityTypes;
import dev.rebalance.system.HookAbility;
import dev.rebalance.system.augment.AugmentSetRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class MeatHookEntity extends ThrowableProjectile {
    public static final double MAX_THROW_DISTANCE = 32.0;
    public static final double INDIANA_JONES_MAX_THROW_DISTANCE = 64.0;
    /**
     * Pull budget for entity hooks; with the post-decrement check in m_8119_ it gives 24 pulling
     * calls before removal.
     */
    private static final int ENTITY_PULL_TICKS = 24;
    /**
     * How close the player's mid-body point must get to terrainAnchor to count as arrived when
     * there is no landing target; landing targets use 0.45 instead.
     */
    private static final double TERRAIN_ARRIVAL_DISTANCE = 0.9;
    /**
     * Stall limit for plain anchor pulls; landing-target pulls allow 20.
     */
    private static final int MAX_STALLED_TICKS = 4;
    private Entity hookedEntity;
    private Vec3 terrainAnchor;
    private Vec3 terrainLandingTarget;
    private int pullTicks;
    private boolean attached;
    /**
     * Distance from the previous pull step; Double.MAX_VALUE means no sample yet, so the first
     * step can never count as a stall.
     */
    private double previousTerrainDistance = Double.MAX_VALUE;
    private int stalledTerrainTicks;
    /**
     * wallStepUsed limits each hook to one wall-step; wallStepTicks counts down the remaining
     * boost steps.
     */
    private boolean wallStepUsed;
    private int wallStepTicks;

    public MeatHookEntity(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    public MeatHookEntity(Level level, LivingEntity owner) {
        super(ModEntityTypes.MEAT_HOOK.get(), level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.45, owner.m_20189_());
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected float m_7139_() {
        return attached ? 0.0F : 0.045F;
    }

    /**
     * Acts only when the level flag f_46443_ is false and the owner is a LivingEntity. A hook
     * already past HookAbility.range (squared distances compared) is removed; hits on the owner or
     * on players matching m_7500_ or m_5833_ return with attached still false, which m_6532_
     * treats as a miss.
     */
    @Override
    protected void m_5790_(EntityHitResult result) {
        if (m_9236_().f_46443_) { return; }
        if (!(m_19749_() instanceof LivingEntity owner)) { return; }
        if (m_20280_(owner) > Math.pow(HookAbility.range(owner), 2)) { m_146870_(); return; }
        Entity target = result.m_82443_();
        if (target == owner) { return; }
        if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) { return; }
        // Attaching resets the budget to ENTITY_PULL_TICKS and stops the hook's own motion; from
        // here m_8119_ moves the hook along with the target.
        attached = true;
        hookedEntity = target;
        pullTicks = ENTITY_PULL_TICKS;
        m_20256_(Vec3.f_82478_);
        m_20242_(true);
        if (target instanceof ItemEntity item) { item.m_32061_(); }
        m_5496_(SoundEvents.f_11744_, 1.2F, 0.7F);
    }

    /**
     * Anchors only for owners accepted by canUseTerrainHook and only while f_46443_ is false;
     * super runs in every case.
     */
    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!m_9236_().f_46443_ && m_19749_() instanceof LivingEntity player && canUseTerrainHook(player)) {
            if (m_20280_(player) > Math.pow(HookAbility.range(player), 2)) {
                m_146870_();
                return;
            }
            // The anchor sits 0.55 blocks from the block centre along the hit face's normal, just
            // outside the face that was struck.
            terrainAnchor = Vec3.m_82512_(result.m_82425_())
                    .m_82549_(Vec3.m_82528_(result.m_82434_().m_122436_()).m_82490_(0.55));
            // May be null; the pull then aims at terrainAnchor itself instead of a spot on top of
            // the block.
            terrainLandingTarget = findLandingTarget(player, result.m_82425_());
            attached = true;
            Vec3 destination = terrainLandingTarget != null ? terrainLandingTarget : terrainAnchor;
            // For landing targets the origin is the same m_20182_ position that
            // pullPlayerToTerrain measures from, so the budget estimate uses that distance.
            Vec3 pullOrigin = terrainLandingTarget != null ? player.m_20182_() : player.m_146892_();
            double distance = pullOrigin.m_82554_(destination);
            double cruiseSpeed = hasIndianaJonesBonus(player) ? 1.35 : 1.0;
            int arrivalGrace = terrainLandingTarget != null ? 24 : 14;
            // Cruise time plus grace, clamped to 18..90: a landing target 20 blocks away at speed
            // 1.0 gives ceil(20)+24 = 44 ticks, while a plain anchor 20 blocks away with the bonus
            // gives ceil(14.8)+14 = 29.
            pullTicks = Mth.m_14045_((int) Math.ceil(distance / cruiseSpeed) + arrivalGrace, 18, 90);
            // Clears stall tracking so the new pull is not compared with a distance from an
            // earlier one.
            previousTerrainDistance = Double.MAX_VALUE;
            stalledTerrainTicks = 0;
            // The hook is pinned on the anchor, which is where the rope is drawn to.
            m_6034_(terrainAnchor.f_82479_, terrainAnchor.f_82480_, terrainAnchor.f_82481_);
            m_20256_(Vec3.f_82478_);
            m_20242_(true);
            player.f_19789_ = 0.0F;
            m_5496_(SoundEvents.f_11745_, 1.0F, 0.8F);
        }
        super.m_8060_(result);
    }

    /**
     * Sets the entity's motion for one step toward destination and returns true, after stopping
     * it, once sourcePoint is within 0.75 blocks. Speed grows with distance under maximumSpeed: at
     * 10 blocks 0.20+1.8 = 2.0 is capped to 1.65 without the bonus; at 1 block the near cap
     * max(0.16, 0.45*0.42) = 0.189 replaces 0.38.
     */
    private static boolean pullEntityPrecisely(Entity entity, Vec3 sourcePoint, Vec3 destination,
            double maximumSpeed, double verticalBias) {
        Vec3 delta = destination.m_82546_(sourcePoint);
        double distance = delta.m_82553_();
        if (distance <= 0.75) {
            stopMovement(entity);
            return true;
        }
        Vec3 direction = delta.m_82490_(1.0 / distance);
        double speed = Math.min(maximumSpeed, 0.20 + distance * 0.18);
        if (distance < 3.0) {
            speed = Math.min(speed, Math.max(0.16, (distance - 0.55) * 0.42));
        }
        // The vertical bias is quartered under 2 blocks, so 0.06 becomes 0.015 and the lift fades
        // near the destination.
        double safeBias = distance < 2.0 ? verticalBias * 0.25 : verticalBias;
        Vec3 controlled = direction.m_82490_(speed).m_82520_(0.0, safeBias, 0.0);
        entity.m_20256_(controlled);
        entity.f_19864_ = true;
        entity.f_19789_ = 0.0F;
        return false;
    }

    /**
     * Moves the player one step toward terrainLandingTarget, measured from the feet, or toward
     * terrainAnchor, measured from 55% of the player's height, and returns true when the pull
     * should end: arrival, a stall or a near-zero distance. startWallStep resets the same stall
     * fields and sets wallStepTicks, which this method spends.
     */
    private boolean pullPlayerToTerrain(LivingEntity player, boolean indianaJones) {
        boolean landingOnTop = terrainLandingTarget != null;
        Vec3 destination = landingOnTop ? terrainLandingTarget : terrainAnchor;
        Vec3 playerPullPoint = landingOnTop
                ? player.m_20182_()
                : player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.55, 0.0);
        Vec3 delta = destination.m_82546_(playerPullPoint);
        double distance = delta.m_82553_();
        double arrivalDistance = landingOnTop ? 0.45 : TERRAIN_ARRIVAL_DISTANCE;
        // Arrival is ignored while a wall-step runs, so the boost finishes its steps; the snap
        // onto a landing target happens only if canOccupyPlayerAt still finds the spot free.
        if (distance <= arrivalDistance && wallStepTicks <= 0) {
            if (landingOnTop && canOccupyPlayerAt(player, destination)) {
                player.m_6021_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
            }
            stopMovement(player);
            return true;
        }
        // An active wall-step counts as progress, so it resets the stall counter.
        if (wallStepTicks > 0) {
            stalledTerrainTicks = 0;
        } else if (previousTerrainDistance < Double.MAX_VALUE
                && distance >= previousTerrainDistance - 0.025) {
            // A step counts as stalled when the distance shrank by no more than 0.025; the
            // MAX_VALUE test skips the first sample.
            stalledTerrainTicks++;
        } else {
            stalledTerrainTicks = 0;
        }
        previousTerrainDistance = distance;
        // Top-of-block anchors need enough tolerance for ordinary local obstruction, but
        // a true blockage should still release the grapple after roughly a second.
        int maximumStalledTicks = landingOnTop ? 20 : MAX_STALLED_TICKS;
        // With MAX_STALLED_TICKS at 4, a plain anchor pull ends after four stalled steps in a row
        // and the player is released rather than held against the obstacle.
        if (stalledTerrainTicks >= maximumStalledTicks) {
            stopMovement(player);
            return true;
        }

        // Guards the division below against a zero length.
        if (distance < 0.001) {
            stopMovement(player);
            return true;
        }
        Vec3 direction = delta.m_82490_(1.0 / distance);
        double maximumSpeed = indianaJones ? 1.65 : 1.25;
        double speed = Math.min(maximumSpeed, 0.22 + distance * 0.16);
        // Slow down near the anchor so the player does not overshoot it.
        if (distance < 3.0) {
            // Example: 2 blocks from a landing target gives 0.22+0.32 = 0.54, under the cap
            // (2-0.2925)*0.42 = 0.717, so 0.54 stays; 1 block from a plain anchor gives a cap of
            // (1-0.585)*0.42 = 0.174, which replaces 0.38.
            speed = Math.min(speed, Math.max(0.14, (distance - arrivalDistance * 0.65) * 0.42));
        }
        Vec3 controlled = direction.m_82490_(speed);
        double horizontalDistance = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        // Lift the player over the ledge when they are below the landing spot and close to it.
        boolean approachingLedge = landingOnTop
                && player.m_20186_() < destination.f_82480_ - 0.02
                && horizontalDistance < 2.4
                && (player.f_19862_ || stalledTerrainTicks > 0 || horizontalDistance < 1.25);
        if (approachingLedge) {
            // Only y is raised, to at least 0.34, so the horizontal pull is kept; clearing the
            // stall counter stops the climb from being counted as a blockage.
            controlled = new Vec3(controlled.f_82479_, Math.max(controlled.f_82480_, 0.34), controlled.f_82481_);
            stalledTerrainTicks = 0;
        }
        // While a wall-step is active, keep pushing the player upward.
        if (wallStepTicks > 0) {
            // The boost shrinks as the counter drops: starting from 5 it gives 0.28, then 0.25,
            // 0.22, 0.19 and 0.16.
            double upwardSpeed = 0.13 + wallStepTicks * 0.03;
            controlled = new Vec3(controlled.f_82479_, Math.max(controlled.f_82480_, upwardSpeed), controlled.f_82481_);
            --wallStepTicks;
        }
        player.m_20256_(controlled);
        player.f_19864_ = true;
        player.f_19789_ = 0.0F;
        return false;
    }

    /**
     * Tries the top centre and eight points 0.18 blocks around it, just above the collision
     * shape's highest point, and returns the free one nearest the player by squared distance.
     * Returns null when no candidate fits, when the first shape test passes, or when the top is
     * not a finite positive height.
     */
    private Vec3 findLandingTarget(LivingEntity player, BlockPos blockPos) {
        VoxelShape collisionShape =
                m_9236_().m_8055_(blockPos).m_60812_(m_9236_(), blockPos);
        if (collisionShape.m_83281_()) { return null; }
        double collisionTop = collisionShape.m_83297_(Direction.Axis.Y);
        if (!Double.isFinite(collisionTop) || collisionTop <= 0.0) { return null; }
        // The 0.001 lift starts the candidate box just above the top surface rather than on it.
        double topY = blockPos.m_123342_() + collisionTop + 0.001;
        double centerX = blockPos.m_123341_() + 0.5;
        double centerZ = blockPos.m_123343_() + 0.5;
        double[][] offsets = {
                {0.0, 0.0},
                {-0.18, 0.0}, {0.18, 0.0}, {0.0, -0.18}, {0.0, 0.18},
                {-0.18, -0.18}, {-0.18, 0.18}, {0.18, -0.18}, {0.18, 0.18}
        };
        Vec3 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (double[] offset : offsets) {
            Vec3 candidate = new Vec3(centerX + offset[0], topY, centerZ + offset[1]);
            if (!canOccupyPlayerAt(player, candidate)) { continue; }
            double distance = player.m_20182_().m_82557_(candidate);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Builds a box of the player's current height and horizontal size with its bottom centred on
     * feetPosition, adjusted by 1.0E-3, and asks the level through m_45756_ whether the player
     * could occupy it.
     */
    private boolean canOccupyPlayerAt(LivingEntity player, Vec3 feetPosition) {
        AABB current = player.m_20191_();
        double halfWidth = current.m_82362_() * 0.5;
        AABB landingBox = new AABB(
                feetPosition.f_82479_ - halfWidth, feetPosition.f_82480_, feetPosition.f_82481_ - halfWidth,
                feetPosition.f_82479_ + halfWidth, feetPosition.f_82480_ + current.m_82376_(),
                feetPosition.f_82481_ + halfWidth);
        return m_9236_().m_45756_(player, landingBox.m_82406_(1.0E-3));
    }

    /**
     * Every way a pull ends goes through here: motion zeroed, f_19864_ set, f_19789_ cleared.
     */
    private static void stopMovement(Entity entity) {
        entity.m_20256_(Vec3.f_82478_);
        entity.f_19864_ = true;
        entity.f_19789_ = 0.0F;
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Runs after super's hit handling, so a hit handler that set attached keeps the hook; any
        // hit that leaves it unattached removes it.
        super.m_6532_(result);
        if (!m_9236_().f_46443_ && !attached) { m_146870_(); }
    }

    /**
     * On the side where f_46443_ is set it only spawns a particle on every second value of
     * f_19797_. Otherwise it removes the hook when the owner is missing or not alive, then runs
     * either the attached pull or the in-flight checks.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_ && (f_19797_ & 1) == 0) {
            m_9236_().m_7106_(ParticleTypes.f_123797_, m_20185_(), m_20186_(), m_20189_(), 0.0, 0.0, 0.0);
        }
        if (m_9236_().f_46443_) { return; }

        Entity owner = m_19749_();
        if (owner == null || !owner.m_6084_()) { m_146870_(); return; }

        if (attached) {
            // Post-decrement: a budget of 24 passes this check 24 times and removes the hook on
            // the 25th call, stopping whichever side was being pulled.
            if (pullTicks-- <= 0) {
                if (terrainAnchor != null && owner instanceof LivingEntity player) {
                    stopMovement(player);
                } else if (hookedEntity != null) {
                    stopMovement(hookedEntity);
                }
                m_146870_();
                return;
            }
            boolean indianaJones = hasIndianaJonesBonus(owner);
            // A hooked entity that is no longer alive falls through; entity hooks have no
            // terrainAnchor, so the hook is removed below.
            if (hookedEntity != null && hookedEntity.m_6084_()) {
                // Pull the hooked entity's center toward the owner's chest.
                Vec3 sourcePoint = hookedEntity.m_20182_().m_82520_(0.0, hookedEntity.m_20206_() * 0.5, 0.0);
                Vec3 destination = owner.m_20182_().m_82520_(0.0, owner.m_20206_() * 0.45, 0.0);
                boolean arrived = pullEntityPrecisely(hookedEntity, sourcePoint, destination,
                        indianaJones ? 2.15 : 1.65, 0.06);
                // Keeps the hook at the target's position raised by 55% of its height, so the rope
                // follows it.
                m_6034_(hookedEntity.m_20185_(), hookedEntity.m_20186_() + hookedEntity.m_20206_() * 0.55,
                        hookedEntity.m_20189_());
                if (hookedEntity instanceof ItemEntity item) { item.m_32061_(); }
                if (arrived) {
                    m_146870_();
                }
                return;
            }
            if (terrainAnchor != null && owner instanceof LivingEntity player) {
                if (pullPlayerToTerrain(player, indianaJones)) {
                    m_146870_();
                    return;
                }
                // Re-pins the hook to the anchor on every call.
                m_6034_(terrainAnchor.f_82479_, terrainAnchor.f_82480_, terrainAnchor.f_82481_);
                return;
            }
            m_146870_();
            return;
        }

        double maxDistance = HookAbility.range(owner);
        // An unattached hook beyond HookAbility.range from its owner is removed, comparing squared
        // distances.
        if (m_20280_(owner) > maxDistance * maxDistance) { m_146870_(); return; }

        // While in flight, latch onto the first dropped item along the hook's path.
        ItemEntity item = m_9236_().m_6443_(ItemEntity.class,
                m_20191_().m_82369_(m_20184_()).m_82400_(0.35),
                        candidate -> candidate.m_6084_()).stream().findFirst().orElse(null);
        // Item pickup needs a LivingEntity owner, matching the owner test in the entity-hit
        // handler.
        if (item != null && owner instanceof LivingEntity) {
            attached = true;
            hookedEntity = item;
            pullTicks = ENTITY_PULL_TICKS;
            item.m_32061_();
            m_20256_(Vec3.f_82478_);
            m_20242_(true);
            m_5496_(SoundEvents.f_11744_, 1.0F, 0.9F);
            return;
        }

        // Flight ends once f_19797_ exceeds 60, or 100 with the augment bonus.
        if (f_19797_ > (hasIndianaJonesBonus(owner) ? 100 : 60)) { m_146870_(); }
    }

    /**
     * True for a live hook that has not latched onto anything yet.
     */
    public boolean isInFlight() {
        return m_6084_() && !attached;
    }

    /**
     * Tries to start a rope-assisted wall-step on one of the player's terrain hooks.
     */
    public static boolean tryWallStep(ServerPlayer player) {
        // Checks each live hook owned by the player within a 264-block box and stops at the first
        // whose startWallStep succeeds, so one call boosts at most one hook.
        double range = 264.0;
        for (MeatHookEntity hook : player.m_284548_().m_6443_(MeatHookEntity.class,
                player.m_20191_().m_82400_(range),
                candidate -> candidate.m_6084_() && candidate.m_19749_() == player)) {
            if (hook.startWallStep(player)) { return true; }
        }
        return false;
    }

    /**
     * Allowed once per hook, only for its owner, while it is attached to terrain with budget left.
     * Needs the anchor between 0.001 and 2.25 blocks away horizontally, the player against the
     * wall (f_19862_ set or the box moved 0.32 toward the anchor not free) and free space with the
     * box raised 0.95.
     */
    private boolean startWallStep(ServerPlayer player) {
        if (!attached || terrainAnchor == null || wallStepUsed || pullTicks <= 0
                || m_19749_() != player) { return false; }
        Vec3 playerCenter = player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.5, 0.0);
        Vec3 horizontal = new Vec3(terrainAnchor.f_82479_ - playerCenter.f_82479_, 0.0,
                terrainAnchor.f_82481_ - playerCenter.f_82481_);
        double horizontalDistance = horizontal.m_82553_();
        // Only step when the anchor is horizontally close but not directly overhead.
        if (horizontalDistance < 1.0e-3 || horizontalDistance > 2.25) { return false; }

        Vec3 towardWall = horizontal.m_82490_(1.0 / horizontalDistance);
        boolean touchingWall = player.f_19862_ || !m_9236_().m_45756_(player,
                player.m_20191_().m_82383_(towardWall.m_82490_(0.32)));
        boolean headroomAbove = m_9236_().m_45756_(player,
                player.m_20191_().m_82386_(0.0, 0.95, 0.0));
        if (!touchingWall || !headroomAbove) { return false; }

        // Resets stall tracking so the climb is not cut off as a stall, and raises pullTicks to at
        // least 8 so the five boost steps fit in the budget.
        wallStepUsed = true;
        wallStepTicks = 5;
        stalledTerrainTicks = 0;
        previousTerrainDistance = Double.MAX_VALUE;
        pullTicks = Math.max(pullTicks, 8);
        player.f_19789_ = 0.0F;
        return true;
    }

    /**
     * Removes the hook; for terrain pulls, while f_46443_ is false, the owner is stopped first so
     * the last pull motion is cleared.
     */
    public void cancelPull() {
        if (!m_9236_().f_46443_ && terrainAnchor != null && m_19749_() instanceof LivingEntity player) {
            stopMovement(player);
        }
        m_146870_();
    }

    /**
     * Only a Player that does not match m_5833_ may anchor to terrain.
     */
    private static boolean canUseTerrainHook(LivingEntity owner) {
        return owner instanceof Player player && !player.m_5833_();
    }

    /**
     * Needs a ServerPlayer with the INDIANA_JONES augment set active; any other owner gets the
     * base speeds, budgets and flight time.
     */
    public static boolean hasIndianaJonesBonus(Entity owner) {
        return owner instanceof ServerPlayer player
                && AugmentSetRegistry.isActive(player, AugmentSetRegistry.INDIANA_JONES);
    }

}
