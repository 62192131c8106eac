package dev.rebalance.system.noise;

/** Wraps the sounds an effect plays. The action runs at once, on the calling thread. */
public final class NoiseSuppression {
    private NoiseSuppression() {}

    public static void runSilently(Runnable action) {
        action.run();
    }
}
