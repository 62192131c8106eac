/*
 * Each monsterCap call boots a fresh host in the same temp folder and reads the caps, so text
 * edits made between calls by edit are picked up on the next boot. The test walks the default, a
 * changed value and a switched setting.
 */
package dev.rebalance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.MobCategory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

/** J35: MonsterSpawnCapMixin sets MONSTER's natural-spawn cap from the config; other categories keep theirs. */
class MonsterSpawnCapTest {
    @TempDir
    Path dir;

    private int monsterCap() {
        Host host = Host.boot(dir);
        try {
            // Checked on every boot: the creature category stays at 10 whatever the config says.
            assertEquals(10, MobCategory.CREATURE.getMaxInstancesPerChunk());
            return MobCategory.MONSTER.getMaxInstancesPerChunk();
        } finally {
            host.stop();
        }
    }

    /**
     * Plain text replacement; if the from text is absent, the file is rewritten unchanged.
     */
    private void edit(String from, String to) throws Exception {
        Path file = dir.resolve("config/rebalance-common.toml");
        Files.writeString(file, Files.readString(file).replace(from, to));
    }

    @Test
    void theMonsterCapFollowsTheConfig() throws Exception {
        // The first boot writes the generated config that later edits change.
        assertEquals(140, monsterCap());
        edit("monsterSpawnCap = 140", "monsterSpawnCap = 200");
        assertEquals(200, monsterCap());
        edit("monsterSpawnCap = true", "monsterSpawnCap = false");
        assertEquals(70, monsterCap());
    }
}
