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
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.Type.KEYSYM, 87, "key.categories.movement");
    public final KeyMapping keyLeft = new KeyMapping("key.left", InputConstants.Type.KEYSYM, 65, "key.categories.movement");
    public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.Type.KEYSYM, 83, "key.categories.movement");
    public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.Type.KEYSYM, 68, "key.categories.movement");
    public final KeyMapping keySprint = new KeyMapping("key.sprint", InputConstants.Type.KEYSYM, 341, "key.categories.movement");
    public KeyMapping[] keyMappings = {f_92089_, f_92092_, keyUp, keyLeft, keyDown, keyRight, keySprint};
    @Nullable
    private final File optionsFile;

    /**
     * Unlike the game's constructor, which also takes the client and reads the file at once, this
     * one reads nothing until load is called.
     */
    public Options(@Nullable File optionsFile) {
        this.optionsFile = optionsFile;
    }

    /** Reads the saved keys, a mapping not saved getting its default (Forge: once the mods' mappings are registered). */
    public void load() {
        List<String> lines = List.of();
        try {
            if (optionsFile != null && optionsFile.exists()) lines = Files.readAllLines(optionsFile.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("Failed to load options", e);
        }
        for (KeyMapping mapping : keyMappings) {
            mapping.m_90848_(mapping.getDefaultKey());
            for (String line : lines) {
                String prefix = "key_" + mapping.getName() + ":key.keyboard.", name = line.substring(Math.min(prefix.length(), line.length()));
                // Only "space", a single letter or digit, or a bare number after "key.keyboard."
                // is understood. Any other saved name, such as "left.shift" or a "key.mouse."
                // entry, leaves the default here, whereas the game reads every key name.
                int code = !line.startsWith(prefix) ? -1 : name.equals("space") ? 32
                        : name.matches("[a-z0-9]") ? Character.toUpperCase(name.charAt(0)) : name.matches("\\d+") ? Integer.parseInt(name) : -1;
                if (code >= 0) mapping.m_90848_(InputConstants.Type.KEYSYM.m_84895_(code));
            }
        }
        KeyMapping.m_90854_();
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
