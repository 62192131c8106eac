/*
 * Sends an Augment offer to a player as chat lines: a bold aqua heading, then, for each choice, a
 * numbered line in its rarity colour followed by a gray, indented description line. Clicking a
 * numbered line runs the select command with that line's number.
 */
package dev.rebalance.system.augment;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

/** Lists an Augment offer in chat with clickable selection lines. */
public final class AugmentMessenger {
    private AugmentMessenger() {}

    public static void showOffer(ServerPlayer player, List<Augment> choices) {
        player.m_213846_(Component.m_237115_("message.rebalance.augment.offer")
                .m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD));
        for (int i = 0; i < choices.size(); i++) {
            Augment augment = choices.get(i);
            // The slot number is 1-based, so the bracketed label matches the command argument. For
            // example, the first choice shows "[1]" and runs "/augment select 1". It is a final
            // local so the style lambda can capture it.
            final int slot = i + 1;
            MutableComponent line = Component.m_237113_("[" + slot + "] ")
                    .m_7220_(augment.name().m_6881_().m_130940_(augment.rarity().color()))
                    .m_7220_(Component.m_237113_(" (").m_7220_(Component.m_237115_(
                            augment.rarity().translationKey())).m_130946_(")"));
            // The click and hover events are set on the whole line's style, so clicking anywhere
            // on it selects the choice, and hovering shows the click hint.
            line.m_130938_(style -> style.m_131142_(new ClickEvent(
                            ClickEvent.Action.RUN_COMMAND, "/augment select " + slot))
                    .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                            Component.m_237115_("message.rebalance.augment.click"))));
            player.m_213846_(line);
            // The description is sent as its own line without a click event, so only the numbered
            // line triggers selection.
            player.m_213846_(Component.m_237113_("  ").m_7220_(augment.description())
                    .m_130940_(ChatFormatting.GRAY));
        }
    }
}
