// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.player;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** The client's own player: moved here by its input, with the game mode the server told it. */
public class LocalPlayer extends Player {
    /** input */
    public Input f_108618_ = new Input();
    public boolean spectator;
    public boolean creative;
    /** The motion a jump this tick started from, until the server is told; null without one. */
    @Nullable public Vec3 jumped;

    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    @Override
    public boolean m_7500_() {
        return creative;
    }

    /** The input drives the movement (98% of it, as the game does). */
    @Override
    public void aiStep() {
        xxa = f_108618_.f_108566_ * 0.98F;
        zza = f_108618_.f_108567_ * 0.98F;
        super.aiStep();
    }

    @Override
    public void jumpFromGround() {
        jumped = m_20184_();
        super.jumpFromGround();
    }
}
