// Stand-in for Minecraft's Item: only its durability.
package net.minecraft.world.item;

public class Item {
    final int maxDamage;

    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }
}
