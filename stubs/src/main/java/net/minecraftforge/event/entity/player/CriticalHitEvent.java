// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.HasResult;

/**
 * Posted when a player attacks: ALLOW forces a critical hit, DENY prevents one, DEFAULT keeps the
 * vanilla decision.
 */
@HasResult
public class CriticalHitEvent extends PlayerEvent {
    private final boolean vanillaCritical;
    private float damageModifier;

    public CriticalHitEvent(Player player, float damageModifier, boolean vanillaCritical) {
        super(player);
        this.damageModifier = damageModifier;
        this.vanillaCritical = vanillaCritical;
    }

    public boolean isVanillaCritical() {
        return vanillaCritical;
    }

    public float getDamageModifier() {
        return damageModifier;
    }
}
