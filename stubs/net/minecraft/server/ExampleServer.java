// Stand-in for the game's dedicated server: loads the mod as its loader would and turns console lines into game events.
package net.minecraft.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.EnderChestBlock;
import net.minecraft.world.level.block.TrappedChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ExampleServer {
    private final Level level = new Level(false);
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, Item> items = new HashMap<>();
    private final Map<Player, ChestMenu> menus = new HashMap<>();

    /** Loads the mods beside META-INF/mods.toml, once a run. */
    public ExampleServer() throws Exception {
        Path root = Path.of(ExampleServer.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        EventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                Class<?> type = Class.forName(root.relativize(file).toString().replace('/', '.').replace(".class", ""));
                if (type.isAnnotationPresent(Mod.class)) {
                    type.getConstructor().newInstance();
                }
                // Every annotated class under the root is registered; Forge also filters by the
                // annotation's mod id and side.
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        }
        modBus.post(new FMLDedicatedServerSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        ExampleServer server = new ExampleServer();
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            server.execute(console.nextLine(), System.out::println);
        }
    }

    public void execute(String line, Consumer<String> out) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].startsWith("/") || words[1].startsWith("/")) {
                dispatcher.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(words[0].startsWith("/") ? 4 : 0, out));
                return;
            }
            Player player = players.computeIfAbsent(words[0], name -> new Player(Component.m_237113_(name), level));
            switch (words[1]) {
                case "place" -> {
                    Block block = switch (words[2]) {
                        case "chest" -> new ChestBlock();
                        case "trapped_chest" -> new TrappedChestBlock();
                        case "ender_chest" -> new EnderChestBlock();
                        default -> new Block();
                    };
                    BlockPos pos = pos(words, 3);
                    BlockState state = new BlockState(block);
                    level.setBlock(pos, state, block instanceof ChestBlock ? new ChestBlockEntity() : null);
                    // Nothing can cancel this event here, so the placement above always stays;
                    // Forge lets a listener undo it.
                    MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player));
                }
                case "open" -> {
                    BlockPos pos = pos(words, 2);
                    // This event cannot be cancelled here, so the menu below opens whatever
                    // listeners do; Forge lets them cancel the click.
                    MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos));
                    BlockState state = level.getBlockState(pos);
                    if (state != null && (state.m_60734_() instanceof ChestBlock || state.m_60734_() instanceof EnderChestBlock)) {
                        menus.put(player, new ChestMenu((ChestBlockEntity) level.m_7702_(pos)));
                    }
                }
                case "slot" -> {
                    ChestMenu menu = menus.get(player);
                    if (menu == null || menu.chest == null) {
                        throw new IllegalStateException(words[0] + " has no chest inventory open");
                    }
                    menu.chest.items[Integer.parseInt(words[2])] = new ItemStack(items.computeIfAbsent(words[3], Item::new), Integer.parseInt(words[4]));
                }
                case "close" -> MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(player, menus.remove(player)));
                case "break" -> {
                    BlockPos pos = pos(words, 2);
                    BlockState state = level.getBlockState(pos);
                    if (state == null) {
                        throw new IllegalStateException("no block at " + pos);
                    }
                    // Forge skips the break when a listener cancels this event; here the block is
                    // always removed next.
                    MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player));
                    level.setBlock(pos, null, null);
                }
                default -> throw new IllegalArgumentException("unknown action " + words[1]);
            }
        } catch (Exception e) {
            out.accept("Error in '" + line + "': " + e.getMessage());
        }
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }
}
