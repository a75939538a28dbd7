/*
 * Checks every mob row of the Buy and Sell menus end to end through real clicks. For each mob, the
 * first test takes a fresh player through a failed and a successful buy, a sale, a refused sale of
 * a stacked egg, and both trades with a full inventory. The other tests check the zombie prices
 * under wildcards and op, and show that a per-mob permission opens only that mob while either
 * wildcard opens any.
 */
package com.zenletec.spawnershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MobTradeTest extends ShopTestBase {
	/**
	 * Sent when a sell click finds the egg only in a stack of more than one; the string must equal
	 * the plugin's reply character for character.
	 */
	static final String NOT_ALONE = ChatColor.RED + "You don't have the required material for this! (Please put the Item your trying to sell in its own stack.)";

	/** Menu slot, icon, price in diamonds, egg data, the mob as the egg names it, and its permission. */
	static final Object[][] MOBS = {
		{1, Material.ROTTEN_FLESH, 3, 54, "Zombie", "zombie"},
		{2, Material.BONE, 5, 51, "Skeleton", "skeleton"},
		{3, Material.SPIDER_EYE, 1, 52, "Spider", "spider"},
		{4, Material.BLAZE_ROD, 6, 61, "Blaze", "blaze"},
		{5, Material.SLIME_BALL, 7, 55, "Slime", "slime"},
		{6, Material.ENDER_PORTAL_FRAME, 5, 60, "Silverfish", "silverfish"},
		{7, Material.WEB, 2, 59, "Cave Spider", "cavespider"},
		{8, Material.GOLD_NUGGET, 5, 57, "Zombie Pigman", "pigman"},
		{9, Material.POTION, 6, 66, "Witch", "witch"},
		{10, Material.TNT, 6, 50, "Creeper", "creeper"},
		{11, Material.ENDER_PEARL, 8, 58, "Enderman", "enderman"},
		{12, Material.PORK, 1, 90, "Pig", "pig"},
		{13, Material.OBSIDIAN, 1, 65, "Bat", "bat"},
		{14, Material.WOOL, 3, 91, "Sheep", "sheep"},
		{15, Material.LEATHER, 2, 92, "Cow", "cow"},
		{16, Material.FEATHER, 3, 93, "Chicken", "chicken"},
		{17, Material.INK_SACK, 3, 94, "Squid", "squid"},
		{18, Material.RAW_FISH, 2, 98, "Ocelot", "ocelot"},
		{19, Material.SADDLE, 4, 100, "Horse", "horse"},
		{20, Material.RABBIT_FOOT, 3, 101, "Rabbit", "rabbit"},
		{21, Material.EMERALD, 2, 120, "Villager", "villager"},
		{22, Material.NAME_TAG, 2, 95, "Wolf", "wolf"},
		{23, Material.GHAST_TEAR, 7, 56, "Ghast", "ghast"},
	};

	/**
	 * Bukkit's Inventory.contains(ItemStack) matches amount as well as type and meta, so egg(1,
	 * ...) finds only a stack of exactly one egg with this name and data.
	 */
	static ItemStack egg(int amount, int data, String mob) {
		return named(Material.MONSTER_EGG, amount, data, ChatColor.GREEN + "Change Spawner to " + mob);
	}

	@Test
	void everyMobsEggIsBoughtAndSoldBackForItsPrice() {
		for (Object[] row : MOBS) {
			int slot = (int) row[0], price = (int) row[2], data = (int) row[3];
			String mob = (String) row[4], permission = (String) row[5];
			// A new player per row keeps diamonds, eggs and messages of one mob out of the next,
			// and grants only that mob's buy and sell permissions besides opening both menus.
			ShopPlayer player = new ShopPlayer(false, "spawnershop.buy.open", "spawnershop.sell.open",
					"spawnershop.buy." + permission, "spawnershop.sell." + permission);
			Inventory buy = player.open(Material.EMERALD);
			Inventory sell = player.open(Material.GOLD_INGOT);
			assertEquals(row[1], buy.getItem(slot).getType(), mob);
			assertEquals(row[1], sell.getItem(slot).getType(), mob);
			// startsWith is used because the text after Diamond can differ; for Zombie the prefix
			// is Change Spawner to Zombie - 3 Diamond.
			assertTrue(name(buy, slot).startsWith(ChatColor.DARK_GREEN + "Change Spawner to " + mob + " - " + price + " Diamond"), mob);
			assertTrue(name(sell, slot).startsWith(ChatColor.GOLD + "Change Spawner to " + mob + " - " + price + " Diamond"), mob);

			// Adding the price and taking one away leaves the player one short: for Zombie, 3 - 1
			// = 2 diamonds, so the click is refused and both counts stay as they were.
			player.inventory.addItem(new ItemStack(Material.DIAMOND, price));
			player.inventory.removeItem(new ItemStack(Material.DIAMOND, 1));
			assertTrue(player.click(buy, slot).isCancelled(), mob);
			assertEquals(NO_MONEY, player.lastMessage(), mob);
			assertEquals(price - 1, player.count(Material.DIAMOND), mob);
			assertEquals(0, player.count(Material.MONSTER_EGG), mob);

			// Topping up to exactly the price means a purchase leaves 0 diamonds, which proves the
			// whole price was charged.
			player.inventory.addItem(new ItemStack(Material.DIAMOND, 1));
			assertTrue(player.click(buy, slot).isCancelled(), mob);
			assertEquals(ChatColor.BLUE + "Right click Spawner to change the Spawner Type.", player.lastMessage(), mob);
			assertTrue(player.closed, mob);
			assertNull(player.opened, mob);
			assertEquals(0, player.count(Material.DIAMOND), mob);
			assertTrue(player.inventory.contains(egg(1, data, mob)), mob);

			assertTrue(player.click(sell, slot).isCancelled(), mob);
			assertNull(player.opened, mob);
			assertEquals(ChatColor.DARK_BLUE + "You sold a change spawner type.", player.lastMessage(), mob);
			assertEquals(price, player.count(Material.DIAMOND), mob);
			assertEquals(0, player.count(Material.MONSTER_EGG), mob);

			// an egg in a stack of two is not taken back
			player.inventory.addItem(egg(2, data, mob));
			assertTrue(player.click(sell, slot).isCancelled(), mob);
			assertEquals(NOT_ALONE, player.lastMessage(), mob);
			assertEquals(price, player.count(Material.DIAMOND), mob);
			assertEquals(2, player.count(Material.MONSTER_EGG), mob);

			// a full inventory: the egg is not bought, and a sold egg's slot takes the diamonds
			player.inventory.clear();
			// The 64 diamonds take one slot and the dirt takes the other 35, so the egg has
			// nowhere to go.
			player.inventory.addItem(new ItemStack(Material.DIAMOND, 64));
			player.fill();
			assertTrue(player.click(buy, slot).isCancelled(), mob);
			assertEquals(NO_ROOM, player.lastMessage(), mob);
			assertEquals(64, player.count(Material.DIAMOND), mob);
			assertEquals(0, player.count(Material.MONSTER_EGG), mob);

			player.inventory.clear();
			player.inventory.addItem(egg(1, data, mob));
			player.fill();
			player.click(sell, slot);
			// Counts alone are asserted here: for Zombie, 3 diamonds and 0 eggs after the sale.
			assertEquals(price, player.count(Material.DIAMOND), mob);
			assertEquals(0, player.count(Material.MONSTER_EGG), mob);
		}
	}

	@Test
	void zombieEggCostsThreeDiamondsAndSellsBackForThree() {
		// Only the two wildcards are granted, with no open permission, yet both menus open and the
		// zombie row trades.
		ShopPlayer player = new ShopPlayer(false, "spawnershop.buy.*", "spawnershop.sell.*");
		Inventory buy = player.open(Material.EMERALD);
		player.inventory.addItem(new ItemStack(Material.DIAMOND, 5));
		assertTrue(player.click(buy, 1).isCancelled());
		assertTrue(player.closed);
		// 5 - 3 = 2 are left after the purchase; the sale below brings the count back to 2 + 3 =
		// 5.
		assertEquals(2, player.count(Material.DIAMOND));
		assertTrue(player.inventory.contains(egg(1, 54, "Zombie")));

		player.click(player.open(Material.GOLD_INGOT), 1);
		assertEquals(5, player.count(Material.DIAMOND));
		assertEquals(0, player.count(Material.MONSTER_EGG));

		// An op with no permissions passes the permission check, so the refusal comes from the
		// price alone: 2 diamonds against 3.
		ShopPlayer poor = new ShopPlayer(true);
		poor.inventory.addItem(new ItemStack(Material.DIAMOND, 2));
		assertTrue(poor.click(poor.open(Material.EMERALD), 1).isCancelled());
		assertEquals(NO_MONEY, poor.lastMessage());
		assertEquals(2, poor.count(Material.DIAMOND));
		assertEquals(0, poor.count(Material.MONSTER_EGG));
	}

	@Test
	void aMobsPermissionLetsBuyThatMobOnlyAndWildcardsLetBuyAny() {
		ShopPlayer player = new ShopPlayer(false, "spawnershop.buy.open", "spawnershop.sell.open", "spawnershop.buy.villager");
		Inventory buy = player.open(Material.EMERALD);
		Inventory sell = player.open(Material.GOLD_INGOT);
		player.inventory.addItem(new ItemStack(Material.DIAMOND, 64));
		for (Object[] row : MOBS) {
			// Cleared before each click so lastMessage can only be this click's reply, not one
			// left over from an earlier row.
			player.messages.clear();
			assertTrue(player.click(sell, (int) row[0]).isCancelled(), (String) row[4]);
			assertEquals(NO_PERMISSION, player.lastMessage(), (String) row[4]);
			// Villager is the granted buy, so its buy is skipped here and made once after the
			// loop.
			if (row[5].equals("villager")) continue;
			player.messages.clear();
			assertTrue(player.click(buy, (int) row[0]).isCancelled(), (String) row[4]);
			assertEquals(NO_PERMISSION, player.lastMessage(), (String) row[4]);
		}
		assertEquals(64, player.count(Material.DIAMOND));
		assertEquals(0, player.count(Material.MONSTER_EGG));
		player.click(buy, 21);
		assertTrue(player.inventory.contains(egg(1, 120, "Villager")));

		for (String wildcard : new String[] {"spawnershop.*", "spawnershop.buy.*"}) {
			ShopPlayer any = new ShopPlayer(false, wildcard);
			any.inventory.addItem(new ItemStack(Material.DIAMOND, 8));
			// Eight diamonds is exactly Enderman's price in slot 11, and neither wildcard player
			// holds spawnershop.buy.open.
			any.click(any.open(Material.EMERALD), 11);
			assertTrue(any.inventory.contains(egg(1, 58, "Enderman")), wildcard);
		}
	}
}
