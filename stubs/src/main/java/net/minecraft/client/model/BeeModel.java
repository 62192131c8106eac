// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The bee's part tree; the stand-in does not animate its wings. */
public class BeeModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;

    public BeeModel(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch) {
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer out, int light) {
        root.render(pose, out, light);
    }
}
