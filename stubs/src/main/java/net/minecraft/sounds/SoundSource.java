// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.sounds;

import java.util.Locale;

public enum SoundSource {
    HOSTILE, NEUTRAL, PLAYERS;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
