/*
 * Throws a new hook entity from just in front of the player's eyes, on the server only. Before
 * throwing, it looks for the player's existing hooks within 72 blocks. If any of them is still in
 * flight, the throw is refused; otherwise each one's pull is cancelled. After a successful spawn
 * it plays a sound, starts the cooldown, records a stat, and damages the stack unless the flag
 * read from m_150110_ is set.
 */
package dev.rebalance.item;

import dev.rebalance.entity.hook.MeatHookEntity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class MeatHookItem extends Item {
    /**
     * Default throw speed. A player for whom hasIndianaJonesBonus is true gets 2.35 instead.
     */
    private static final float THROW_SPEED = 1.75F;
    /**
     * Cooldown applied to this item after each successful spawn, in ticks (18 ticks is 0.9 s at
     * the standard 20 ticks per second).
     */
    private static final int COOLDOWN_TICKS = 18;

    public MeatHookItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Radius by which the player's box is widened for the search. A hook farther away than
        // this is never found, so it neither blocks a new throw nor has its pull cancelled.
        double searchRange = 72.0;
        List<MeatHookEntity> ownedHooks = serverLevel.m_6443_(
                MeatHookEntity.class,
                player.m_20191_().m_82400_(searchRange),
                candidate -> candidate.m_6084_() && candidate.m_19749_() == player);

        // Only one hook may be flying at a time; hooks already attached are released before a new throw.
        if (ownedHooks.stream().anyMatch(MeatHookEntity::isInFlight)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // Reached only when none of the found hooks is in flight, so the old pulls end before the
        // new hook exists.
        ownedHooks.forEach(MeatHookEntity::cancelPull);

        Vec3 look = player.m_20154_().m_82541_();
        MeatHookEntity hook = new MeatHookEntity(serverLevel, player);
        // The spawn point is 0.7 blocks along the normalised look vector from the eye position;
        // the next line lowers it by a further 0.12 on the y axis.
        Vec3 origin = player.m_146892_().m_82549_(look.m_82490_(0.7));
        hook.m_6034_(origin.f_82479_, origin.f_82480_ - 0.12, origin.f_82481_);
        float throwSpeed = MeatHookEntity.hasIndianaJonesBonus(player)
                ? 2.35F
                : THROW_SPEED;
        hook.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, throwSpeed, 0.05F);

        // If the level does not accept the entity, nothing else happens: no sound, cooldown, stat
        // or damage.
        if (!serverLevel.m_7967_(hook)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12520_, SoundSource.PLAYERS, 0.9F, 0.8F);
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        player.m_36246_(Stats.f_12982_.m_12902_(this));

        if (!player.m_150110_().f_35937_) {
            // One point of damage per throw, charged only after the hook has been added.
            stack.m_41622_(1, player, user -> user.m_21190_(hand));
        }
        return InteractionResultHolder.m_19096_(stack);
    }
}
