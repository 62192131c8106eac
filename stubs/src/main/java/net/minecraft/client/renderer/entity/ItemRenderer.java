// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws an item as its flat sprite: one block-wide quad centred on the pose, textured with the layer0
 * of its model assets/<ns>/models/item/<id>.json on the classpath, or minecraft:missingno where there
 * is none. The game's own items, whose models the stand-in leaves out, use textures/item/<id>.png.
 */
public class ItemRenderer {
    private final Map<ResourceLocation, ResourceLocation> textures = new HashMap<>();

    /** renderStatic */
    public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int light, int overlay, PoseStack pose,
            MultiBufferSource buffers, @Nullable Level level, int seed) {
        if (stack.m_41619_()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(textures.computeIfAbsent(id, ItemRenderer::texture)));
        PoseStack.Pose last = pose.m_85850_();
        out.vertex(last, -0.5F, -0.5F, 0, 0, 1, light, 0, 0, 1);
        out.vertex(last, 0.5F, -0.5F, 0, 1, 1, light, 0, 0, 1);
        out.vertex(last, 0.5F, 0.5F, 0, 1, 0, light, 0, 0, 1);
        out.vertex(last, -0.5F, 0.5F, 0, 0, 0, light, 0, 0, 1);
    }

    private static ResourceLocation texture(ResourceLocation item) {
        if (item.m_135827_().equals("minecraft")) return new ResourceLocation("minecraft", "textures/item/" + item.m_135815_() + ".png");
        try (InputStream in = ItemRenderer.class.getClassLoader().getResourceAsStream("assets/" + item.m_135827_() + "/models/item/" + item.m_135815_() + ".json")) {
            JsonObject textures = in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("textures");
            if (textures == null || !textures.has("layer0")) return new ResourceLocation("minecraft", "missingno");
            ResourceLocation layer = new ResourceLocation(textures.get("layer0").getAsString());
            return new ResourceLocation(layer.m_135827_(), "textures/" + layer.m_135815_() + ".png");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
