package dev.rebalance.system.augment;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Converts the attack-speed bonus into a shorter bow and crossbow draw time.
 *
 * <p>Each use tick, the bonus is added as extra ticks taken off the remaining duration. Fractional
 * ticks carry over within one draw; the remainder is dropped once the bonus is gone.</p>
 */
@Mod.EventBusSubscriber(modid = "rebalance")
public final class RangedDrawSpeedHandler {
    /**
     * Weak keys let entries go with their entity. The synchronized wrapper guards the WeakHashMap,
     * which has no locking of its own.
     */
    private static final Map<LivingEntity, Charge> CHARGES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final class Charge { ItemStack stack; double fraction; Charge(ItemStack stack) { this.stack = stack; } }
    private RangedDrawSpeedHandler() { }

    /**
     * Every start, stop or finish drops the carried fraction, so fractions never pass between
     * draws.
     */
    @SubscribeEvent public static void start(LivingEntityUseItemEvent.Start event) { CHARGES.remove(event.getEntity()); }
    @SubscribeEvent public static void stop(LivingEntityUseItemEvent.Stop event) { CHARGES.remove(event.getEntity()); }
    @SubscribeEvent public static void finish(LivingEntityUseItemEvent.Finish event) { CHARGES.remove(event.getEntity()); }

    @SubscribeEvent public static void tick(LivingEntityUseItemEvent.Tick event) {
        LivingEntity entity = event.getEntity();
        if (!(event.getItem().m_41720_() instanceof BowItem) && !(event.getItem().m_41720_() instanceof CrossbowItem)) return;
        double bonus = AttackSpeedBonus.bonus(entity);
        // With no bonus, or once the duration reaches zero, the leftover fraction is discarded.
        if (bonus <= 0.0 || event.getDuration() <= 0) { CHARGES.remove(entity); return; }
        Charge charge = CHARGES.computeIfAbsent(entity, ignored -> new Charge(event.getItem()));
        // Identity comparison: a different stack instance restarts the fraction at zero.
        if (charge.stack != event.getItem()) { charge = new Charge(event.getItem()); CHARGES.put(entity, charge); }
        charge.fraction += bonus;
        // The epsilon makes float sums just under a whole number, such as three additions of 1/3,
        // still count as a tick. A bonus of 0.4 yields 0, 0, then 1 extra tick, leaving 0.2.
        int extraTicks = (int) Math.floor(charge.fraction + 1.0E-9D);
        charge.fraction -= extraTicks;
        // Never shortens the duration below zero.
        event.setDuration(Math.max(0, event.getDuration() - extraTicks));
    }
}
