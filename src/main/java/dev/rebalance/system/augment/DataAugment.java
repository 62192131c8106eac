/*
 * Builds an augment from a datapack JSON object, validating every field in the constructor and
 * throwing IllegalArgumentException on the first bad value. Values absent from the JSON fall back
 * to the built-in base when one is given, else to fixed defaults, and a disabled entry skips
 * attribute and function parsing. At run time synchronize turns stats into attribute modifiers
 * scaled by active stacks and passes on to the base. fire runs matching command-function hooks
 * under per-hook cooldown timers kept in saved player data, a chance roll and a re-entry guard;
 * onAcquired syncs first and fires acquire hooks after.
 */
package dev.rebalance.system.augment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/** Augment defined by datapack JSON, optionally layered over a built-in augment, with attribute stats and function hooks. */
public final class DataAugment implements Augment {
    /**
     * The UUID comes from the augment id and the entry's position, so it stays the same across
     * reloads only while the attribute list keeps its order.
     */
    public record Stat(Attribute attribute, double amount, AttributeModifier.Operation operation, UUID uuid) {}
    /**
     * victim selects whose command source runs the function, and timer names the slot in player
     * data holding the earliest tick the hook may fire again.
     */
    public record Hook(String event, ResourceLocation function, boolean victim, int cooldown, double chance, ResourceLocation timer) {}
    private static final Set<String> EVENTS = Set.of("acquire", "tick", "hit", "hurt", "kill");
    /**
     * Static, so it is shared by every data augment: while any hook runs for a player, no
     * data-augment hook fires for that player.
     */
    private static final Set<UUID> RUNNING = new HashSet<>();

    private final ResourceLocation id;
    private final Augment base;
    public final boolean enabled;
    public final boolean inherit;
    private final AugmentRarity rarity;
    private final int weight, max;
    private final Item icon;
    private final String name, description;
    private final List<ResourceLocation> prerequisites;
    private final List<Stat> stats;
    public final List<Hook> hooks;

    public DataAugment(ResourceLocation id, JsonObject json, Augment base) {
        this.id = id;
        this.base = base;
        // Only top-level keys are checked here; the set is a whitelist, and an unknown key fails
        // even for a disabled entry.
        for (String key : json.keySet()) if (!Set.of("enabled", "rarity", "weight", "max_stacks", "icon", "name", "description",
                "requires_mods", "prerequisites", "inherit_builtin", "attributes", "functions").contains(key))
            throw new IllegalArgumentException("Unknown field: " + key);
        boolean en = bool(json, "enabled", true);
        // Each listed mod must be loaded; one missing mod disables the entry, while an empty list
        // changes nothing.
        if (json.has("requires_mods")) for (JsonElement mod : json.getAsJsonArray("requires_mods")) en &= ModList.get().isLoaded(mod.getAsString());
        enabled = en;
        inherit = bool(json, "inherit_builtin", base != null);
        // The rarity name is upper-cased before the enum lookup, and an unknown name throws from
        // valueOf.
        rarity = json.has("rarity") ? AugmentRarity.valueOf(json.get("rarity").getAsString().toUpperCase(Locale.ROOT)) : base == null ? AugmentRarity.SILVER : base.rarity();
        // A weight of 0 is accepted but makes canOffer false, so the augment is never offered.
        weight = integer(json, "weight", base == null ? 60 : base.selectionWeight(), 0, 1_000_000);
        max = integer(json, "max_stacks", base == null ? 1 : base.maxStacks(), 1, 1000);
        ResourceLocation iconId = json.has("icon") ? new ResourceLocation(json.get("icon").getAsString()) : base == null ? new ResourceLocation("minecraft:nether_star") : ForgeRegistries.ITEMS.getKey(base.icon().m_41720_());
        // The item registry gives air for an unknown id, so only a registered id counts.
        Item parsed = ForgeRegistries.ITEMS.containsKey(iconId) ? ForgeRegistries.ITEMS.getValue(iconId) : null;
        if (enabled && parsed == null) throw new IllegalArgumentException("Unknown icon " + iconId);
        // A disabled entry may name an unknown icon and falls back to a fixed item instead of
        // failing.
        icon = parsed == null ? Items.f_42686_ : parsed;
        name = json.has("name") ? json.get("name").getAsString() : null;
        description = json.has("description") ? json.get("description").getAsString() : null;
        if ((name != null && name.length() > 128) || (description != null && description.length() > 512)) throw new IllegalArgumentException("Display text too long");
        prerequisites = new ArrayList<>();
        if (json.has("prerequisites")) for (JsonElement e : json.getAsJsonArray("prerequisites")) prerequisites.add(new ResourceLocation(e.getAsString()));
        // An inherited DependentAugment's own prerequisite is appended once and counts toward the
        // 64 limit checked next.
        if (inherit && base instanceof DependentAugment dep && !prerequisites.contains(dep.prerequisite())) prerequisites.add(dep.prerequisite());
        if (prerequisites.size() > 64) throw new IllegalArgumentException("Too many prerequisites");
        stats = new ArrayList<>();
        if (enabled && json.has("attributes")) for (JsonElement e : json.getAsJsonArray("attributes")) {
            JsonObject o = e.getAsJsonObject();
            ResourceLocation attrId = new ResourceLocation(o.get("attribute").getAsString());
            Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(attrId);
            if (attribute == null) throw new IllegalArgumentException("Unknown attribute " + attrId);
            double amount = o.get("amount").getAsDouble();
            if (!Double.isFinite(amount) || Math.abs(amount) > 1_000_000) throw new IllegalArgumentException("Invalid attribute amount");
            AttributeModifier.Operation op = AttributeModifier.Operation.valueOf(o.get("operation").getAsString().toUpperCase(Locale.ROOT));
            // Indexes run 0, 1, 2 in list order because stats.size() is read before the add.
            stats.add(new Stat(attribute, amount, op, UUID.nameUUIDFromBytes(("rebalance-data:" + id + ":" + stats.size()).getBytes(StandardCharsets.UTF_8))));
        }
        // The limit is checked only after every entry has been parsed, so in an overlong list a
        // bad entry is still reported first.
        if (stats.size() > 32) throw new IllegalArgumentException("Too many attributes");
        hooks = new ArrayList<>();
        if (enabled && json.has("functions")) for (JsonElement e : json.getAsJsonArray("functions")) {
            JsonObject o = e.getAsJsonObject();
            String event = o.get("event").getAsString();
            if (!EVENTS.contains(event)) throw new IllegalArgumentException("Unknown event " + event);
            ResourceLocation fn = new ResourceLocation(o.get("function").getAsString());
            String target = o.has("target") ? o.get("target").getAsString() : "self";
            if (!target.equals("self") && !target.equals("victim")) throw new IllegalArgumentException("target must be self or victim");
            // Tick, acquire and hurt hooks have no victim to target.
            if (target.equals("victim") && (event.equals("tick") || event.equals("acquire") || event.equals("hurt"))) throw new IllegalArgumentException("victim target requires hit/kill");
            // Tick hooks default to a 20-tick cooldown and need at least 1; other events default
            // to and allow 0, meaning no cooldown.
            int cooldown = integer(o, "cooldown_ticks", event.equals("tick") ? 20 : 0, event.equals("tick") ? 1 : 0, 72_000_000);
            double chance = o.has("chance") ? o.get("chance").getAsDouble() : 1.0;
            if (!Double.isFinite(chance) || chance < 0 || chance > 1) throw new IllegalArgumentException("Invalid chance");
            // For augment pack:foo the third hook's timer is pack:data_hook/foo/2.
            hooks.add(new Hook(event, fn, target.equals("victim"), cooldown, chance, new ResourceLocation(id.m_135827_(), "data_hook/" + id.m_135815_() + "/" + hooks.size())));
        }
        if (hooks.size() > 32) throw new IllegalArgumentException("Too many function hooks");
    }

    private static boolean bool(JsonObject o, String key, boolean fallback) { return o.has(key) ? o.get(key).getAsBoolean() : fallback; }
    private static int integer(JsonObject o, String key, int fallback, int min, int max) {
        if (!o.has(key)) return fallback;
        double d = o.get(key).getAsDouble();
        // Whole numbers written as decimals pass, so 5.0 reads as 5, while 2.5 or a value outside
        // min..max throws.
        if (!Double.isFinite(d) || d != Math.rint(d) || d < min || d > max) throw new IllegalArgumentException("Invalid " + key);
        return (int)d;
    }

    @Override public ResourceLocation id() { return id; }
    @Override public AugmentRarity rarity() { return rarity; }
    @Override public int selectionWeight() { return weight; }
    @Override public int maxStacks() { return max; }
    @Override public ItemStack icon() { return new ItemStack(icon); }
    @Override public Component name() { return name == null ? Augment.super.name() : Component.m_237113_(name); }
    @Override public Component description() { return description == null ? Augment.super.description() : Component.m_237113_(description); }
    @Override public boolean canOffer(ServerPlayer player, AugmentPlayerData data) {
        // Every prerequisite must be available in the registry and held with at least one stack;
        // an empty list passes.
        return enabled && weight > 0 && data.getStack(id) < max && prerequisites.stream().allMatch(p -> AugmentRegistry.isAvailable(p) && data.getStack(p) > 0);
    }

    @Override public void onAcquired(ServerPlayer player, int stacks) {
        // The base only sees stacks capped at this entry's max, and only while enabled and
        // inheriting.
        if (enabled && inherit && base != null) base.onAcquired(player, Math.min(stacks, max));
        // Synchronizing before firing means attribute modifiers are already in place when acquire
        // functions run.
        synchronize(player, stacks);
        fire(player, "acquire", null);
    }

    @Override public void onRemoved(ServerPlayer player) {
        if (base != null) base.onRemoved(player);
        for (Stat s : stats) {
            AttributeInstance inst = player.m_21051_(s.attribute());
            if (inst != null) inst.m_22120_(s.uuid());
        }
    }

    @Override public void synchronize(ServerPlayer player, int stacks) {
        // Stacks above max are ignored: 5 stacks with max 3 apply 3, so an amount of 0.1 becomes
        // 0.3; a disabled entry or disallowed world gives 0, which strips every modifier.
        int active = enabled && AugmentWorldPolicy.allowed(player) ? Math.min(stacks, max) : 0;
        if (base != null) {
            // A base that is not inherited, or has no active stacks, is told it was removed so
            // none of its effects linger.
            if (inherit && active > 0) base.synchronize(player, active); else base.onRemoved(player);
        }
        for (Stat s : stats) {
            AttributeInstance inst = player.m_21051_(s.attribute());
            if (inst == null) continue;
            // Removing before re-adding lets repeated syncs replace the modifier instead of
            // colliding on the same UUID.
            inst.m_22120_(s.uuid());
            if (active > 0) inst.m_22125_(new AttributeModifier(s.uuid(), "Rebalance datapack: " + id, s.amount() * active, s.operation()));
        }
        // Lowering max health through a stat can leave current health above it, so health is
        // clamped down.
        if (player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
    }

    public void fire(ServerPlayer player, String event, LivingEntity victim) {
        // RUNNING guards against hooks re-entering themselves through the functions they run
        if (!AugmentWorldPolicy.allowed(player) || !enabled || RUNNING.contains(player.m_20148_())) return;
        AugmentSavedData saved = AugmentSavedData.get(player.m_284548_());
        AugmentPlayerData data = saved.getOrCreate(player.m_20148_());
        // Hooks run only while the player holds at least one stack of this augment.
        if (data.getStack(id) <= 0) return;
        for (Hook h : hooks) {
            if (!h.event().equals(event) || (h.victim() && victim == null)) continue;
            long now = player.m_284548_().m_46467_();
            long last = data.getTimer(h.timer());
            // The timer holds the earliest tick the hook may run again; with cooldown 20 at tick
            // 100 it is set to 120.
            if (now < last) continue;
            // The cooldown is claimed before the chance roll, so a failed roll still waits out the
            // full cooldown.
            if (h.cooldown() > 0) { data.setTimer(h.timer(), now + h.cooldown()); saved.m_77762_(); }
            // The roll is in [0, 1), so chance 1 always passes and chance 0 never does.
            if (player.m_217043_().m_188500_() >= h.chance()) continue;
            Optional<CommandFunction> function = player.f_8924_.m_129890_().m_136118_(h.function());
            // A missing function is reported and skipped without stopping the remaining hooks.
            if (function.isEmpty()) { AugmentDataLoader.warnMissing(h.function()); continue; }
            RUNNING.add(player.m_20148_());
            try {
                // Runs as the victim for victim hooks, otherwise as the player, with permission
                // level 2.
                CommandSourceStack source = (h.victim() ? victim.m_20203_() : player.m_20203_()).m_81325_(2).m_81324_();
                player.f_8924_.m_129890_().m_136112_(function.get(), source);
            } finally {
                // Cleared in finally so a failing function can't leave the player's hooks blocked.
                RUNNING.remove(player.m_20148_());
            }
        }
    }
}
