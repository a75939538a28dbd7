/*
 * Checks trading the spawner in slot 0. Buying costs 5 diamonds and needs room, selling pays 3 and
 * needs the aqua-named spawner, and both need the spawner permission besides the menu's open
 * permission.
 */
package com.zenletec.spawnershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class SpawnerTradeTest extends ShopTestBase {
	/**
	 * A purchase must yield exactly this stack, since contains(ItemStack) compares its name and
	 * its amount of 1 as well as the type.
	 */
	static final ItemStack SPAWNER = named(Material.MOB_SPAWNER, 1, 0, ChatColor.AQUA + "Spawner");

	@Test
	void buyingTheSpawnerCostsFiveDiamonds() {
		ShopPlayer player = new ShopPlayer(false, "spawnershop.buy.open", "spawnershop.buy.spawner");
		Inventory buy = player.open(Material.EMERALD);
		// 4 diamonds is one short of 5, so nothing moves.
		player.inventory.addItem(new ItemStack(Material.DIAMOND, 4));
		assertTrue(player.click(buy, 0).isCancelled());
		assertEquals(NO_MONEY, player.lastMessage());
		assertEquals(4, player.count(Material.DIAMOND));
		assertEquals(0, player.count(Material.MOB_SPAWNER));

		// 4 + 2 = 6 diamonds, and the purchase leaves 6 - 5 = 1.
		player.inventory.addItem(new ItemStack(Material.DIAMOND, 2));
		assertTrue(player.click(buy, 0).isCancelled());
		assertTrue(player.closed);
		assertEquals(1, player.count(Material.DIAMOND));
		assertTrue(player.inventory.contains(SPAWNER));

		player.inventory.clear();
		player.inventory.addItem(new ItemStack(Material.DIAMOND, 64));
		// 64 diamonds and 35 dirt stacks leave no free slot, so the spawner is refused and the
		// diamonds stay.
		player.fill();
		assertTrue(player.click(buy, 0).isCancelled());
		assertEquals(NO_ROOM, player.lastMessage());
		assertEquals(64, player.count(Material.DIAMOND));
		assertEquals(0, player.count(Material.MOB_SPAWNER));
	}

	@Test
	void sellingTheSpawnerPaysThreeDiamonds() {
		ShopPlayer player = new ShopPlayer(false, "spawnershop.sell.open", "spawnershop.sell.spawner");
		Inventory sell = player.open(Material.GOLD_INGOT);
		// An empty inventory has no spawner to sell.
		assertTrue(player.click(sell, 0).isCancelled());
		assertEquals(ChatColor.RED + "You don't have the required material!", player.lastMessage());
		assertEquals(0, player.count(Material.DIAMOND));

		// A clone each time keeps the static constant out of any inventory.
		player.inventory.addItem(SPAWNER.clone());
		assertTrue(player.click(sell, 0).isCancelled());
		assertEquals(ChatColor.DARK_BLUE + "You sold a Spawner.", player.lastMessage());
		assertEquals(3, player.count(Material.DIAMOND));
		assertEquals(0, player.count(Material.MOB_SPAWNER));
	}

	@Test
	void theSpawnerIsRefusedInBuyAndSellWithoutItsPermission() {
		ShopPlayer player = new ShopPlayer(false, "spawnershop.buy.open", "spawnershop.sell.open");
		// Diamonds and a spawner are both present, so the only refusal left is the missing
		// permission.
		player.inventory.addItem(new ItemStack(Material.DIAMOND, 5), SPAWNER.clone());
		for (Material button : new Material[] {Material.EMERALD, Material.GOLD_INGOT}) {
			assertTrue(player.click(player.open(button), 0).isCancelled(), button.name());
			assertEquals(NO_PERMISSION, player.lastMessage(), button.name());
		}
		assertEquals(5, player.count(Material.DIAMOND));
		assertEquals(1, player.count(Material.MOB_SPAWNER));
	}
}
