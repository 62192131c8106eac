package dev.rebalance.system.augment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds a fixed vertical-jump budget instead of a multiplier.
 *
 * <p>Vanilla's jump velocity is 0.42 blocks per tick. To add H blocks to the apex of the jump, the
 * final jump velocity must be sqrt(0.1764 + 2 * 0.08 * H) under vanilla's per-tick gravity of 0.08.
 * Each stack adds half a block. Only the nonnegative difference above vanilla is added.</p>
 */
@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LeapAugmentHandler {
    public static final ResourceLocation LEAP = new ResourceLocation("rebalance", "leap");
    private static final double VANILLA_JUMP_VELOCITY = 0.42;
    private static final double GRAVITY_TWICE = 0.16;
    private static final double HEIGHT_PER_STACK = 0.5;

    private LeapAugmentHandler() { }

    @SubscribeEvent public static void onJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        int stacks = AugmentSelectionService.getStack(player, LEAP);
        if (stacks <= 0) return;
        Vec3 movement = player.m_20184_();
        // One stack gives sqrt(0.1764 + 0.08) ≈ 0.5064, so about 0.0864 is added. Two stacks give
        // sqrt(0.3364) = 0.58, so 0.16 is added.
        double targetVelocity = Math.sqrt(
                VANILLA_JUMP_VELOCITY * VANILLA_JUMP_VELOCITY + GRAVITY_TWICE * HEIGHT_PER_STACK * stacks);
        // Only vertical motion changes. The extra is added to the current motion rather than
        // replacing it, and max keeps it nonnegative.
        player.m_20334_(movement.f_82479_, movement.f_82480_ + Math.max(0.0, targetVelocity - VANILLA_JUMP_VELOCITY), movement.f_82481_);
        player.f_19864_ = true;
    }
}
