/*
 * Runs after loadFromResource on templates whose id VillageChestModule targets and whose load
 * result is present. Each such template is turned into a new CompoundTag with m_74618_, which is
 * handed to VillageChestModule.addChest along with f_243724_. The edited tag is then fed back
 * through m_246595_ with the same f_243724_.
 */
package dev.rebalance.mixin;

import dev.rebalance.module.VillageChestModule;

import java.util.Optional;

import net.minecraft.core.HolderGetter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StructureTemplateManager.class)
public abstract class StructureTemplateManagerMixin {
    @Shadow @Final private HolderGetter<Block> f_243724_;

    @Inject(method = "loadFromResource", at = @At("RETURN"))
    private void rebalance$chests(ResourceLocation id,
                                   CallbackInfoReturnable<Optional<StructureTemplate>> callback) {
        if (!VillageChestModule.targets(id) ||
                callback.getReturnValue().isEmpty()) return;
        StructureTemplate template = callback.getReturnValue().get();
        CompoundTag tag = template.m_74618_(new CompoundTag());
        // The template is rebuilt only when addChest returns a positive count, so a zero result
        // leaves the loaded template as it was.
        if (VillageChestModule.addChest(tag, id, f_243724_) > 0) {
            template.m_246595_(f_243724_, tag);
        }
    }
}
