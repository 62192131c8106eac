package dev.rebalance.effects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J20: juggernaut's armor and health, and the shove of hostiles while sprinting, then its cooldown. */
class JuggernautTest extends EffectsHost {
    /** Puts the zombie 2.5 blocks east of the player and sprints east for 8 ticks: how far east it got. */
    private double shove(Zombie zombie) {
        double start = player.m_20185_() + 2.5;
        zombie.m_6034_(start, 64, player.m_20189_());
        double furthest = 0;
        host.client().pressKey(GLFW.GLFW_KEY_W);
        host.client().pressKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        for (int i = 0; i < 8; i++) {
            host.tick(1);
            furthest = Math.max(furthest, zombie.m_20185_() - start);
        }
        host.client().releaseKey(GLFW.GLFW_KEY_W);
        host.client().releaseKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        return furthest;
    }

    @Test
    void sprintingIntoAHostileShovesItAwayOnceEvery15Seconds() {
        add("juggernaut");
        assertEquals(8.0, value(Attributes.f_22284_));
        assertEquals(40.0, value(Attributes.f_22276_));
        host.client().pressKey(GLFW.GLFW_KEY_ESCAPE); // the offer screen
        player.m_146922_(-90.0F);
        Zombie zombie = zombie(0, 10);
        zombie.m_21557_(true); // summoned with NoAI, so it stands still
        assertTrue(shove(zombie) > 0.7, "shoved along the sprint");
        host.tick(60);
        assertTrue(shove(zombie) < 0.2, "not again within the cooldown");
        host.tick(240);
        assertTrue(shove(zombie) > 0.7, "again after 15 s");
    }
}
