// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.network.chat;

import java.util.Objects;

import javax.annotation.Nullable;

public final class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    public Action<?> getAction() { return action; }

    /** The value if this event is of the given action, else null. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getValue(Action<T> type) {
        return action == type ? (T) value : null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoverEvent other && action == other.action && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() { return Objects.hash(action.getName(), value); }

    @Override
    public String toString() { return "HoverEvent{action=" + action.getName() + ", value=" + value + "}"; }

    public static final class Action<T> {
        /** SHOW_TEXT */
        public static final Action<Component> f_130831_ = new Action<>("show_text");
        private final String name;

        private Action(String name) { this.name = name; }

        public String getName() { return name; }

        /**
         * Only show_text is known here, so any other name gives null, unlike the game, which also
         * resolves show_item and show_entity.
         */
        @Nullable
        public static Action<?> getByName(String name) { return f_130831_.name.equals(name) ? f_130831_ : null; }
    }
}
