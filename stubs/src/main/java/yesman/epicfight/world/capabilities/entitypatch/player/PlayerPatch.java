// Stand-in of Epic Fight (yesman.epicfight): only the members the mod calls.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    private static final Map<Player, PlayerPatch<?>> PATCHES = new WeakHashMap<>();

    public PlayerPatch(T original) {
        super(original);
    }

    /** The patch Epic Fight attaches to a player, or null when Epic Fight is not loaded. */
    public static PlayerPatch<?> of(Player player) {
        return ModList.get().isLoaded("epicfight") ? PATCHES.computeIfAbsent(player, PlayerPatch::new) : null;
    }

    /** The player's attack speed attribute (the same for either hand). */
    public float getAttackSpeed(InteractionHand hand) {
        return (float) original.m_21133_(Attributes.f_22283_);
    }

    /** The attack speed an item would give on top of baseSpeed; the stand-in's items change nothing. */
    public float getModifiedAttackSpeed(CapabilityItem item, float baseSpeed) {
        return baseSpeed;
    }

    public CapabilityItem getAdvancedHoldingItemCapability(InteractionHand hand) {
        return CapabilityItem.EMPTY;
    }
}
