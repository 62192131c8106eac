package dev.rebalance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.rebalance.config.AugmentConfig;
import dev.rebalance.config.BalanceConfig;

import org.junit.jupiter.api.Test;

class ConfigDefaultsTest {
    @Test
    void augmentDefaultsComeFromTheBundledProperties() {
        assertEquals(1, AugmentConfig.INITIAL_CHOICES.get());
        assertTrue(AugmentConfig.KILL_REWARDS.get());
        assertEquals(3, AugmentConfig.PERIOD_DAYS.get());
        assertEquals(10, AugmentConfig.INITIAL_KILL_GOAL.get());
        assertTrue(BalanceConfig.SPEC.getValues().size() > 20);
    }
}
