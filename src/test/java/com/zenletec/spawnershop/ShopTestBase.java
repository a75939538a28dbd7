/*
 * Sets up one shared server for every test class and drives the plugin the way a player would.
 * enablePlugin builds a mocked Server backed by real CraftBukkit items and inventories, loads the
 * plugin with its plugin.yml, enables it, and leaves the server, plugin manager and command in
 * static fields. ShopPlayer wraps a mocked Player around a real inventory. Its open runs the
 * command and clicks a main-menu button, its click fires an InventoryClickEvent through the plugin
 * manager, and its fields record what the plugin did.
 */
package com.zenletec.spawnershop;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.server.v1_8_R3.DispenserRegistry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.PluginCommandYamlParser;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.junit.jupiter.api.BeforeAll;
import org.mockito.AdditionalAnswers;
import org.objenesis.ObjenesisStd;

/**
 * Runs SpawnerShop as the server joins it: SpawnerMain.onEnable() on a mocked Server, the command from plugin.yml,
 * and clicks fired through Bukkit's own plugin manager to every listener, on CraftBukkit's real items and inventories.
 * An error that a listener throws (the server logs it as SEVERE) fails the test.
 */
abstract class ShopTestBase {
	static Server server;
	static SimplePluginManager pluginManager;
	static PluginCommand spawnershop;

	@BeforeAll
	static void enablePlugin() throws Exception {
		// @BeforeAll runs once per test class, but setup must happen only once, since
		// Bukkit.setServer refuses a second server.
		if (server != null) return;
		DispenserRegistry.c();
		server = mock(Server.class);
		Logger logger = Logger.getLogger("SpawnerShopTest");
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				// Throwing from publish lets the error escape the logging call itself, so it
				// reaches the test that fired the event.
				if (record.getLevel() == Level.SEVERE) throw new AssertionError(record.getMessage(), record.getThrown());
			}
			@Override
			public void flush() {}
			@Override
			public void close() {}
		});
		when(server.getLogger()).thenReturn(logger);
		when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
		// Each createInventory call with a holder, size and title gets a real
		// CraftInventoryCustom, so menus keep the size and title that tests assert on.
		when(server.createInventory(any(), anyInt(), anyString())).thenAnswer(a -> new CraftInventoryCustom(a.getArgument(0), (int) a.getArgument(1), (String) a.getArgument(2)));
		pluginManager = new SimplePluginManager(server, new SimpleCommandMap(server));
		when(server.getPluginManager()).thenReturn(pluginManager);
		Bukkit.setServer(server);

		// Objenesis skips the constructor, which a JavaPlugin passes only when loaded by Bukkit's
		// plugin class loader; init then supplies what loading would have set.
		SpawnerMain plugin = new ObjenesisStd().newInstance(SpawnerMain.class);
		File folder = Files.createTempDirectory("SpawnerShop").toFile();
		Method init = JavaPlugin.class.getDeclaredMethod("init", PluginLoader.class, Server.class, PluginDescriptionFile.class, File.class, File.class, ClassLoader.class);
		init.setAccessible(true);
		init.invoke(plugin, new JavaPluginLoader(server), server, new PluginDescriptionFile(ShopTestBase.class.getResourceAsStream("/plugin.yml")),
				folder, new File(folder, "SpawnerShop.jar"), ShopTestBase.class.getClassLoader());
		// Commands come from plugin.yml and are stubbed on the server before enabling, so lookups
		// of them during onEnable find them.
		for (Command command : PluginCommandYamlParser.parse(plugin)) {
			when(server.getPluginCommand(command.getName())).thenReturn((PluginCommand) command);
		}
		spawnershop = server.getPluginCommand("spawnershop");
		Method setEnabled = JavaPlugin.class.getDeclaredMethod("setEnabled", boolean.class);
		setEnabled.setAccessible(true);
		// Enabling runs the plugin's onEnable, and it comes last, once the logger, item factory,
		// inventories, plugin manager and commands all answer.
		setEnabled.invoke(plugin, true);
	}

	static ItemStack named(Material type, int amount, int data, String name) {
		ItemStack item = new ItemStack(type, amount, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	static String name(Inventory menu, int slot) {
		return menu.getItem(slot).getItemMeta().getDisplayName();
	}

	/** A player with a real 36-slot inventory and the permissions given, recording what the plugin sends, opens and closes. */
	static class ShopPlayer {
		final Inventory inventory = new CraftInventoryCustom(null, 36);
		final Player player = mock(Player.class);
		final List<String> messages = new ArrayList<>();
		Inventory opened;
		boolean closed;
		InventoryClickEvent clicked;

		ShopPlayer(boolean op, String... permissions) {
			// Calls on the player's inventory reach the real 36-slot inventory, so the plugin's
			// contains, addItem and removeItem change what count sees.
			PlayerInventory playerInventory = mock(PlayerInventory.class, AdditionalAnswers.delegatesTo(inventory));
			when(player.getInventory()).thenReturn(playerInventory);
			when(player.isOp()).thenReturn(op);
			// Set.of rejects duplicate or null permissions, so each must be named once.
			Set<String> granted = Set.of(permissions);
			// Permissions match by exact string: granting spawnershop.* satisfies only a check for
			// that literal text, not for any node below it.
			when(player.hasPermission(anyString())).thenAnswer(a -> granted.contains(a.getArgument(0)));
			doAnswer(a -> messages.add(a.getArgument(0))).when(player).sendMessage(anyString());
			doAnswer(a -> {
				opened = a.getArgument(0);
				return null;
			}).when(player).openInventory(any(Inventory.class));
			doAnswer(a -> {
				closed = true;
				return null;
			}).when(player).closeInventory();
		}

		/** `/spawnershop`, then a click on the main menu's button of that type; the menu it opened. */
		Inventory open(Material button) {
			spawnershop.execute(player, "spawnershop", new String[0]);
			// Any button other than EMERALD clicks slot 6, the Sell button; opened is null if the
			// click opened nothing, for instance without permission.
			click(opened, button == Material.EMERALD ? 2 : 6);
			return opened;
		}

		/** A click on that slot of the menu, or outside its window for slot -999. */
		InventoryClickEvent click(Inventory menu, int slot) {
			opened = null;
			closed = false;
			// The menu is the top inventory and the player's inventory the bottom, so a raw slot
			// below the menu's size lands in the menu.
			InventoryView view = new InventoryView() {
				@Override
				public Inventory getTopInventory() { return menu; }
				@Override
				public Inventory getBottomInventory() { return inventory; }
				@Override
				public HumanEntity getPlayer() { return player; }
				@Override
				public InventoryType getType() { return menu.getType(); }
			};
			clicked = new InventoryClickEvent(view, slot == -999 ? SlotType.OUTSIDE : SlotType.CONTAINER, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
			pluginManager.callEvent(clicked);
			return clicked;
		}

		/** Fills every empty slot of the inventory with a stack of dirt. */
		void fill() {
			while (inventory.firstEmpty() != -1) inventory.addItem(new ItemStack(Material.DIRT, 64));
		}

		int count(Material type) {
			int count = 0;
			// Empty slots come back as null and are skipped; amounts add up across stacks, so
			// stacks of 64 and 1 diamonds count 65.
			for (ItemStack item : inventory.getContents()) {
				if (item != null && item.getType() == type) count += item.getAmount();
			}
			return count;
		}

		String lastMessage() {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	/**
	 * These are the exact texts, color prefix included, that the plugin's replies must equal.
	 */
	static final String NO_PERMISSION = ChatColor.RED + "You do not have permission to do this.";
	static final String NO_MONEY = ChatColor.RED + "You don't have enough money for this!";
	static final String NO_ROOM = ChatColor.RED + "You don't have enough room in your inventory for this!";
}
