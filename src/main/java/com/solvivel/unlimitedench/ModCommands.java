/*
 * Builds the operator-only /unlimitedench command tree and loads the saved limits when the server
 * is about to start. Each handler reads its parsed arguments and calls EnchantLimits, which
 * updates its in-memory maps and writes the JSON file. It then sends a chat reply. setmax,
 * setdefault, reset and resetall broadcast their reply to operators, while get and list answer
 * only the sender.
 */
package com.solvivel.unlimitedench;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Commandes /unlimitedench (op) pour regler finement le niveau maximum des
 * enchantements, PAR ENCHANTEMENT. Un maximum "par defaut" s'applique a tous les
 * enchantements (initialise par la config), et /unlimitedench setmax <ench> <n>
 * le remplace pour un enchantement donne (override persiste).
 *
 * Les enchantements sont designes par leur cle de registre (ex. "minecraft:sharpness").
 */
@Mod.EventBusSubscriber(modid = UnlimitedEnchantments.MODID)
public final class ModCommands {

    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        // load() first resets defaultMax from Config.maxLevel and then lets the file replace it,
        // so limits edited in game override the config value.
        EnchantLimits.load(); // charge unlimitedench_limits.json avant que les limites ne servent
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher(), event.getBuildContext());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        // Permission level 2 restricts every subcommand to operators. Levels accept 0 to
        // Short.MAX_VALUE, the same range as the maxLevel setting, and 0 means no limit.
        dispatcher.register(Commands.literal("unlimitedench")
                .requires(source -> source.hasPermission(2))
                // Niveau max d'UN enchantement (override).
                .then(Commands.literal("setmax").then(Commands.argument("enchantement", ResourceArgument.resource(buildContext, Registries.ENCHANTMENT))
                        .then(Commands.argument("niveau", IntegerArgumentType.integer(0, Short.MAX_VALUE))
                                .executes(ModCommands::setMax))))
                // Niveau global par defaut.
                .then(Commands.literal("setdefault").then(Commands.argument("niveau", IntegerArgumentType.integer(0, Short.MAX_VALUE))
                        .executes(ModCommands::setDefault)))
                // Niveau effectif d'un enchantement (override sinon defaut).
                .then(Commands.literal("get").then(Commands.argument("enchantement", ResourceArgument.resource(buildContext, Registries.ENCHANTMENT))
                        .executes(ModCommands::get)))
                // Supprime l'override d'un seul enchantement (revient au defaut).
                .then(Commands.literal("reset").then(Commands.argument("enchantement", ResourceArgument.resource(buildContext, Registries.ENCHANTMENT))
                        .executes(ModCommands::reset)))
                // Supprime TOUS les overrides (le defaut global est conserve).
                .then(Commands.literal("resetall").executes(ModCommands::resetAll))
                .then(Commands.literal("list").executes(ModCommands::list)));
    }

    private static String describe(int value) {
        // For example, 0 gives "illimite" and 12 gives "12".
        return value == 0 ? "illimite" : Integer.toString(value);
    }

    /** Cle "namespace:path" de l'enchantement cible. */
    private static ResourceLocation enchantArg(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // The argument is already resolved against the enchantment registry, so an unknown id
        // fails during parsing. The key yields an id such as minecraft:sharpness.
        return ResourceArgument.getEnchantment(ctx, "enchantement").key().location();
    }

    /**
     * An override of 0 is stored as a real override and wins over the default. For example, with
     * default 10 and "setmax minecraft:sharpness 0", getMax returns 0, so AnvilHandler applies no
     * cap to sharpness.
     */
    private static int setMax(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ResourceLocation id = enchantArg(ctx);
        int level = IntegerArgumentType.getInteger(ctx, "niveau");
        EnchantLimits.setMax(id, level);
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Niveau max de " + id + " regle sur " + describe(level) + "."), true);
        return 1;
    }

    private static int setDefault(CommandContext<CommandSourceStack> ctx) {
        int level = IntegerArgumentType.getInteger(ctx, "niveau");
        EnchantLimits.setDefaultMax(level);
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Niveau max par defaut regle sur " + describe(level) + "."), true);
        return 1;
    }

    /**
     * Only an explicit override is reported as specific. Otherwise the current global default is
     * shown, so an override of 0 and a default of 0 both read "illimite" but with different
     * wording.
     */
    private static int get(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ResourceLocation id = enchantArg(ctx);
        Integer override = EnchantLimits.getOverride(id);
        ctx.getSource().sendSuccess(() -> {
            if (override != null) {
                return Component.literal(id + " : " + describe(override) + " (override specifique).");
            }
            return Component.literal(id + " : aucun override, utilise le defaut "
                    + describe(EnchantLimits.getDefaultMax()) + ".");
        }, false);
        return 1;
    }

    /**
     * The command returns 1 whether or not an override existed. Only the message tells the two
     * cases apart, and the file is rewritten only when something was removed.
     */
    private static int reset(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ResourceLocation id = enchantArg(ctx);
        boolean removed = EnchantLimits.clear(id);
        ctx.getSource().sendSuccess(() -> Component.literal(removed
                ? "Override de " + id + " supprime ; retour au defaut "
                        + describe(EnchantLimits.getDefaultMax()) + "."
                : id + " n'avait aucun override."), true);
        return 1;
    }

    private static int resetAll(CommandContext<CommandSourceStack> ctx) {
        int count = EnchantLimits.clearAll();
        ctx.getSource().sendSuccess(() -> Component.literal(
                count + " override(s) supprime(s)."), true);
        return 1;
    }

    /**
     * The map is a sorted copy, so lines appear in id order. The default is printed first, then
     * one message per override.
     */
    private static int list(CommandContext<CommandSourceStack> ctx) {
        Map<ResourceLocation, Integer> overrides = EnchantLimits.overrides();
        ctx.getSource().sendSuccess(() -> Component.literal(
                "Defaut : " + describe(EnchantLimits.getDefaultMax())), false);
        if (overrides.isEmpty()) {
            ctx.getSource().sendSuccess(() -> Component.literal("Aucun override specifique."), false);
        } else {
            overrides.forEach((id, value) ->
                    ctx.getSource().sendSuccess(() -> Component.literal(" - " + id + " : " + describe(value)), false));
        }
        // The command result is the number of overrides, so it is 0 when only the default is set.
        return overrides.size();
    }
}
