// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.dimension;

public class DimensionType {
    /** The lowest build height any dimension may have. */
    public static final int f_156653_ = -2032;
    /** A level far below any build height, used for "no fluid here". */
    public static final int f_188294_ = f_156653_ << 4;
}
