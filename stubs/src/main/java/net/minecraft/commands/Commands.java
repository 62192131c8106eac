// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/** Holds the server's command tree and runs typed lines against it. */
public class Commands {
    private static final Logger LOG = LogUtils.getLogger();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** The vanilla commands the stand-in offers (op level 2): /reload, /time add|set|query, /summon, /damage. */
    public Commands() {
        dispatcher.register(m_82127_("reload").requires(s -> s.m_6761_(2)).executes(c -> {
            c.getSource().m_288197_(() -> Component.m_237113_("Reloading!"), true);
            c.getSource().getServer().reload();
            return 0;
        }));
        // Set and add take only a whole number of ticks. The game's /time also accepts unit
        // suffixes (d, s, t), and for set the words day, noon, night and midnight.
        dispatcher.register(m_82127_("time").requires(s -> s.m_6761_(2))
                .then(m_82127_("set").then(m_82129_("time", IntegerArgumentType.integer(0))
                        .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"), false))))
                .then(m_82127_("add").then(m_82129_("time", IntegerArgumentType.integer(0))
                        .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"), true))))
                .then(m_82127_("query")
                        .then(m_82127_("daytime").executes(c -> queryTime(c.getSource(), (int) (c.getSource().getLevel().m_46468_() % 24000L))))
                        .then(m_82127_("gametime").executes(c -> queryTime(c.getSource(), (int) (c.getSource().getLevel().m_46467_() % Integer.MAX_VALUE))))
                        .then(m_82127_("day").executes(c -> queryTime(c.getSource(), (int) (c.getSource().getLevel().m_46468_() / 24000L % Integer.MAX_VALUE))))));
        // /summon <type> [x y z] and /damage <targets> <amount> [by <entity>], so hostile mobs can be fought from the console
        dispatcher.register(m_82127_("summon").requires(s -> s.m_6761_(2))
                .then(m_82129_("entity", ResourceLocationArgument.m_106984_())
                        .suggests((c, b) -> SharedSuggestionProvider.m_82957_(ForgeRegistries.ENTITY_TYPES.getKeys().stream(), b))
                        .executes(c -> summon(c.getSource(), ResourceLocationArgument.m_107011_(c, "entity"), c.getSource().getPosition()))
                        .then(m_82129_("pos", (ArgumentType<Vec3[]>) Commands::position)
                                .executes(c -> summon(c.getSource(), ResourceLocationArgument.m_107011_(c, "entity"), at(c.getSource(), c.getArgument("pos", Vec3[].class)))))));
        // Damages every listed target by a whole number, with no damage-type argument. The game's
        // /damage takes one target, a decimal amount and a damage type before by.
        dispatcher.register(m_82127_("damage").requires(s -> s.m_6761_(2))
                .then(m_82129_("targets", EntityArgument.entities())
                        .then(m_82129_("amount", IntegerArgumentType.integer(0))
                                .executes(c -> damage(c.getSource(), EntityArgument.getEntities(c, "targets"), IntegerArgumentType.getInteger(c, "amount"), null))
                                .then(m_82127_("by").then(m_82129_("entity", EntityArgument.entity())
                                        .executes(c -> damage(c.getSource(), EntityArgument.getEntities(c, "targets"), IntegerArgumentType.getInteger(c, "amount"),
                                                EntityArgument.getEntities(c, "entity").get(0))))))));
    }

    /** Three coordinates, each a number or ~ / ~n relative to the source: {absolute part, relative flags as 0/1}. */
    private static Vec3[] position(StringReader reader) throws CommandSyntaxException {
        double[] value = new double[3];
        double[] relative = new double[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0 && (!reader.canRead() || reader.read() != ' ')) throw CommandSyntaxException.at(reader, reader.getCursor(), "Incomplete (expected 3 coordinates)");
            int start = reader.getCursor();
            String word = reader.readUntilSpace();
            relative[i] = word.startsWith("~") ? 1 : 0;
            String number = relative[i] > 0 ? word.substring(1) : word;
            try {
                // An absolute number is used as is, so 10 stays 10.0, and ^ local coordinates are
                // not read. The game's position argument centres whole X and Z values on the block
                // (10 gives 10.5) and accepts ^.
                value[i] = number.isEmpty() && relative[i] > 0 ? 0 : Double.parseDouble(number);
            } catch (NumberFormatException e) {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, start, "Expected a coordinate");
            }
        }
        return new Vec3[] {new Vec3(value[0], value[1], value[2]), new Vec3(relative[0], relative[1], relative[2])};
    }

    private static Vec3 at(CommandSourceStack source, Vec3[] pos) {
        Vec3 base = source.getPosition();
        return new Vec3(pos[0].f_82479_ + pos[1].f_82479_ * base.f_82479_, pos[0].f_82480_ + pos[1].f_82480_ * base.f_82480_,
                pos[0].f_82481_ + pos[1].f_82481_ * base.f_82481_);
    }

    private static int summon(CommandSourceStack source, ResourceLocation id, Vec3 at) throws CommandSyntaxException {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
        Entity entity = type == null ? null : type.m_20615_(source.getLevel());
        if (entity == null) throw new CommandSyntaxException(Component.m_237113_("Unable to summon entity"));
        // No finalizeSpawn runs, so a summoned mob gets no spawn equipment or difficulty set-up,
        // unlike the game's /summon without NBT.
        entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0.0F, 0.0F);
        if (!source.getLevel().m_7967_(entity)) throw new CommandSyntaxException(Component.m_237113_("Unable to summon entity"));
        // Names the entity by its registry path, such as zombie, where the game uses its display
        // name.
        source.m_288197_(() -> Component.m_237113_("Summoned new " + name(entity)), true);
        return 1;
    }

    private static int damage(CommandSourceStack source, List<Entity> targets, int amount, @Nullable Entity by) throws CommandSyntaxException {
        int hurt = 0;
        for (Entity target : targets) {
            DamageSources sources = target.m_269291_();
            if (target.m_6469_(by instanceof Player player ? sources.playerAttack(player)
                    : by instanceof LivingEntity mob ? sources.mobAttack(mob) : sources.m_269264_(), amount)) hurt++;
        }
        if (hurt == 0) throw new CommandSyntaxException(Component.m_237113_("Target either cannot take damage or is invulnerable"));
        String who = targets.size() == 1 ? name(targets.get(0)) : targets.size() + " entities";
        source.m_288197_(() -> Component.m_237113_("Applied " + amount + " damage to " + who), true);
        return hurt;
    }

    private static String name(Entity entity) {
        if (entity instanceof Player player) return player.m_36316_().getName();
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return id == null ? entity.m_6095_().toString() : id.m_135815_();
    }

    private static int setTime(CommandSourceStack source, int time, boolean add) {
        for (ServerLevel level : source.getServer().getAllLevels()) level.setDayTime(add ? level.m_46468_() + time : time);
        int dayTime = (int) (source.getLevel().m_46468_() % 24000L);
        source.m_288197_(() -> Component.m_237113_("Set the time to " + dayTime), true);
        return dayTime;
    }

    private static int queryTime(CommandSourceStack source, int value) {
        source.m_288197_(() -> Component.m_237113_("The time is " + value), false);
        return value;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs one typed line (a leading slash is dropped); a syntax error or a crash is reported to the source, giving 0. */
    public int performPrefixedCommand(CommandSourceStack source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(e.getRawMessage() instanceof Component text ? text : Component.m_237113_(e.getRawMessage().getString()));
            String input = e.getInput();
            if (input != null && e.getCursor() >= 0) {
                int at = Math.min(input.length(), e.getCursor());
                MutableComponent context = Component.m_237119_().m_130940_(ChatFormatting.GRAY)
                        .m_130946_((at > 10 ? "..." : "") + input.substring(Math.max(0, at - 10), at));
                if (at < input.length()) context.m_7220_(Component.m_237113_(input.substring(at)).m_130944_(ChatFormatting.RED, ChatFormatting.UNDERLINE));
                source.m_81352_(context.m_7220_(Component.m_237113_("<--[HERE]").m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC)));
            }
            return 0;
        } catch (RuntimeException e) {
            // Every crash is logged at error level, and the exception text goes into the message.
            // The game logs it only with debug logging on and shows the detail in a hover tooltip.
            LOG.error("Command exception: /{}", command, e);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }
}
