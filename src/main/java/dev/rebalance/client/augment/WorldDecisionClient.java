/*
 * Decides when this client shows the world decision screen. Each server state update sets the
 * pending flag, then closes an open decision screen if prompting is no longer needed, or makes it
 * retry if it still is. The end-of-tick handler opens the screen once a world and player exist,
 * m_91265_ returns null, and either no screen or only the augment screen is open. Logging out
 * clears the flag.
 */
package dev.rebalance.client.augment;

import dev.rebalance.network.WorldDecisionNetwork;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", value = Dist.CLIENT)
public final class WorldDecisionClient {
    private static boolean pending;

    public static void receive(WorldDecisionNetwork.State state) {
        // Only an administrator of a world without a decision yet is prompted
        pending = state.decision() == 0 && state.administrator();
        Minecraft mc = Minecraft.m_91087_();
        if (!pending && mc.f_91080_ instanceof WorldDecisionScreen) mc.m_91152_(null);
        else if (pending && mc.f_91080_ instanceof WorldDecisionScreen screen) screen.retry();
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !pending) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91265_() != null) return;
        if (mc.f_91080_ == null || mc.f_91080_ instanceof AugmentScreen) mc.m_91152_(new WorldDecisionScreen());
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) { pending = false; }
}
