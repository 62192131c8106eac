// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

/** What a component itself says (its siblings follow it). */
public interface ComponentContents {
    ComponentContents EMPTY = new ComponentContents() {
        @Override
        public void visit(Style style, BiConsumer<Style, String> out) {
        }

        @Override
        public String toString() { return "empty"; }
    };

    void visit(Style style, BiConsumer<Style, String> out);
}
