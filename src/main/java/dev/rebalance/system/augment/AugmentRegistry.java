/*
 * Keeps the augment definitions in an insertion-ordered static map, so lookups and listings follow
 * registration order. bootstrap registers the built-in set once through register. register checks
 * each augment and records it both in the live map and in a separate built-in map. replaceData
 * later swaps the live map for a data-driven set while the built-in map keeps the originals.
 * isAvailable and builtinEffectEnabled read the live map, the DataAugment flags and the per-id mod
 * requirement, which is checked through ModList.
 */
package dev.rebalance.system.augment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fml.ModList;

public final class AugmentRegistry {
    /**
     * Live set that get, values, isAvailable and builtinEffectEnabled read. Its order comes from
     * registration, or from the map given to replaceData.
     */
    private static final Map<ResourceLocation, Augment> AUGMENTS = new LinkedHashMap<>();
    /**
     * Maps an augment id to a mod id that ModList must report as loaded before isAvailable returns
     * true. Ids with no entry need no mod.
     */
    private static final Map<ResourceLocation, String> REQUIRED_MODS = new LinkedHashMap<>();
    /**
     * Set on the first bootstrap call so that later calls return early. A second pass would
     * otherwise fail the duplicate-id check in register on the very first augment.
     */
    private static boolean bootstrapped;
    /**
     * Every augment that went through register. It is kept apart from AUGMENTS so that replaceData
     * does not erase it.
     */
    private static final Map<ResourceLocation, Augment> BUILTINS = new LinkedHashMap<>();

    private AugmentRegistry() {
    }

    /**
     * Registration order here is the order values() and builtins() return until replaceData runs.
     * Several entries share an icon item; register only checks that ids are unique.
     */
    public static void bootstrap() {
        if (bootstrapped) {
            return;
        }
        bootstrapped = true;
        // The lambdas do not read the static Attributes and Items fields until a supplier is
        // called. Here second_wind adds 4.0 with ADDITION, while quick_step below uses 0.15 with
        // MULTIPLY_BASE.
        register(attribute("second_wind", AugmentRarity.SILVER, 60, 4,
                () -> Attributes.f_22276_, 4.0D, AttributeModifier.Operation.ADDITION,
                () -> Items.f_42436_));
        register(attribute("quick_step", AugmentRarity.SILVER, 60, 4,
                () -> Attributes.f_22279_, 0.15D, AttributeModifier.Operation.MULTIPLY_BASE,
                () -> Items.f_42648_));
        register(attribute("melee_power", AugmentRarity.SILVER, 60, 10,
                () -> Attributes.f_22281_, 0.10D, AttributeModifier.Operation.MULTIPLY_BASE,
                () -> Items.f_42425_));
        register(new OutOfCombatSpeedAugment(new ResourceLocation("rebalance", "out_of_combat_speed"), 60, () -> Items.f_42501_));
        register(simple("efficient_tools", AugmentRarity.SILVER, 60, 4, () -> Items.f_42385_));
        register(simple("virtual_knockback", AugmentRarity.SILVER, 60, 4, () -> Items.f_41869_));
        register(simple("virtual_looting", AugmentRarity.SILVER, 60, 4, () -> Items.f_42583_));
        register(attribute("light_armor", AugmentRarity.SILVER, 60, 4,
                () -> Attributes.f_22284_, 1.0D, AttributeModifier.Operation.ADDITION,
                () -> Items.f_42465_));
        register(simple("experience_boost", AugmentRarity.SILVER, 60, 4, () -> Items.f_42612_));
        register(simple("hearty_meals", AugmentRarity.SILVER, 60, () -> Items.f_42580_));
        register(simple("hunger_immunity", AugmentRarity.SILVER, 60, () -> Items.f_42455_));
        register(simple("slow_metabolism", AugmentRarity.SILVER, 60, () -> Items.f_42406_));
        register(new CrisisSurgeAugment(new ResourceLocation("rebalance", "crisis_surge"), 60, () -> Items.f_42747_));
        register(simple("projectile_mastery", AugmentRarity.SILVER, 60, 4, () -> Items.f_42412_));
        register(simple("food_preservation", AugmentRarity.SILVER, 60, () -> Items.f_42677_));
        register(new InteractionRangeAugment(new ResourceLocation("rebalance", "scope"), AugmentRarity.SILVER, 60, 1.0D, () -> Items.f_151059_));
        register(attribute("rapid_strikes", AugmentRarity.SILVER, 60, 4,
                () -> Attributes.f_22283_, 0.10D, AttributeModifier.Operation.MULTIPLY_TOTAL,
                () -> Items.f_42402_));
        register(simple("tempered_body", AugmentRarity.SILVER, 60, 4, () -> Items.f_42416_));
        register(attribute("rooted_stance", AugmentRarity.SILVER, 60, 4,
                () -> Attributes.f_22278_, 0.10D, AttributeModifier.Operation.ADDITION,
                () -> Items.f_42146_));
        register(attribute("good_fortune", AugmentRarity.SILVER, 60, 4,
                () -> Attributes.f_22286_, 1.0D, AttributeModifier.Operation.ADDITION,
                () -> Items.f_42616_));
        // ForgeMod.SWIM_SPEED is passed as it stands, with no lambda, because it already serves as
        // the Supplier of the attribute that the signature needs.
        register(attribute("strong_swimmer", AugmentRarity.SILVER, 60, 4,
                ForgeMod.SWIM_SPEED, 0.15D, AttributeModifier.Operation.MULTIPLY_BASE,
                () -> Items.f_42528_));
        register(attribute("high_step", AugmentRarity.SILVER, 60, 4,
                ForgeMod.STEP_HEIGHT_ADDITION, 0.25D, AttributeModifier.Operation.ADDITION,
                () -> Items.f_42648_));
        // A negative amount is allowed: only weight and maxStacks are checked. Here -0.10 is
        // applied with MULTIPLY_TOTAL.
        register(attribute("lightweight", AugmentRarity.SILVER, 60, 4,
                ForgeMod.ENTITY_GRAVITY, -0.10D, AttributeModifier.Operation.MULTIPLY_TOTAL,
                () -> Items.f_42714_));
        register(simple("soft_landing", AugmentRarity.SILVER, 60, 4, () -> Items.f_42129_));
        register(simple("mining_training", AugmentRarity.SILVER, 60, 4, () -> Items.f_42385_));
        register(simple("recovery", AugmentRarity.SILVER, 60, 4, () -> Items.f_42546_));
        register(simple("mineral_sense", AugmentRarity.SILVER, 60, 4, () -> Items.f_151050_));
        register(simple("hostile_sense", AugmentRarity.SILVER, 60, () -> Items.f_42545_));
        register(simple("meticulous", AugmentRarity.SILVER, 60, () -> Items.f_42768_));
        register(simple("leap", AugmentRarity.SILVER, 60, 4, () -> Items.f_42648_));
        register(attribute("heavy_hitter", AugmentRarity.GOLD, 30, 10,
                () -> Attributes.f_22281_, 0.30D, AttributeModifier.Operation.MULTIPLY_BASE,
                () -> Items.f_42383_));
        register(new FortifiedVitalityAugment(new ResourceLocation("rebalance", "fortified_vitality"), 30, () -> Items.f_42436_));
        register(simple("sure_footing", AugmentRarity.GOLD, 30, () -> Items.f_42463_));
        register(simple("aquatic_adaptation", AugmentRarity.GOLD, 30, () -> Items.f_42716_));
        register(simple("armor_piercing", AugmentRarity.GOLD, 30, () -> Items.f_42386_));
        register(simple("melee_cleave", AugmentRarity.GOLD, 30, 3, () -> Items.f_42383_));
        register(simple("hunger_healing", AugmentRarity.GOLD, 30, () -> Items.f_42546_));
        register(simple("poison_immunity", AugmentRarity.GOLD, 30, () -> Items.f_42591_));
        register(simple("executioner", AugmentRarity.GOLD, 30, () -> Items.f_42383_));
        register(simple("ambusher", AugmentRarity.GOLD, 30, () -> Items.f_151059_));
        register(simple("blast_padding", AugmentRarity.GOLD, 30, () -> Items.f_41999_));
        register(simple("projectile_ward", AugmentRarity.GOLD, 30, 4, () -> Items.f_42354_));
        register(simple("retaliation", AugmentRarity.GOLD, 30, () -> Items.f_151087_));
        register(simple("shield_bash", AugmentRarity.GOLD, 30, () -> Items.f_42740_));
        register(simple("scavenger", AugmentRarity.GOLD, 30, () -> Items.f_151058_));
        register(simple("sting_like_a_bee", AugmentRarity.GOLD, 30, () -> Items.f_42412_));
        register(simple("alchemical_catalyst", AugmentRarity.GOLD, 30, () -> Items.f_42580_));
        register(simple("appraiser", AugmentRarity.GOLD, 30, () -> Items.f_151049_));
        register(simple("rabbit_magic", AugmentRarity.GOLD, 30, () -> Items.f_42648_));
        register(simple("fluid_form", AugmentRarity.GOLD, 30, () -> Items.f_42518_));
        register(new InteractionRangeAugment(new ResourceLocation("rebalance", "advanced_scope"), AugmentRarity.GOLD, 30, 2.0D, () -> Items.f_151059_));
        register(new JuggernautAugment(new ResourceLocation("rebalance", "juggernaut"), 10, () -> Items.f_42473_));
        register(simple("salamander", AugmentRarity.DIAMOND, 10, () -> Items.f_42542_));
        register(new IronHandAugment(new ResourceLocation("rebalance", "iron_hand"), 10, () -> Items.f_42383_));
        // Uses the overload without maxStacks, so the stack limit is whatever that
        // AttributeAugment constructor sets. register still requires that limit to be positive.
        register(attribute("glass_cannon", AugmentRarity.DIAMOND, 10,
                () -> Attributes.f_22276_, -0.70D, AttributeModifier.Operation.MULTIPLY_TOTAL,
                () -> Items.f_41904_));
        register(simple("bee_missiles", AugmentRarity.DIAMOND, 10, () -> Items.f_42784_));
        register(new SnowballAugment(new ResourceLocation("rebalance", "snowball"), 10));
        // These three name their parent by the plain path "snowball", which was registered just
        // above under rebalance:snowball.
        register(new DependentAugment("snowball_power", AugmentRarity.SILVER, 60, "snowball"));
        register(new DependentAugment("snowball_pinball", AugmentRarity.GOLD, 30, "snowball"));
        register(new DependentAugment("rolling_snowball", AugmentRarity.DIAMOND, 10, "snowball"));
        register(simple("king_bee", AugmentRarity.DIAMOND, 10, () -> Items.f_42788_));
        register(simple("float_like_a_butterfly", AugmentRarity.DIAMOND, 10, () -> Items.f_42402_));
        register(simple("honor_guard", AugmentRarity.DIAMOND, 10, () -> Items.f_42740_));
        register(simple("kill_team", AugmentRarity.DIAMOND, 10, () -> Items.f_42717_));
        register(simple("tomb_raider", AugmentRarity.DIAMOND, 10, () -> Items.f_271356_));
        register(new InteractionRangeAugment(new ResourceLocation("rebalance", "premium_scope"), AugmentRarity.DIAMOND, 10, 3.0D, () -> Items.f_151059_));
        register(new BloodAngelAugment(new ResourceLocation("rebalance", "blood_angel"), 10, () -> Items.f_42383_));
    }

    /**
     * Rejects a weight or maxStacks of zero or less before touching either map, so an invalid
     * augment is never stored. It returns the same instance, so callers can keep a typed
     * reference.
     */
    public static <T extends Augment> T register(T augment) {
        if (augment.selectionWeight() <= 0) {
            throw new IllegalArgumentException("Augment weight must be positive: " + augment.id());
        }
        if (augment.maxStacks() <= 0) {
            throw new IllegalArgumentException("Augment maxStacks must be positive: " + augment.id());
        }
        // putIfAbsent leaves the first augment in place. The duplicate is then reported and never
        // reaches BUILTINS.
        Augment previous = AUGMENTS.putIfAbsent(augment.id(), augment);
        if (previous != null) {
            throw new IllegalStateException("Duplicate augment id: " + augment.id());
        }
        BUILTINS.put(augment.id(), augment);
        return augment;
    }

    /**
     * Read-only view, not a copy, so augments registered after this call still show up in it.
     */
    public static Map<ResourceLocation, Augment> builtins() {
        return Collections.unmodifiableMap(BUILTINS);
    }

    /**
     * Clears the live set and copies the given map in. BUILTINS and REQUIRED_MODS are left
     * untouched. An id missing from values makes get empty and isAvailable false, and an empty map
     * removes every augment from the live set.
     */
    public static void replaceData(Map<ResourceLocation, Augment> values) {
        AUGMENTS.clear();
        AUGMENTS.putAll(values);
    }

    public static boolean builtinEffectEnabled(ResourceLocation id) {
        // For example, a DataAugment with enabled true and inherit false is available, yet this
        // returns false. A non-data augment only needs to be available.
        return isAvailable(id) && (!(AUGMENTS.get(id) instanceof DataAugment data) || data.inherit);
    }

    public static Optional<Augment> get(ResourceLocation id) {
        return Optional.ofNullable(AUGMENTS.get(id));
    }

    public static boolean isAvailable(ResourceLocation id) {
        Augment augment = AUGMENTS.get(id);
        // A missing id, or a DataAugment whose enabled is false, fails here before the mod
        // requirement is even looked at.
        if (augment == null || augment instanceof DataAugment data && !data.enabled) {
            return false;
        }
        String requiredMod = REQUIRED_MODS.get(id);
        return requiredMod == null || ModList.get().isLoaded(requiredMod);
    }

    public static List<Augment> values() {
        // Copies the values into a new list, so changes made to AUGMENTS afterwards do not show in
        // a list already returned.
        return Collections.unmodifiableList(new ArrayList<>(AUGMENTS.values()));
    }

    private static <T extends Augment> T registerForMod(T augment, String modId) {
        // register runs first, so if it throws, no mod requirement is recorded for the id.
        register(augment);
        REQUIRED_MODS.put(augment.id(), modId);
        return augment;
    }

    private static AttributeAugment attribute(String path, AugmentRarity rarity, int weight, int maxStacks,
            Supplier<Attribute> attribute, double amount,
            AttributeModifier.Operation operation, Supplier<Item> icon) {
        ResourceLocation id = new ResourceLocation("rebalance", path);
        // nameUUIDFromBytes is deterministic: "augment:rebalance:second_wind" gives the same UUID
        // on every run. Each id therefore keeps a stable modifier id that differs from the others.
        UUID modifierId = UUID.nameUUIDFromBytes(("augment:" + id).getBytes(StandardCharsets.UTF_8));
        return new AttributeAugment(id, rarity, weight, maxStacks, attribute, modifierId, amount, operation, icon);
    }

    /**
     * Same as the overload above but without maxStacks, so the AttributeAugment constructor
     * decides the stack limit.
     */
    private static AttributeAugment attribute(String path, AugmentRarity rarity, int weight,
            Supplier<Attribute> attribute, double amount,
            AttributeModifier.Operation operation, Supplier<Item> icon) {
        ResourceLocation id = new ResourceLocation("rebalance", path);
        UUID modifierId = UUID.nameUUIDFromBytes(("augment:" + id).getBytes(StandardCharsets.UTF_8));
        return new AttributeAugment(id, rarity, weight, attribute, modifierId, amount, operation, icon);
    }

    private static SimpleAugment simple(String path, AugmentRarity rarity, int weight, int maxStacks,
            Supplier<Item> icon) {
        return new SimpleAugment(new ResourceLocation("rebalance", path), rarity, weight, maxStacks, icon);
    }

    /**
     * The overload without maxStacks leaves the stack limit to SimpleAugment's constructor.
     */
    private static SimpleAugment simple(String path, AugmentRarity rarity, int weight,
            Supplier<Item> icon) {
        return new SimpleAugment(new ResourceLocation("rebalance", path), rarity, weight, icon);
    }
}
