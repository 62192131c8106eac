/*
 * Builds the augment command tree on each command-registration event and turns each leaf into a
 * call on a private handler, which drives AugmentSelectionService or reads AugmentSavedData, then
 * resyncs the affected player through AugmentNetwork and reports in chat. Player-facing
 * subcommands act on the executing player, while offer, clear and every admin subcommand sit
 * behind a requires predicate and may name a target player. Each handler's int becomes the command
 * result: 1 or 0 for success or failure, or a count such as augments owned, opportunities granted
 * or augments refunded.
 */
package dev.rebalance.system.augment;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import dev.rebalance.network.AugmentNetwork;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AugmentCommands {
    private AugmentCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // A requires predicate on a node also hides all nodes below it, so the single check on
        // admin covers reroll, reset, refund, list, grant, add and remove.
        dispatcher.register(Commands.m_82127_("augment")
                .then(Commands.m_82127_("select")
                        .then(Commands.m_82129_("choice", IntegerArgumentType.integer(1, 3))
                                .executes(c -> select(c.getSource().m_81375_(), IntegerArgumentType.getInteger(c, "choice")))))
                .then(Commands.m_82127_("list")
                        .executes(c -> {
                            ServerPlayer player = c.getSource().m_81375_();
                            return list(player, player);
                        })
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(c -> list(c.getSource().m_81375_(), EntityArgument.m_91474_(c, "player")))))
                .then(Commands.m_82127_("offer")
                        .requires(s -> s.m_6761_(2))
                        .executes(c -> offer(c.getSource().m_81375_()))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(c -> offer(EntityArgument.m_91474_(c, "player")))))
                .then(Commands.m_82127_("clear")
                        .requires(s -> s.m_6761_(2))
                        .executes(c -> clear(c.getSource().m_81375_()))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(c -> clear(EntityArgument.m_91474_(c, "player")))))
                .then(Commands.m_82127_("admin")
                        .requires(s -> s.m_6761_(2))
                        .then(Commands.m_82127_("reroll")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(c -> adminReroll(c.getSource(), EntityArgument.m_91474_(c, "player")))))
                        .then(Commands.m_82127_("reset")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(c -> adminReset(c.getSource(), EntityArgument.m_91474_(c, "player")))))
                        .then(Commands.m_82127_("refund")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(c -> adminRefund(c.getSource(), EntityArgument.m_91474_(c, "player")))))
                        .then(Commands.m_82127_("list")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(c -> adminList(c.getSource(), EntityArgument.m_91474_(c, "player")))))
                        .then(Commands.m_82127_("grant")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(c -> adminGrantOpportunity(c.getSource(), EntityArgument.m_91474_(c, "player"), 1))
                                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                .executes(c -> adminGrantOpportunity(c.getSource(), EntityArgument.m_91474_(c, "player"), IntegerArgumentType.getInteger(c, "amount"))))))
                        .then(Commands.m_82127_("add")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("augment_id", ResourceLocationArgument.m_106984_())
                                                .suggests((c, b) -> SharedSuggestionProvider.m_82957_(AugmentRegistry.values().stream().map(Augment::id), b))
                                                .executes(c -> adminAdd(c.getSource(), EntityArgument.m_91474_(c, "player"), ResourceLocationArgument.m_107011_(c, "augment_id"))))))
                        .then(Commands.m_82127_("remove")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("augment_id", ResourceLocationArgument.m_106984_())
                                                .suggests((c, b) -> SharedSuggestionProvider.m_82957_(AugmentRegistry.values().stream().map(Augment::id), b))
                                                .executes(c -> adminRemove(c.getSource(), EntityArgument.m_91474_(c, "player"), ResourceLocationArgument.m_107011_(c, "augment_id")))))))
        );
    }

    /**
     * Rolls an offer for player and shows it. On IllegalStateException the exception's own message is
     * shown in red and no state sync is sent.
     */
    private static int offer(ServerPlayer player) {
        // The state sync is sent only after a successful roll and display, so a failed offer
        // leaves the client view as it was.
        try {
            List<Augment> offer = AugmentSelectionService.offer(player, true);
            AugmentMessenger.showOffer(player, offer);
            AugmentNetwork.sendState(player, false);
            return 1;
        } catch (IllegalStateException e) {
            player.m_213846_(Component.m_237113_(e.getMessage()).m_130940_(ChatFormatting.RED));
            return 0;
        }
    }

    /**
     * choice is 1-based, already limited to 1..3 by the argument type.
     */
    private static int select(ServerPlayer player, int choice) {
        // An IllegalStateException from select reaches the outer catch and shows a fixed
        // translated message, not the exception's text as offer does.
        try {
            Augment augment = AugmentSelectionService.select(player, choice);
            // A follow-up offer may legitimately be unavailable
            try {
                AugmentSelectionService.offer(player, true);
            } catch (IllegalStateException ignored) {
            }
            // Sent after the follow-up offer so one sync carries both the new augment and any new
            // pending offer.
            AugmentNetwork.sendState(player, false);
            player.m_213846_(Component.m_237110_("message.rebalance.augment.selected", augment.name())
                    .m_130944_(augment.rarity().color(), ChatFormatting.BOLD));
            return 1;
        } catch (IllegalStateException e) {
            player.m_213846_(Component.m_237115_("message.rebalance.augment.invalid").m_130940_(ChatFormatting.RED));
            return 0;
        }
    }

    /**
     * sender receives the messages while target's data is read, so "augment list" with no argument
     * passes the executor as both.
     */
    private static int list(ServerPlayer sender, ServerPlayer target) {
        // getOrCreate means a player with no saved record gets the empty-list message instead of
        // an error.
        AugmentPlayerData data = AugmentSavedData.get(target.m_284548_()).getOrCreate(target.m_20148_());
        // Identity is decided by comparing the saved-data keys of both players, which picks the
        // self or named-player wording below.
        boolean self = sender.m_20148_().equals(target.m_20148_());
        if (data.getOwned().isEmpty()) {
            sender.m_213846_((self
                    ? Component.m_237115_("message.rebalance.augment.empty")
                    : Component.m_237110_("message.rebalance.augment.empty.player", target.m_36316_().getName())).m_130940_(ChatFormatting.GRAY));
        } else {
            sender.m_213846_((self
                    ? Component.m_237115_("message.rebalance.augment.list")
                    : Component.m_237110_("message.rebalance.augment.list.player", target.m_36316_().getName())).m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD));
            // Entries whose id is no longer in AugmentRegistry are skipped silently, so fewer
            // lines can print than the count returned below.
            for (Map.Entry<ResourceLocation, Integer> e : data.getOwned().entrySet())
                AugmentRegistry.get(e.getKey()).ifPresent(augment -> sender.m_213846_(Component.m_237113_("- ")
                        .m_7220_(augment.name()).m_7220_(Component.m_237113_(" x" + e.getValue())).m_130940_(augment.rarity().color())));
        }
        // The pending offer is shown only when listing oneself; ids that no longer resolve are
        // dropped by the flatMap, so a three-id offer with one missing entry shows two choices.
        if (self && data.hasPendingOffer())
            AugmentMessenger.showOffer(sender, data.getPendingOffer().stream().map(AugmentRegistry::get).flatMap(Optional::stream).toList());
        // Counts distinct owned ids, not their stack totals, so two of one augment and one of
        // another returns 2.
        return data.getOwned().size();
    }

    /**
     * amount is 1 when the amount argument is omitted and at least 1 otherwise, per the argument
     * bounds.
     */
    private static int adminGrantOpportunity(CommandSourceStack source, ServerPlayer target, int amount) {
        AugmentSavedData data = AugmentSavedData.get(target.m_284548_());
        AugmentPlayerData playerData = data.getOrCreate(target.m_20148_());
        AugmentSelectionService.grantOpportunities(target, amount);
        // The opportunity count is read after grantOpportunities runs, so the notification and the
        // feedback line both report the count after the grant.
        target.m_213846_(AugmentNotifications.available(playerData.getSelectionOpportunities()));
        AugmentNetwork.sendState(target, false);
        source.m_288197_(() -> Component.m_237110_("command.rebalance.augment.granted",
                target.m_36316_().getName(), amount, playerData.getSelectionOpportunities()), true);
        // Returns the requested amount rather than the resulting total.
        return amount;
    }

    /**
     * Same reset as adminReset, but the confirmation goes to the affected player instead of the
     * command source.
     */
    private static int clear(ServerPlayer player) {
        AugmentSelectionService.resetAll(player);
        AugmentNetwork.sendState(player, false);
        player.m_213846_(Component.m_237115_("message.rebalance.augment.cleared").m_130940_(ChatFormatting.YELLOW));
        return 1;
    }

    /**
     * Unlike the offer command, the new offer is not displayed to the target; only the state sync
     * carries it.
     */
    private static int adminReroll(CommandSourceStack source, ServerPlayer target) {
        try {
            AugmentSelectionService.offer(target, true);
            AugmentNetwork.sendState(target, false);
            source.m_288197_(() -> Component.m_237110_("command.rebalance.augment.rerolled", target.m_36316_().getName()), true);
            return 1;
        } catch (IllegalStateException error) {
            // The exception's message is sent back to the command source as plain text, not to the
            // target.
            source.m_81352_(Component.m_237113_(error.getMessage()));
            return 0;
        }
    }

    private static int adminReset(CommandSourceStack source, ServerPlayer target) {
        AugmentSelectionService.resetAll(target);
        AugmentNetwork.sendState(target, false);
        source.m_288197_(() -> Component.m_237110_("command.rebalance.augment.reset", target.m_36316_().getName()), true);
        return 1;
    }

    private static int adminRefund(CommandSourceStack source, ServerPlayer target) {
        // The refund count from AugmentSelectionService becomes both the feedback argument and the
        // command result.
        int refunded = AugmentSelectionService.refundAll(target);
        AugmentNetwork.sendState(target, false);
        source.m_288197_(() -> Component.m_237110_("command.rebalance.augment.refunded", target.m_36316_().getName(), refunded), true);
        return refunded;
    }

    private static int adminList(CommandSourceStack source, ServerPlayer target) {
        // Unlike list, every owned id is printed, including ones missing from the registry, so
        // stale saved data shows up here.
        AugmentPlayerData data = AugmentSavedData.get(target.m_284548_()).getOrCreate(target.m_20148_());
        source.m_288197_(() -> Component.m_237110_("command.rebalance.augment.status",
                target.m_36316_().getName(), data.getSelectionOpportunities(), data.getCompletedSelections(),
                data.getKillProgress(), data.getKillGoal()), false);
        if (data.getOwned().isEmpty()) {
            source.m_288197_(() -> Component.m_237115_("message.rebalance.augment.empty"), false);
        } else {
            for (Map.Entry<ResourceLocation, Integer> entry : data.getOwned().entrySet()) {
                Augment augment = AugmentRegistry.get(entry.getKey()).orElse(null);
                // Without a registry entry the raw id stands in for the display name, so such a
                // line shows the id twice.
                Component name = augment == null
                        ? Component.m_237113_(entry.getKey().toString())
                        : augment.name();
                source.m_288197_(() -> Component.m_237113_("- " + entry.getKey() + " | ").m_7220_(name)
                        .m_7220_(Component.m_237113_(" x" + entry.getValue())), false);
            }
        }
        if (data.hasPendingOffer())
            source.m_288197_(() -> Component.m_237110_("command.rebalance.augment.pending", data.getPendingOffer().toString()), false);
        return data.getOwned().size();
    }

    /**
     * Suggestions come from the registry, but any id is accepted here;
     * AugmentSelectionService.adminAdd decides validity and signals failure by
     * IllegalStateException.
     */
    private static int adminAdd(CommandSourceStack source, ServerPlayer target, ResourceLocation id) {
        try {
            int result = AugmentSelectionService.adminAdd(target, id);
            AugmentNetwork.sendState(target, false);
            source.m_288197_(() -> Component.m_237110_("command.rebalance.augment.added",
                    target.m_36316_().getName(), id.toString(), result), true);
            return result;
        } catch (IllegalStateException error) {
            source.m_81352_(Component.m_237113_(error.getMessage()));
            return 0;
        }
    }

    /**
     * Same flow as adminAdd, with the service result passed through as the command result.
     */
    private static int adminRemove(CommandSourceStack source, ServerPlayer target, ResourceLocation id) {
        try {
            int result = AugmentSelectionService.adminRemove(target, id);
            AugmentNetwork.sendState(target, false);
            source.m_288197_(() -> Component.m_237110_("command.rebalance.augment.removed",
                    target.m_36316_().getName(), id.toString(), result), true);
            return result;
        } catch (IllegalStateException error) {
            source.m_81352_(Component.m_237113_(error.getMessage()));
            return 0;
        }
    }
}
