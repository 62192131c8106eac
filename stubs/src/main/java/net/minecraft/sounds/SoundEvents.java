// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays. The stand-in does not know their real ids, so each is named by its SRG field. */
public class SoundEvents {
    public static final SoundEvent f_11675_ = register("f_11675_");
    public static final SoundEvent f_11690_ = register("f_11690_");
    public static final SoundEvent f_11691_ = register("f_11691_");
    public static final SoundEvent f_11736_ = register("f_11736_");
    public static final SoundEvent f_11744_ = register("f_11744_");
    public static final SoundEvent f_11745_ = register("f_11745_");
    public static final SoundEvent f_11846_ = register("f_11846_");
    public static final SoundEvent f_11847_ = register("f_11847_");
    public static final SoundEvent f_11852_ = register("f_11852_");
    public static final SoundEvent f_11871_ = register("f_11871_");
    public static final SoundEvent f_11887_ = register("f_11887_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_12052_ = register("f_12052_");
    public static final SoundEvent f_12346_ = register("f_12346_");
    public static final SoundEvent f_12473_ = register("f_12473_");
    public static final SoundEvent f_12490_ = register("f_12490_");
    public static final SoundEvent f_12520_ = register("f_12520_");
    public static final SoundEvent f_144243_ = register("f_144243_");

    private static SoundEvent register(String name) {
        return SoundEvent.createVariableRangeEvent(new ResourceLocation("minecraft", name));
    }
}
