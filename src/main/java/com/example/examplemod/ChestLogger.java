/*
 * Records chest activity on the server into the JSON log kept by ChestLoggerManager, and replays
 * that log for one position. A right-click on a chest block entity stores the player's position
 * and a snapshot of the slots. Closing a ChestMenu takes a second snapshot, compares per-item
 * totals and logs additions and removals, then clears both maps. Breaking and placing chest-type
 * blocks is logged separately, with the broken chest's contents. The instance handlers are
 * registered on the Forge bus only when the dedicated-server setup event fires, while the static
 * chestLogs is called by the command.
 */
package com.example.examplemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.EnderChestBlock;
import net.minecraft.world.level.block.TrappedChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.items.IItemHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("chestlogger")
@Mod.EventBusSubscriber
public class ChestLogger {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Snapshot taken at open, keyed by player; it is removed on close only when a position was
     * also recorded.
     */
    private final Map<Player, List<ItemStack>> openChestInventory = new ConcurrentHashMap<>();
    /**
     * Position of the chest each player last right-clicked; its presence is what lets onChestClose
     * do any work.
     */
    private final Map<Player, BlockPos> chestPositions = new ConcurrentHashMap<>();
    private static final Capability<IItemHandler> ITEM_HANDLER_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {
    });

    public ChestLogger() {
        // Only the setup listener is added here; the event handlers of this instance stay inactive
        // until setup runs.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
    }

    private void setup(final FMLDedicatedServerSetupEvent event) {
        try {
            // Registers the @SubscribeEvent instance methods below; since this runs from the
            // dedicated-server setup event, that is the only path shown that hooks them up.
            MinecraftForge.EVENT_BUS.register(this);
        } catch (Exception e) {
            LOGGER.error("An error occurred during the setup phase", e);
        }
    }

    static int chestLogs(CommandSourceStack source, BlockPos pos) {
        List<ChestLoggerManager.LogEntry> logs = ChestLoggerManager.readLogsFromFile();
        if (logs == null) {
            return 0;
        }
        // Entries match when their stored position equals pos.toString(), the same form the
        // handlers write with String.valueOf(pos).
        logs.stream()
                .filter(log -> log.position.equals(pos.toString()))
                .forEach(log -> {
                    // For a message such as "Alice - is opening a chest at ", splitting on "- "
                    // gives ["Alice ", "is opening a chest at "], so the name is "Alice " and the
                    // extracted part is empty, leaving "- is opening a chest at " as the middle
                    // text.
                    String playerName = extractPlayerName(log);
                    String messagePart = extractMessage(log);
                    String message = log.message.replaceFirst(playerName, "").replaceFirst(messagePart, "");

                    // Each entry is sent as one line: name in blue, remaining text in white, date
                    // in gold.
                    Component text = Component.m_237113_(playerName).m_130948_(Style.f_131099_.m_131140_(ChatFormatting.BLUE))
                            .m_7220_(Component.m_237113_(message).m_130948_(Style.f_131099_.m_131140_(ChatFormatting.WHITE)))
                            .m_7220_(Component.m_237113_(log.date).m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)));

                    source.m_243053_(text);
                });
        // Returns 1 even when no entry matched, and 0 only when the log cannot be read.
        return 1;
    }

    /**
     * Takes the text before the first "- ", trailing space included; when the separator is absent
     * the whole message is returned.
     */
    private static String extractPlayerName(ChestLoggerManager.LogEntry log) {
        String[] parts = log.message.split("- ");
        if (parts.length > 0) {
            return parts[0];
        }
        return "";
    }

    /**
     * Joins the pieces from the third onward with " - "; a message with a single separator gives
     * an empty string.
     */
    private static String extractMessage(ChestLoggerManager.LogEntry log) {
        String[] parts = log.message.split("- ");
        StringBuilder messageBuilder = new StringBuilder();
        if (parts.length > 2) {
            for (int i = 2; i < parts.length; i++) {
                messageBuilder.append(parts[i]);
                if (i < parts.length - 1) {
                    messageBuilder.append(" - ");
                }
            }
        }
        return messageBuilder.toString();
    }

    /**
     * Covers plain, trapped and ender chests; used by the break and place handlers, while open and
     * close check the block entity and menu type instead.
     */
    private boolean isChestBlock(Block block) {
        return block instanceof ChestBlock || block instanceof TrappedChestBlock || block instanceof EnderChestBlock;
    }

    @SubscribeEvent
    public void onChestOpen(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockEntity blockEntity = level.m_7702_(pos);
        // Any right-click on such a block, whether or not a menu opens, overwrites the recorded
        // position for this player.
        if (blockEntity instanceof ChestBlockEntity chestEntity) {
            Player player = event.getEntity();
            if (player != null) {
                // onChestClose takes the same lock, so open and close work for one player does not
                // interleave.
                synchronized (player) { // Synchronize on the player object
                    chestPositions.put(player, pos);
                    String playerName = player.m_7755_().getString();
                    ChestLoggerManager.writeLog(playerName + " - is opening a chest at ", String.valueOf(pos));
                    LazyOptional<IItemHandler> optionalCapability = chestEntity.getCapability(ITEM_HANDLER_CAPABILITY);
                    optionalCapability.ifPresent(handler -> {
                        // One entry per slot index, each stored through m_41777_, with
                        // ItemStack.f_41583_ used when the slot returns null.
                        List<ItemStack> initialInventory = new ArrayList<>(handler.getSlots());
                        for (int i = 0; i < handler.getSlots(); i++) {
                            ItemStack stack = handler.getStackInSlot(i);
                            stack = stack != null ? stack.m_41777_() : ItemStack.f_41583_;
                            initialInventory.add(stack);
                        }
                        // Without the capability this put is skipped and the map is left as it
                        // was.
                        openChestInventory.put(player, initialInventory);
                    });
                }
            }
        }
    }
    @SubscribeEvent
    public void onChestClose(PlayerContainerEvent.Close event) {
        // Any ChestMenu qualifies, but nothing happens unless onChestOpen recorded a position for
        // this player.
        if (event.getContainer() instanceof ChestMenu) {
            Player player = event.getEntity();
            if (player != null) {
                synchronized (player) {
                    List<ItemStack> previousItems = openChestInventory.get(player);
                    BlockPos pos = chestPositions.get(player);
                    if (pos != null) {
                        // A chest broken while open leaves currentItems null, so no changes are logged.
                        BlockEntity blockEntity = player.m_9236_().m_7702_(pos);
                        LazyOptional<IItemHandler> optionalCapability = blockEntity instanceof ChestBlockEntity chestEntity ? chestEntity.getCapability(ITEM_HANDLER_CAPABILITY) : LazyOptional.empty();
                        // This is an empty list, not null, while the block entity is still a
                        // chest. A chest without the capability therefore compares as empty, and
                        // every prior item is logged as removed.
                        List<ItemStack> currentItems = blockEntity instanceof ChestBlockEntity ? new ArrayList<>() : null;
                        optionalCapability.ifPresent(handler -> {
                            for (int i = 0; i < handler.getSlots(); i++) {
                                ItemStack stack = handler.getStackInSlot(i) != null ? handler.getStackInSlot(i).m_41777_() : ItemStack.f_41583_;
                                currentItems.add(stack);
                            }
                        });
                        // Both maps are cleared after the comparison whatever it finds, so a
                        // second close event for the same player does nothing.
                        compareInventory(player, previousItems, currentItems, String.valueOf(pos));
                        openChestInventory.remove(player);
                        chestPositions.remove(player);
                        String playerName = event.getEntity().m_7755_().getString();
                        // The close entry is written after the change entries, so it follows them
                        // in the log.
                        ChestLoggerManager.writeLog(playerName + " - has closed the chest ", String.valueOf(pos));
                    }
                }
            }
        }
    }
    /**
     * Per-item totals are compared, not slots, so moving items between slots logs nothing.
     * Example: before {A:10, B:4} and after {A:15, C:2} log added 5 of A, removed 4 of B, then
     * added 2 of C.
     */
    private void compareInventory(Player player, List<ItemStack> previousItems, List<ItemStack> currentItems, String pos) {
        if (previousItems == null || currentItems == null) {
            LOGGER.warn("Unable to compare inventories - one of the lists is null");
            return;
        }

        Map<Item, Integer> before = getItemCounts(previousItems);
        Map<Item, Integer> after = getItemCounts(currentItems);

        // Detection of changed counts for items that were already present
        for (Item item : before.keySet()) {
            int countBefore = before.get(item);
            // An item gone from the chest counts as 0, so its whole previous total is logged as
            // removed.
            int countAfter = after.getOrDefault(item, 0);

            if (countBefore < countAfter) {  // More items now
                ChestLoggerManager.writeLog(player.m_7755_().getString() + " - added " + (countAfter - countBefore) + " of " + item + " ", pos);
            } else if (countBefore > countAfter) {  // Less items now
                ChestLoggerManager.writeLog(player.m_7755_().getString() + " - removed " + (countBefore - countAfter) + " of " + item + " ", pos);
            }
        }

        // Detection of added items
        for (Item item : after.keySet()) {
            // Items already in before were handled by the first loop; this check keeps them from
            // getting a second entry.
            if (!before.containsKey(item)) {
                ChestLoggerManager.writeLog(player.m_7755_().getString() + " - added " + after.get(item) + " of " + item + " ", pos);
            }
        }
    }


    /**
     * Sums stack sizes per item and skips stacks for which m_41619_ is true; two stacks of one
     * item holding 10 and 5 give 15.
     */
    private Map<Item, Integer> getItemCounts(List<ItemStack> items) {
        Map<Item, Integer> itemCounts = new HashMap<>();
        if (items == null) {
            LOGGER.warn("Inventory is null. Returning an empty map.");
            return itemCounts;
        }
        for (ItemStack item : items) {
            if (!item.m_41619_()) {
                int count = itemCounts.getOrDefault(item.m_41720_(), 0);
                itemCounts.put(item.m_41720_(), count + item.m_41613_());
            }
        }
        return itemCounts;
    }
    @SubscribeEvent
    public void onChestDestroyed(BlockEvent.BreakEvent event) {
        // Only break events passing the m_5776_ check are logged; the block entity is read here,
        // before the block is removed, so its contents can still be listed.
        if (isChestBlock(event.getState().m_60734_()) && !event.getLevel().m_5776_()) {
            BlockPos pos = event.getPos();
            BlockEntity blockEntity = event.getLevel().m_7702_(pos);
            List<ItemStack> items = new ArrayList<>();
            // Ender chests have no ChestBlockEntity, so no contents are read for them
            if (blockEntity instanceof ChestBlockEntity chestEntity) {
                LazyOptional<IItemHandler> optionalCapability = chestEntity.getCapability(ITEM_HANDLER_CAPABILITY);
                optionalCapability.ifPresent(handler -> {
                    for (int i = 0; i < handler.getSlots(); i++) {
                        ItemStack stack = handler.getStackInSlot(i) != null ? handler.getStackInSlot(i).m_41777_() : ItemStack.f_41583_;
                        items.add(stack);
                    }
                });
            }
            Map<Item, Integer> itemsMap = getItemCounts(items);
            String playerName = event.getPlayer().m_7755_().getString();
            // Each writeLog call rereads and rewrites the whole file, so a chest holding n
            // distinct items costs n + 1 rewrites.
            ChestLoggerManager.writeLog(playerName + " - has destroyed a chest at ", String.valueOf(pos));
            // Content entries carry no verb, only "name - count of item", and follow the destroy
            // entry in map iteration order.
            itemsMap.forEach((item, count) -> ChestLoggerManager.writeLog(playerName + " - " + count + " of " + item + " ", String.valueOf(pos)));
        }
    }
    @SubscribeEvent
    public void onChestPlaced(BlockEvent.EntityPlaceEvent event) {
        if (isChestBlock(event.getState().m_60734_()) && !event.getLevel().m_5776_()) {
            BlockPos pos = event.getPos();
            String entityName = event.getEntity().m_7755_().getString();
            // Uses the placing entity's name, whatever kind of entity it is.
            ChestLoggerManager.writeLog(entityName + " - has placed a chest at ", String.valueOf(pos));
        }
    }


}
