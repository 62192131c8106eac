// Stand-in of Epic Fight (yesman.epicfight): only the members the mod calls.
package yesman.epicfight.api.animation;

/** Plays one animation for one entity: how far into it the entity is (the stand-in plays none). */
public class AnimationPlayer {
    public float getElapsedTime() {
        return 0.0F;
    }
}
