/*
 * Declares the world-generation and spawning settings as one Forge config spec with two sections.
 * The modules section holds on/off toggles that all default to true, and the balance section holds
 * numeric tuning values with fixed ranges. Each static field is a handle read through get(), as
 * QuarkChestRecipe.matches does with QUARK, and each one is assigned once in the static block
 * before SPEC is built. The order of the field declarations differs from the order of definition;
 * only the define calls set keys and defaults.
 */
package dev.rebalance.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class BalanceConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ORES;
    public static final ForgeConfigSpec.BooleanValue CREATE;
    public static final ForgeConfigSpec.BooleanValue ANIMALS;
    public static final ForgeConfigSpec.BooleanValue CAVES;
    public static final ForgeConfigSpec.BooleanValue STRUCTURES;
    public static final ForgeConfigSpec.BooleanValue LOOT;
    public static final ForgeConfigSpec.BooleanValue QUARK;
    public static final ForgeConfigSpec.IntValue ORE_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue ANIMAL_WEIGHT;
    public static final ForgeConfigSpec.IntValue HERD_SIZE;
    public static final ForgeConfigSpec.DoubleValue STRUCTURE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue WATER_RETENTION;

    public static final ForgeConfigSpec.BooleanValue ORE_HEIGHTS;
    public static final ForgeConfigSpec.BooleanValue MONSTERS;
    public static final ForgeConfigSpec.IntValue IRON_HEIGHT;
    public static final ForgeConfigSpec.IntValue GOLD_HEIGHT;
    public static final ForgeConfigSpec.IntValue REDSTONE_HEIGHT;
    public static final ForgeConfigSpec.IntValue DIAMOND_SHIFT;
    public static final ForgeConfigSpec.DoubleValue MONSTER_WEIGHT;
    public static final ForgeConfigSpec.BooleanValue MONSTER_CAP;
    public static final ForgeConfigSpec.IntValue MONSTER_CAP_LIMIT;

    public static final ForgeConfigSpec.BooleanValue LARGE_CAVES;
    public static final ForgeConfigSpec.BooleanValue CAVE_ORES;
    public static final ForgeConfigSpec.BooleanValue VILLAGE_CHESTS;
    public static final ForgeConfigSpec.BooleanValue ARROWS;
    public static final ForgeConfigSpec.IntValue ANDESITE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue CAVE_OFFSET;
    public static final ForgeConfigSpec.DoubleValue AIR_EXPOSURE_DIVISOR;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("modules");
        LARGE_CAVES = builder.define("largeCaves", true);
        CAVE_ORES = builder.define("caveOres", true);
        VILLAGE_CHESTS = builder.define("villageChests", true);
        ARROWS = builder.define("skeletonArrows", true);
        ORES = builder.define("ores", true);
        CREATE = builder.define("create", true);
        ANIMALS = builder.define("animals", true);
        CAVES = builder.define("caves", true);
        STRUCTURES = builder.define("structures", true);
        LOOT = builder.define("loot", true);
        // quarkChestFallback is the first condition in QuarkChestRecipe.matches, so setting it to
        // false makes that recipe match nothing.
        QUARK = builder.define("quarkChestFallback", true);
        ORE_HEIGHTS = builder.define("oreHeights", true);
        MONSTERS = builder.define("monsters", true);
        // This boolean monsterSpawnCap and the integer of the same name live under modules and
        // balance respectively, so the two keys do not collide.
        MONSTER_CAP = builder.define("monsterSpawnCap", true);
        // pop closes modules and returns the builder, which lets push open balance in the same
        // chain.
        builder.pop().push("balance");
        ANDESITE_MULTIPLIER = builder.defineInRange("createAndesiteAttempts", 6, 1, 16);
        // The range is 0 to 0.3 with a default of 0.12; the divisor defined next starts at 1.0, so
        // it can never drop below one.
        CAVE_OFFSET = builder.defineInRange("largeCaveDensityOffset", 0.12D, 0.0D, 0.3D);
        AIR_EXPOSURE_DIVISOR = builder.defineInRange("oreAirExposureDiscardDivisor", 1.5D, 1.0D, 4.0D);
        ORE_MULTIPLIER = builder.comment("Multiplier of placement attempts, not guaranteed ore block count.")
                .defineInRange("oreAttempts", 3, 1, 16);
        ANIMAL_WEIGHT = builder.defineInRange("animalSpawnWeight", 3, 1, 16);
        HERD_SIZE = builder.defineInRange("animalHerdSize", 2, 1, 8);
        // Iron, gold and redstone share the same 0 to 128 range with a default of 32.
        IRON_HEIGHT = builder.defineInRange("ironUpperExtension", 32, 0, 128);
        GOLD_HEIGHT = builder.defineInRange("goldUpperExtension", 32, 0, 128);
        REDSTONE_HEIGHT = builder.defineInRange("redstoneUpperExtension", 32, 0, 128);
        DIAMOND_SHIFT = builder.defineInRange("diamondHeightShift", 8, 0, 32);
        MONSTER_WEIGHT = builder.comment("Relative selection weight; natural spawning still respects the monster cap.")
                .defineInRange("monsterSpawnWeight", 1.5D, 1.0D, 4.0D);
        // The default of 140 is double the vanilla value of 70 quoted in the comment.
        MONSTER_CAP_LIMIT = builder.comment("Monster natural-spawn cap per player and per 289 eligible chunks. Vanilla: 70.")
                .defineInRange("monsterSpawnCap", 140, 1, 1024);
        STRUCTURE_MULTIPLIER = builder.comment("Approximate candidate density; integer chunk spacing introduces rounding.")
                .defineInRange("structureDensity", 2.0D, 1.0D, 8.0D);
        // The default of 0.5 keeps half, and the range admits both 0 and 1.
        WATER_RETENTION = builder.comment("Fraction of interior water aquifer centers retained; preserve surface-connected water and lava.")
                .defineInRange("undergroundWaterRetention", 0.5D, 0.0D, 1.0D);
        builder.pop();
        // SPEC is built only after the last pop, so both sections are closed.
        SPEC = builder.build();
    }

    private BalanceConfig() {
    }
}
