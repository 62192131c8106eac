// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.mojang.blaze3d.platform.InputConstants;

/** The client's settings: the key mappings, saved as "key_<name>:<key>" lines. */
public class Options {
    private static final Logger LOGGER = LoggerFactory.getLogger(Options.class);
    /** keyJump */
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, 32, "key.categories.movement");
    /** keyInventory */
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", InputConstants.Type.KEYSYM, 69, "key.categories.inventory");
    public KeyMapping[] keyMappings = {f_92089_, f_92092_};
    @Nullable
    private final File optionsFile;

    public Options(@Nullable File optionsFile) {
        this.optionsFile = optionsFile;
    }

    /** save */
    public void m_92169_() {
        if (optionsFile == null) return;
        List<String> lines = new ArrayList<>();
        for (KeyMapping mapping : keyMappings) lines.add("key_" + mapping.getName() + ":" + mapping.getKey().getName());
        try {
            Files.write(optionsFile.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("Failed to save options", e);
        }
    }
}
