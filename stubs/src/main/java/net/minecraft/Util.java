// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft;

public class Util {
    /** The GUI clock: moved by the client's ticks (50 ms each), so runs control it. */
    private static long millis;

    /** getMillis: a monotonic millisecond clock */
    public static long m_137550_() {
        return millis;
    }

    public static long getMillis() {
        return m_137550_();
    }

    public static void advanceMillis(long amount) {
        millis += amount;
    }
}
