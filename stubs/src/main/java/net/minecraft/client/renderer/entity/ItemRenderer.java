// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Records each item it is asked to draw, with the pose it was drawn at. */
public class ItemRenderer {
    public record RenderedItem(ItemStack stack, ItemDisplayContext displayContext, Matrix4f pose, int light,
                               int overlay, int seed) {
    }

    public final List<RenderedItem> rendered = new ArrayList<>();

    /** renderStatic */
    public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int light, int overlay, PoseStack pose,
            MultiBufferSource buffers, @Nullable Level level, int seed) {
        rendered.add(new RenderedItem(stack, displayContext, new Matrix4f(pose.m_85850_().m_252922_()), light, overlay, seed));
    }
}
