/*
 * Suppresses knockback on one chosen entity while a given action runs on the current thread.
 */
package dev.rebalance.system.augment;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance")
public final class SquadArrowImpactHandler {
    private static final ThreadLocal<Entity> TARGET = new ThreadLocal<>();
    private SquadArrowImpactHandler() {}

    /**
     * The previous target is restored afterwards, even if impact throws, so nested calls leave the
     * outer target in place.
     */
    public static void withoutKnockback(Entity target, Runnable impact) {
        Entity previous = TARGET.get();
        TARGET.set(target);
        try {
            impact.run();
        } finally {
            if (previous == null) TARGET.remove();
            else TARGET.set(previous);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void knockback(LivingKnockBackEvent event) {
        // Matching is by reference, and HIGHEST priority lets the cancel happen before other
        // listeners run.
        if (event.getEntity() == TARGET.get()) event.setCanceled(true);
    }
}
