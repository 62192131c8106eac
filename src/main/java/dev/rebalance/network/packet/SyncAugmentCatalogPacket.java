/*
 * Serialises every registered augment into one JSON array string on the server, and hands that
 * string to AugmentClientCatalog on the client. AugmentNetwork.sendState sends it only when the
 * loader's revision differs from the one last sent to that player.
 */
package dev.rebalance.network.packet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.rebalance.client.augment.AugmentClientCatalog;
import dev.rebalance.system.augment.Augment;
import dev.rebalance.system.augment.AugmentRegistry;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public record SyncAugmentCatalogPacket(String json) {
    public static SyncAugmentCatalogPacket current() {
        // Each augment becomes one object holding its id, rarity enum name, selection weight, max
        // stacks, the registry key of its icon's item, its name and description, and whether its
        // builtin effect is enabled. Name and description are the strings that
        // Component.Serializer.m_130703_ returns, and the array follows the order of
        // AugmentRegistry.values().
        JsonArray array = new JsonArray();
        for (Augment augment : AugmentRegistry.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", augment.id().toString());
            entry.addProperty("rarity", augment.rarity().name());
            entry.addProperty("weight", augment.selectionWeight());
            entry.addProperty("max", augment.maxStacks());
            entry.addProperty("icon", ForgeRegistries.ITEMS.getKey(augment.icon().m_41720_()).toString());
            entry.addProperty("name", Component.Serializer.m_130703_(augment.name()));
            entry.addProperty("description", Component.Serializer.m_130703_(augment.description()));
            entry.addProperty("active", AugmentRegistry.builtinEffectEnabled(augment.id()));
            array.add(entry);
        }
        return new SyncAugmentCatalogPacket(array.toString());
    }

    public static void encode(SyncAugmentCatalogPacket packet, FriendlyByteBuf buffer) {
        // encode and decode must keep the same 262_144 limit for the JSON string.
        buffer.m_130072_(packet.json, 262_144);
    }

    public static SyncAugmentCatalogPacket decode(FriendlyByteBuf buffer) {
        return new SyncAugmentCatalogPacket(buffer.m_130136_(262_144));
    }

    public static void handle(SyncAugmentCatalogPacket packet, Supplier<NetworkEvent.Context> context) {
        // DistExecutor runs the catalog update only on the client dist, so AugmentClientCatalog is
        // never loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> AugmentClientCatalog.receive(packet.json));
        context.get().setPacketHandled(true);
    }
}
