// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.mojang.math.Quaternionf;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Shared by all entity renderers: the camera's orientation and the renderer of each entity type. */
public class EntityRenderDispatcher {
    public Quaternionf cameraOrientation = new Quaternionf();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();

    /** cameraOrientation */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    /** Builds each provider's renderer (registered by EntityRenderersEvent.RegisterRenderers). */
    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        Map<ModelLayerLocation, Supplier<ModelPart>> layers = Map.of(
                ModelLayers.BEE, () -> part(Map.of()),
                ModelLayers.f_171161_, EntityRenderDispatcher::illager,
                ModelLayers.f_171211_, EntityRenderDispatcher::illager);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, itemRenderer, itemInHandRenderer, layers);
        renderers.clear();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() {
        return renderers;
    }

    /** The illager's named parts (no cubes or offsets yet). */
    private static ModelPart illager() {
        Map<String, ModelPart> parts = new HashMap<>();
        for (String name : new String[] {"body", "arms", "left_arm", "right_arm", "left_leg", "right_leg"}) parts.put(name, part(Map.of()));
        parts.put("head", part(Map.of("hat", part(Map.of()), "nose", part(Map.of()))));
        return part(parts);
    }

    private static ModelPart part(Map<String, ModelPart> children) {
        return new ModelPart(children);
    }
}
