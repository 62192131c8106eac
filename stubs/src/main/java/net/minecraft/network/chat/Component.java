// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** A tree of text: own contents, then siblings, each styled (unset style entries inherit from the parent). */
public interface Component extends Message, FormattedText {
    Style getStyle();

    ComponentContents getContents();

    List<Component> getSiblings();

    /** copy: same contents and style, a new sibling list */
    default MutableComponent m_6881_() {
        return new MutableComponent(getContents(), new ArrayList<>(getSiblings()), getStyle());
    }

    @Override
    default void visit(BiConsumer<Style, String> out, Style parent) {
        Style style = getStyle().applyTo(parent);
        getContents().visit(style, out);
        for (Component sibling : getSiblings()) sibling.visit(out, style);
    }

    /** The flattened text (translations resolved through TranslatableContents' table). */
    @Override
    default String getString() {
        StringBuilder text = new StringBuilder();
        visit((style, piece) -> text.append(piece), Style.EMPTY);
        return text.toString();
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.create(new LiteralContents(text));
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.create(new TranslatableContents(key, new Object[0]));
    }

    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, args));
    }

    /** empty */
    static MutableComponent m_237119_() {
        return MutableComponent.create(ComponentContents.EMPTY);
    }

    static MutableComponent translatable(String key) {
        return m_237115_(key);
    }

    /** The JSON text format: text / translate+with, color, bold..., clickEvent, hoverEvent, extra. */
    class Serializer {
        private static final Gson GSON = new Gson();

        /** toJson */
        public static String m_130703_(Component component) {
            return GSON.toJson(toJsonTree(component));
        }

        /** fromJson */
        @Nullable
        public static MutableComponent m_130701_(String json) {
            JsonElement tree = JsonParser.parseString(json);
            return tree.isJsonNull() ? null : fromJsonTree(tree);
        }

        public static JsonElement toJsonTree(Component component) {
            JsonObject json = new JsonObject();
            if (component.getContents() instanceof TranslatableContents translatable) {
                json.addProperty("translate", translatable.getKey());
                if (translatable.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : translatable.getArgs())
                        with.add(arg instanceof Component c ? toJsonTree(c) : new JsonPrimitive(String.valueOf(arg)));
                    json.add("with", with);
                }
            } else {
                // Contents that are neither literal nor translatable are written as empty text
                // here, whereas the game writes keybind, score, selector and nbt contents under
                // their own keys.
                json.addProperty("text", component.getContents() instanceof LiteralContents literal ? literal.text() : "");
            }
            Style style = component.getStyle();
            if (style.getColor() != null) json.addProperty("color", style.getColor().getName());
            // Only true flags are written, unlike the game, which also writes an explicit false,
            // so a child that turns off its parent's bold comes back bold after a round trip
            // through this stub.
            if (style.isBold()) json.addProperty("bold", true);
            if (style.isItalic()) json.addProperty("italic", true);
            if (style.isUnderlined()) json.addProperty("underlined", true);
            if (style.isStrikethrough()) json.addProperty("strikethrough", true);
            if (style.isObfuscated()) json.addProperty("obfuscated", true);
            if (style.getClickEvent() != null) {
                JsonObject click = new JsonObject();
                click.addProperty("action", style.getClickEvent().getAction().getName());
                click.addProperty("value", style.getClickEvent().getValue());
                json.add("clickEvent", click);
            }
            if (style.getHoverEvent() != null && style.getHoverEvent().getValue(HoverEvent.Action.f_130831_) != null) {
                JsonObject hover = new JsonObject();
                hover.addProperty("action", HoverEvent.Action.f_130831_.getName());
                hover.add("contents", toJsonTree(style.getHoverEvent().getValue(HoverEvent.Action.f_130831_)));
                json.add("hoverEvent", hover);
            }
            if (!component.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                component.getSiblings().forEach(sibling -> extra.add(toJsonTree(sibling)));
                json.add("extra", extra);
            }
            return json;
        }

        public static MutableComponent fromJsonTree(JsonElement json) {
            if (json.isJsonPrimitive()) return m_237113_(json.getAsString());
            if (json.isJsonArray()) {
                MutableComponent result = null;
                for (JsonElement element : json.getAsJsonArray()) {
                    MutableComponent part = fromJsonTree(element);
                    if (result == null) result = part;
                    else result.m_7220_(part);
                }
                // An empty array gives an empty component here, unlike the game, which rejects it
                // with a parse error.
                return result == null ? m_237119_() : result;
            }
            JsonObject o = json.getAsJsonObject();
            MutableComponent component;
            if (o.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (o.has("with")) for (JsonElement arg : o.getAsJsonArray("with"))
                    args.add(arg.isJsonPrimitive() ? arg.getAsString() : fromJsonTree(arg));
                component = m_237110_(o.get("translate").getAsString(), args.toArray());
            } else {
                // Other content keys such as keybind, score, selector or nbt are not read here and
                // give an empty component, unlike the game, which builds those contents.
                component = o.has("text") ? m_237113_(o.get("text").getAsString()) : m_237119_();
            }
            Style style = Style.EMPTY;
            if (o.has("color")) style = style.withColor(ChatFormatting.getByName(o.get("color").getAsString()));
            if (o.has("bold")) style = style.withBold(o.get("bold").getAsBoolean());
            if (o.has("italic")) style = style.withItalic(o.get("italic").getAsBoolean());
            if (o.has("underlined")) style = style.withUnderlined(o.get("underlined").getAsBoolean());
            if (o.has("strikethrough")) style = style.withStrikethrough(o.get("strikethrough").getAsBoolean());
            if (o.has("obfuscated")) style = style.withObfuscated(o.get("obfuscated").getAsBoolean());
            if (o.has("clickEvent")) {
                JsonObject click = o.getAsJsonObject("clickEvent");
                style = style.m_131142_(new ClickEvent(ClickEvent.Action.getByName(click.get("action").getAsString()), click.get("value").getAsString()));
            }
            if (o.has("hoverEvent")) {
                JsonObject hover = o.getAsJsonObject("hoverEvent");
                // Only show_text is read, and only from "contents", unlike the game, which also
                // reads show_item, show_entity and the older "value" entry; any other hover event
                // is silently dropped.
                if (HoverEvent.Action.f_130831_.getName().equals(hover.get("action").getAsString()))
                    style = style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, fromJsonTree(hover.get("contents"))));
            }
            component.setStyle(style);
            if (o.has("extra")) for (JsonElement sibling : o.getAsJsonArray("extra")) component.m_7220_(fromJsonTree(sibling));
            return component;
        }
    }
}
