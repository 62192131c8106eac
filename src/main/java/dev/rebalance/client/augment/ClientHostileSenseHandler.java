/*
 * Holds the entity ids that the server marks for highlighting. Each receive replaces the whole
 * set, and the set is emptied at the end of any client tick with no world loaded, so ids never
 * carry over into another world.
 */
package dev.rebalance.client.augment;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientHostileSenseHandler {
    private static final Set<Integer> HIGHLIGHTED_HOSTILES = new HashSet<>();

    private ClientHostileSenseHandler() {
    }

    public static void receive(Collection<Integer> entityIds) {
        HIGHLIGHTED_HOSTILES.clear();
        HIGHLIGHTED_HOSTILES.addAll(entityIds);
    }

    /**
     * Matches by numeric entity id only; a null entity never matches.
     */
    public static boolean shouldHighlight(Entity entity) {
        return entity != null && HIGHLIGHTED_HOSTILES.contains(entity.m_19879_());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && Minecraft.m_91087_().f_91073_ == null) {
            HIGHLIGHTED_HOSTILES.clear();
        }
    }
}
