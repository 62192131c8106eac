// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

/** A named, rebindable key: whether it is held, and how many presses are still unread. */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();

    private final String name;
    private final InputConstants.Key defaultKey;
    private InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext conflictContext, InputConstants.Type type, int keyCode,
            String category) {
        this.name = name;
        this.key = this.defaultKey = type.m_84895_(keyCode);
        KeyMapping replaced = ALL.put(name, this);
        if (replaced != null) MAP.getOrDefault(replaced.key, new ArrayList<>()).remove(replaced);
        MAP.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, type, keyCode, category);
    }

    /** A key press: queues one click on each mapping bound to the key. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) ++mapping.clickCount;
    }

    /** Holds the mappings bound to the key down, or lets them go. */
    public static void set(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) mapping.isDown = down;
    }

    /** Lets every key go and drops unread presses (a screen opened, or a new game). */
    public static void releaseAll() {
        for (KeyMapping mapping : ALL.values()) {
            mapping.isDown = false;
            mapping.clickCount = 0;
        }
    }

    /** resetMapping: rebuilds the key lookup after bindings changed */
    public static void m_90854_() {
        MAP.clear();
        for (KeyMapping mapping : ALL.values()) MAP.computeIfAbsent(mapping.key, k -> new ArrayList<>()).add(mapping);
    }

    /** consumeClick: takes one queued press, if any */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        --clickCount;
        return true;
    }

    /** isDown */
    public boolean m_90857_() {
        return isDown;
    }

    /** setKey */
    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + "=" + key;
    }
}
