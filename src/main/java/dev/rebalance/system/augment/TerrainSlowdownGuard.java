package dev.rebalance.system.augment;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Scopes of terrain handling (a move, or a block's entityInside) per entity. Inside a scope, a
 * velocity write that only damps the current velocity is dropped for sure-footed entities, so
 * blocks cannot slow them down by scaling their motion.
 */
public final class TerrainSlowdownGuard {
    private static final Map<Entity, Integer> DEPTH = Collections.synchronizedMap(new WeakHashMap<>());

    private TerrainSlowdownGuard() {}

    public static void enter(Entity entity) {
        DEPTH.merge(entity, 1, Integer::sum);
    }

    public static void exit(Entity entity) {
        DEPTH.computeIfPresent(entity, (key, depth) -> depth > 1 ? depth - 1 : null);
    }

    public static Vec3 filterVelocity(Entity entity, Vec3 velocity) {
        if (!DEPTH.containsKey(entity) || !SurvivalAugmentHandler.hasSureFooting(entity)) return velocity;
        Vec3 current = entity.m_20184_();
        double[] before = {current.f_82479_, current.f_82480_, current.f_82481_};
        double[] after = {velocity.f_82479_, velocity.f_82480_, velocity.f_82481_};
        boolean damped = false;
        for (int axis = 0; axis < 3; axis++) {
            // A reversed, faster or zeroed component (a collision) is a real change and is kept.
            if (before[axis] * after[axis] < 0.0D || Math.abs(after[axis]) > Math.abs(before[axis])
                    || after[axis] == 0.0D && before[axis] != 0.0D) return velocity;
            damped |= Math.abs(after[axis]) < Math.abs(before[axis]);
        }
        return damped ? current : velocity;
    }
}
