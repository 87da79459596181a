// Stand-in for Minecraft's registries, with the stand-in world's items and enchantments.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public final class Registries {
    /**
     * Minecraft's Registries holds registry keys; these fields are the registries themselves.
     */
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>();

    static {
        Item sword = new Item(1561);
        Item pickaxe = new Item(1561);
        ITEM.register("air", new Item(0));
        ITEM.register("diamond_sword", sword);
        ITEM.register("diamond_pickaxe", pickaxe);
        ITEM.register("enchanted_book", new Item(0));
        ENCHANTMENT.register("sharpness", new Enchantment(1, "damage", sword));
        ENCHANTMENT.register("smite", new Enchantment(2, "damage", sword));
        ENCHANTMENT.register("efficiency", new Enchantment(1, null, pickaxe));
        ENCHANTMENT.register("unbreaking", new Enchantment(2, null, sword, pickaxe));
    }
}
