// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** Draws an item as its flat sprite: one block-wide quad centred on the pose, textured textures/item/<id>.png. */
public class ItemRenderer {
    /** renderStatic */
    public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int light, int overlay, PoseStack pose,
            MultiBufferSource buffers, @Nullable Level level, int seed) {
        if (stack.m_41619_()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(new ResourceLocation(id.m_135827_(), "textures/item/" + id.m_135815_() + ".png")));
        PoseStack.Pose last = pose.m_85850_();
        out.vertex(last, -0.5F, -0.5F, 0, 0, 1, light, 0, 0, 1);
        out.vertex(last, 0.5F, -0.5F, 0, 1, 1, light, 0, 0, 1);
        out.vertex(last, 0.5F, 0.5F, 0, 1, 0, light, 0, 0, 1);
        out.vertex(last, -0.5F, 0.5F, 0, 0, 0, light, 0, 0, 1);
    }
}
