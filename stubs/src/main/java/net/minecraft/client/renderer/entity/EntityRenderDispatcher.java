// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Quaternionf;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/** Shared by all entity renderers: the camera's orientation and the renderer of each entity type. */
public class EntityRenderDispatcher {
    /** Packed light of full brightness (block and sky light 15). */
    public static final int FULL_BRIGHT = 15728880;
    public Quaternionf cameraOrientation = new Quaternionf();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    /** What one entity's renderer drew: the recorded vertices of each render type (texture). */
    public record Drawn(Entity entity, EntityRenderer<?> renderer, MultiBufferSource.BufferSource buffers) {
        @Override
        public String toString() {
            StringBuilder text = new StringBuilder(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()) + " by "
                    + renderer.getClass().getSimpleName() + ":");
            buffers.buffers.forEach((type, buffer) -> {
                float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
                for (BufferBuilder.Vertex v : buffer.vertices) {
                    float[] p = {v.x(), v.y(), v.z()};
                    for (int i = 0; i < 3; i++) {
                        box[i] = Math.min(box[i], p[i]);
                        box[i + 3] = Math.max(box[i + 3], p[i]);
                    }
                }
                text.append(String.format(" %s %d vertices x %.2f..%.2f y %.2f..%.2f z %.2f..%.2f;", type, buffer.vertices.size(),
                        box[0], box[3], box[1], box[4], box[2], box[5]));
            });
            return text.toString();
        }
    }

    /** cameraOrientation */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    /** Builds each provider's renderer (registered by EntityRenderersEvent.RegisterRenderers). */
    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        // Only these three layers bake here, unlike the game, which has every registered layer; a
        // renderer needing any other layer throws while being built.
        Map<ModelLayerLocation, Supplier<ModelPart>> layers = Map.of(
                ModelLayers.BEE, EntityRenderDispatcher::bee,
                ModelLayers.f_171161_, EntityRenderDispatcher::illager,
                ModelLayers.f_171211_, EntityRenderDispatcher::illager);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, itemRenderer, itemInHandRenderer, layers);
        renderers.clear();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Players get no renderer chosen by their skin model here, unlike the game; a type with no
        // registered renderer gives null.
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() {
        return renderers;
    }

    /**
     * Each entity that has a renderer, drawn into its own recording buffers at its place between
     * the last tick and this one (the camera at the world's origin, full brightness).
     */
    public List<Drawn> renderAll(Iterable<Entity> entities, float partialTick) {
        List<Drawn> drawn = new ArrayList<>();
        for (Entity entity : entities) {
            EntityRenderer<? super Entity> renderer = getRenderer(entity);
            if (renderer == null || entity.m_213877_()) continue;
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            PoseStack pose = new PoseStack();
            // The world position as it stands, where the game subtracts the camera's position
            // first.
            pose.m_85837_(entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * partialTick,
                    entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * partialTick,
                    entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * partialTick);
            float yaw = entity.yRotO + (entity.m_146908_() - entity.yRotO) * partialTick;
            // Full brightness for every entity, where the game passes the packed light of the
            // entity's place in the level.
            renderer.m_7392_(entity, yaw, partialTick, pose, buffers, FULL_BRIGHT);
            drawn.add(new Drawn(entity, renderer, buffers));
        }
        return drawn;
    }

    /** Layer minecraft:bee (64x64 texture): a body with a stinger and two flat wings, under a bone at 19 pixels. */
    private static ModelPart bee() {
        // No legs or antennae here, unlike the game's bee layer, which has both.
        ModelPart body = part(0, 0, 0, 0, Map.of(
                "stinger", part(0, 0, 0, 0, Map.of()).addBox(26, 7, 0, -1, 5, 0, 1, 2),
                "right_wing", part(-1.5F, -4, -3, 0, Map.of()).addBox(0, 18, -9, 0, 0, 9, 0, 6),
                "left_wing", part(1.5F, -4, -3, 0, Map.of()).addBox(0, 18, 0, 0, 0, 9, 0, 6)))
                .addBox(0, 0, -3.5F, -4, -5, 7, 7, 10);
        return part(0, 0, 0, 0, Map.of("bone", part(0, 19, 0, 0, Map.of("body", body))));
    }

    /** Layers minecraft:pillager and minecraft:vindicator (64x64): head with hat and nose, body, crossed arms, arms and legs. */
    private static ModelPart illager() {
        Map<String, ModelPart> parts = new HashMap<>();
        parts.put("head", part(0, 0, 0, 0, Map.of(
                "hat", part(0, 0, 0, 0, Map.of()).addBox(32, 0, -4, -10, -4, 8, 12, 8),
                "nose", part(0, -2, 0, 0, Map.of()).addBox(24, 0, -1, -1, -6, 2, 4, 2)))
                .addBox(0, 0, -4, -10, -4, 8, 10, 8));
        parts.put("body", part(0, 0, 0, 0, Map.of()).addBox(16, 20, -4, 0, -3, 8, 12, 6));
        parts.put("arms", part(0, 3, -1, -0.75F, Map.of()).addBox(44, 22, -8, -2, -2, 4, 8, 4)
                .addBox(44, 22, 4, -2, -2, 4, 8, 4).addBox(40, 38, -4, 2, -2, 8, 4, 4));
        parts.put("right_arm", part(-5, 2, 0, 0, Map.of()).addBox(40, 46, -3, -2, -2, 4, 12, 4));
        parts.put("left_arm", part(5, 2, 0, 0, Map.of()).addBox(40, 46, -1, -2, -2, 4, 12, 4));
        parts.put("right_leg", part(-2, 12, 0, 0, Map.of()).addBox(0, 22, -2, 0, -2, 4, 12, 4));
        parts.put("left_leg", part(2, 12, 0, 0, Map.of()).addBox(0, 22, -2, 0, -2, 4, 12, 4));
        return part(0, 0, 0, 0, parts);
    }

    private static ModelPart part(float x, float y, float z, float xRot, Map<String, ModelPart> children) {
        ModelPart part = new ModelPart(children);
        part.setInitialPose(x, y, z, xRot, 0, 0);
        return part;
    }
}
