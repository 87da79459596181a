/*
 * Declares three server settings (default maximum level, anvil cost ceiling, and whether
 * compatibility rules are ignored) and copies their values into public static fields when the mod
 * config event fires, so that AnvilHandler and EnchantLimits.load read plain fields. Until onLoad
 * runs, the fields keep their Java defaults: 0, 0 and false.
 */
package com.solvivel.unlimitedench;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = UnlimitedEnchantments.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.IntValue MAX_LEVEL = BUILDER
            .comment("Niveau maximum par defaut (0 = illimite).",
                     "Sert de valeur initiale ; les commandes /unlimitedench peuvent",
                     "le changer globalement ou par enchantement (fichier unlimitedench_limits.json).")
            .defineInRange("maxLevel", 0, 0, Short.MAX_VALUE);

    private static final ForgeConfigSpec.IntValue MAX_ANVIL_COST = BUILDER
            .comment("Cout maximum (en niveaux d'XP) demande par l'enclume.",
                     "Garder < 40 pour que la fusion reste recuperable en survie.")
            .defineInRange("maxAnvilCost", 39, 1, 200);

    private static final ForgeConfigSpec.BooleanValue ALLOW_INCOMPATIBLE = BUILDER
            .comment("Si true, ignore les regles de compatibilite vanilla",
                     "(permet d'appliquer des enchantements normalement incompatibles ou hors-type).")
            .define("allowIncompatible", false);

    /**
     * Static initializers run top to bottom, so the spec is built only after all three define
     * calls; a setting defined below this line would not be part of SPEC.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    public static int maxLevel;
    public static int maxAnvilCost;
    public static boolean allowIncompatible;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        maxLevel = MAX_LEVEL.get();
        maxAnvilCost = MAX_ANVIL_COST.get();
        allowIncompatible = ALLOW_INCOMPATIBLE.get();
    }
}
