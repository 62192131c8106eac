/*
 * Holds the world-wide choice, stored as worldDecision in AugmentSavedData, of whether augments
 * run at all; only the value 1 counts as allowed. requireAllowed is the guard the selection
 * service calls first. prompt sends the decision screen to a player. choose lets an administrator
 * record the decision once and then updates every online player.
 */
package dev.rebalance.system.augment;

import dev.rebalance.network.AugmentNetwork;
import dev.rebalance.network.WorldDecisionNetwork;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Per-world decision on whether augments are enabled. */
public final class AugmentWorldPolicy {

    public static boolean allowed(ServerPlayer player) {
        return AugmentSavedData.get(player.m_284548_()).worldDecision() == 1;
    }

    public static boolean administrator(ServerPlayer player) {
        // In singleplayer only the owner counts; otherwise permission level 2 is required.
        return player.f_8924_.m_129792_()
                ? player.f_8924_.m_7779_(player.m_36316_())
                : player.m_20310_(2);
    }

    public static void requireAllowed(ServerPlayer player) {
        if (!allowed(player)) {
            throw new IllegalStateException("Augments are not enabled in this world");
        }
    }

    /** Removes the legacy allow/deny augment items from the inventory. */
    public static void removeLegacyItems(ServerPlayer player) {
        // Scans every inventory slot and empties any slot holding either legacy rebalance item;
        // items without a registry key are skipped.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (id != null && id.m_135827_().equals("rebalance")
                    && (id.m_135815_().equals("allow_augments") || id.m_135815_().equals("deny_augments"))) {
                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
        }
    }

    public static void prompt(ServerPlayer player) {
        removeLegacyItems(player);
        int decision = AugmentSavedData.get(player.m_284548_()).worldDecision();
        WorldDecisionNetwork.send(player);
        // With a decision of 0, a non-administrator also gets a wait message, since choose accepts
        // only administrators.
        if (decision == 0 && !administrator(player)) {
            player.m_213846_(Component.m_237115_("message.rebalance.world.wait"));
        }
    }

    public static boolean choose(ServerPlayer player, boolean allow) {
        if (!administrator(player)) {
            WorldDecisionNetwork.send(player);
            player.m_213846_(Component.m_237115_("message.rebalance.world.admin_only"));
            return false;
        }
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        // When decideWorld returns false the decision is treated as already made, and the caller
        // only gets the screen resent and a message.
        if (!saved.decideWorld(allow)) {
            WorldDecisionNetwork.send(player);
            player.m_213846_(Component.m_237115_("message.rebalance.world.decided"));
            return false;
        }
        // Each online player has legacy items removed, gets the screen refreshed and the outcome
        // message, and is passed to AugmentLifecycleHandler.synchronize.
        for (ServerPlayer online : player.f_8924_.m_6846_().m_11314_()) {
            removeLegacyItems(online);
            WorldDecisionNetwork.send(online);
            online.m_213846_(Component.m_237115_(allow
                    ? "message.rebalance.world.allowed"
                    : "message.rebalance.world.denied"));
            AugmentLifecycleHandler.synchronize(online);
        }
        if (allow) {
            // Only the deciding player is sent the augment state here.
            AugmentNetwork.sendState(player, true);
        }
        return true;
    }
}
