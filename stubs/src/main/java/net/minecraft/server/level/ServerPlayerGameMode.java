// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/** How a server player breaks blocks and uses items. */
public class ServerPlayerGameMode {
    public enum Mode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }

    private final ServerPlayer player;
    public Mode mode = Mode.SURVIVAL;
    @Nullable private BlockPos destroying;
    private float destroyProgress;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean isCreative() { return mode == Mode.CREATIVE; }

    public boolean isSpectator() { return mode == Mode.SPECTATOR; }

    /** Starts digging the block (left button held); creative players break it at once. */
    public void startDestroyBlock(BlockPos pos) {
        destroying = null;
        if (isCreative()) {
            m_9280_(pos);
            return;
        }
        destroying = pos;
        destroyProgress = 0.0F;
        tick();
    }

    /** The block being dug, or null. */
    @Nullable
    public BlockPos destroying() {
        return destroying;
    }

    /** Each tick of digging adds the block's destroy progress; at 1 the block breaks. */
    public void tick() {
        if (destroying == null) return;
        BlockState state = player.m_9236_().m_8055_(destroying);
        if (state.m_60795_()) {
            destroying = null;
            return;
        }
        destroyProgress += state.getDestroyProgress(player, player.m_9236_(), destroying);
        if (destroyProgress >= 1.0F) {
            BlockPos pos = destroying;
            destroying = null;
            m_9280_(pos);
        }
    }

    /**
     * destroyBlock: BlockEvent.BreakEvent may keep the block; otherwise it goes, the held tool wears,
     * and outside creative it drops its item when the held tool is right for it.
     */
    public boolean m_9280_(BlockPos pos) {
        BlockState state = player.m_9236_().m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), pos, state, player))) return false;
        boolean removed = player.m_9236_().m_46597_(pos, Blocks.f_50016_.m_49966_(), 3);
        if (isCreative()) return removed;
        ItemStack tool = player.m_21205_();
        boolean correct = player.hasCorrectToolForDrops(state);
        tool.m_41720_().mineBlock(tool, state, player);
        if (removed && correct) Block.dropResources(state, player.m_9236_(), pos);
        return removed;
    }

    /** A right click with the item in hand: its use result replaces the held stack. */
    public InteractionResult useItem(ItemStack stack, InteractionHand hand) {
        if (isSpectator() || stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
        ItemStack after = result.m_19095_();
        if (after != stack) player.setItemInHand(hand, after.m_41619_() ? ItemStack.f_41583_ : after);
        return result.m_19089_();
    }
}
