// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

/** What a player may do: fly, build instantly (creative), take damage, build at all. */
public class Abilities {
    public boolean invulnerable;
    public boolean f_35935_;
    public boolean mayfly;
    public boolean f_35937_;
    public boolean mayBuild = true;
    public float flyingSpeed = 0.05F;
    public float walkingSpeed = 0.1F;

    public void save(CompoundTag tag) {
        CompoundTag abilities = new CompoundTag();
        abilities.m_128379_("invulnerable", invulnerable);
        abilities.m_128379_("flying", f_35935_);
        abilities.m_128379_("mayfly", mayfly);
        abilities.m_128379_("instabuild", f_35937_);
        abilities.m_128379_("mayBuild", mayBuild);
        abilities.m_128350_("flySpeed", flyingSpeed);
        abilities.m_128350_("walkSpeed", walkingSpeed);
        tag.m_128365_("abilities", abilities);
    }

    public void load(CompoundTag tag) {
        if (!tag.m_128441_("abilities")) return;
        CompoundTag abilities = tag.m_128469_("abilities");
        invulnerable = abilities.m_128471_("invulnerable");
        f_35935_ = abilities.m_128471_("flying");
        mayfly = abilities.m_128471_("mayfly");
        f_35937_ = abilities.m_128471_("instabuild");
        // The game keeps the current mayBuild and both speeds when those keys are missing; here
        // missing keys give false and 0.
        mayBuild = abilities.m_128471_("mayBuild");
        flyingSpeed = abilities.m_128457_("flySpeed");
        walkingSpeed = abilities.m_128457_("walkSpeed");
    }
}
