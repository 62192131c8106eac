/*
 * Collects heal amounts per player UUID and applies the summed amount once, at the end of that
 * player's next server-side tick. PENDING is the shared state, and a player's entry is dropped
 * when the tick consumes it or when the player logs out. After the heal runs through m_5634_, the
 * tick compares the result with the capped expected value and writes that value with m_21153_ if
 * the heal came up short.
 */
package dev.rebalance.system.augment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ReliableHealing {
    private static final Map<UUID, Float> PENDING = new HashMap<>();

    private ReliableHealing() {}

    public static void queue(ServerPlayer player, float amount) {
        // Zero, negative, NaN and infinite amounts are dropped, as are players failing m_6084_, so
        // each queued term is positive and finite.
        if (amount <= 0.0F || !Float.isFinite(amount) || !player.m_6084_()) return;
        // Repeated calls before the tick add up: queuing 2.0 and then 3.0 leaves 5.0 for the next
        // tick.
        PENDING.merge(player.m_20148_(), amount, Float::sum);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // The entry is removed before the checks below, so an amount that fails them is discarded,
        // not kept for a later tick.
        Float pending = PENDING.remove(player.m_20148_());
        if (pending == null || pending <= 0.0F || !player.m_6084_() || !player.m_36325_()) return;
        float before = player.m_21223_();
        // Expected health is capped at m_21233_: with 18 before, a cap of 20 and 5 pending,
        // expected is 20, not 23.
        float expected = Math.min(player.m_21233_(), before + pending);
        player.m_5634_(pending);
        // Sets health directly if the heal fell short of the expected value.
        if (player.m_21223_() + 0.0001F < expected) player.m_21153_(expected);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops any heal that was never consumed so it does not carry over to the player's next
        // session.
        PENDING.remove(event.getEntity().m_20148_());
    }
}
