// Stand-in of Epic Fight (yesman.epicfight): only the members the mod calls.
package yesman.epicfight.api.animation;

/** Plays one animation for one entity: how far into it the entity is. */
public class AnimationPlayer {
    private float elapsedTime;

    public float getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(float elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
