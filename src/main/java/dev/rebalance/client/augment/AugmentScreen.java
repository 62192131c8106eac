/*
 * Draws a full-screen augment menu from a SyncAugmentStatePacket, with a tab of up to three
 * offered augment cards and a scrollable tab of owned augments with stack counts. The packet comes
 * in through the constructor and is replaced by updateState, and every frame m_88315_ draws the
 * header, the tabs and then either the cards or the owned list, plus an overlay while a choice is
 * pending. A click or a number key calls choose, which only records the choice and starts waiting;
 * m_86600_ sends it through AugmentNetwork.select after a short delay, and the next server update
 * ends the wait. Several timestamps drive the card drop, the reveal sounds, the hover glow and the
 * auto-scroll of long descriptions. Card and tab positions are computed both when drawing and in
 * m_6375_, so both copies must change together.
 */
package dev.rebalance.client.augment;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.rebalance.network.AugmentNetwork;
import dev.rebalance.network.packet.SyncAugmentStatePacket;
import dev.rebalance.system.augment.Augment;
import dev.rebalance.system.augment.AugmentRarity;
import dev.rebalance.system.augment.AugmentSetRegistry;

import java.util.Arrays;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public final class AugmentScreen extends Screen {
    /**
     * Colors are ARGB ints; BACKGROUND has a partly translucent alpha byte, while the others are
     * opaque.
     */
    private static final int BACKGROUND = 0xE016171B;
    private static final int PANEL = 0xFF303138;
    private static final int CARD = 0xFF23242A;
    private static final int TEXT = 0xFFF3EBD5;
    private static final int MUTED = 0xFFB9B7B0;
    /**
     * Replaced as a whole by updateState; the constructor reads it at once, so it is never null in
     * practice.
     */
    private SyncAugmentStatePacket state;
    private Tab tab = Tab.SELECT;
    /**
     * How far the owned list is moved up, in pixels; m_6050_ keeps it between 0 and the overflow
     * of the list.
     */
    private int scrollOffset;
    /**
     * Set by choose and cleared by updateState; while true, clicks, number keys and card hover are
     * ignored and the refreshing overlay is drawn.
     */
    private boolean waitingForServer;
    /**
     * Id whose description is auto-scrolling, paired with the time that hover began on the next
     * field.
     */
    private ResourceLocation hoveredDescription;
    private long descriptionHoverStarted;
    /**
     * Start time for the card drop and reveal animation; reset by a new offer and by a tab switch.
     */
    private long appearedAt = Util.m_137550_();
    /**
     * Eased glow amount for each of the three card slots, from 0 to 1.
     */
    private final float[] hoverAmounts = new float[3];
    private long lastFrame = Util.m_137550_();
    /**
     * Fraction of the way each hover glow moves toward its target in one frame, taken from the
     * time since lastFrame.
     */
    private float frameStep;
    /**
     * Card number from 1 to 3 once chosen, 0 when nothing is chosen.
     */
    private int selectedChoice;
    private long selectedAt;
    /**
     * Whether AugmentNetwork.select has already been called for the current choice.
     */
    private boolean selectionSent;
    private long revealStarted = Util.m_137550_();
    /**
     * How many reveal sounds have played for the current offer.
     */
    private int revealBeat;

    public AugmentScreen(SyncAugmentStatePacket state) {
        super(Component.m_237115_("screen.rebalance.augments.title"));
        this.state = state;
        // Both open-tab values lead to SELECT; the switch is exhaustive, so any new OpenTab
        // constant needs a case here.
        this.tab = switch (state.openTab()) {
            case AUGMENT, DEFAULT -> Tab.SELECT;
        };
    }

    public void updateState(SyncAugmentStatePacket state) {
        // Same ids in the same order count as the same offer, so an update that only changes owned
        // entries or progress keeps the animation running.
        boolean sameOffer = this.state.choices().equals(state.choices());
        if (!sameOffer) {
            // A new offer restarts both clocks and the beat count, so the cards drop again, the
            // reveal sounds replay and no glow carries over.
            appearedAt = revealStarted = Util.m_137550_();
            revealBeat = 0;
            Arrays.fill(hoverAmounts, 0F);
        }

        this.state = state;
        // DEFAULT keeps whatever tab the player is on; any other value forces the tab chosen by
        // the switch.
        if (state.openTab() != SyncAugmentStatePacket.OpenTab.DEFAULT) {
            tab = switch (state.openTab()) {
                case AUGMENT, DEFAULT -> Tab.SELECT;
            };
        }
        // A server update ends the waiting state and clears the selection, unless a clicked
        // choice of the same offer is not sent yet: it still goes out. The owned list returns to
        // the top.
        if (!(sameOffer && waitingForServer && !selectionSent)) {
            waitingForServer = false;
            selectionSent = false;
            selectedChoice = 0;
        }
        // Every update returns the owned list to the top, even when the offer is the same.
        scrollOffset = 0;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_86600_() {
        // Plays one reveal beat per call: DIAMOND offers get 3, GOLD 2 and others 1. Beat n plays
        // once 220 × n has passed since revealStarted, so a DIAMOND offer plays at 0, 220 and 440.
        // This runs before the check below, so sounds still play when m_91403_ is null.
        if (f_96541_ != null && tab == Tab.SELECT && !state.choices().isEmpty()) {
            int beats = offerRarity() == AugmentRarity.DIAMOND ? 3 : offerRarity() == AugmentRarity.GOLD ? 2 : 1;
            if (revealBeat < beats && Util.m_137550_() - revealStarted >= revealBeat * 220L) {
                AugmentPresentation.sound(f_96541_, offerRarity(), revealBeat++);
            }
        }
        if (f_96541_ == null || f_96541_.m_91403_() == null) {
            return;
        }
        // The selection is sent a moment after the click so its feedback can play first.
        if (waitingForServer && !selectionSent && Util.m_137550_() - selectedAt >= 120L) {
            // The flag is set before sending so that later calls cannot send the same choice
            // twice; select receives the 1-based card number.
            selectionSent = true;
            AugmentNetwork.select(selectedChoice);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        long now = Util.m_137550_();
        // The time since the last frame divided by 90, capped at 1: a gap of 45 gives 0.5, and a
        // gap of 90 or more makes the glow reach its target at once.
        frameStep = Math.min(1F, (now - lastFrame) / 90F);
        lastFrame = now;
        m_280273_(graphics);
        graphics.m_280509_(0, 0, f_96543_, f_96544_, BACKGROUND);
        // Tints every other 16-pixel cell in a checkerboard; Math.min trims the last row and
        // column to the screen edge.
        for (int y = 0; y < f_96544_; y += 16) {
            for (int x = 0; x < f_96543_; x += 16) {
                if (((x / 16) + (y / 16) & 1) == 0) {
                    graphics.m_280509_(x, y, Math.min(x + 16, f_96543_), Math.min(y + 16, f_96544_), 0x08000000);
                }
            }
        }
        bevel(graphics, 4, 4, f_96543_ - 8, 20, 0xFF48484D, false);
        graphics.m_280614_(f_96547_, f_96539_, 12, 10, TEXT, true);
        // With no kill goal only the opportunity count is shown; otherwise progress toward the
        // goal is included.
        Component progress = state.killGoal() == 0
                ? Component.m_237110_("screen.rebalance.augments.choices_only",
                state.opportunities())
                : Component.m_237110_("screen.rebalance.augments.progress", state.opportunities(),
                state.killProgress(), state.killGoal());
        // Right-aligned, with its right edge 9 pixels from the screen edge.
        graphics.m_280614_(f_96547_, progress, f_96543_ - f_96547_.m_92852_(progress) - 9, 10, MUTED, false);

        renderTabs(graphics, mouseX, mouseY);
        if (tab == Tab.SELECT) {
            renderChoices(graphics, mouseX, mouseY);
        } else if (tab == Tab.OWNED) {
            renderOwned(graphics, mouseX, mouseY);
        }

        // The overlay is pushed 400 forward in z so that it covers the cards, inside its own push
        // and pop.
        if (waitingForServer) {
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(0, 0, 400);
            graphics.m_280509_(0, 25, f_96543_, f_96544_, 0x50000000);
            // One more dot lights every 180 after the click, cycling 0 to 3; at 400 elapsed,
            // 400/180 = 2, so two dots are lit.
            int pulse = (int) ((Util.m_137550_() - selectedAt) / 180L) % 4;
            bevel(graphics, f_96543_ / 2 - 70, f_96544_ / 2 - 14, 140, 28, 0xFF5A5448, false);
            graphics.m_280653_(f_96547_, Component.m_237115_("screen.rebalance.augments.refreshing"),
                    f_96543_ / 2, f_96544_ / 2 - 4, 0xFFFFFFFF);
            for (int dot = 0; dot < 3; dot++) {
                graphics.m_280509_(f_96543_ / 2 - 8 + dot * 6, f_96544_ / 2 + 8, f_96543_ / 2 - 5 + dot * 6,
                        f_96544_ / 2 + 10,
                        dot < pulse ? 0xFFFFD875 : 0xFF746F61);
            }
            graphics.m_280168_().m_85849_();
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderTabs(GuiGraphics graphics, int mouseX, int mouseY) {
        // Two tabs of up to 132 each, centered: with f_96543_ = 200, tabWidth is 90 and x is 10.
        // m_6375_ repeats this math for hit testing.
        int tabWidth = Math.min(132, (f_96543_ - 20) / 2);
        int x = (f_96543_ - tabWidth * 2) / 2;
        drawTab(graphics, Tab.SELECT, x, 27, tabWidth, mouseX, mouseY,
                Component.m_237115_("screen.rebalance.augments.select_tab"));
        drawTab(graphics, Tab.OWNED, x + tabWidth, 27, tabWidth, mouseX, mouseY,
                Component.m_237115_("screen.rebalance.augments.owned_tab"));
    }

    private void drawTab(GuiGraphics graphics, Tab target, int x, int y, int tabWidth, int mouseX, int mouseY,
                         Component label) {
        boolean active = tab == target;
        boolean hovered = inside(mouseX, mouseY, x, y, tabWidth, 22);
        // The active fill wins over the hover fill.
        int fill = active ? 0xFF5C5749 : hovered ? 0xFF77777C : 0xFF505157;
        bevel(graphics, x, y, tabWidth, 22, fill, active);
        if (active) {
            graphics.m_280509_(x + 5, y + 18, x + tabWidth - 5, y + 20, 0xFFEACB77);
        }
        graphics.m_280653_(f_96547_, label, x + tabWidth / 2, y + 7, active ? TEXT : MUTED);
    }

    private void renderChoices(GuiGraphics graphics, int mouseX, int mouseY) {
        List<ResourceLocation> choices = state.choices();
        if (choices.isEmpty()) {
            graphics.m_280653_(f_96547_,
                    Component.m_237115_(state.opportunities() <= 0
                            ? "screen.rebalance.augments.no_opportunities"
                            : "screen.rebalance.augments.no_choices"), f_96543_ / 2, f_96544_ / 2, MUTED);
            return;
        }
        // Layout shared with m_6375_. With f_96543_ = 427, gap is 8, contentWidth is 399,
        // cardWidth is (399 − 16) / 3 = 127 and startX is 14.
        int gap = Mth.m_14045_(f_96543_ / 50, 8, 16);
        int contentWidth = Math.min(f_96543_ - 28, 750);
        int cardWidth = (contentWidth - gap * 2) / 3;
        int cardHeight = Math.min(f_96544_ - 76, 330);
        int startX = (f_96543_ - contentWidth) / 2;
        int startY = 59;
        ResourceLocation hovered = null;
        // Hit tests use the animated cardY, so the hover area follows a card while it drops.
        for (int i = 0; i < Math.min(3, choices.size()); i++) {
            if (!waitingForServer && inside(mouseX, mouseY, startX + i * (cardWidth + gap),
                    cardY(i), cardWidth, cardHeight)) {
                hovered = choices.get(i);
            }
        }
        // Called every frame so that the hover timer restarts only when the hovered card changes;
        // null clears it.
        updateDescriptionHover(hovered);
        // Always fills three slots. Missing choices get an empty card at the final startY with no
        // drop, and a choice absent from AugmentClientCatalog leaves its slot blank.
        for (int i = 0; i < 3; i++) {
            int index = i;
            int x = startX + i * (cardWidth + gap);
            if (i < choices.size()) {
                AugmentClientCatalog.get(choices.get(i))
                        .ifPresent(augment ->
                                renderCard(graphics, augment, index, x, cardY(index), cardWidth, cardHeight,
                                        mouseX, mouseY));
            } else {
                renderEmptyCard(graphics, x, startY, cardWidth, cardHeight);
            }
        }
        graphics.m_280653_(f_96547_, Component.m_237115_("screen.rebalance.augments.hint"), f_96543_ / 2,
                f_96544_ - 11, MUTED);
    }

    private void renderEmptyCard(GuiGraphics graphics, int x, int y, int cardWidth, int cardHeight) {
        bevel(graphics, x, y, cardWidth, cardHeight, 0xFF303136, true);
        graphics.m_280509_(x + 4, y + 4, x + cardWidth - 4, y + cardHeight - 4, 0xFF1D1E22);
        graphics.m_280653_(f_96547_, Component.m_237115_("screen.rebalance.augments.empty_slot"),
                x + cardWidth / 2, y + cardHeight / 2, 0xFF747477);
    }

    // Cards drop into place one after another, easing out over the offer rarity's reveal duration.
    private int cardY(int index) {
        float progress = Mth.m_14036_((Util.m_137550_() - appearedAt - index * 55L)
                / (float) AugmentPresentation.duration(offerRarity()), 0F, 1F);
        // Drop distance is 22 for DIAMOND offers and 12 otherwise, shrinking as (1 − p)²; a SILVER
        // card halfway through sits at 59 + 12 × 0.25 = 62.
        return 59 + Math.round((offerRarity() == AugmentRarity.DIAMOND ? 22 : 12) * (1F - progress) * (1F - progress));
    }

    private AugmentRarity offerRarity() {
        // Taken from the first choice only; an empty offer or an id unknown to the catalog falls
        // back to SILVER.
        return state.choices().stream().findFirst().flatMap(AugmentClientCatalog::get)
                .map(Augment::rarity).orElse(AugmentRarity.SILVER);
    }

    private void renderCard(GuiGraphics graphics, Augment augment, int index, int x, int y, int cardWidth,
                            int cardHeight, int mouseX, int mouseY) {
        boolean hovered = !waitingForServer && inside(mouseX, mouseY, x, y, cardWidth, cardHeight);
        // Moves a frameStep fraction of the way toward 1 when hovered or 0 otherwise: from 0.2
        // with frameStep 0.5, it goes to 0.6.
        hoverAmounts[index] += ((hovered ? 1F : 0F) - hoverAmounts[index]) * frameStep;
        float hover = hoverAmounts[index];
        int color = rarityColor(augment.rarity());
        graphics.m_280509_(x + 2, y + 3, x + cardWidth + 2, y + cardHeight + 3, 0x80000000);
        bevel(graphics, x, y, cardWidth, cardHeight, 0xFF77777A, false);
        outline(graphics, x + 3, y + 3, cardWidth - 6, cardHeight - 6, color, 1);
        graphics.m_280509_(x + 5, y + 5, x + cardWidth - 5, y + cardHeight - 5, CARD);
        graphics.m_280509_(x + 6, y + 6, x + cardWidth - 6, y + 24, 0xFF34353B);
        graphics.m_280509_(x + 8, y + 25, x + cardWidth - 8, y + 26, withAlpha(color, 144));
        // The glow outline's alpha is hover × 220, and it is skipped once the glow has faded below
        // 0.01.
        if (hover > 0.01F) {
            outline(graphics, x - 1, y - 1, cardWidth + 2, cardHeight + 2, withAlpha(color,
                    (int) (hover * 220F)), 1);
        }
        // The chosen card flashes at alpha 110, fading to 0 over 180 after the click;
        // selectedChoice is 1-based, hence index + 1.
        if (waitingForServer && selectedChoice == index + 1) {
            int flash = (int) (Math.max(0F, 1F - (Util.m_137550_() - selectedAt) / 180F) * 110F);
            graphics.m_280509_(x + 5, y + 5, x + cardWidth - 5, y + cardHeight - 5, withAlpha(0xFFFFE5A0, flash));
        }
        // Gets the same per-card delayed elapsed time as cardY, so the reveal and the drop stay in
        // step.
        AugmentPresentation.reveal(graphics, augment.rarity(), Util.m_137550_() - appearedAt - index * 55L,
                x, y, cardWidth, cardHeight, color);
        for (int cornerX : new int[] {x + 7, x + cardWidth - 8}) {
            AugmentPresentation.ornament(graphics, cornerX, y + 7, color, 2);
            AugmentPresentation.ornament(graphics, cornerX, y + cardHeight - 8, color, 2);
        }
        AugmentPresentation.ornament(graphics, x + cardWidth / 2, y + 15, color, 4);
        graphics.m_280509_(x + 18, y + 14, x + cardWidth / 2 - 9, y + 15, withAlpha(color, 100));
        graphics.m_280509_(x + cardWidth / 2 + 10, y + 14, x + cardWidth - 18, y + 15, withAlpha(color, 100));
        // A 42 × 40 slot is centered on the card. The icon is drawn at double size, 16 pixels left
        // of center, and lifted by up to 2 pixels as the hover glow grows.
        int slotX = x + cardWidth / 2 - 21;
        bevel(graphics, slotX, y + 29, 42, 40, 0xFF41424A, true);
        graphics.m_280056_(f_96547_, Integer.toString(index + 1), x + 13, y + 9, color, false);
        renderLargeItem(graphics, augment.icon(), x + cardWidth / 2 - 16,
                y + 33 - Math.round(hover * 2F));

        graphics.m_280168_().m_85836_();
        // Long names shrink to fit cardWidth − 18 but never grow past 1; a 200-wide name on a
        // 127-wide card scales to 109/200 ≈ 0.55. The max(1, …) avoids dividing by zero for an
        // empty name.
        float nameScale = Math.min(1F, (cardWidth - 18F) /
                Math.max(1, f_96547_.m_92852_(augment.name())));
        graphics.m_280168_().m_252880_(x + cardWidth / 2F, y + 74, 0);
        graphics.m_280168_().m_85841_(nameScale, nameScale, 1F);
        graphics.m_280653_(f_96547_, augment.name(), 0, 0, TEXT);
        graphics.m_280168_().m_85849_();
        Component rarity = Component.m_237115_(augment.rarity().translationKey());
        // The rarity chip is the text width plus 12, centered on the card.
        int chipWidth = f_96547_.m_92852_(rarity) + 12;
        int chipX = x + (cardWidth - chipWidth) / 2;
        bevel(graphics, chipX, y + 87, chipWidth, 15, 0xFF35363B, true);
        graphics.m_280653_(f_96547_, rarity, x + cardWidth / 2, y + 91, color);
        Component parentSet = setMembership(augment.id());
        // Set membership reserves 38 pixels at the bottom of the card instead of 12.
        int descriptionBottom = parentSet == null ? y + cardHeight - 12 : y + cardHeight - 38;
        int descriptionTop = y + 116;
        List<FormattedCharSequence> lines = f_96547_.m_92923_(augment.description(), cardWidth - 24);
        int contentHeight = lines.size() * (f_96547_.f_92710_ + 2);
        int viewportHeight = descriptionBottom - descriptionTop;
        // Only the hovered card scrolls. After a 700 pause it moves 18 pixels per 1000 elapsed,
        // stopping when the last line reaches the viewport bottom, and it snaps back when hover
        // ends.
        int descriptionOffset = hovered ? descriptionOffset(Util.m_137550_() - descriptionHoverStarted,
                Math.max(0, contentHeight - viewportHeight), 18F, 700L) : 0;
        graphics.m_280588_(x + 11, descriptionTop, x + cardWidth - 11, descriptionBottom);
        int descY = descriptionTop - descriptionOffset;
        for (FormattedCharSequence line : lines) {
            graphics.m_280364_(f_96547_, line, x + cardWidth / 2, descY, MUTED);
            descY += f_96547_.f_92710_ + 2;
        }
        graphics.m_280618_();
        if (parentSet == null) {
            return;
        }
        // Membership lines start 29 above the card bottom and stop before any line would pass 7
        // above it.
        int membershipY = y + cardHeight - 29;
        for (FormattedCharSequence line : f_96547_.m_92923_(parentSet, cardWidth - 20)) {
            if (membershipY + f_96547_.f_92710_ > y + cardHeight - 7) {
                break;
            }
            graphics.m_280364_(f_96547_, line, x + cardWidth / 2, membershipY, 0xFFFFD875);
            membershipY += f_96547_.f_92710_ + 1;
        }
    }

    private void renderOwned(GuiGraphics graphics, int mouseX, int mouseY) {
        List<SyncAugmentStatePacket.OwnedEntry> owned = state.owned();
        if (owned.isEmpty()) {
            updateDescriptionHover(null);
            graphics.m_280653_(f_96547_, Component.m_237115_("screen.rebalance.augments.no_owned"),
                    f_96543_ / 2, f_96544_ / 2, MUTED);
            return;
        }
        // Rows are 48 tall and 54 apart, so row i sits at 70 + 54i − scrollOffset; the list is up
        // to 570 wide and centered.
        int rowWidth = Math.min(f_96543_ - 32, 570);
        int startX = (f_96543_ - rowWidth) / 2;
        int startY = 70;
        int bottom = f_96544_ - 18;
        ResourceLocation hovered = null;
        // Hover counts only inside the list area and only over a row's description strip, 108 in
        // from the left and 24 tall; the first matching row wins.
        if (inside(mouseX, mouseY, startX, startY, rowWidth, bottom - startY)) {
            for (int i = 0; i < owned.size(); i++) {
                int rowY = startY + i * 54 - scrollOffset;
                if (inside(mouseX, mouseY, startX + 108, rowY + 14, rowWidth - 144, 24)) {
                    hovered = owned.get(i).id();
                    break;
                }
            }
        }
        updateDescriptionHover(hovered);
        graphics.m_280588_(startX, startY, startX + rowWidth, bottom);
        for (int i = 0; i < owned.size(); i++) {
            SyncAugmentStatePacket.OwnedEntry entry = owned.get(i);
            int y = startY + i * 54 - scrollOffset;
            // Skips rows that are entirely above startY or below bottom.
            if (y + 48 >= startY && y <= bottom) {
                int stack = entry.stack();
                // Compared with the id that updateDescriptionHover just set, so only that row
                // scrolls.
                boolean descriptionHovered = entry.id().equals(hoveredDescription);
                AugmentClientCatalog.get(entry.id())
                        .ifPresent(augment ->
                                renderOwnedRow(graphics, augment, stack, startX, y, rowWidth,
                                        descriptionHovered));
            }
        }
        graphics.m_280618_();

    }

    /**
     * Returns the stack of the first owned entry with this id, or 0 when the player does not own
     * it.
     */
    private int ownedStack(ResourceLocation id) {
        return state.owned().stream()
                .filter(entry -> entry.id().equals(id))
                .mapToInt(SyncAugmentStatePacket.OwnedEntry::stack)
                .findFirst()
                .orElse(0);
    }

    private void renderOwnedRow(GuiGraphics graphics, Augment augment, int stack, int x, int y, int rowWidth,
                                boolean descriptionHovered) {
        int color = rarityColor(augment.rarity());
        bevel(graphics, x, y, rowWidth, 48, PANEL, true);
        // A 3-pixel stripe in the rarity color marks the left edge of the row.
        graphics.m_280509_(x, y, x + 3, y + 48, color);
        bevel(graphics, x + 7, y + 8, 27, 31, 0xFF77705D, true);
        graphics.m_280480_(augment.icon(), x + 12, y + 16);
        graphics.m_280614_(f_96547_, augment.name(), x + 39, y + 8, TEXT, false);
        graphics.m_280614_(f_96547_, Component.m_237115_(augment.rarity().translationKey()), x + 39,
                y + 22, color, false);
        Component parentSet = setMembership(augment.id());
        MutableComponent effect = augment.description().m_6881_();
        if (parentSet != null) {
            // Set names follow the description after a bullet separator, so both scroll as one
            // line.
            effect.m_130946_("  •  ").m_7220_(parentSet);
        }
        // The description strip starts 112 in and is rowWidth − 150 wide, leaving room for the
        // stack label at rowWidth − 28.
        renderOwnedDescription(graphics, effect, x + 112, y + 22, rowWidth - 150, descriptionHovered);
        graphics.m_280056_(f_96547_, "x" + stack, x + rowWidth - 28, y + 19, TEXT, false);
    }

    private void renderOwnedDescription(GuiGraphics graphics, Component description, int x, int y,
                                        int availableWidth, boolean hovered) {
        int textWidth = f_96547_.m_92852_(description);
        // Scrolls horizontally after a 550 pause at 24 pixels per 1000, capped at the overflow:
        // text 300 wide in 200 of space stops at 100, and at 1550 elapsed the offset is 24.
        int offset = hovered ? descriptionOffset(Util.m_137550_() - descriptionHoverStarted,
                Math.max(0, textWidth - availableWidth), 24F, 550L) : 0;
        graphics.m_280588_(x, y - 2, x + availableWidth, y + f_96547_.f_92710_ + 2);
        graphics.m_280614_(f_96547_, description, x - offset, y, MUTED, false);
        graphics.m_280618_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only the left button (0) is handled here, and nothing is handled while waiting.
        if (button == 0 && !waitingForServer) {
            int tabWidth = Math.min(132, (f_96543_ - 20) / 2);
            int tabX = (f_96543_ - tabWidth * 2) / 2;
            if (inside(mouseX, mouseY, tabX, 27, tabWidth, 22)) {
                switchTab(Tab.SELECT);
                return true;
            }
            if (inside(mouseX, mouseY, tabX + tabWidth, 27, tabWidth, 22)) {
                switchTab(Tab.OWNED);
                return true;
            }
            if (tab == Tab.SELECT && !state.choices().isEmpty()) {
                int gap = Mth.m_14045_(f_96543_ / 50, 8, 16);
                int contentWidth = Math.min(f_96543_ - 28, 750);
                int cardWidth = (contentWidth - gap * 2) / 3;
                int cardHeight = Math.min(f_96544_ - 76, 330);
                int startX = (f_96543_ - contentWidth) / 2;
                for (int i = 0; i < 3 && i < state.choices().size(); i++) {
                    int x = startX + i * (cardWidth + gap);
                    // Uses the same animated cardY as drawing, so a click lands on the card as the
                    // player sees it.
                    if (inside(mouseX, mouseY, x, cardY(i), cardWidth, cardHeight)) {
                        choose(i + 1);
                        return true;
                    }
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // U is checked first, so it calls m_7379_ even while waiting for the server.
        if (key == GLFW.GLFW_KEY_U) {
            m_7379_();
            return true;
        }
        if (tab == Tab.SELECT && !waitingForServer) {
            // Both main-row and keypad digits select cards 1 to 3.
            if (key == GLFW.GLFW_KEY_1 || key == GLFW.GLFW_KEY_KP_1) {
                return choose(1);
            }
            if (key == GLFW.GLFW_KEY_2 || key == GLFW.GLFW_KEY_KP_2) {
                return choose(2);
            }
            if (key == GLFW.GLFW_KEY_3 || key == GLFW.GLFW_KEY_KP_3) {
                return choose(3);
            }
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        if (tab == Tab.OWNED) {
            int rows = state.owned().size();
            int rowHeight = 54;
            // The scroll limit is the full list height less f_96544_ − 100: 10 rows with f_96544_
            // = 300 give 540 − 200 = 340. Each scroll unit moves 24 pixels.
            int max = Math.max(0, rows * rowHeight - (f_96544_ - 100));
            scrollOffset = Mth.m_14045_(scrollOffset - (int) (scrollDelta * 24), 0, max);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, scrollDelta);
    }

    private boolean choose(int choice) {
        // Rejects a repeat while waiting and any number past the offered count; choice is 1-based.
        // Nothing is sent here, since m_86600_ sends the choice later.
        if (waitingForServer || state.choices().size() < choice) {
            return false;
        }
        waitingForServer = true;
        selectedChoice = choice;
        selectedAt = Util.m_137550_();
        selectionSent = false;
        clickSound();
        return true;
    }

    /**
     * Picking the current tab does nothing. A real switch replays the card drop and clears glow,
     * but it leaves revealStarted alone, so the reveal sounds do not replay.
     */
    private void switchTab(Tab target) {
        if (tab == target) {
            return;
        }
        tab = target;
        scrollOffset = 0;
        appearedAt = Util.m_137550_();
        Arrays.fill(hoverAmounts, 0F);
        clickSound();
    }

    private void clickSound() {
        // Relies on f_96541_ being set, as it is by the time input reaches the screen.
        f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1F));
    }

    private static int descriptionOffset(long elapsed, int maxOffset, float pixelsPerSecond,
                                         long initialPause) {
        // Example: 1200 elapsed with a 700 pause at 18 per second gives 500 × 18 / 1000 = 9
        // pixels; the result never exceeds maxOffset or drops below 0.
        return (int) Math.min(Math.max(0, maxOffset),
                Math.max(0L, elapsed - initialPause) * pixelsPerSecond / 1000D);
    }

    private void updateDescriptionHover(ResourceLocation hovered) {
        // Clearing on null means that hovering the same entry again restarts its scroll from zero.
        if (hovered == null) {
            hoveredDescription = null;
            return;
        }
        // The start time resets only when a different entry is hovered, so scrolling continues
        // across frames.
        if (!hovered.equals(hoveredDescription)) {
            hoveredDescription = hovered;
            descriptionHoverStarted = Util.m_137550_();
        }
    }

    private static Component setMembership(ResourceLocation augmentId) {
        // Returns null when no set contains the augment; callers use that to skip the membership
        // text.
        List<AugmentSetRegistry.AugmentSet> sets = AugmentSetRegistry.setsContaining(augmentId);
        if (sets.isEmpty()) {
            return null;
        }

        MutableComponent names = Component.m_237119_();
        for (int i = 0; i < sets.size(); i++) {
            if (i > 0) {
                // Set names are joined with ", " and wrapped in one translated line.
                names.m_130946_(", ");
            }
            names.m_7220_(Component.m_237115_(sets.get(i).nameKey()));
        }
        return Component.m_237110_("screen.rebalance.augments.set_component", names);
    }

    private void renderLargeItem(GuiGraphics graphics, ItemStack stack, int x, int y) {
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x, y, 0);
        // Scales by 2 about x, y, so a standard 16-pixel item fills 32 pixels.
        pose.m_85841_(2F, 2F, 1F);
        graphics.m_280480_(stack, 0, 0);
        pose.m_85849_();
    }

    /**
     * A 1-pixel dark border, then the fill, then 2-pixel edges: light on the top and left with
     * dark on the bottom and right, or the reverse when pressed.
     */
    private static void bevel(GuiGraphics graphics, int x, int y, int width, int height, int fill, boolean pressed) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF141310);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, fill);
        int top = pressed ? 0xFF171612 : 0xFFDDD6C1;
        int bottom = pressed ? 0xFFAAA18F : 0xFF48433A;
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + 3, top);
        graphics.m_280509_(x + 1, y + 1, x + 3, y + height - 1, top);
        graphics.m_280509_(x + 2, y + height - 3, x + width - 1, y + height - 1, bottom);
        graphics.m_280509_(x + width - 3, y + 2, x + width - 1, y + height - 1, bottom);
    }

    private static int rarityColor(AugmentRarity rarity) {
        return switch (rarity) {
            case SILVER -> 0xFFC9C9BA;
            case GOLD -> 0xFFFFD559;
            case DIAMOND -> 0xFF66DDD3;
        };
    }

    private static int withAlpha(int rgb, int alpha) {
        // Replaces the top byte: (0xFFFFD559, 144) gives 0x90FFD559. Callers pass alphas from 0 to
        // 220.
        return alpha << 24 | rgb & 0xFFFFFF;
    }

    private static void outline(GuiGraphics graphics, int x, int y, int width, int height, int color, int thickness) {
        // Four strips of the given thickness, all inside the box.
        graphics.m_280509_(x, y, x + width, y + thickness, color);
        graphics.m_280509_(x, y + height - thickness, x + width, y + height, color);
        graphics.m_280509_(x, y, x + thickness, y + height, color);
        graphics.m_280509_(x + width - thickness, y, x + width, y + height, color);
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Half-open test: the right and bottom edges are outside, so adjacent tabs never both
        // match.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private enum Tab {
        SELECT, OWNED
    }
}
