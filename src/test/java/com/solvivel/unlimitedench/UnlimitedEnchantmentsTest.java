/*
 * Drives one shared server through text lines: anvil lines give a left stack, a right stack and an
 * optional name, and commands print lines back. Limits are cleared before each test so that test
 * order does not matter. Startup runs once without a TOML so that the mod writes its defaults.
 */
package com.solvivel.unlimitedench;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Server;

class UnlimitedEnchantmentsTest {
    static Server server;
    /**
     * Everything the server printed to System.err while starting.
     */
    static String startLog;

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(Path.of("config/unlimitedench-common.toml"));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Swapped only around construction, then restored.
        System.setErr(new PrintStream(log));
        server = new Server();
        System.setErr(err);
        startLog = log.toString();
    }

    @BeforeEach
    void clearLimits() {
        server.run("/unlimitedench resetall");
        // Default 0 is listed as unlimited, as badCommandsAreRefusedAndChangeNothing shows.
        server.run("/unlimitedench setdefault 0");
    }

    static void check(String line, String... expected) {
        assertEquals(List.of(expected), server.run(line));
    }

    @Test
    void modStartsAndWritesItsConfig() throws Exception {
        assertTrue(startLog.contains("Unlimited Enchantments charge"));
        assertTrue(Files.readString(Path.of("config/unlimitedench-common.toml")).contains("maxAnvilCost = 39"));
    }

    @Test
    void upgradePastVanillaAndCaps() {
        // Sharpness goes from 5 to 6, past vanilla's maximum; with a book on the right, the cost
        // equals the new level.
        check("anvil diamond_sword,sharpness=5 enchanted_book,sharpness=5", "output diamond_sword,sharpness=6 cost 6 material 1");
        check("anvil enchanted_book,smite=7 enchanted_book,smite=7", "output enchanted_book,smite=8 cost 8 material 1");
        check("anvil diamond_sword,sharpness=2 diamond_sword,sharpness=5", "output diamond_sword,sharpness=5 cost 5 material 1");
        // 255 is also the most ItemEnchantments.Mutable.set stores.
        check("anvil diamond_sword,sharpness=255 enchanted_book,sharpness=255", "no output");
        server.run("/unlimitedench setdefault 4");
        check("anvil diamond_sword,smite=4 enchanted_book,smite=4", "no output");
        // An override of 0 lifts sharpness past the default of 4 that refused smite 5.
        server.run("/unlimitedench setmax sharpness 0");
        check("anvil diamond_sword,sharpness=4 enchanted_book,sharpness=4", "output diamond_sword,sharpness=5 cost 5 material 1");
    }

    @Test
    void incompatibleOrWrongKindIsSkipped() {
        // Smite shares sharpness's exclusive set in Registries.
        check("anvil diamond_sword,sharpness=4 enchanted_book,smite=4", "no output");
        // Efficiency does not fit a sword and is dropped; sharpness still merges.
        check("anvil diamond_sword,sharpness=1 enchanted_book,efficiency=1,sharpness=1", "output diamond_sword,sharpness=2 cost 2 material 1");
        check("anvil enchanted_book,sharpness=1 enchanted_book,efficiency=1", "output enchanted_book,sharpness=1,efficiency=1 cost 1 material 1");
    }

    @Test
    void repairRenameAndCost() {
        // Each sword has 561 of 1561 durability left; damage 252 leaves 1309, which is 1122 plus
        // 187, about 12% of 1561.
        check("anvil diamond_sword,damage=1000,sharpness=2 diamond_sword,damage=1000,sharpness=2 Blade", "output diamond_sword,damage=252,name=Blade,sharpness=3 cost 6 material 1");
        // With the left sword undamaged, the output shows no damage.
        check("anvil diamond_sword,sharpness=1 diamond_sword,damage=1500,sharpness=1", "output diamond_sword,sharpness=2 cost 2 material 1");
        // No name given drops Old; keeping Old with no level gained changes nothing, hence no
        // output.
        check("anvil diamond_sword,name=Old,sharpness=5 enchanted_book,sharpness=1", "output diamond_sword,sharpness=5 cost 6 material 1");
        check("anvil diamond_sword,name=Old,sharpness=5 enchanted_book,sharpness=1 Old", "no output");
        // Cost 4 is level 2 times unbreaking's anvil cost 2 in Registries.
        check("anvil diamond_pickaxe,unbreaking=1 diamond_pickaxe,unbreaking=1", "output diamond_pickaxe,unbreaking=2 cost 4 material 1");
    }

    @Test
    void nothingToCombineGivesNoOutput() {
        // Air on the left, differing items and an unenchanted book each give no output.
        check("anvil air enchanted_book,sharpness=1", "no output");
        check("anvil diamond_sword,sharpness=1 diamond_pickaxe,efficiency=1", "no output");
        check("anvil diamond_sword,sharpness=1 enchanted_book", "no output");
    }

    @Test
    void commandsSetKeepAndResetLimits() throws Exception {
        // Ids with or without the minecraft: namespace resolve alike.
        check("/unlimitedench setmax minecraft:smite 7", "Niveau max de minecraft:smite regle sur 7.");
        check("/unlimitedench setmax efficiency 2", "Niveau max de minecraft:efficiency regle sur 2.");
        check("/unlimitedench setdefault 3", "Niveau max par defaut regle sur 3.");
        check("/unlimitedench get smite", "minecraft:smite : 7 (override specifique).");
        check("/unlimitedench get sharpness", "minecraft:sharpness : aucun override, utilise le defaut 3.");
        String file = Files.readString(Path.of("config/unlimitedench_limits.json"));
        // Saved at once; efficiency comes first although it was set second.
        assertTrue(file.contains("\"default\": 3") && file.indexOf("efficiency") < file.indexOf("smite"));
        // Posting the server-start event reloads the file, and the listing is unchanged.
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        check("/unlimitedench list", "Defaut : 3", " - minecraft:efficiency : 2", " - minecraft:smite : 7");
        check("/unlimitedench reset smite", "Override de minecraft:smite supprime ; retour au defaut 3.");
        check("/unlimitedench reset smite", "minecraft:smite n'avait aucun override.");
        // Through the dispatcher at permission level 2, the command returns 1 and its output is
        // discarded.
        assertEquals(1, server.dispatcher.execute("unlimitedench list", new CommandSourceStack(2, line -> { })));
        check("/unlimitedench resetall", "1 override(s) supprime(s).");
    }

    @Test
    void badCommandsAreRefusedAndChangeNothing() {
        // Bad arguments come back as error lines and change no limit.
        check("/unlimitedench setmax sharpness 40000", "error: Integer must be between 0 and 32767, found 40000");
        check("/unlimitedench setmax minecraft:nope 3", "error: Unknown id 'minecraft:nope'");
        check("/unlimitedench list", "Defaut : illimite", "Aucun override specifique.");
        // At permission level 0 the command is not reached and the dispatcher throws.
        assertThrows(CommandSyntaxException.class,
                () -> server.dispatcher.execute("unlimitedench list", new CommandSourceStack(0, line -> { })));
    }
}
