// Stand-in for Minecraft's Enchantment.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Enchantment {
    private final int anvilCost;
    private final String exclusiveSet;
    private final List<Item> supportedItems;

    public Enchantment(int anvilCost, String exclusiveSet, Item... supportedItems) {
        this.anvilCost = anvilCost;
        this.exclusiveSet = exclusiveSet;
        this.supportedItems = List.of(supportedItems);
    }

    public int getAnvilCost() {
        return anvilCost;
    }

    public boolean canEnchant(ItemStack stack) {
        return supportedItems.contains(stack.getItem());
    }

    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        String set = first.value().exclusiveSet;
        // Compares set names taken from the first only; Minecraft checks both enchantments'
        // exclusive sets.
        return !first.equals(second) && (set == null || !set.equals(second.value().exclusiveSet));
    }
}
