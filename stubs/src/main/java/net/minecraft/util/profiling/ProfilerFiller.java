// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    /** A profiler that records nothing. */
    ProfilerFiller INACTIVE = new ProfilerFiller() {
        @Override public void push(String name) { }
        @Override public void pop() { }
    };

    void push(String name);

    void pop();
}
