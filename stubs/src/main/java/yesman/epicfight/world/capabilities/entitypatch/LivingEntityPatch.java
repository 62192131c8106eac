// Stand-in of Epic Fight (yesman.epicfight): only the members the mod calls.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.Animator;

/** Epic Fight's companion object of a living entity. */
public class LivingEntityPatch<T extends LivingEntity> {
    protected final T original;
    private final Animator animator = new Animator();

    public LivingEntityPatch(T original) {
        this.original = original;
    }

    public T getOriginal() {
        return original;
    }

    public Animator getAnimator() {
        return animator;
    }
}
