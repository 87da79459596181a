// Stand-in for Forge's mod loader and the dedicated server's console.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

public final class Server {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Server() throws Exception {
        // The mod's classes: those in the classpath folder that holds META-INF/mods.toml.
        ClassLoader loader = Server.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                classes.add(Class.forName(name, false, loader));
            }
        }
        Map<String, FMLJavaModLoadingContext> mods = new HashMap<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
                // Only a constructor taking the context is tried, whereas Forge also accepts a mod
                // class with a no-argument constructor.
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                mods.put(mod.value(), context);
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? mods.get(subscriber.modid()).getModEventBus()
                        : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        for (Map.Entry<String, FMLJavaModLoadingContext> mod : mods.entrySet()) {
            for (var config : mod.getValue().getConfigs().entrySet()) {
                String file = mod.getKey() + "-" + config.getKey().name().toLowerCase() + ".toml";
                config.getValue().load(FMLPaths.CONFIGDIR.get().resolve(file));
                // Posts the bare ModConfigEvent after each load, where Forge posts its Loading
                // subtype.
                mod.getValue().getModEventBus().post(new ModConfigEvent());
            }
        }
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher, new CommandBuildContext()));
    }

    public List<String> run(String line) {
        List<String> out = new ArrayList<>();
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new CommandSourceStack(4, out::add));
            } else if (line.startsWith("anvil ")) {
                String[] words = line.split(" ", 4);
                AnvilUpdateEvent event = new AnvilUpdateEvent(item(words[1]), item(words[2]), words.length > 3 ? words[3] : "");
                MinecraftForge.EVENT_BUS.post(event);
                out.add(event.getOutput().isEmpty() ? "no output" : "output " + describe(event.getOutput())
                        + " cost " + event.getCost() + " material " + event.getMaterialCost());
            } else {
                out.add("error: unknown line");
            }
        } catch (Exception e) {
            out.add("error: " + (e.getCause() != null ? e.getCause() : e).getMessage());
        }
        return out;
    }

    private static ItemStack item(String text) throws CommandSyntaxException {
        String[] parts = text.split(",");
        ItemStack stack = new ItemStack(ResourceArgument.resource(null, Registries.ITEM).parse(parts[0]).value());
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        for (int i = 1; i < parts.length; i++) {
            String[] pair = parts[i].split("=", 2);
            if (pair[0].equals("damage")) {
                stack.setDamageValue(Integer.parseInt(pair[1]));
            } else if (pair[0].equals("name")) {
                stack.set(DataComponents.CUSTOM_NAME, Component.literal(pair[1]));
            } else {
                enchantments.set(ResourceArgument.resource(null, Registries.ENCHANTMENT).parse(pair[0]), Integer.parseInt(pair[1]));
            }
        }
        EnchantmentHelper.setEnchantments(stack, enchantments.toImmutable());
        return stack;
    }

    private static String describe(ItemStack stack) {
        StringBuilder text = new StringBuilder(id(Registries.ITEM.getKey(stack.getItem())));
        if (stack.getDamageValue() > 0) {
            text.append(",damage=").append(stack.getDamageValue());
        }
        if (stack.has(DataComponents.CUSTOM_NAME)) {
            text.append(",name=").append(stack.get(DataComponents.CUSTOM_NAME).getString());
        }
        for (Object2IntMap.Entry<Holder<Enchantment>> entry : EnchantmentHelper.getEnchantmentsForCrafting(stack).entrySet()) {
            text.append(',').append(id(entry.getKey().unwrapKey().get().location())).append('=').append(entry.getIntValue());
        }
        return text.toString();
    }

    private static String id(ResourceLocation location) {
        return location.toString().replaceFirst("^minecraft:", "");
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reading ends on stop or end of input with no save or shutdown step, unlike the dedicated
        // server's stop command, which saves the worlds before halting.
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            server.run(line).forEach(System.out::println);
        }
    }
}
