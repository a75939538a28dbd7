/*
 * Checks the Buy and Sell sub-menus reached from the main menu. Each opens only with its own
 * permission or a wildcard, and each has 36 slots with the spawner in slot 0 and Back in slot 35.
 * Back returns to the main menu, and a click outside the window is ignored.
 */
package com.zenletec.spawnershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class ShopMenusTest extends ShopTestBase {

	@Test
	void buyAndSellButtonsOpenTheirMenusWithTheirPermissionOnly() {
		ShopPlayer buyer = new ShopPlayer(false, "spawnershop.buy.open");
		Inventory buy = buyer.open(Material.EMERALD);
		assertEquals(36, buy.getSize());
		assertEquals(ChatColor.DARK_GREEN + "Spawner Shop: Buy", buy.getTitle());
		assertEquals(Material.MOB_SPAWNER, buy.getItem(0).getType());
		assertEquals(ChatColor.DARK_GREEN + "Spawner - 5 Diamonds", name(buy, 0));
		assertEquals(Material.BARRIER, buy.getItem(35).getType());
		assertEquals(ChatColor.RED + "Back", name(buy, 35));
		// Without the sell permission the Sell button opens nothing, so open returns null, and the
		// main-menu click itself is cancelled.
		assertNull(buyer.open(Material.GOLD_INGOT));
		assertEquals(NO_PERMISSION, buyer.lastMessage());
		assertTrue(buyer.clicked.isCancelled());

		ShopPlayer seller = new ShopPlayer(false, "spawnershop.sell.*");
		Inventory sell = seller.open(Material.GOLD_INGOT);
		assertEquals(36, sell.getSize());
		assertEquals(ChatColor.GOLD + "Spawner Shop: Sell", sell.getTitle());
		assertEquals(Material.MOB_SPAWNER, sell.getItem(0).getType());
		// Selling pays 3 where buying charges 5 for the same spawner.
		assertEquals(ChatColor.GOLD + "Spawner - 3 Diamonds", name(sell, 0));
		assertEquals(Material.BARRIER, sell.getItem(35).getType());
		assertEquals(ChatColor.RED + "Back", name(sell, 35));
		assertNull(seller.open(Material.EMERALD));
		assertEquals(NO_PERMISSION, seller.lastMessage());
		assertTrue(seller.clicked.isCancelled());

		// The top wildcard alone is enough to reach the Sell menu.
		assertEquals(ChatColor.GOLD + "Spawner Shop: Sell", new ShopPlayer(false, "spawnershop.*").open(Material.GOLD_INGOT).getTitle());
	}

	@Test
	void backInTheBuyAndSellMenusOpensTheMainMenu() {
		for (Material button : new Material[] {Material.EMERALD, Material.GOLD_INGOT}) {
			// An op needs no permission entry, so only the Back behaviour is under test.
			ShopPlayer player = new ShopPlayer(true);
			player.click(player.open(button), 35);
			assertEquals(ChatColor.AQUA + "Spawner Shop:", player.opened.getTitle());
			assertEquals(9, player.opened.getSize());
			assertEquals(ChatColor.DARK_GREEN + "Buy", name(player.opened, 2));
			assertEquals(ChatColor.GOLD + "Sell", name(player.opened, 6));
		}
	}

	@Test
	void aClickOutsideTheBuyOrSellMenuIsIgnored() {
		for (Material button : new Material[] {Material.EMERALD, Material.GOLD_INGOT}) {
			ShopPlayer player = new ShopPlayer(true);
			// Slot -999 makes an OUTSIDE click; no menu opened and no message sent show that it
			// was ignored.
			player.click(player.open(button), -999);
			assertNull(player.opened);
			assertTrue(player.messages.isEmpty());
		}
	}
}
