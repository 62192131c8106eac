// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

/** Text whose pieces each carry a style. */
public interface FormattedText {
    String getString();

    /** Hands each piece of text in order to out, with its style resolved against parent. */
    void visit(BiConsumer<Style, String> out, Style parent);

    static FormattedText of(String text) {
        return new FormattedText() {
            @Override
            public String getString() { return text; }

            @Override
            public void visit(BiConsumer<Style, String> out, Style parent) { out.accept(parent, text); }
        };
    }
}
