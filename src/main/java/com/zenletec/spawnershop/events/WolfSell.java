/*
 * Buys back a wolf spawn-changer egg. A click on a name tag in the top part of a window whose
 * title contains "Spawner Shop: Sell" checks the permission, removes one green-named egg and pays
 * two diamonds. The egg is rebuilt through setName for every check, so a match needs this display
 * name as well as the type and data value.
 */
package com.zenletec.spawnershop.events;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WolfSell implements Listener {
    @EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		if (!(event.getWhoClicked() instanceof Player)) return;
		Inventory inv = event.getInventory();
		// Only sell-shop windows count, and only raw slots below the top inventory's size; the
		// player's own slots are ignored.
		if (!inv.getTitle().contains("Spawner Shop: Sell") || event.getRawSlot() >= inv.getSize()) return;
		Player player = (Player) event.getWhoClicked();
		ItemStack item = event.getCurrentItem();
		if (item == null || item.getType() != Material.NAME_TAG) return;

		// One of these four grants suffices, operator status included.
		if (player.hasPermission("spawnershop.sell.wolf")
		|| player.isOp()
		|| player.hasPermission("spawnershop.*")
		|| player.hasPermission("spawnershop.sell.*")) {
			// An ItemStack contains check compares the amount too, so the egg must be alone in a
			// stack of one; two stacked eggs fail.
			if (player.getInventory().contains(setName(new ItemStack(Material.MONSTER_EGG, 1, (short)95), ChatColor.GREEN + "Change Spawner to Wolf", null))) {
				player.sendMessage(ChatColor.DARK_BLUE + "You sold a change spawner type.");
				player.getInventory().removeItem(setName(new ItemStack(Material.MONSTER_EGG, 1, (short)95), ChatColor.GREEN + "Change Spawner to Wolf", null)); // Removes Wolf Item
				// Payment happens after the removal, so two diamonds go out only once the egg is
				// taken.
				player.getInventory().addItem(new ItemStack(Material.DIAMOND, 2)); // Adds diamonds
				event.setCancelled(true);
				player.closeInventory();
			} else {
				if (item.getType() == Material.NAME_TAG && !player.getInventory().contains(setName(new ItemStack(Material.MONSTER_EGG, 1, (short)95), ChatColor.GREEN + "Change Spawner to Wolf", null))) {
					player.sendMessage(ChatColor.RED + "You don't have the required material for this! (Please put the Item your trying to sell in its own stack.)");
					event.setCancelled(true);
					player.closeInventory();
				}
			}
		} else {
			// The click is cancelled here, but the window stays open.
			player.sendMessage(ChatColor.RED + "You do not have permission to do this.");
			event.setCancelled(true);
		}
	}

	/**
	 * Changes the given stack in place and returns it; a null name or lore keeps that part
	 * unchanged.
	 */
	private ItemStack setName(ItemStack is, String name, List<String> lore){
		ItemMeta im = is.getItemMeta(); 

		if(name != null) im.setDisplayName(name);
		if(lore != null) im.setLore(lore);

		is.setItemMeta(im);
		return is;
	}
}
