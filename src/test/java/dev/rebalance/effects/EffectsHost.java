/*
 * Shared setup for the effect tests. Before each test it boots a world in a temporary folder, logs
 * in Player, lays the floor and answers Yes to the augment question; after each test it stops the
 * host. Subclasses then use add, spawn, hold and value to build and read state. JUnit creates a
 * new instance for each test, so the fields start fresh every time.
 */
package dev.rebalance.effects;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** A new world with augments enabled, a stone floor at y 63 and its owner standing on it. */
abstract class EffectsHost {
    @TempDir
    Path dir;
    Host host;
    ServerPlayer player;
    ServerLevel level;

    @BeforeEach
    void start() {
        host = Host.boot(dir);
        player = host.login("Player");
        level = player.m_284548_();
        // The floor is 33 by 33 blocks from -16 to 16, and entities spawned at y 64 stand on top
        // of it.
        for (int x = -16; x <= 16; x++) for (int z = -16; z <= 16; z++) set(x, 63, z, Blocks.f_50069_);
        // Ten ticks let the question open before it is answered.
        host.tick(10);
        host.client().clickText("Yes");
        host.tick(2);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    void add(String... ids) {
        // One command per id, so a repeated id adds a stack.
        for (String id : ids) host.command(player, "/augment admin add Player rebalance:" + id);
    }

    void set(int x, int y, int z, Block block) {
        // Flag 3 updates the neighbours and sends the change to clients.
        level.m_46597_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, 64, z);
        level.m_7967_(entity);
        return entity;
    }

    Zombie zombie(double x, double z) {
        return spawn(EntityType.f_20501_, x, z);
    }

    /** Puts the stack in the selected hotbar slot. */
    void hold(Item item, int count) {
        player.m_150109_().m_6836_(player.m_150109_().selected, new ItemStack(item, count));
    }

    double value(Attribute attribute) {
        return player.m_21133_(attribute);
    }
}
