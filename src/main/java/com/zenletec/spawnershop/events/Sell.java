/*
 * Runs the sell menu's two non-mob actions. The barrier icon reopens a 9-slot main menu with Buy
 * and Sell entries, and the spawner icon trades one "Spawner"-named mob spawner from the player's
 * inventory for 3 diamonds. Only clicks in the top part of a menu whose title contains "Spawner
 * Shop: Sell" are considered, and other icons are left for the other sell listeners.
 */
package com.zenletec.spawnershop.events;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Sell implements Listener {

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (!(event.getWhoClicked() instanceof Player)) return; // if not a
																// player
																// return.
		Inventory inv = event.getInventory();

		if (!inv.getTitle().contains("Spawner Shop: Sell") || event.getRawSlot() >= inv.getSize()) return; // check if the inventory is the right it when the player
														// clicks on the item.

		Player player = (Player) event.getWhoClicked();
		ItemStack item = event.getCurrentItem(); // Current Item
		if (item == null) return;

		if (item.getType() == Material.BARRIER) {
			// Back to the main shop menu
			Inventory spawnershop = Bukkit.createInventory(null, 9, ChatColor.AQUA + "Spawner Shop:"); // Inventory

			// setName returns the stack it was given, so each icon is built and named in one
			// expression.
			ItemStack emerald = setName(new ItemStack(Material.EMERALD), ChatColor.DARK_GREEN + "Buy", null);
			ItemStack gold = setName(new ItemStack(Material.GOLD_INGOT), ChatColor.GOLD + "Sell", null);

			spawnershop.setItem(2, emerald);
			spawnershop.setItem(6, gold);

			player.closeInventory();
			player.openInventory(spawnershop);

			// Cancelling stops the barrier from being picked up even though the menu has already
			// been swapped.
			event.setCancelled(true);
		} else {
			if (item.getType() != Material.MOB_SPAWNER) {
				return;
			}

			if (!player.hasPermission("spawnershop.sell.spawner") 
					&& !player.isOp() 
					&& !player.hasPermission("spawnershop.*")
					&& !player.hasPermission("spawnershop.sell.*")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do this.");
				event.setCancelled(true);
			} else {
				// The spawner must be a single-item stack named with the aqua "Spawner" text,
				// since contains(ItemStack) compares both the item and the amount.
				if (player.getInventory()
						.contains(setName(new ItemStack(Material.MOB_SPAWNER, 1), ChatColor.AQUA + "Spawner", null))) {

					player.getInventory()
							.removeItem(setName(new ItemStack(Material.MOB_SPAWNER, 1), ChatColor.AQUA + "Spawner", null));
					player.sendMessage(ChatColor.DARK_BLUE + "You sold a Spawner.");

					// A spawner sells for 3 diamonds; the payout is added after the spawner is
					// removed.
					player.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));

					event.setCancelled(true);
					player.closeInventory();

				} else if (item.getType() == Material.MOB_SPAWNER) {
					player.sendMessage(ChatColor.RED + "You don't have the required material!");

					event.setCancelled(true);
					player.closeInventory();
				}
			}
		}
	}

	private ItemStack setName(ItemStack is, String name, List<String> lore) {
		ItemMeta im = is.getItemMeta();
		if (name != null) {
			im.setDisplayName(name);
		}
		if (lore != null) {
			im.setLore(lore);
		}
		is.setItemMeta(im);
		return is;
	}

}
