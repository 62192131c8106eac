// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Matrix4f;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Records what a screen draws: text with its position, filled rectangles and items, each placed by
 * the current pose and tagged with the scissor area (null when none) in force.
 */
public class GuiGraphics {
    public record Scissor(int x1, int y1, int x2, int y2) {
    }

    public record DrawnText(String text, float x, float y, int color, boolean shadow, @Nullable Scissor scissor) {
    }

    public record FilledRect(float x1, float y1, float x2, float y2, int color, @Nullable Scissor scissor) {
    }

    public record DrawnItem(ItemStack stack, float x, float y, @Nullable Scissor scissor) {
    }

    public final List<DrawnText> texts = new ArrayList<>();
    public final List<FilledRect> fills = new ArrayList<>();
    public final List<DrawnItem> items = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final Deque<Scissor> scissors = new ArrayDeque<>();

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        float[] a = place(Math.min(x1, x2), Math.min(y1, y2));
        float[] b = place(Math.max(x1, x2), Math.max(y1, y2));
        fills.add(new FilledRect(a[0], a[1], b[0], b[1], color, scissors.peekLast()));
    }

    /** drawString (component) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawString (plain text); returns the x where the text ends */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        float[] at = place(x, y);
        texts.add(new DrawnText(text, at[0], at[1], color, shadow, scissors.peekLast()));
        return x + font.width(text);
    }

    /** drawCenteredString (component), centred on x */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        String plain = text.getString();
        m_280056_(font, plain, x - font.width(plain) / 2, y, color, true);
    }

    /** drawCenteredString (formatted sequence), centred on x */
    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int color) {
        String plain = FormattedCharSequence.plainText(text);
        m_280056_(font, plain, x - font.width(plain) / 2, y, color, true);
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        float[] at = place(x, y);
        items.add(new DrawnItem(stack, at[0], at[1], scissors.peekLast()));
    }

    /** enableScissor: nested areas are cut to the enclosing one */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        Scissor outer = scissors.peekLast();
        Scissor area = outer == null ? new Scissor(x1, y1, x2, y2)
                : new Scissor(Math.max(x1, outer.x1()), Math.max(y1, outer.y1()),
                        Math.min(x2, outer.x2()), Math.min(y2, outer.y2()));
        scissors.addLast(area);
    }

    /** disableScissor */
    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.removeLast();
    }

    private float[] place(float x, float y) {
        Matrix4f matrix = pose.m_85850_().m_252922_();
        return matrix.transformPosition(x, y, 0);
    }
}
