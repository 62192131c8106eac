/*
 * Checks client rendering of the mod's entities by placing them in the client's level and reading
 * the vertices each renderer put into its per-render-type buffers. renderEntities returns one
 * Drawn per entity in spawn order, and the test relies on that order when it picks entries by
 * index. drawn() takes the vertices from one buffer of a Drawn, and width() measures their spread
 * along x. The last part spawns on the server and finds the client copy by entity id, so it checks
 * the value that actually reaches the client.
 */
package dev.rebalance.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;

import dev.rebalance.entity.augment.AugmentSnowballEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher.Drawn;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class RenderTest {
    @TempDir
    Path dir;

    private static List<Vertex> drawn(Drawn d, String texture) {
        // A null texture picks the buffer the rope is drawn into, and any other texture picks the
        // cutout buffer for that texture.
        return d.buffers().buffers.get(texture == null ? RenderType.m_110475_() : RenderType.m_110458_(new ResourceLocation(texture))).vertices;
    }

    private static double width(List<Vertex> vertices) {
        // An empty vertex list throws from getAsDouble.
        return vertices.stream().mapToDouble(Vertex::x).max().getAsDouble() - vertices.stream().mapToDouble(Vertex::x).min().getAsDouble();
    }

    @Test
    void eachModEntityIsDrawnByItsRendererInTheClientLevel() {
        Host host = Host.boot(dir);
        try {
            ServerPlayer dev = host.login("Dev");
            Minecraft mc = host.client();
            int x = 0;
            // Nine entities are placed at x 10, 20, ... 90, so index i sits at x 10(i + 1);
            // honor_guard appears twice, first and last.
            for (String id : List.of("meat_hook", "honor_guard", "kill_team", "squad_arrow", "augment_snowball", "rolling_snowball",
                    "bee_missile", "king_bee", "honor_guard")) {
                Entity e = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("rebalance", id)).m_20615_(mc.f_91073_);
                e.m_7678_(x += 10, 64, 0, 0, 0);
                // Projectiles get the client player as owner, which gives the hook's rope its
                // other end.
                if (e instanceof Projectile p) p.m_5602_(mc.f_91074_);
                mc.f_91073_.m_7967_(e);
            }
            // The first frame only supplies a handle to the last guard; the frame drawn after
            // disarming it is the one that gets checked.
            List<Drawn> frame = mc.renderEntities(0);
            ((LivingEntity) frame.get(8).entity()).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_); // the last guard is disarmed
            frame = mc.renderEntities(0);
            Map<String, String> types = new HashMap<>();
            // Entries are keyed by entity type, so the two guards merge into one entry, leaving 8
            // types from 9 entities.
            frame.forEach(d -> types.merge(ForgeRegistries.ENTITY_TYPES.getKey(d.entity().m_6095_()).toString(), d.buffers().buffers.keySet().toString(), (a, b) -> a + " " + b));
            assertEquals(8, types.size());
            assertEquals("[leash, entity_cutout_no_cull[minecraft:textures/item/tripwire_hook.png]]", types.get("rebalance:meat_hook"));
            assertEquals("[entity_cutout_no_cull[minecraft:textures/entity/illager/pillager.png], "
                    + "entity_cutout_no_cull[minecraft:textures/item/crossbow.png]]", types.get("rebalance:kill_team"));
            assertEquals("[entity_cutout_no_cull[minecraft:textures/entity/projectiles/arrow.png]]", types.get("rebalance:squad_arrow"));
            assertEquals("[entity_cutout_no_cull[rebalance:textures/entity/augment/rolling_snowball.png]]", types.get("rebalance:rolling_snowball"));
            assertEquals("[entity_cutout_no_cull[minecraft:textures/item/snowball.png]]", types.get("rebalance:augment_snowball"), "its item model's texture");
            assertEquals(types.get("rebalance:bee_missile"), types.get("rebalance:king_bee"));

            // The disarmed guard shows the crossed-arms part (3 cubes) instead of its two arms.
            String guard = "minecraft:textures/entity/illager/vindicator.png";
            // Each cube is 24 vertices (6 faces of 4), so the armed guard at index 1 draws 7 cubes
            // and the disarmed one draws 7 - 2 + 3 = 8.
            assertEquals(7 * 24, drawn(frame.get(1), guard).size());
            assertEquals(8 * 24, drawn(frame.get(8), guard).size());
            String bee = "minecraft:textures/entity/bee/bee.png";
            // The king bee at index 7 is drawn five times as wide as the bee missile at index 6.
            assertEquals(5.0, width(drawn(frame.get(7), bee)) / width(drawn(frame.get(6), bee)), 1e-4);
            AugmentSnowballEntity snowball = (AugmentSnowballEntity) frame.get(4).entity();
            // The snowball at index 4 is drawn exactly visualScale wide.
            assertEquals(snowball.visualScale(), width(drawn(frame.get(4), "minecraft:textures/item/snowball.png")), 1e-4);

            // The rope runs in 24 segments from the hook to its owner's hold point.
            List<Vertex> rope = drawn(frame.get(0), null);
            Vec3 hold = mc.f_91074_.m_7398_(0);
            // 96 vertices are 24 segments of 4.
            assertEquals(96, rope.size());
            // The hook is at x 10, and the rope's first vertex lies 0.025 to the west of it.
            assertEquals(10.0, rope.get(0).x() + 0.025, 1e-4);
            // The last vertex ends at the height of the owner's hold point.
            assertEquals(hold.f_82480_, rope.get(95).y(), 1e-3);

            // The rolling snowball turns 5 degrees a tick about its centre.
            String rolling = "rebalance:textures/entity/augment/rolling_snowball.png";
            // The rolling snowball is index 5 at x 60, and the frame drawn with 1 instead of 0 is
            // one tick later.
            Vertex before = drawn(frame.get(5), rolling).get(0), after = drawn(mc.renderEntities(1).get(5), rolling).get(0);
            assertEquals(48, drawn(frame.get(5), rolling).size());
            // The angle of the first vertex around x 60, z 0 in the x-z plane falls by 5 degrees
            // between the two frames.
            assertEquals(5.0, Math.toDegrees(Math.atan2(before.z(), before.x() - 60) - Math.atan2(after.z(), after.x() - 60)), 1e-3);

            // A pinball snowball grows 1.25 times on the server when it hits; its client copy is drawn that large.
            ServerLevel level = dev.m_284548_();
            Zombie zombie = EntityType.f_20501_.m_20615_(level);
            zombie.m_6034_(100, 64, 0);
            level.m_7967_(zombie);
            AugmentSnowballEntity ball = new AugmentSnowballEntity(level, dev);
            ball.configure(false, true);
            ball.m_6034_(97, 65, 0);
            // At 1.5 blocks a tick from x 97, the ball reaches the zombie at x 100 within the 3
            // ticks that follow.
            ball.m_20256_(new Vec3(1.5, 0, 0));
            level.m_7967_(ball);
            host.tick(3);
            // The client copy shares the server entity's id, which is how it is found.
            Drawn copy = mc.renderEntities(0).stream().filter(d -> d.entity().m_19879_() == ball.m_19879_()).findFirst().get();
            assertEquals(1.25F, ball.visualScale());
            // The ball is 1.25 on the server and drawn 1.25 wide on the client, so the grown scale
            // reaches the client copy.
            assertEquals(1.25, width(drawn(copy, "minecraft:textures/item/snowball.png")), 1e-4);
        } finally {
            host.stop();
        }
    }
}
