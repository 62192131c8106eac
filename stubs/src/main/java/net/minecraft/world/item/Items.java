// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla items the mod names, registered under their ids when this class loads. */
public final class Items {
    public static final Item f_41852_ = register("air", new Item(props()));
    public static final Item f_41869_ = register("piston", new Item(props()));
    public static final Item f_41904_ = register("glass", new Item(props()));
    public static final Item f_41912_ = register("gold_block", new Item(props()));
    public static final Item f_41913_ = register("iron_block", new Item(props()));
    public static final Item f_41999_ = register("obsidian", new Item(props()));
    public static final Item f_42109_ = register("tripwire_hook", new Item(props()));
    public static final Item f_42129_ = register("hay_block", new Item(props()));
    public static final Item f_42146_ = register("anvil", new Item(props()));
    public static final Item CHEST = register("chest", new BlockItem(Blocks.f_50087_, props()));
    /**
     * The armor pieces are plain Items with only durability here, not ArmorItems as in Minecraft,
     * so they have no slot, defense or material.
     */
    public static final Item f_42354_ = register("turtle_helmet", new Item(props().m_41503_(275)));
    /**
     * Swords are plain Items in this stub, unlike Minecraft's SwordItem, so they add no attack
     * damage and perform no sword tool actions.
     */
    public static final Item f_42383_ = register("iron_sword", new Item(props().m_41503_(250)));
    /**
     * These diggers are right only for the listed blocks, where Minecraft's use the mineable block
     * tags with a tier check, and none reports a tool action such as stripping.
     */
    public static final Item f_42384_ = register("iron_shovel", new DiggerItem(6.0F, Set.of(Blocks.DIRT), props().m_41503_(250)));
    public static final Item f_42385_ = register("iron_pickaxe", new DiggerItem(6.0F, Set.of(Blocks.f_50069_, Blocks.f_152550_), props().m_41503_(250)));
    public static final Item f_42386_ = register("iron_axe", new DiggerItem(6.0F, Set.of(Blocks.f_50087_), props().m_41503_(250)));
    public static final Item f_42388_ = register("diamond_sword", new Item(props().m_41503_(1561)));
    public static final Item f_42390_ = register("diamond_pickaxe", new DiggerItem(8.0F, Set.of(Blocks.f_50069_, Blocks.f_152550_), props().m_41503_(1561)));
    public static final Item f_42391_ = register("diamond_axe", new DiggerItem(8.0F, Set.of(Blocks.f_50087_), props().m_41503_(1561)));
    public static final Item COBBLESTONE = register("cobblestone", new Item(props()));
    public static final Item COBBLED_DEEPSLATE = register("cobbled_deepslate", new Item(props()));
    public static final Item DIRT = register("dirt", new Item(props()));
    public static final Item BOW = register("bow", new BowItem(props().m_41503_(384)));
    public static final Item f_42402_ = register("feather", new Item(props()));
    public static final Item f_42406_ = register("bread", new Item(food(5, 0.6F)));
    public static final Item f_42412_ = register("arrow", new Item(props()));
    public static final Item f_42413_ = register("coal", new Item(props()));
    public static final Item f_42415_ = register("diamond", new Item(props()));
    public static final Item f_42416_ = register("iron_ingot", new Item(props()));
    public static final Item f_42417_ = register("gold_ingot", new Item(props()));
    public static final Item f_42425_ = register("stone_sword", new Item(props().m_41503_(131)));
    public static final Item f_42436_ = register("golden_apple", new Item(props().m_41489_(new FoodProperties(4, 1.2F, true))));
    public static final Item f_42437_ = register("enchanted_golden_apple", new Item(props().m_41489_(new FoodProperties(4, 1.2F, true))));
    /**
     * The milk bucket, ender pearl, spyglass and bundle are plain Items here, so using them does
     * nothing, unlike Minecraft, where each has its own use.
     */
    public static final Item f_42455_ = register("milk_bucket", new Item(props().m_41487_(1)));
    public static final Item f_42463_ = register("leather_boots", new Item(props().m_41503_(65)));
    public static final Item f_42465_ = register("chainmail_chestplate", new Item(props().m_41503_(240)));
    public static final Item f_42473_ = register("diamond_chestplate", new Item(props().m_41503_(528)));
    public static final Item f_42501_ = register("sugar", new Item(props()));
    public static final Item f_42518_ = register("slime_ball", new Item(props()));
    public static final Item f_42528_ = register("tropical_fish", new Item(food(1, 0.1F)));
    public static final Item f_42542_ = register("magma_cream", new Item(props()));
    public static final Item f_42545_ = register("ender_eye", new Item(props()));
    public static final Item f_42546_ = register("glistering_melon_slice", new Item(props()));
    public static final Item f_42580_ = register("cooked_beef", new Item(food(8, 0.8F)));
    public static final Item f_42583_ = register("rotten_flesh", new Item(food(4, 0.1F)));
    public static final Item f_42584_ = register("ender_pearl", new Item(props().m_41487_(16)));
    public static final Item f_42591_ = register("spider_eye", new Item(food(2, 0.8F)));
    public static final Item f_42612_ = register("experience_bottle", new Item(props()));
    public static final Item f_42616_ = register("emerald", new Item(props()));
    public static final Item f_42648_ = register("rabbit_foot", new Item(props()));
    public static final Item f_42677_ = register("golden_carrot", new Item(food(6, 1.2F)));
    public static final Item f_42686_ = register("nether_star", new Item(props()));
    public static final Item f_42714_ = register("phantom_membrane", new Item(props()));
    public static final Item f_42716_ = register("heart_of_the_sea", new Item(props()));
    public static final Item f_42717_ = register("crossbow", new CrossbowItem(props().m_41503_(465)));
    public static final Item f_42740_ = register("shield", new ShieldItem(props().m_41503_(336)));
    public static final Item f_42747_ = register("totem_of_undying", new Item(props().m_41487_(1)));
    public static final Item f_42768_ = register("barrel", new Item(props()));
    public static final Item f_42784_ = register("honeycomb", new Item(props()));
    public static final Item f_42788_ = register("honey_block", new Item(props()));
    public static final Item f_42792_ = register("ancient_debris", new Item(props()));
    public static final Item f_150998_ = register("amethyst_block", new Item(props()));
    public static final Item f_151049_ = register("amethyst_shard", new Item(props()));
    public static final Item f_151050_ = register("raw_iron", new Item(props()));
    public static final Item f_151051_ = register("raw_copper", new Item(props()));
    public static final Item f_151053_ = register("raw_gold", new Item(props()));
    public static final Item f_151058_ = register("bundle", new Item(props().m_41487_(1)));
    public static final Item f_151059_ = register("spyglass", new Item(props().m_41487_(1)));
    public static final Item f_151087_ = register("pointed_dripstone", new Item(props()));
    public static final Item f_271356_ = register("brush", new Item(props().m_41503_(64)));
    public static final Item OAK_PLANKS = register("oak_planks", new Item(props()));

    private Items() {
    }

    private static Item.Properties props() {
        return new Item.Properties();
    }

    private static Item.Properties food(int nutrition, float saturation) {
        return props().m_41489_(new FoodProperties(nutrition, saturation));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
