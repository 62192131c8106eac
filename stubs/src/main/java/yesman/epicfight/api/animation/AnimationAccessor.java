// Stand-in of Epic Fight (yesman.epicfight): only the members the mod calls.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.DynamicAnimation;

/** A handle naming an animation. */
@FunctionalInterface
public interface AnimationAccessor<A extends DynamicAnimation> {
    A get();
}
