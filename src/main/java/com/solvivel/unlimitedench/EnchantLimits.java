package com.solvivel.unlimitedench;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * Gestion des niveaux max (config et commandes).
 *
 * Priorite : override par enchantement s'il existe, sinon le maximum global. Le
 * global sert de valeur par defaut : il vaut d'abord maxLevel de la config, puis
 * reste celui fixe en jeu via /unlimitedench setdefault (persiste ici).
 * Les overrides sont des cles "namespace:path". Fichier JSON a cote de la config.
 */
public final class EnchantLimits {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Keys are registry ids; a value of 0 means unlimited for that enchantment and takes
     * precedence over the default.
     */
    private static final Map<ResourceLocation, Integer> OVERRIDES = new HashMap<>();
    private static int defaultMax = 0;

    private EnchantLimits() {}

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("unlimitedench_limits.json");
    }

    /** Max efficace pour une cle (override sinon defaut global). 0 = illimite. */
    public static int getMax(ResourceLocation id) {
        if (id != null && OVERRIDES.containsKey(id)) {
            return OVERRIDES.get(id);
        }
        return defaultMax;
    }

    public static int getDefaultMax() { return defaultMax; }

    /** Override explicite pour une cle, ou null si aucun. */
    public static Integer getOverride(ResourceLocation id) { return OVERRIDES.get(id); }

    public static Map<ResourceLocation, Integer> overrides() {
        // Sorted snapshot: later changes to the limits do not affect a list already returned.
        return Collections.unmodifiableMap(new TreeMap<>(OVERRIDES));
    }

    public static void setDefaultMax(int value) {
        // A negative value is stored as 0, which means unlimited.
        defaultMax = Math.max(0, value);
        save();
    }

    public static void setMax(ResourceLocation id, int value) {
        OVERRIDES.put(id, Math.max(0, value));
        save();
    }

    /** Supprime l'override (retour au defaut global). @return true si un override existait. */
    public static boolean clear(ResourceLocation id) {
        // The file is written only when something was actually removed.
        boolean removed = OVERRIDES.remove(id) != null;
        if (removed) save();
        return removed;
    }

    /** Supprime tous les overrides (le global est conserve). @return le nombre supprime. */
    public static int clearAll() {
        int count = OVERRIDES.size();
        OVERRIDES.clear();
        save();
        return count;
    }

    /**
     * Charge le fichier (appele au lancement du serveur). Si absent, le global
     * initial vient de maxLevel de la config ; un fichier existant prime sur la config.
     */
    public static void load() {
        // Clear everything first, so state from a previous server start does not survive into this
        // one.
        OVERRIDES.clear();
        defaultMax = Math.max(0, Config.maxLevel);
        Path path = file();
        if (!Files.exists(path)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            // An empty file gives null; the config default is then kept.
            if (root == null) {
                return;
            }
            if (root.has("default")) {
                try {
                    defaultMax = Math.max(0, root.get("default").getAsInt());
                } catch (RuntimeException notANumber) {
                }
            }
            if (root.has("overrides") && root.get("overrides").isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("overrides").entrySet()) {
                    // Keys that are not valid ids and values that are not numbers are dropped without
                    // a message.
                    ResourceLocation id = ResourceLocation.tryParse(e.getKey());
                    if (id != null) {
                        try {
                            OVERRIDES.put(id, Math.max(0, e.getValue().getAsInt()));
                        } catch (RuntimeException notANumber) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.error("Impossible de lire {} : {}", path, ex.getMessage());
        }
    }

    private static void save() {
        JsonObject root = new JsonObject();
        root.addProperty("default", defaultMax);
        JsonObject overrides = new JsonObject();
        // The keys are sorted so the file keeps a stable order.
        new TreeMap<>(OVERRIDES).forEach((id, value) -> overrides.addProperty(id.toString(), value));
        root.add("overrides", overrides);
        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(root, writer);
            }
        } catch (Exception ex) {
            LOGGER.error("Impossible d'ecrire {} : {}", path, ex.getMessage());
        }
    }
}
