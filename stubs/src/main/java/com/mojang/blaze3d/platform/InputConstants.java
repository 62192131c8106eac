// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public enum Type {
        KEYSYM("key.keyboard");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        /** getOrCreate: one shared Key per code */
        public Key m_84895_(int code) {
            return keys.computeIfAbsent(code, c -> new Key(this, c, prefix + "." + keyName(c)));
        }

        private static String keyName(int code) {
            if (code == 32) return "space";
            if ((code >= 'A' && code <= 'Z') || (code >= '0' && code <= '9')) return String.valueOf((char) Character.toLowerCase(code));
            // Any other code gets its number as its name here, whereas Minecraft gives named keys
            // such as Enter a word, as in key.keyboard.enter.
            return Integer.toString(code);
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;
        private final String name;

        private Key(Type type, int value, String name) {
            this.type = type;
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
