// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.common.world;

public class ModifiableBiomeInfo {
    public static final class BiomeInfo {
        private BiomeInfo() {
        }

        /** What biome modifiers edit; only the spawn settings are kept here. */
        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;

            public Builder(MobSpawnSettingsBuilder mobSpawnSettings) {
                this.mobSpawnSettings = mobSpawnSettings;
            }

            public MobSpawnSettingsBuilder getMobSpawnSettings() {
                return mobSpawnSettings;
            }
        }
    }
}
