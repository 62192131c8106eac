// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double m_22082_() {
        return defaultValue;
    }

    public Attribute m_22084_(boolean syncable) {
        return this;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    /** Brings a computed value into the attribute's allowed range. */
    public double sanitizeValue(double value) {
        return value;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
