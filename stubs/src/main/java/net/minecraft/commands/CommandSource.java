// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Whatever receives a command's feedback (a player, the server console, nothing). */
public interface CommandSource {
    CommandSource NULL = new CommandSource() {
        @Override
        public void m_213846_(Component message) {
        }

        @Override
        public boolean acceptsSuccess() { return false; }

        @Override
        public boolean acceptsFailure() { return false; }

        @Override
        public boolean shouldInformAdmins() { return false; }
    };

    /** sendSystemMessage */
    void m_213846_(Component message);

    default boolean acceptsSuccess() { return true; }

    default boolean acceptsFailure() { return true; }

    default boolean shouldInformAdmins() { return true; }
}
