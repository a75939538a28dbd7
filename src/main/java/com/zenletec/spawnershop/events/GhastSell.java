/*
 * Handles clicks on the ghast tear in the top part of the "Spawner Shop: Sell" window. A permitted
 * player whose inventory holds a lone named ghast change-spawner egg loses that egg and gets 7
 * diamonds. Without the egg they get an error instead. Every handled click is cancelled so the
 * tear stays in the shop, and the window closes after a sale or a failed egg check.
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

public class GhastSell implements Listener {

	 // Called when a item is clicked

		@EventHandler

		public void onInventoryClick(InventoryClickEvent event) {

			if (!(event.getWhoClicked() instanceof Player)) {

				return;
			}
			

			 // Get the inventory

			Inventory inv = event.getInventory();
			
			// Raw slots below inv.getSize() belong to the shop window, so clicks in the player's
			// own inventory underneath are ignored; contains lets the colour code in front of the
			// title still match.
			if (!inv.getTitle().contains("Spawner Shop: Sell") || event.getRawSlot() >= inv.getSize()) return;

			

			// Get the player

			final Player player = (Player) event.getWhoClicked();

						

			 // Get the item they clicked

			final ItemStack item = event.getCurrentItem();
			
			if (item == null) {
				return;
			}
			if (item.getType() != Material.GHAST_TEAR) {
				return;
			}
			// Any one of the four grants passes; on denial the click is only cancelled and the
			// window stays open.
			if (!player.hasPermission("spawnershop.sell.ghast") && !player.isOp() && !player.hasPermission("spawnershop.*") && !player.hasPermission("spawnershop.sell.*")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do this.");
				event.setCancelled(true);
				return;
			}
			// Check if the player has the spawner egg to sell

			if (player.getInventory().contains(setName(new ItemStack(Material.MONSTER_EGG, 1, (short) 56), ChatColor.GREEN + "Change Spawner to Ghast", null))) {
				player.sendMessage(ChatColor.DARK_BLUE + "You sold a change spawner type.");	
				player.getInventory().removeItem(setName(new ItemStack(Material.MONSTER_EGG, 1, (short) 56), ChatColor.GREEN + "Change Spawner to Ghast", null));
				player.getInventory().addItem(new ItemStack(Material.DIAMOND, 7));
				event.setCancelled(true);
				player.closeInventory();
				return;
						}
			else if (item.getType() == Material.GHAST_TEAR) {
				if (!player.getInventory().contains(setName(new ItemStack(Material.MONSTER_EGG, 1, (short) 56), ChatColor.GREEN + "Change Spawner to Ghast", null))) {
					player.sendMessage(ChatColor.RED + "You don't have the required material for this! (Please put the Item your trying to sell in its own stack.)");

							// Close the players inventory

					event.setCancelled(true);
					player.closeInventory();
						}
					}
		}
		
		/**
		 * Changes the given stack in place and returns it; a null name or lore leaves that part
		 * unchanged.
		 */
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
