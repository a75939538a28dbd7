/*
 * Turns a click in a window whose title ends with "Spawner Shop:" into opening the buy or the sell
 * shop. An emerald opens a 36-slot buy window and a gold ingot opens a 36-slot sell window. Each
 * window is filled with the same 24 icon materials in slots 0 to 23, with a Barrier labelled Back
 * in slot 35. The icon materials and the titles "Spawner Shop: Buy" and "Spawner Shop: Sell" are
 * what per-item listeners such as Horse, Ocelot, GhastSell and HorseSell match on. The diamond
 * amounts in the labels are only text, and each listener charges or pays its own amount.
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

public class InventoryEvents implements Listener {

 // Called when a item is clicked

	@EventHandler

	public void onInventoryClick(InventoryClickEvent event) {

		// Only players can be shown a shop window, and the cast below depends on this check.
		if (!(event.getWhoClicked() instanceof Player)) {

			return;
		}
		 // Get the player

		Player player = (Player) event.getWhoClicked();

				

		 // Get the inventory

		Inventory inv = event.getInventory();
		
		// Check if the inventory they clicked was one of our inventorys
		
		if (!inv.getTitle().endsWith("Spawner Shop:")) return;

		// Get the item they clicked

		ItemStack item = event.getCurrentItem();

		// getCurrentItem can be null, for example for a click outside the window, and then nothing
		// is done; clicks in the player's own inventory are not filtered out, as no raw-slot bound
		// is checked.
		if (item == null) {
			return;
		}

					// Check if what they clicked was the emerald

		if (item.getType() == Material.EMERALD) {
			
			// Opening the buy shop needs its own grant, op status or either wildcard; denial only
			// cancels the click.
			if (!player.hasPermission("spawnershop.buy.open") && !player.isOp() && !player.hasPermission("spawnershop.*") && !player.hasPermission("spawnershop.buy.*")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do this.");
				event.setCancelled(true);
				return;
			}
			// Slot 35 is the last of 36, four rows of nine; nothing in this class reacts to the
			// Back barrier.
			ItemStack BackBuy = setName(new ItemStack(Material.BARRIER), ChatColor.RED + "Back", null);
			// The DARK_GREEN code in front of the title does not disturb the listeners, as they
			// test with contains rather than equality.
			Inventory buy = Bukkit.createInventory(null, 36, ChatColor.DARK_GREEN + "Spawner Shop: Buy");
			buy.setItem(35, BackBuy);
			
			// Slots 0 to 23 are filled in a fixed order; a listener finds its entry by material
			// alone, so each material must appear only once per window.
			ItemStack spawner = setName(new ItemStack(Material.MOB_SPAWNER), ChatColor.DARK_GREEN + "Spawner - 5 Diamonds", null);
			buy.setItem(0, spawner);
			
			ItemStack zombie = setName(new ItemStack(Material.ROTTEN_FLESH), ChatColor.DARK_GREEN + "Change Spawner to Zombie - 3 Diamonds", null);
			buy.setItem(1, zombie);
			
			ItemStack skeleton = setName(new ItemStack(Material.BONE), ChatColor.DARK_GREEN + "Change Spawner to Skeleton - 5 Diamonds", null);
			buy.setItem(2, skeleton);
			
			ItemStack spider = setName(new ItemStack(Material.SPIDER_EYE), ChatColor.DARK_GREEN + "Change Spawner to Spider - 1 Diamond", null);
			buy.setItem(3, spider);
			
			ItemStack blaze = setName(new ItemStack(Material.BLAZE_ROD), ChatColor.DARK_GREEN + "Change Spawner to Blaze - 6 Diamonds", null);
			buy.setItem(4, blaze);
			
			ItemStack slime = setName(new ItemStack(Material.SLIME_BALL), ChatColor.DARK_GREEN + "Change Spawner to Slime - 7 Diamonds", null);
			buy.setItem(5, slime);
			
			ItemStack silverfish = setName(new ItemStack(Material.ENDER_PORTAL_FRAME), ChatColor.DARK_GREEN + "Change Spawner to Silverfish - 5 Diamonds", null);
			buy.setItem(6, silverfish);
			
			ItemStack cspider = setName(new ItemStack(Material.WEB), ChatColor.DARK_GREEN + "Change Spawner to Cave Spider - 2 Diamonds", null);
			buy.setItem(7, cspider);
			
			ItemStack pigman = setName(new ItemStack(Material.GOLD_NUGGET), ChatColor.DARK_GREEN + "Change Spawner to Zombie Pigman - 5 Diamonds", null);
			buy.setItem(8, pigman);
			
			ItemStack witch = setName(new ItemStack(Material.POTION), ChatColor.DARK_GREEN + "Change Spawner to Witch - 6 Diamonds", null);
			buy.setItem(9, witch);
			
			ItemStack creeper = setName(new ItemStack(Material.TNT), ChatColor.DARK_GREEN + "Change Spawner to Creeper - 6 Diamonds", null);
			buy.setItem(10, creeper);
			
			ItemStack enderman = setName(new ItemStack(Material.ENDER_PEARL), ChatColor.DARK_GREEN + "Change Spawner to Enderman - 8 Diamonds", null);
			buy.setItem(11, enderman);
			
			ItemStack pig = setName(new ItemStack(Material.PORK), ChatColor.DARK_GREEN + "Change Spawner to Pig - 1 Diamonds", null);
			buy.setItem(12, pig);
			
			ItemStack bat = setName(new ItemStack(Material.OBSIDIAN), ChatColor.DARK_GREEN + "Change Spawner to Bat - 1 Diamonds", null);
			buy.setItem(13, bat);
			
			ItemStack sheep = setName(new ItemStack(Material.WOOL), ChatColor.DARK_GREEN + "Change Spawner to Sheep - 3 Diamonds", null);
			buy.setItem(14, sheep);
			
			ItemStack cow = setName(new ItemStack(Material.LEATHER), ChatColor.DARK_GREEN + "Change Spawner to Cow - 2 Diamonds", null);
			buy.setItem(15, cow);
			
			ItemStack chicken = setName(new ItemStack(Material.FEATHER), ChatColor.DARK_GREEN + "Change Spawner to Chicken - 3 Diamonds", null);
			buy.setItem(16, chicken);
			
			ItemStack squid = setName(new ItemStack(Material.INK_SACK), ChatColor.DARK_GREEN + "Change Spawner to Squid - 3 Diamonds", null);
			buy.setItem(17, squid);
			
			ItemStack ocelot = setName(new ItemStack(Material.RAW_FISH), ChatColor.DARK_GREEN + "Change Spawner to Ocelot - 2 Diamonds", null);
			buy.setItem(18, ocelot);
			
			ItemStack horse = setName(new ItemStack(Material.SADDLE), ChatColor.DARK_GREEN + "Change Spawner to Horse - 4 Diamonds", null);
			buy.setItem(19, horse);
			
			ItemStack rabbit = setName(new ItemStack(Material.RABBIT_FOOT), ChatColor.DARK_GREEN + "Change Spawner to Rabbit - 3 Diamonds", null);
			buy.setItem(20, rabbit);
			
			// The villager icon reuses EMERALD, the material that opens the buy shop; the endsWith
			// title test keeps a click on it from reopening the shop, since "Spawner Shop: Buy"
			// goes on past the colon.
			ItemStack villager = setName(new ItemStack(Material.EMERALD), ChatColor.DARK_GREEN + "Change Spawner to Villager - 2 Diamonds", null);
			buy.setItem(21, villager);
			
			ItemStack wolf = setName(new ItemStack(Material.NAME_TAG), ChatColor.DARK_GREEN + "Change Spawner to Wolf - 2 Diamonds", null);
			buy.setItem(22, wolf);
			
			ItemStack ghast = setName(new ItemStack(Material.GHAST_TEAR), ChatColor.DARK_GREEN + "Change Spawner to Ghast - 7 Diamonds", null);
			buy.setItem(23, ghast); 
			
					// Show the player the buy shop

			player.closeInventory();
			// The menu is closed first, then the buy window is opened; cancelling the click keeps
			// the emerald in the menu instead of on the cursor.
			player.openInventory(buy);
			event.setCancelled(true);
					
		}
		else if (item.getType() == Material.GOLD_INGOT) {
			// Selling has a separate grant, so a player may be allowed to buy and not to sell, or
			// the other way round.
			if (!player.hasPermission("spawnershop.sell.open") && !player.isOp() && !player.hasPermission("spawnershop.*") && !player.hasPermission("spawnershop.sell.*")) {
				player.sendMessage(ChatColor.RED + "You do not have permission to do this.");
				event.setCancelled(true);
				return;
			}
			ItemStack BackSell = setName(new ItemStack(Material.BARRIER), ChatColor.RED + "Back", null);
			// Same 36-slot layout as the buy window, in GOLD, so slot numbers line up between the
			// two shops.
			Inventory sell = Bukkit.createInventory(null, 36, ChatColor.GOLD + "Spawner Shop: Sell");
			sell.setItem(35, BackSell);
			
			// Only this spawner entry is priced differently from the buy window, 3 diamonds here
			// against 5 there; every other label shows the same amount in both.
			ItemStack spawner = setName(new ItemStack(Material.MOB_SPAWNER), ChatColor.GOLD + "Spawner - 3 Diamonds", null);
			sell.setItem(0, spawner);
			
			ItemStack zombie = setName(new ItemStack(Material.ROTTEN_FLESH), ChatColor.GOLD + "Change Spawner to Zombie - 3 Diamonds", null);
			sell.setItem(1, zombie);
			
			ItemStack skeleton = setName(new ItemStack(Material.BONE), ChatColor.GOLD + "Change Spawner to Skeleton - 5 Diamonds", null);
			sell.setItem(2, skeleton);
			
			ItemStack spider = setName(new ItemStack(Material.SPIDER_EYE), ChatColor.GOLD + "Change Spawner to Spider - 1 Diamond", null);
			sell.setItem(3, spider);
			
			ItemStack blaze = setName(new ItemStack(Material.BLAZE_ROD), ChatColor.GOLD + "Change Spawner to Blaze - 6 Diamonds", null);
			sell.setItem(4, blaze);
			
			ItemStack slime = setName(new ItemStack(Material.SLIME_BALL), ChatColor.GOLD + "Change Spawner to Slime - 7 Diamonds", null);
			sell.setItem(5, slime);
			
			ItemStack silverfish = setName(new ItemStack(Material.ENDER_PORTAL_FRAME), ChatColor.GOLD + "Change Spawner to Silverfish - 5 Diamonds", null);
			sell.setItem(6, silverfish);
			
			ItemStack cspider = setName(new ItemStack(Material.WEB), ChatColor.GOLD + "Change Spawner to Cave Spider - 2 Diamonds", null);
			sell.setItem(7, cspider);
			
			ItemStack pigman = setName(new ItemStack(Material.GOLD_NUGGET), ChatColor.GOLD + "Change Spawner to Zombie Pigman - 5 Diamonds", null);
			sell.setItem(8, pigman);
			
			ItemStack witch = setName(new ItemStack(Material.POTION), ChatColor.GOLD + "Change Spawner to Witch - 6 Diamonds", null);
			sell.setItem(9, witch);
			
			ItemStack creeper = setName(new ItemStack(Material.TNT), ChatColor.GOLD + "Change Spawner to Creeper - 6 Diamonds", null);
			sell.setItem(10, creeper);
			
			ItemStack enderman = setName(new ItemStack(Material.ENDER_PEARL), ChatColor.GOLD + "Change Spawner to Enderman - 8 Diamonds", null);
			sell.setItem(11, enderman);
			
			ItemStack pig = setName(new ItemStack(Material.PORK), ChatColor.GOLD + "Change Spawner to Pig - 1 Diamonds", null);
			sell.setItem(12, pig);
			
			ItemStack bat = setName(new ItemStack(Material.OBSIDIAN), ChatColor.GOLD + "Change Spawner to Bat - 1 Diamonds", null);
			sell.setItem(13, bat);
			
			ItemStack sheep = setName(new ItemStack(Material.WOOL), ChatColor.GOLD + "Change Spawner to Sheep - 3 Diamonds", null);
			sell.setItem(14, sheep);
			
			ItemStack cow = setName(new ItemStack(Material.LEATHER), ChatColor.GOLD + "Change Spawner to Cow - 2 Diamonds", null);
			sell.setItem(15, cow);
			
			ItemStack chicken = setName(new ItemStack(Material.FEATHER), ChatColor.GOLD + "Change Spawner to Chicken - 3 Diamonds", null);
			sell.setItem(16, chicken);
			
			ItemStack squid = setName(new ItemStack(Material.INK_SACK), ChatColor.GOLD + "Change Spawner to Squid - 3 Diamonds", null);
			sell.setItem(17, squid);
			
			ItemStack ocelot = setName(new ItemStack(Material.RAW_FISH), ChatColor.GOLD + "Change Spawner to Ocelot - 2 Diamonds", null);
			sell.setItem(18, ocelot);
			
			ItemStack horse = setName(new ItemStack(Material.SADDLE), ChatColor.GOLD + "Change Spawner to Horse - 4 Diamonds", null);
			sell.setItem(19, horse);
			
			ItemStack rabbit = setName(new ItemStack(Material.RABBIT_FOOT), ChatColor.GOLD + "Change Spawner to Rabbit - 3 Diamonds", null);
			sell.setItem(20, rabbit);
			
			// EMERALD appears here too, but "Spawner Shop: Sell" does not end with the colon
			// either, so this handler ignores it.
			ItemStack villager = setName(new ItemStack(Material.EMERALD), ChatColor.GOLD + "Change Spawner to Villager - 2 Diamonds", null);
			sell.setItem(21, villager);
			
			ItemStack wolf = setName(new ItemStack(Material.NAME_TAG), ChatColor.GOLD + "Change Spawner to Wolf - 2 Diamonds", null);
			sell.setItem(22, wolf);
			
			ItemStack ghast = setName(new ItemStack(Material.GHAST_TEAR), ChatColor.GOLD + "Change Spawner to Ghast - 7 Diamonds", null);
			sell.setItem(23, ghast); 
			
					// Show the player the sell shop

			player.closeInventory();
			// As for the buy shop: close the menu, open the sell window, and cancel so the gold
			// ingot stays put.
			player.openInventory(sell);
			event.setCancelled(true);
		}
	}
	
	/**
	 * Changes the given stack in place and returns it; getItemMeta hands back a copy, so
	 * setItemMeta is what applies the new name and lore, and a null name or lore leaves that part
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
