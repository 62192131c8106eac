// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.event.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: collects attributes added to existing entity types' attribute sets. */
public class EntityAttributeModificationEvent extends Event {
    /** One added attribute; a null base means the attribute's own default. */
    public record Addition(EntityType<? extends LivingEntity> type, Attribute attribute, Double base) {
    }

    private final List<Addition> additions = new ArrayList<>();

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        additions.add(new Addition(entityType, attribute, null));
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
        additions.add(new Addition(entityType, attribute, value));
    }

    public List<Addition> getAdditions() {
        return additions;
    }
}
