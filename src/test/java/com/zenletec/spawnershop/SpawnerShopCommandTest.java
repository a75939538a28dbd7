/*
 * Checks the command itself: a player gets the nine-slot main menu, whose Buy button leads to the
 * Buy menu, and a console gets a refusal with no inventory created.
 */
package com.zenletec.spawnershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class SpawnerShopCommandTest extends ShopTestBase {

	@Test
	void playerGetsTheMainMenuWhoseBuyButtonOpensTheBuyMenu() {
		ShopPlayer shopper = new ShopPlayer(false, "spawnershop.buy.open");
		spawnershop.execute(shopper.player, "spawnershop", new String[0]);
		Inventory main = shopper.opened;
		assertEquals(9, main.getSize());
		// The literal carries the raw color code that ChatColor.AQUA turns into, so a changed
		// color fails here.
		assertEquals("§bSpawner Shop:", main.getTitle());
		assertEquals(Material.EMERALD, main.getItem(2).getType());
		assertEquals(ChatColor.DARK_GREEN + "Buy", name(main, 2));
		assertEquals(Material.GOLD_INGOT, main.getItem(6).getType());
		assertEquals(ChatColor.GOLD + "Sell", name(main, 6));

		shopper.click(main, 2);
		assertEquals("§2Spawner Shop: Buy", shopper.opened.getTitle());
	}

	@Test
	void consoleIsToldOnlyPlayersCanOpenTheShop() {
		ConsoleCommandSender console = mock(ConsoleCommandSender.class);
		// The server mock is shared with every other test, so earlier createInventory calls are
		// cleared before never() is checked.
		clearInvocations(server);
		// true means the command was handled, so no usage text is sent.
		assertTrue(spawnershop.execute(console, "spawnershop", new String[0]));
		verify(console).sendMessage(ChatColor.RED + "Only players can open the Spawner Shop.");
		verify(server, never()).createInventory(any(), anyInt(), anyString());
	}
}
