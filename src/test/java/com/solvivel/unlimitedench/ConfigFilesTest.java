/*
 * Writes a TOML config, starts the server and checks the listed default and two anvil results;
 * then writes a limits file with malformed entries and reloads it by posting the server-start
 * event.
 */
package com.solvivel.unlimitedench;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;

import org.junit.jupiter.api.Test;

import standin.Server;

// Its own config files, in a JVM of its own.
class ConfigFilesTest {
    @Test
    void configAndLimitsFilesAreRead() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config/unlimitedench-common.toml"), "maxLevel = 3\nmaxAnvilCost = 5\nallowIncompatible = true\n");
        // UnlimitedEnchantmentsTest leaves a limits file behind, which would add overrides to the
        // listing.
        Files.deleteIfExists(Path.of("config/unlimitedench_limits.json"));
        Server server = new Server();
        assertEquals(List.of("Defaut : 3", "Aucun override specifique."), server.run("/unlimitedench list"));
        // maxLevel 3 becomes the listed default, and allowIncompatible lets smite join sharpness.
        assertEquals(List.of("output diamond_sword,sharpness=2,smite=2 cost 2 material 1"),
                server.run("anvil diamond_sword,sharpness=2 enchanted_book,smite=2"));
        // The expected cost 5 equals maxAnvilCost.
        assertEquals(List.of("output diamond_sword,unbreaking=3,smite=3 cost 5 material 1"),
                server.run("anvil diamond_sword,unbreaking=2,smite=2 diamond_sword,unbreaking=2,smite=2"));

        // Only smite 2 is valid here; after the reload the default stays 3.
        Files.writeString(Path.of("config/unlimitedench_limits.json"), "{\"default\": \"x\", \"overrides\": {\"Bad Key\": 1, \"efficiency\": \"x\", \"smite\": 2}}");
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        assertEquals(List.of("Defaut : 3", " - minecraft:smite : 2"), server.run("/unlimitedench list"));
    }
}
