package dev.rebalance.hook;

import java.nio.file.Path;
import java.util.List;

import dev.rebalance.entity.hook.MeatHookEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import standin.Host;

/** A booted host with one player standing at (0.5, 64, 0.5) facing +z, after the world decision. */
class Arena {
    static final int E = 69, SPACE = 32, W = 87, CTRL = 341, ESC = 256;
    final Host host;
    final ServerPlayer player;
    final ServerLevel level;

    Arena(Path dir, boolean augments) {
        host = Host.boot(dir);
        player = host.login("Player");
        level = host.server().overworld();
        stone(-2, 63, -2, 2, 63, 2);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        host.tick(10); // the decision buttons wake up
        host.client().clickText(augments ? "Yes" : "No");
        host.tick(1);
        if (augments) host.client().pressKey(ESC); // closes the first offer
    }

    void stone(int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) level.m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
    }

    /** Turns the player to look at the point. */
    void aim(Vec3 at) {
        Vec3 d = at.m_82546_(player.m_146892_());
        player.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        player.m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
    }

    void press(int key) {
        host.client().pressKey(key);
        host.client().releaseKey(key);
    }

    /** Holds the key down for one tick (the jump key is read as held). */
    void hold(int key) {
        host.client().pressKey(key);
        host.tick(1);
        host.client().releaseKey(key);
    }

    List<MeatHookEntity> hooks() {
        return level.m_6443_(MeatHookEntity.class, player.m_20191_().m_82400_(100), hook -> true);
    }
}
