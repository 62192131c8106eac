// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Arm poses shared by humanoid models. The stand-in's poses are plain: arms held straight
 * forward, aimed along the head, or brought down from overhead as a swing progresses.
 */
public class AnimationUtils {
    private static final float FORWARD = (float) (-Math.PI / 2);

    /** animateCrossbowCharge: both arms forward */
    public static void m_102086_(ModelPart rightArm, ModelPart leftArm, LivingEntity entity, boolean rightHanded) {
        rightArm.f_104203_ = FORWARD;
        leftArm.f_104203_ = FORWARD;
        rightArm.f_104204_ = 0.0F;
        leftArm.f_104204_ = 0.0F;
    }

    /** animateCrossbowHold: both arms forward, aimed where the head looks */
    public static void m_102097_(ModelPart rightArm, ModelPart leftArm, ModelPart head, boolean rightHanded) {
        rightArm.f_104203_ = FORWARD + head.f_104203_;
        leftArm.f_104203_ = FORWARD + head.f_104203_;
        rightArm.f_104204_ = head.f_104204_;
        leftArm.f_104204_ = head.f_104204_;
    }

    /** swingWeaponDown: arms come down from overhead to forward as attackTime goes from 0 to 1 */
    public static <T extends Mob> void m_102091_(ModelPart rightArm, ModelPart leftArm, T mob, float attackTime,
            float ageInTicks) {
        float angle = 2.0F * FORWARD - FORWARD * attackTime;
        rightArm.f_104203_ = angle;
        leftArm.f_104203_ = angle;
    }
}
