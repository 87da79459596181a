// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /**
     * Read from the registry here, which must already hold these ids.
     */
    public static final Item AIR = Registries.ITEM.get(ResourceLocation.tryParse("air")).value();
    public static final Item ENCHANTED_BOOK = Registries.ITEM.get(ResourceLocation.tryParse("enchanted_book")).value();
}
