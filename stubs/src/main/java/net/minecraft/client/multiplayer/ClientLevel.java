// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The client's copy of the level it is in: the blocks of the server level it shows (chunk updates
 * arrive at once), and a copy of each server entity other than players, made from the same type
 * with the same id and UUID.
 */
public class ClientLevel extends Level {
    @Nullable private ServerLevel source;
    /** Copies by the id of their server entity. */
    private Map<Integer, Entity> copies = new HashMap<>();

    public ClientLevel() {
        super(true);
    }

    /** entitiesForRendering: the entities here, in the order they came */
    public Iterable<Entity> entitiesForRendering() {
        return List.copyOf(entityList());
    }

    /** Takes the game and day time the server sends. */
    public void mirrorTime(Level server) {
        gameTime = server.m_46467_();
        dayTime = server.m_46468_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return source != null ? source.m_8055_(pos) : super.m_8055_(pos);
    }

    @Override
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        return source != null ? source.m_45756_(entity, box) : super.m_45756_(entity, box);
    }

    @Override
    public boolean m_45527_(BlockPos pos) {
        return source != null ? source.m_45527_(pos) : super.m_45527_(pos);
    }

    /**
     * One client tick of the server's entities: each copy runs its own client tick, then takes its
     * server entity's position, look, motion, synched data and equipment. New entities get a copy
     * (a projectile owned by the copy of its owner); copies of removed ones go.
     */
    public void tickMirrors(ServerLevel server) {
        source = server;
        for (Entity copy : List.copyOf(copies.values())) if (!copy.m_213877_()) copy.m_8119_();
        Map<Integer, Entity> now = new HashMap<>();
        for (Entity from : server.m_8583_()) {
            if (from instanceof Player || from.m_213877_()) continue;
            Entity copy = copies.get(from.m_19879_());
            if (copy == null || copy.m_213877_()) copy = spawn(from);
            if (copy != null) now.put(from.m_19879_(), follow(copy, from));
        }
        for (Entity old : copies.values()) if (now.get(old.m_19879_()) != old) old.m_146870_();
        copies = now;
        entityList().removeIf(Entity::m_213877_);
    }

    @Nullable
    private Entity spawn(Entity from) {
        Entity copy = from.m_6095_().m_20615_(this);
        if (copy == null) return null;
        copy.setId(from.m_19879_());
        copy.setUUID(from.m_20148_());
        copy.m_7678_(from.m_20185_(), from.m_20186_(), from.m_20189_(), from.m_146908_(), from.m_146909_());
        if (copy instanceof Projectile projectile && from instanceof Projectile shot && shot.m_19749_() != null) {
            Entity owner = shot.m_19749_();
            Entity ownerHere = owner instanceof Player ? m_46003_(owner.m_20148_()) : byId(owner.m_19879_());
            if (ownerHere != null) projectile.m_5602_(ownerHere);
        }
        m_7967_(copy);
        return copy;
    }

    @Nullable
    private Entity byId(int id) {
        for (Entity entity : entityList()) if (entity.m_19879_() == id && !entity.m_213877_()) return entity;
        return null;
    }

    private static Entity follow(Entity copy, Entity from) {
        copy.m_6034_(from.m_20185_(), from.m_20186_(), from.m_20189_());
        copy.m_146922_(from.m_146908_());
        copy.m_146926_(from.m_146909_());
        copy.m_20256_(from.m_20184_());
        copy.m_6853_(from.m_20096_());
        copy.getEntityData().copyFrom(from.getEntityData());
        if (copy instanceof LivingEntity living && from instanceof LivingEntity source) {
            living.yHeadRot = source.yHeadRot;
            living.f_20883_ = source.f_20883_;
            living.f_20916_ = source.f_20916_;
            living.deathTime = source.deathTime;
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack held = source.getItemBySlot(slot);
                ItemStack shown = living.getItemBySlot(slot);
                if (held.m_41720_() != shown.m_41720_() || held.m_41613_() != shown.m_41613_()) living.m_8061_(slot, held.m_41777_());
            }
        }
        return copy;
    }
}
