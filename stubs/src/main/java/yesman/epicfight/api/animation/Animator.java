// Stand-in of Epic Fight (yesman.epicfight): only the members the mod calls.
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.api.animation.types.DynamicAnimation;

/** An entity's animation players, one per animation. */
public class Animator {
    private final Map<DynamicAnimation, AnimationPlayer> players = new HashMap<>();

    public AnimationPlayer getPlayerFor(AnimationAccessor<? extends DynamicAnimation> accessor) {
        return players.computeIfAbsent(accessor.get(), animation -> new AnimationPlayer());
    }
}
