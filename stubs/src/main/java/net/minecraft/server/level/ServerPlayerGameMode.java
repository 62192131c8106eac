// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/** How a server player breaks blocks. */
public class ServerPlayerGameMode {
    public enum Mode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }

    private final ServerPlayer player;
    public Mode mode = Mode.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean isCreative() { return mode == Mode.CREATIVE; }

    public boolean isSpectator() { return mode == Mode.SPECTATOR; }

    /** Breaks the block at pos unless a listener cancels the break. */
    public boolean m_9280_(BlockPos pos) {
        BlockState state = player.m_9236_().m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), pos, state, player))) return false;
        return player.m_9236_().m_46597_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
}
