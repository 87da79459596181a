// Stand-in for Forge's AnvilUpdateEvent: the anvil's slots and name box, and the output set by a listener.
package net.minecraftforge.event;

import net.minecraft.world.item.ItemStack;

/**
 * Forge's event is also cancelable; this stub has no cancel state.
 */
public class AnvilUpdateEvent {
    private final ItemStack left;
    private final ItemStack right;
    private final String name;
    private ItemStack output = ItemStack.EMPTY;
    private int cost;
    private int materialCost;

    public AnvilUpdateEvent(ItemStack left, ItemStack right, String name) {
        this.left = left;
        this.right = right;
        this.name = name;
    }

    public ItemStack getLeft() {
        return left;
    }

    public ItemStack getRight() {
        return right;
    }

    public String getName() {
        return name;
    }

    public ItemStack getOutput() {
        return output;
    }

    public void setOutput(ItemStack output) {
        this.output = output;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getMaterialCost() {
        return materialCost;
    }

    public void setMaterialCost(int materialCost) {
        this.materialCost = materialCost;
    }
}
