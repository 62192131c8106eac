/*
 * Throws augment snowballs whose behaviour is picked from the player's augment stacks, read
 * through AugmentSelectionService. A use first needs a SNOWBALL stack above zero.
 * SnowballMarkerManager may then teleport the player to a marked snowball. Only if it does not
 * does the cooldown check run, followed by spawning either a RollingSnowballEntity or a configured
 * AugmentSnowballEntity. Every throw ends with SnowballMarkerManager.beginCooldown, which pairs
 * with the canThrow check made before spawning.
 */
package dev.rebalance.item;

import dev.rebalance.entity.augment.AugmentSnowballEntity;
import dev.rebalance.entity.augment.RollingSnowballEntity;
import dev.rebalance.system.augment.AugmentSelectionService;
import dev.rebalance.system.augment.SnowballAugmentHandler;
import dev.rebalance.system.augment.SnowballMarkerManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class AugmentSnowballItem extends Item {
    public AugmentSnowballItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user,
                                                      InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        // Users that are not a ServerPlayer, and players with no SNOWBALL stack, get m_19100_ and
        // nothing else happens: no sound, no entity and no cooldown.
        if (!(user instanceof ServerPlayer player) || AugmentSelectionService.getStack(
                player, SnowballAugmentHandler.SNOWBALL) <= 0) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Teleporting takes priority over throwing. When teleportIfMarked reports success, the use
        // ends after the sound, with no new snowball and no cooldown started.
        if (SnowballMarkerManager.teleportIfMarked(player)) {
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11852_,
                          SoundSource.PLAYERS, 1.0F, 1.1F);
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        if (!SnowballMarkerManager.canThrow(player)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // ROLLING overrides the other augments: with any ROLLING stack the rolling entity is
        // thrown, and POWER and PINBALL are never read.
        boolean rolling = AugmentSelectionService.getStack(
                player, SnowballAugmentHandler.ROLLING) > 0;
        if (rolling) {
            RollingSnowballEntity snowball =
                    new RollingSnowballEntity(level, player);
            snowball.m_37251_(player, player.m_146909_(), player.m_146908_(),
                              0.0F, 0.9F, 0.0F);
            level.m_7967_(snowball);
        } else {
            AugmentSnowballEntity snowball =
                    new AugmentSnowballEntity(level, player);
            snowball.configure(
                    AugmentSelectionService.getStack(
                            player, SnowballAugmentHandler.POWER) > 0,
                    AugmentSelectionService.getStack(
                            player, SnowballAugmentHandler.PINBALL) > 0);
            // A powered snowball launches with 2.25 instead of 1.5 as the speed argument, 50%
            // faster. Both non-rolling kinds pass 0.5 as the last argument, where the rolling one
            // passes 0.9 and 0.0.
            float speed = snowball.isPowered() ? 2.25F : 1.5F;
            snowball.m_37251_(player, player.m_146909_(), player.m_146908_(),
                              0.0F, speed, 0.5F);
            level.m_7967_(snowball);
        }
        // Reached only after a snowball has been spawned, so a blocked use or a teleport never
        // restarts the cooldown.
        SnowballMarkerManager.beginCooldown(player);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12473_,
                      SoundSource.PLAYERS, 0.8F, 0.9F);
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public boolean m_142095_() {
        return false;
    }
}
