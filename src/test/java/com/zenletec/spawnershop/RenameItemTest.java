/*
 * Checks the anvil guard: taking a spawner or a monster egg from an anvil's result slot is
 * cancelled with a red message, while another item there is left alone and nothing is sent.
 */
package com.zenletec.spawnershop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCustom;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class RenameItemTest extends ShopTestBase {

	@Test
	void shopItemsCannotBeTakenRenamedOutOfAnAnvilButOtherItemsCan() {
		for (Material type : new Material[] {Material.MOB_SPAWNER, Material.MONSTER_EGG}) {
			ShopPlayer player = new ShopPlayer(true);
			Inventory anvil = new CraftInventoryCustom(null, InventoryType.ANVIL);
			// Only the type decides the refusal; the name and data 0 are any values an anvil
			// result might carry.
			anvil.setItem(2, named(type, 1, 0, "Cheap"));
			assertTrue(player.click(anvil, 2).isCancelled(), type.name());
			assertEquals(ChatColor.RED + "You can't rename this item.", player.lastMessage());
		}

		ShopPlayer player = new ShopPlayer(true);
		Inventory anvil = new CraftInventoryCustom(null, InventoryType.ANVIL);
		anvil.setItem(2, named(Material.DIAMOND_SWORD, 1, 0, "Sting"));
		// A sword in the same slot shows that the guard keys on the item's type, not on the slot
		// or the name.
		InventoryClickEvent event = player.click(anvil, 2);
		assertFalse(event.isCancelled());
		assertTrue(player.messages.isEmpty());
	}
}
