/*
 * Forces the glowing outline on for any entity that ClientHostileSenseHandler.shouldHighlight
 * accepts, by setting the return value at the start of Minecraft.shouldEntityAppearGlowing; for
 * any other entity the normal check runs.
 */
package dev.rebalance.mixin.client;

import dev.rebalance.client.augment.ClientHostileSenseHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hostiles that hostile_sense reported are drawn with the glowing outline. */
@Mixin(Minecraft.class)
public abstract class HostileSenseGlowMixin {
    @Inject(method = "shouldEntityAppearGlowing", at = @At("HEAD"), cancellable = true)
    private void rebalance$highlightSensedHostiles(Entity entity, CallbackInfoReturnable<Boolean> callback) {
        // Only a true answer is forced, so this never hides an outline the game would draw anyway.
        if (ClientHostileSenseHandler.shouldHighlight(entity)) callback.setReturnValue(true);
    }
}
