// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** Text measuring with a fixed advance per character (the stand-in has no glyph widths). */
public class Font {
    public static final int CHAR_WIDTH = 6;
    /** lineHeight */
    public final int f_92710_ = 9;

    /**
     * Every code point counts CHAR_WIDTH here, while the game's font adds up each glyph's own
     * width. For example, "Wi" measures 2 * 6 = 12, the same as "ii".
     */
    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(FormattedCharSequence text) {
        return width(FormattedCharSequence.plainText(text));
    }

    /** width */
    public int m_92852_(FormattedText text) {
        return width(text.getString());
    }

    /** split: wraps at spaces (or mid-word when a word is too long) so each line fits maxWidth; keeps styles. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<Integer> codePoints = new ArrayList<>();
        List<Style> styles = new ArrayList<>();
        text.visit((style, piece) -> piece.codePoints().forEach(c -> {
            codePoints.add(c);
            styles.add(style);
        }), Style.EMPTY);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        int lastSpace = -1;
        int width = 0;
        for (int i = 0; i < codePoints.size(); i++) {
            int c = codePoints.get(i);
            if (c == '\n') {
                lines.add(line(codePoints, styles, start, i));
                start = i + 1;
                lastSpace = -1;
                width = 0;
                continue;
            }
            if (c == ' ') lastSpace = i;
            width += CHAR_WIDTH;
            if (width > maxWidth && i > start) {
                boolean atSpace = lastSpace > start;
                int end = atSpace ? lastSpace : i;
                lines.add(line(codePoints, styles, start, end));
                start = atSpace ? end + 1 : end;
                lastSpace = -1;
                width = (i - start + 1) * CHAR_WIDTH;
            }
        }
        lines.add(line(codePoints, styles, start, codePoints.size()));
        return lines;
    }

    private static FormattedCharSequence line(List<Integer> codePoints, List<Style> styles, int from, int to) {
        List<FormattedCharSequence> parts = new ArrayList<>();
        int runStart = from;
        for (int i = from; i <= to; i++) {
            if (i == to || !styles.get(i).equals(styles.get(runStart))) {
                if (i > runStart) {
                    StringBuilder run = new StringBuilder();
                    for (int j = runStart; j < i; j++) run.appendCodePoint(codePoints.get(j));
                    parts.add(FormattedCharSequence.forward(run.toString(), styles.get(runStart)));
                }
                runStart = i;
            }
        }
        return FormattedCharSequence.composite(parts);
    }
}
