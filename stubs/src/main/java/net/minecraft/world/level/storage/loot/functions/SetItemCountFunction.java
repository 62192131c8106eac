// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record SetItemCountFunction(NumberProvider count) implements LootItemFunction {
    public static LootItemFunction.Builder m_165412_(NumberProvider count) {
        return () -> new SetItemCountFunction(count);
    }
}
