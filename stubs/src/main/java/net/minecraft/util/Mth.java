// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.util;

/**
 * Here sin and cos call Math directly; Minecraft uses a lookup table, so values differ slightly.
 */
public class Mth {
    /** sin */
    public static float m_14031_(float value) { return (float) Math.sin(value); }
    /** cos */
    public static float m_14089_(float value) { return (float) Math.cos(value); }
    /** clamp(int) */
    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    /** clamp(float) */
    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    /** clamp(double) */
    public static double m_14008_(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
    /** floor(double) */
    public static int m_14107_(double value) { return (int) Math.floor(value); }
    /** lerp(double) */
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }

    public static float clamp(float value, float min, float max) { return m_14036_(value, min, max); }
}
