// Stand-in for Minecraft's ResourceArgument: an id of a registry entry.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ResourceArgument<T> implements ArgumentType<Holder.Reference<T>> {
    private final Registry<T> registry;

    private ResourceArgument(Registry<T> registry) {
        this.registry = registry;
    }

    /**
     * The build context is ignored; the registry is read directly.
     */
    public static <T> ResourceArgument<T> resource(CommandBuildContext context, Registry<T> registry) {
        return new ResourceArgument<>(registry);
    }

    @SuppressWarnings("unchecked")
    public static Holder.Reference<Enchantment> getEnchantment(CommandContext<CommandSourceStack> context, String name) {
        // Unlike Minecraft's, no check that the entry is an enchantment.
        return context.getArgument(name, Holder.Reference.class);
    }

    @Override
    public Holder.Reference<T> parse(String word) throws CommandSyntaxException {
        Holder.Reference<T> entry = registry.get(ResourceLocation.tryParse(word));
        if (entry == null) {
            throw new CommandSyntaxException("Unknown id '" + word + "'");
        }
        return entry;
    }
}
