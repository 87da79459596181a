package com.solvivel.unlimitedench;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Mod Unlimited Enchantments.
 *
 * Objectif : permettre d'aller au-dela des niveaux max vanilla, notamment sur
 * l'enclume.
 *
 * Mecanique principale : voir AnvilHandler (AnvilUpdateEvent).
 * Les commandes /unlimitedench definissent le niveau max par defaut et par enchantement.
 */
@Mod(UnlimitedEnchantments.MODID)
public class UnlimitedEnchantments {
    public static final String MODID = "unlimitedench";

    private static final Logger LOGGER = LogUtils.getLogger();

    public UnlimitedEnchantments(FMLJavaModLoadingContext context) {
        // An instance is registered because onAnvilUpdate is not static; it goes on the Forge bus,
        // where AnvilUpdateEvent is fired.
        MinecraftForge.EVENT_BUS.register(new AnvilHandler());

        // The COMMON type loads this spec on both client and server before any server starts.
        context.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        LOGGER.info("Unlimited Enchantments charge : les enchantements n'ont plus de limite de niveau.");
    }
}
