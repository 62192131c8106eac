// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    public static final Enchantment f_44971_ = new Enchantment("minecraft:aqua_affinity");
    public static final Enchantment f_44984_ = new Enchantment("minecraft:efficiency");
    public static final Enchantment f_44987_ = new Enchantment("minecraft:fortune");
    public static final Enchantment f_44960_ = new Enchantment("minecraft:quick_charge");
    public static final Enchantment MOB_LOOTING = new Enchantment("minecraft:looting");
    public static final Enchantment f_44961_ = new Enchantment("minecraft:piercing");

    private Enchantments() {
    }
}
