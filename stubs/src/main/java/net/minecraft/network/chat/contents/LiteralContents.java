// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.network.chat.contents;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.Style;

public record LiteralContents(String text) implements ComponentContents {
    @Override
    public void visit(Style style, BiConsumer<Style, String> out) {
        out.accept(style, text);
    }
}
