// Stand-in of Brigadier (com.mojang:brigadier): only the members the mod calls.
package com.mojang.brigadier.suggestion;

/** One completion: replaces the input from start to its end with text. */
public record Suggestion(int start, String text) {
}
