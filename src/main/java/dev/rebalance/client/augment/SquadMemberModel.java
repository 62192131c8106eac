/*
 * Poses a humanoid model for squad members. The head follows the look angles, and the legs and
 * arms swing against each other from one walk phase. A single crossed-arms part replaces the
 * separate arms whenever the main hand is empty. Kill-team members use one of two arm animations,
 * picked by isChargingCrossbow and then by a second entity check. Other members use a third
 * animation while f_102608_ is above zero.
 */
package dev.rebalance.client.augment;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.rebalance.entity.augment.KillTeamEntity;
import dev.rebalance.entity.augment.SquadMemberEntity;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

public final class SquadMemberModel extends HierarchicalModel<SquadMemberEntity> implements ArmedModel, HeadedModel {
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart arms;
    private final ModelPart leftArm;
    private final ModelPart rightArm;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;

    public SquadMemberModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        // The hat part is hidden once at construction and never shown again.
        this.head.m_171324_("hat").f_104207_ = false;
        this.arms = root.m_171324_("arms");
        this.leftArm = root.m_171324_("left_arm");
        this.rightArm = root.m_171324_("right_arm");
        this.leftLeg = root.m_171324_("left_leg");
        this.rightLeg = root.m_171324_("right_leg");
    }

    public ModelPart m_142109_() { return root; }

    public ModelPart m_5585_() { return head; }

    public void m_6002_(HumanoidArm arm, PoseStack pose) {
        (arm == HumanoidArm.LEFT ? leftArm : rightArm).m_104299_(pose);
    }

    @Override
    public void m_6973_(SquadMemberEntity entity, float walk, float amount, float age, float yaw, float pitch) {
        root.m_171331_().forEach(ModelPart::m_233569_);
        // 0.017453292 is pi/180, which converts the degree angles into radians.
        head.f_104204_ = yaw * 0.017453292F;
        head.f_104203_ = pitch * 0.017453292F;
        // Adding 3.1415927 to the phase sets each limb against its partner, and the legs use 1.4
        // times the arm amplitude.
        rightLeg.f_104203_ = Mth.m_14089_(walk * 0.6662F) * 1.4F * amount;
        leftLeg.f_104203_ = Mth.m_14089_(walk * 0.6662F + 3.1415927F) * 1.4F * amount;
        rightArm.f_104203_ = Mth.m_14089_(walk * 0.6662F + 3.1415927F) * amount;
        leftArm.f_104203_ = Mth.m_14089_(walk * 0.6662F) * amount;

        // Crossed arms are shown only while the hands are empty
        boolean armed = !entity.m_21205_().m_41619_();
        arms.f_104207_ = !armed;
        leftArm.f_104207_ = armed;
        rightArm.f_104207_ = armed;

        // Kill-team poses override the walk swing of the arms just set.
        if (entity instanceof KillTeamEntity marksman) {
            if (marksman.isChargingCrossbow()) {
                AnimationUtils.m_102086_(rightArm, leftArm, entity, true);
            } else if (entity.m_5912_()) {
                AnimationUtils.m_102097_(rightArm, leftArm, head, true);
            }
        } else if (f_102608_ > 0.0F) {
            AnimationUtils.m_102091_(rightArm, leftArm, entity, f_102608_, age);
        }
    }
}
