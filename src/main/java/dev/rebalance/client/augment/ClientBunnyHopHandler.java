/*
 * Adds client-side bunny hopping for the local player while the butterfly augment stack is
 * positive. The jump event decides whether a jump chains off the previous one and, if so, restores
 * the faster stored horizontal velocity. The end-of-tick handler adds air-strafe acceleration,
 * records landings and stores the latest air velocity for the next chained jump. Both handlers
 * share one static state object: it is created lazily, reset when a hop precondition fails, and
 * dropped when the world, player or augment is gone. Holding the bee augment as well widens both
 * timing windows.
 */
package dev.rebalance.client.augment;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientBunnyHopHandler {
    public static final ResourceLocation FLOAT_LIKE_A_BUTTERFLY = new ResourceLocation("rebalance", "float_like_a_butterfly");
    private static final ResourceLocation STING_LIKE_A_BEE = new ResourceLocation("rebalance", "sting_like_a_bee");
    /**
     * Number of ticks after landing within which a jump still counts as chained; the SET_ values
     * replace the plain ones while both augments are held.
     */
    private static final int LANDING_JUMP_GRACE_TICKS = 2;
    private static final int SET_LANDING_JUMP_GRACE_TICKS = 5;
    /**
     * Longest gap, in game ticks, between two consecutive jumps that still keeps a chain going.
     */
    private static final int MAX_HOP_INTERVAL_TICKS = 22;
    private static final int SET_MAX_HOP_INTERVAL_TICKS = 28;
    /**
     * Air strafe only pushes along the wish direction until the velocity projected onto it reaches
     * this speed, and gains at most AIR_ACCELERATION per tick.
     */
    private static final double AIR_WISH_SPEED = 0.34D;
    private static final double AIR_ACCELERATION = 0.018D;
    private static final double MAX_HORIZONTAL_SPEED = 0.82D;
    /**
     * A stored air velocity slower than this is never reused by a chained jump.
     */
    private static final double MIN_SAVED_SPEED = 0.12D;
    /**
     * Null while nothing is tracked; both handlers recreate it on demand from the current grounded
     * flag.
     */
    private static BunnyHopState state;

    private ClientBunnyHopHandler() {
    }

    /**
     * Fires for any living entity's jump, but only the local player with the augment is handled.
     */
    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!(event.getEntity() instanceof LocalPlayer player) || player != minecraft.f_91074_) {
            return;
        }
        if (AugmentClientState.getStack(FLOAT_LIKE_A_BUTTERFLY) <= 0) {
            return;
        }
        if (state == null) {
            state = new BunnyHopState(player.m_20096_());
        }
        // Time comes from world game time, the same clock onClientTick uses for landedTick.
        long now = player.m_9236_().m_46467_();
        if (!canBunnyHop(player)) {
            state.reset(player.m_20096_());
            return;
        }
        // The Long.MIN_VALUE checks come before the subtractions. A jump is chained only with a
        // previous jump inside the hop interval and a landing inside the grace window; e.g.
        // without the set, a jump 20 ticks after the last one and 2 ticks after landing chains,
        // but 3 ticks after landing does not.
        boolean chained = state.lastJumpTick != Long.MIN_VALUE
                && now - state.lastJumpTick <= maxHopInterval()
                && state.landedTick != Long.MIN_VALUE
                && now - state.landedTick <= landingGrace();

        Vec3 velocity = player.m_20184_();
        Vec3 horizontal = new Vec3(velocity.f_82479_, 0.0D, velocity.f_82481_);
        // A chained hop keeps the faster air speed carried over from the previous jump
        if (chained && state.lastAirVelocity.m_165924_() > horizontal.m_165924_()
                && state.lastAirVelocity.m_165924_() >= MIN_SAVED_SPEED) {
            horizontal = state.lastAirVelocity;
            state.chain++;
        } else {
            // A fresh chain saves the current horizontal speed as the baseline that a later
            // chained jump compares against.
            state.chain = 1;
            state.lastAirVelocity = horizontal;
        }
        // Restored velocities are capped too; e.g. a stored speed of 1.0 is scaled by 0.82/1.0
        // down to exactly 0.82.
        horizontal = clampHorizontal(horizontal, MAX_HORIZONTAL_SPEED);
        // Keeps the vertical velocity the jump already set and replaces only x and z.
        player.m_20334_(horizontal.f_82479_, velocity.f_82480_, horizontal.f_82481_);
        state.lastJumpTick = now;
        // Cleared so that the next grounded tick records a fresh landing.
        state.wasOnGround = false;
    }

    /**
     * Runs at the end of each client tick: tracks landings and applies air strafing.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || minecraft.f_91073_ == null) {
            state = null;
            return;
        }
        if (AugmentClientState.getStack(FLOAT_LIKE_A_BUTTERFLY) <= 0) {
            state = null;
            return;
        }
        if (state == null) {
            state = new BunnyHopState(player.m_20096_());
        }

        long now = player.m_9236_().m_46467_();
        boolean grounded = player.m_20096_();
        if (!canBunnyHop(player)) {
            state.reset(grounded);
            return;
        }

        // Only the first grounded tick after being airborne counts as a landing.
        if (grounded && !state.wasOnGround) {
            state.landedTick = now;
        }

        if (!grounded) {
            // While airborne, the player accelerates toward the movement input, and the result
            // becomes the velocity that a chained jump can restore.
            Vec3 accelerated = applyAirStrafe(player, player.m_20184_());
            player.m_20256_(accelerated);
            state.lastAirVelocity = new Vec3(accelerated.f_82479_, 0.0D, accelerated.f_82481_);
        } else if (state.landedTick != Long.MIN_VALUE && now - state.landedTick > landingGrace()) {
            state.chain = 0;
            state.lastJumpTick = Long.MIN_VALUE;
            state.lastAirVelocity = Vec3.f_82478_;
        }

        state.wasOnGround = grounded;
    }

    /**
     * Because the wish direction is a unit vector, the dot product is the speed along it; e.g. a
     * projected speed of 0.33 gains 0.01, one of 0.20 gains 0.018, and 0.34 or more gains nothing.
     * Vertical velocity passes through unchanged.
     */
    private static Vec3 applyAirStrafe(LocalPlayer player, Vec3 velocity) {
        Vec3 wishDirection = getWishDirection(player);
        // A zero vector from getWishDirection means there is no movement input.
        if (wishDirection.m_82556_() < 1.0E-8D) {
            return velocity;
        }

        double currentWishSpeed = velocity.f_82479_ * wishDirection.f_82479_ + velocity.f_82481_ * wishDirection.f_82481_;
        double speedToAdd = AIR_WISH_SPEED - currentWishSpeed;
        if (speedToAdd <= 0.0D) {
            return velocity;
        }

        double acceleration = Math.min(AIR_ACCELERATION, speedToAdd);
        Vec3 accelerated = new Vec3(
                velocity.f_82479_ + wishDirection.f_82479_ * acceleration,
                velocity.f_82480_,
                velocity.f_82481_ + wishDirection.f_82481_ * acceleration
        );
        Vec3 horizontal = clampHorizontal(new Vec3(accelerated.f_82479_, 0.0D, accelerated.f_82481_), MAX_HORIZONTAL_SPEED);
        return new Vec3(horizontal.f_82479_, accelerated.f_82480_, horizontal.f_82481_);
    }

    /**
     * Turns forward and strafe input into a horizontal world-space unit vector, rotating by yaw
     * converted from degrees to radians; e.g. at yaw 0, pure forward input gives (0, 0, 1). Input
     * shorter than 0.01 yields the zero vector.
     */
    private static Vec3 getWishDirection(LocalPlayer player) {
        double forward = player.f_108618_.f_108567_;
        double strafe = player.f_108618_.f_108566_;
        double inputLength = Math.sqrt(forward * forward + strafe * strafe);
        if (inputLength < 0.01D) {
            return Vec3.f_82478_;
        }
        forward /= inputLength;
        strafe /= inputLength;

        double yaw = player.m_146908_() * 0.017453292F;
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        return new Vec3(strafe * cos - forward * sin, 0.0D, forward * cos + strafe * sin).m_82541_();
    }

    /**
     * Scales the vector down uniformly, so its direction is kept and only the length drops to the
     * maximum.
     */
    private static Vec3 clampHorizontal(Vec3 horizontal, double maximum) {
        double speed = horizontal.m_165924_();
        if (speed <= maximum || speed < 1.0E-6D) {
            return horizontal;
        }
        return horizontal.m_82490_(maximum / speed);
    }

    /**
     * When any condition fails, both handlers reset the state, so a chain cannot carry across a
     * stretch where hopping is not allowed.
     */
    private static boolean canBunnyHop(LocalPlayer player) {
        return player.m_20142_()
                && !player.m_6144_()
                && !player.m_20159_()
                && !player.m_21255_()
                && !player.m_20072_()
                && !player.m_20077_()
                && !player.m_150110_().f_35935_;
    }

    /**
     * The set bonus needs both augment stacks to be positive.
     */
    private static boolean hasButterflyBeeSet() {
        return AugmentClientState.getStack(FLOAT_LIKE_A_BUTTERFLY) > 0
                && AugmentClientState.getStack(STING_LIKE_A_BEE) > 0;
    }

    private static int landingGrace() {
        return hasButterflyBeeSet() ? SET_LANDING_JUMP_GRACE_TICKS : LANDING_JUMP_GRACE_TICKS;
    }

    private static int maxHopInterval() {
        return hasButterflyBeeSet() ? SET_MAX_HOP_INTERVAL_TICKS : MAX_HOP_INTERVAL_TICKS;
    }

    /**
     * Long.MIN_VALUE in a tick field means that event has not happened since the last reset.
     */
    private static final class BunnyHopState {
        private boolean wasOnGround;
        private long landedTick = Long.MIN_VALUE;
        private long lastJumpTick = Long.MIN_VALUE;
        private int chain;
        private Vec3 lastAirVelocity = Vec3.f_82478_;

        private BunnyHopState(boolean wasOnGround) {
            this.wasOnGround = wasOnGround;
        }

        /**
         * Clears the chain data but keeps wasOnGround current, so the next landing is still
         * detected.
         */
        private void reset(boolean grounded) {
            this.wasOnGround = grounded;
            this.landedTick = Long.MIN_VALUE;
            this.lastJumpTick = Long.MIN_VALUE;
            this.chain = 0;
            this.lastAirVelocity = Vec3.f_82478_;
        }
    }
}
