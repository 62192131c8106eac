// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;

import org.slf4j.Logger;

/** Holds the server's command tree and runs typed lines against it. */
public class Commands {
    private static final Logger LOG = LogUtils.getLogger();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** The vanilla commands the stand-in offers: /reload and /time add|set|query (op level 2). */
    public Commands() {
        dispatcher.register(m_82127_("reload").requires(s -> s.m_6761_(2)).executes(c -> {
            c.getSource().m_288197_(() -> Component.m_237113_("Reloading!"), true);
            c.getSource().getServer().reload();
            return 0;
        }));
        dispatcher.register(m_82127_("time").requires(s -> s.m_6761_(2))
                .then(m_82127_("set").then(m_82129_("time", IntegerArgumentType.integer(0))
                        .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"), false))))
                .then(m_82127_("add").then(m_82129_("time", IntegerArgumentType.integer(0))
                        .executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"), true))))
                .then(m_82127_("query")
                        .then(m_82127_("daytime").executes(c -> queryTime(c.getSource(), (int) (c.getSource().getLevel().m_46468_() % 24000L))))
                        .then(m_82127_("gametime").executes(c -> queryTime(c.getSource(), (int) (c.getSource().getLevel().m_46467_() % Integer.MAX_VALUE))))
                        .then(m_82127_("day").executes(c -> queryTime(c.getSource(), (int) (c.getSource().getLevel().m_46468_() / 24000L % Integer.MAX_VALUE))))));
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
            LOG.error("Command exception: /{}", command, e);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }
}
