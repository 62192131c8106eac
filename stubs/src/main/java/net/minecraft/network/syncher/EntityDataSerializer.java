// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.network.syncher;

/** Kind of value a synched entry holds; copy gives the value a client copy would receive. */
public interface EntityDataSerializer<T> {
    default T copy(T value) {
        return value;
    }
}
