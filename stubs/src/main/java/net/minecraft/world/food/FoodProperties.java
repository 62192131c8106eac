// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.food;

/**
 * Has no effects, meat or fast-food flags, unlike Minecraft's FoodProperties.
 */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;

    public FoodProperties(int nutrition, float saturationModifier) {
        this(nutrition, saturationModifier, false);
    }

    public FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.canAlwaysEat = canAlwaysEat;
    }

    public boolean canAlwaysEat() {
        return canAlwaysEat;
    }

    public int m_38744_() {
        return nutrition;
    }

    public float m_38745_() {
        return saturationModifier;
    }
}
