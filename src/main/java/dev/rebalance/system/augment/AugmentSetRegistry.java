/*
 * Defines fixed augment sets as lists of component augment ids, taken from this class and from the
 * handler classes. A set is active for a player only when every component has an effective stack
 * above zero. SETS lists the three sets that setsContaining searches.
 */
package dev.rebalance.system.augment;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/** Immutable static augment-set catalog. */
public final class AugmentSetRegistry {

    public static final ResourceLocation FLOAT_LIKE_A_BUTTERFLY = id("float_like_a_butterfly");
    public static final ResourceLocation STING_LIKE_A_BEE = id("sting_like_a_bee");
    public static final AugmentSet BUTTERFLY_BEE = new AugmentSet(
            id("butterfly_bee"),
            List.of(FLOAT_LIKE_A_BUTTERFLY, STING_LIKE_A_BEE));
    public static final AugmentSet GOURMET = new AugmentSet(
            id("gourmet"),
            List.of(
                    SurvivalAugmentHandler.HUNGER_IMMUNITY,
                    SurvivalAugmentHandler.HUNGER_HEALING,
                    SurvivalAugmentHandler.HEARTY_MEALS,
                    AlchemicalCatalystAugmentHandler.ALCHEMICAL_CATALYST));
    public static final AugmentSet INDIANA_JONES = new AugmentSet(
            id("indiana_jones"),
            List.of(
                    LootAugmentHandler.METICULOUS,
                    LootAugmentHandler.APPRAISER,
                    LootAugmentHandler.TOMB_RAIDER));

    private static final List<AugmentSet> SETS = List.of(
            BUTTERFLY_BEE, GOURMET, INDIANA_JONES);

    private AugmentSetRegistry() {
    }

    public record AugmentSet(ResourceLocation id, List<ResourceLocation> components) {

        /**
         * Copies components with List.copyOf and rejects fewer than two, so every set combines at
         * least two augments.
         */
        public AugmentSet {
            components = List.copyOf(components);
            if (components.size() < 2) {
                throw new IllegalArgumentException("An augment set needs 2+ components");
            }
        }

        public String nameKey() {
            // Builds the set's translation key from two parts of its id.
            return "augment_set." + id.m_135827_() + "." + id.m_135815_() + ".name";
        }
    }

    public static boolean isActive(ServerPlayer player, AugmentSet set) {
        // Because this goes through getStack, a set is never active when the world disallows
        // augments or when a component's effect is disabled.
        return set.components().stream().allMatch(id -> AugmentSelectionService.getStack(player, id) > 0);
    }

    public static List<AugmentSet> setsContaining(ResourceLocation augmentId) {
        // Returns an empty list when no set contains the id.
        return SETS.stream().filter(set -> set.components().contains(augmentId)).toList();
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("rebalance", path);
    }
}
