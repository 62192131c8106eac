/*
 * Adjusts combat damage and mob drops for players holding special gold augments, each counted as
 * held when AugmentSelectionService.getStack is above zero. onHurt applies attacker-side
 * multipliers, then victim-side reductions. It also records who last hit a victim holding
 * RETALIATION, and that victim gets the RETALIATION bonus when striking back. onDrops may
 * duplicate one drop of an Enemy killed by a SCAVENGER holder.
 */
package dev.rebalance.system.augment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Small combat hooks for the special gold augments. */
@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SpecialGoldAugmentHandler {
    public static final ResourceLocation EXECUTIONER = id("executioner");
    public static final ResourceLocation AMBUSHER = id("ambusher");
    public static final ResourceLocation BLAST_PADDING = id("blast_padding");
    public static final ResourceLocation PROJECTILE_WARD = id("projectile_ward");
    public static final ResourceLocation RETALIATION = id("retaliation");
    public static final ResourceLocation SCAVENGER = id("scavenger");
    /**
     * Maps a player's UUID to the UUID of the last entity that hurt them; it is written only while
     * they hold RETALIATION, and each new qualifying hit overwrites the entry.
     */
    private static final Map<UUID, UUID> LAST_ATTACKERS = new HashMap<>();
    private SpecialGoldAugmentHandler() {}

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        // Multipliers compound in order, so EXECUTIONER and RETALIATION together turn 10 damage
        // into 10 × 1.5 × 1.5 = 22.5.
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
            float healthRatio = event.getEntity().m_21223_() / event.getEntity().m_21233_();
            // healthRatio is read before any multiplier here; 6 over 20 gives exactly 0.30 and
            // still qualifies.
            if (AugmentSelectionService.getStack(attacker, EXECUTIONER) > 0 && healthRatio <= 0.30F) event.setAmount(event.getAmount() * 1.5F);
            if (AugmentSelectionService.getStack(attacker, AMBUSHER) > 0 && event.getEntity().m_21223_() >= event.getEntity().m_21233_()) event.setAmount(event.getAmount() * 2.0F);
            if (AugmentSelectionService.getStack(attacker, RETALIATION) > 0 && event.getEntity().m_20148_().equals(LAST_ATTACKERS.get(attacker.m_20148_()))) event.setAmount(event.getAmount() * 1.5F);
        }
        if (event.getEntity() instanceof ServerPlayer victim) {
            if (AugmentSelectionService.getStack(victim, BLAST_PADDING) > 0 && event.getSource().m_269533_(DamageTypeTags.f_268415_)) event.setAmount(event.getAmount() * .75F);
            int projectileWardStacks = AugmentSelectionService.getStack(victim, PROJECTILE_WARD);
            // Each stack removes a tenth of the damage, so 3 stacks scale it by 1 - 0.30 = 0.70.
            if (projectileWardStacks > 0 && event.getSource().m_269533_(DamageTypeTags.f_268524_)) event.setAmount(event.getAmount() * (1F - .10F * projectileWardStacks));
            Entity source = event.getSource().m_7639_();
            // Only sources other than the victim that pass m_6084_() are remembered, so the entry
            // names the opponent for a later RETALIATION bonus.
            if (AugmentSelectionService.getStack(victim, RETALIATION) > 0 && source != null && source != victim && source.m_6084_()) LAST_ATTACKERS.put(victim.m_20148_(), source.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) { LAST_ATTACKERS.remove(event.getEntity().m_20148_()); }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Enemy)) return;
        // The isEmpty check keeps drops.size() above zero before it bounds the index draw.
        if (event.getSource().m_7639_() instanceof ServerPlayer player && AugmentSelectionService.getStack(player, SCAVENGER) > 0 && player.m_217043_().m_188501_() < .25F && !event.getDrops().isEmpty()) {
            // Copying into a list gives indexed access and keeps the pick apart from the add
            // below.
            List<ItemEntity> drops = new ArrayList<>(event.getDrops());
            ItemEntity original = drops.get(player.m_217043_().m_188503_(drops.size()));
            // The extra drop is placed at the chosen drop's coordinates, in the level from
            // m_9236_().
            event.getDrops().add(new ItemEntity(event.getEntity().m_9236_(), original.m_20185_(), original.m_20186_(), original.m_20189_(), original.m_32055_().m_41777_()));
        }
    }
    private static ResourceLocation id(String path) { return new ResourceLocation("rebalance", path); }
}
