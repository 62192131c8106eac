/*
 * Shows a modal yes/no question and sends the answer through WorldDecisionNetwork.choose. Both
 * buttons stay inactive until the difference between Util.m_137550_() and appearedAt reaches 450,
 * which is the same span over which the panel slides into place. They are also inactive after a
 * choice, while waiting is set. retry() clears waiting so the player can answer again. m_86600_
 * refreshes the button state on every call and plays the gold sound on the first one, and Escape
 * does not close the screen.
 */
package dev.rebalance.client.augment;

import dev.rebalance.network.WorldDecisionNetwork;
import dev.rebalance.system.augment.AugmentRarity;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public final class WorldDecisionScreen extends Screen {
    /**
     * Taken when the screen object is built; every timing gate and the slide-in animation measure
     * from this value.
     */
    private long appearedAt = Util.m_137550_();
    private Button yes;
    private Button no;
    private boolean waiting;
    private boolean sounded;

    public WorldDecisionScreen() {
        super(Component.m_237115_("screen.rebalance.world.question"));
    }

    @Override
    protected void init() {
        // The panel is at most 300 wide and leaves 12 on each side, so at f_96543_ 200 it becomes
        // 176 wide starting at 12; render repeats this arithmetic, so the two must change
        // together.
        int width = Math.min(300, this.f_96543_ - 24);
        int left = (this.f_96543_ - width) / 2;
        int top = (this.f_96544_ - 154) / 2;
        // Each button is (width - 44) / 2 wide, so at width 300 that is 128, giving 18 + 128 + 8
        // gap + 128 + 18 = 300.
        this.yes = this.addRenderableWidget(Button.builder(Component.m_237115_("gui.yes"), button -> choose(true))
                .bounds(left + 18, top + 113, (width - 44) / 2, 20)
                .build());
        this.no = this.addRenderableWidget(Button.builder(Component.m_237115_("gui.no"), button -> choose(false))
                .bounds(left + 26 + (width - 44) / 2, top + 113, (width - 44) / 2, 20)
                .build());
        this.setInitialFocus(null);
        updateButtons();
    }

    private void updateButtons() {
        // retry can run before init has created the buttons; yes and no are assigned together, so
        // checking one covers both.
        if (this.yes != null) {
            this.yes.active = this.no.active = !this.waiting && Util.m_137550_() - this.appearedAt >= 450;
        }
    }

    private void choose(boolean allow) {
        if (!this.waiting && Util.m_137550_() - this.appearedAt >= 450) {
            // waiting is set before the choice is sent, so repeated presses are ignored until
            // retry clears it.
            this.waiting = true;
            updateButtons();
            WorldDecisionNetwork.choose(allow);
        }
    }

    public void retry() {
        this.waiting = false;
        updateButtons();
    }

    @Override
    public void m_86600_() {
        updateButtons();
        if (!this.sounded) {
            AugmentPresentation.sound(
                    this.f_96541_, AugmentRarity.GOLD, 0
            );
            this.sounded = true;
        }
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xB0101115);
        int width = Math.min(300, this.f_96543_ - 24);
        int left = (this.f_96543_ - width) / 2;
        int top = (this.f_96544_ - 154) / 2;
        // linear runs from 0 to 1 over the first 450, and y eases out quadratically: at linear 0.5
        // it is round(14 * 0.25) = 4, and once finished it is 0.
        float linear = Mth.m_14036_((Util.m_137550_() - this.appearedAt) / 450.0F, 0.0F, 1.0F);
        int y = Math.round(14.0F * (1.0F - linear) * (1.0F - linear));
        var pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(0.0F, y, 0.0F);
        graphics.m_280509_(left + 3, top + 4, left + width + 3, top + 158, 0x80000000);
        graphics.m_280509_(left, top, left + width, top + 154, 0xFF111216);
        graphics.m_280509_(left + 1, top + 1, left + width - 1, top + 153, 0xFF55565B);
        graphics.m_280509_(left + 2, top + 2, left + width - 2, top + 4, 0xFFD8D3C4);
        graphics.m_280509_(left + 2, top + 2, left + 4, top + 151, 0xFFD8D3C4);
        graphics.m_280509_(left + width - 4, top + 4, left + width - 2, top + 152, 0xFF33343A);
        graphics.m_280509_(left + 5, top + 5, left + width - 5, top + 149, 0xFF25262D);
        graphics.m_280509_(left + 16, top + 26, left + width / 2 - 10, top + 27, 0xFF9A8350);
        graphics.m_280509_(left + width / 2 + 11, top + 26, left + width - 16, top + 27, 0xFF9A8350);
        AugmentPresentation.ornament(graphics, left + width / 2, top + 26, 0xFFFFD559, 6);
        AugmentPresentation.reveal(
                graphics,
                AugmentRarity.GOLD,
                Util.m_137550_() - this.appearedAt,
                left,
                top,
                width,
                154,
                0xFFFFD559
        );
        int textY = top + 51;
        for (FormattedCharSequence line : this.f_96547_.m_92923_(this.f_96539_, width - 32)) {
            graphics.m_280364_(this.f_96547_, line, this.f_96543_ / 2, textY, 0xFFF3EBD5);
            textY += 11;
        }
        // While a choice is pending, the warning line is replaced by the saving message.
        Component warning = Component.m_237115_(this.waiting ? "screen.rebalance.world.saving"
                : "screen.rebalance.world.irreversible");
        textY = top + 82;
        for (FormattedCharSequence line : this.f_96547_.m_92923_(warning, width - 32)) {
            graphics.m_280364_(this.f_96547_, line, this.f_96543_ / 2, textY, 0xFFE8BD69);
            textY += 11;
        }
        // The pose is popped before super draws the widgets, so the buttons stay at their final
        // spot while the panel is still sliding.
        pose.m_85849_();
        super.m_88315_(graphics, mouseX, mouseY, delta);
    }
}
