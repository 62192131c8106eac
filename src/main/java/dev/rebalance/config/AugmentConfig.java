/*
 * Declares the award settings under an awards section of a Forge config spec. The defaults for
 * initialChoices, killRewards and periodDays are read at class load from the classpath resource
 * /augment-defaults.properties, while the other three defaults are written inline. A missing
 * resource or a read error throws IllegalStateException from the static initializer, so the class
 * fails to load and no field is usable.
 */
package dev.rebalance.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AugmentConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue INITIAL_CHOICES;
    public static final ForgeConfigSpec.IntValue INITIAL_KILL_GOAL;
    public static final ForgeConfigSpec.IntValue PERIOD_DAYS;
    public static final ForgeConfigSpec.IntValue PERIOD_CHOICES;
    public static final ForgeConfigSpec.BooleanValue KILL_REWARDS;
    public static final ForgeConfigSpec.DoubleValue KILL_GOAL_GROWTH;

    static {
        final Properties defaults = new Properties();
        // getResourceAsStream returns null rather than throwing when the resource is absent, hence
        // the explicit check; try-with-resources closes the stream after loading.
        try (InputStream input = AugmentConfig.class.getResourceAsStream("/augment-defaults.properties")) {
            if (input == null) {
                throw new IllegalStateException("Missing augment defaults");
            }
            defaults.load(input);
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.comment("Award settings. Restart after editing. Existing owned augments and pending choices are preserved.")
                .push("awards");
        // A missing key yields null from getProperty, and Integer.parseInt then throws
        // NumberFormatException during class loading.
        INITIAL_CHOICES = builder.comment(
                        "Choices on first login only (or explicit augment reset). Does not retroactively change existing players."
                )
                .defineInRange(
                        "initialChoices", Integer.parseInt(defaults.getProperty("initialChoices")), 0, 1000
                );
        // Boolean.parseBoolean returns false for a missing key or for any text other than true
        // ignoring case, so killRewards then defaults to off.
        KILL_REWARDS = builder.comment("Award choices for hostile kill points.").define("killRewards", Boolean.parseBoolean(defaults.getProperty("killRewards")));
        INITIAL_KILL_GOAL = builder.comment("First kill-point goal for new/reset players. Existing goals are preserved.")
                .defineInRange("initialKillGoal", 10, 1, 1_000_000);
        KILL_GOAL_GROWTH = builder.comment("Fractional goal increase after each kill reward; 0.05 is 5 percent. Zero keeps the goal constant.")
                .defineInRange("killGoalGrowth", 0.05D, 0.0D, 10.0D);
        PERIOD_DAYS = builder.comment(
                        "World-time days between awards, 24000 ticks/day. Zero disables. Starts at player's first login with this enabled; sleep counts, offline elapsed world time catches up on login. Time rewinds do not duplicate awards."
                )
                .defineInRange(
                        "periodDays", Integer.parseInt(defaults.getProperty("periodDays")), 0, 1_000_000
                );
        PERIOD_CHOICES = builder.comment("Choices per completed period; zero disables.").defineInRange("periodChoices", 1, 0, 1000);
        builder.pop();
        // SPEC is built after pop closes the awards section, so every value handle above belongs
        // to it.
        SPEC = builder.build();
    }

    private AugmentConfig() {
    }
}
