// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/** The vanilla particles the mod spawns. The stand-in does not know their real ids, so each is named by its SRG field. */
public class ParticleTypes {
    public static final SimpleParticleType f_123759_ = register("f_123759_");
    public static final SimpleParticleType f_123766_ = register("f_123766_");
    public static final SimpleParticleType f_123796_ = register("f_123796_");
    public static final SimpleParticleType f_123797_ = register("f_123797_");
    public static final SimpleParticleType f_123812_ = register("f_123812_");
    public static final SimpleParticleType f_123813_ = register("f_123813_");
    public static final SimpleParticleType f_175821_ = register("f_175821_");

    private static SimpleParticleType register(String name) {
        return new SimpleParticleType(new ResourceLocation("minecraft", name));
    }
}
