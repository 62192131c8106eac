// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;

/** A model that can place a held item at a hand. */
public interface ArmedModel {
    /** translateToHand */
    void m_6002_(HumanoidArm arm, PoseStack pose);
}
