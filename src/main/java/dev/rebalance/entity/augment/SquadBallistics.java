/*
 * Solves for a launch velocity of length SPEED that carries an arrow to a target under per-tick
 * drag 0.99 and gravity 0.05. velocity scans flight times in 0.25-tick steps up to 80 and stops at
 * the first one whose required speed fits within SPEED. It then bisects between the previous step
 * and that one to find the shortest feasible time. requiredVelocity inverts the closed-form
 * displacement sum for a given, possibly fractional, tick count.
 */
package dev.rebalance.entity.augment;

import java.util.Optional;

import net.minecraft.world.phys.Vec3;

/**
 * Finds a fixed-power Arrow velocity that reaches a target within a
 * tick-capped flight, using Minecraft's exact discrete motion recurrence:
 * velocity is drag-damped then gravity-accelerated each tick.
 */
public final class SquadBallistics {

    public static final float SPEED = 1.6f;
    private static final double DRAG = 0.99f;
    private static final double GRAVITY = 0.05f;
    private static final double MAX_FLIGHT_TICKS = 80.0;
    private static final double TIME_EPSILON = 0.25;

    private SquadBallistics() {
    }

    /** Velocity at {@link #SPEED} with the shortest flight time up to 80 ticks, or empty if none reaches. */
    public static Optional<Vec3> velocity(Vec3 shooter, Vec3 target) {
        Vec3 displacement = target.m_82546_(shooter);
        // Starts above 0 because a flight time of 0 makes totalDrag 0, a division by zero.
        double lowerBound = 0.01;
        for (double candidate = TIME_EPSILON;
                candidate <= MAX_FLIGHT_TICKS;
                candidate += TIME_EPSILON) {
            if (requiredVelocity(displacement, candidate).m_82556_()
                    <= (double) SPEED * SPEED) {
                double low = lowerBound;
                double high = candidate;
                // 32 halvings shrink the 0.25-tick interval to about 6e-11 ticks; high always
                // stays feasible.
                for (int i = 0; i < 32; i++) {
                    double middle = (low + high) * 0.5;
                    if (requiredVelocity(displacement, middle).m_82556_()
                            > (double) SPEED * SPEED) {
                        low = middle;
                    } else {
                        high = middle;
                    }
                }
                // The feasible velocity has length at most SPEED and is rescaled to exactly SPEED
                // along the same direction.
                return Optional.of(requiredVelocity(displacement, high)
                        .m_82541_().m_82490_(SPEED));
            }
            lowerBound = candidate;
        }
        // Reached when none of the 320 candidate times fits, for example when the target is too
        // far away.
        return Optional.empty();
    }

    private static Vec3 requiredVelocity(Vec3 displacement, double ticks) {
        // Worked example for 2.5 ticks: retention 0.9801, prefixDrag 1.99, totalDrag 1.99 +
        // 0.5×0.9801 = 2.48005, and the gravity drop is 20×0.05×(2 - 1.99 + 0.5×0.0199) = 0.09975,
        // which is added to the needed y rise.
        int whole = (int) ticks;
        double partial = ticks - whole;
        double retention = Math.pow(DRAG, whole);
        double prefixDrag = (1.0 - retention) / (1.0 - DRAG);
        double totalDrag = prefixDrag + partial * retention;
        double gravityDisplacement = (GRAVITY / (1.0 - DRAG))
                * (whole - prefixDrag + partial * (1.0 - retention));
        return new Vec3(displacement.f_82479_ / totalDrag,
                (displacement.f_82480_ + gravityDisplacement) / totalDrag,
                displacement.f_82481_ / totalDrag);
    }
}
