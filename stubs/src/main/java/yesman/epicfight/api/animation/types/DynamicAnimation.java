// Stand-in of Epic Fight (yesman.epicfight): only the members the mod calls.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class DynamicAnimation {
    protected final float playSpeed;

    public DynamicAnimation(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    public AnimationAccessor<? extends DynamicAnimation> getAccessor() {
        return () -> this;
    }

    public float getPlaySpeed(LivingEntityPatch<?> entitypatch, DynamicAnimation animation) {
        return playSpeed;
    }
}
