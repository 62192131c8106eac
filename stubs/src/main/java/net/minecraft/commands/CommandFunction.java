// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.commands;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** A data-pack function: its id and its command lines (comments and blank lines dropped). */
public class CommandFunction {
    private final ResourceLocation id;
    private final List<String> lines;

    public CommandFunction(ResourceLocation id, List<String> lines) {
        this.id = id;
        this.lines = List.copyOf(lines);
    }

    public static CommandFunction fromLines(ResourceLocation id, List<String> source) {
        return new CommandFunction(id, source.stream().map(String::trim).filter(l -> !l.isEmpty() && !l.startsWith("#")).toList());
    }

    public ResourceLocation getId() { return id; }
    public List<String> lines() { return lines; }

    @Override
    public String toString() { return "CommandFunction[" + id + "]"; }
}
