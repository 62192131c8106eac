// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.Style;

/** A translation key with arguments; the text comes from the settable translation table (the key itself when absent). */
public final class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static volatile Map<String, String> translations = Map.of();
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static void setTranslations(Map<String, String> table) {
        translations = Map.copyOf(table);
    }

    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    @Override
    public void visit(Style style, BiConsumer<Style, String> out) {
        String format = translations.getOrDefault(key, key);
        Matcher matcher = FORMAT.matcher(format);
        int next = 0, end = 0;
        while (matcher.find()) {
            if (matcher.start() > end) out.accept(style, format.substring(end, matcher.start()));
            end = matcher.end();
            if (matcher.group(2).equals("%")) {
                out.accept(style, "%");
                continue;
            }
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            // A placeholder whose index is outside args is printed as written, and any letter is
            // taken as a placeholder. Minecraft accepts only %s and %%, and on a bad index or
            // letter it shows the whole translated string unformatted.
            if (index < 0 || index >= args.length) out.accept(style, matcher.group());
            else if (args[index] instanceof Component component) component.visit(out, style);
            else out.accept(style, String.valueOf(args[index]));
        }
        if (end < format.length()) out.accept(style, format.substring(end));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents other && key.equals(other.key) && Arrays.equals(args, other.args);
    }

    @Override
    public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }

    @Override
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
