/*
 * Handles the icons of the "Spawner Shop: Buy" menu that are not mobs. The barrier icon sends the
 * player back to the top-level shop menu, and the mob spawner icon sells a plain named spawner for
 * five diamonds. It uses the same player, title and slot filters as the per-mob handlers. Those
 * handlers receive the same clicks but act only on their own icons.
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

public class Buy implements Listener{
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		if(!(event.getWhoClicked() instanceof Player)){
			return;
		}
		Inventory inv = event.getInventory();
		if(!inv.getTitle().contains("Spawner Shop: Buy") || event.getRawSlot() >= inv.getSize()){
		    return;
		}
		Player player = (Player) event.getWhoClicked();
		ItemStack item = event.getCurrentItem();
		// This handler acts on two icon types, so a null item is the only early exit here. Other
		// materials pass through both branches untouched.
		if(item == null){
			return;
		}
		// The barrier is a back button. It builds a new 9-slot menu with Buy in slot 2 and Sell in
		// slot 6. That menu's title contains neither "Spawner Shop: Buy" nor "Spawner Shop: Sell",
		// so the shown handlers ignore clicks made in it.
		if(item.getType() == Material.BARRIER){
			Inventory spawnershop = Bukkit.createInventory(null, 9, ChatColor.AQUA + "Spawner Shop:");
			ItemStack emerald = setName(new ItemStack(Material.EMERALD), ChatColor.DARK_GREEN + "Buy", null);
			ItemStack gold = setName(new ItemStack(Material.GOLD_INGOT), ChatColor.GOLD + "Sell", null);
			spawnershop.setItem(2, emerald);
			spawnershop.setItem(6, gold);
			// The current view is closed before the new menu opens, and the click is cancelled so
			// the barrier stays in place.
			player.closeInventory();
			player.openInventory(spawnershop);
			event.setCancelled(true);
		} else
		    if(item.getType() == Material.MOB_SPAWNER){
				if(!player.hasPermission("spawnershop.buy.spawner") && 
				!player.isOp() && !player.hasPermission("spawnershop.*") && 
				!player.hasPermission("spawnershop.buy.*")){
					player.sendMessage(ChatColor.RED + "You do not have permission to do this.");
					event.setCancelled(true);
					return;
				}
				// Five diamonds are counted across all stacks.
				if(player.getInventory().contains(Material.DIAMOND, 5)){
					// The spawner is added before payment, so the diamonds are taken only once it
					// fits. For example, a player holding 7 diamonds ends with 2 diamonds and one
					// spawner named "Spawner".
					if(!player.getInventory().addItem(setName(new ItemStack(Material.MOB_SPAWNER, 1), 
					ChatColor.AQUA + "Spawner", null)).isEmpty()){
						player.sendMessage(ChatColor.RED + "You don't have enough room in your inventory for this!");
						event.setCancelled(true);
						player.closeInventory();
						return;
					}
					player.sendMessage(ChatColor.GOLD + "You now have a regular mob spawner, it "
					+ "starts out as a pig spawner and if you want to change it you need to buy a change in the shop!");
					player.getInventory().removeItem(new ItemStack(Material.DIAMOND, 5));
					event.setCancelled(true);
					player.closeInventory();
				} else 
					if(item.getType() == Material.MOB_SPAWNER && (player.hasPermission("spawnershop.buy.spawner") || 
					player.isOp() || player.hasPermission("spawnershop.*") || player.hasPermission("spawnershop.buy.*"))){
					player.sendMessage(ChatColor.RED + "You don't have enough money for this!");
					event.setCancelled(true);
					player.closeInventory();
			}
		}
	}
	/**
	 * Sets the display name and lore on the stack when they are non-null, and returns that same
	 * stack.
	 */
	private ItemStack setName(ItemStack is, String name, List<String> lore){
		ItemMeta im = is.getItemMeta();
		if(name != null){
			im.setDisplayName(name);
		}
		if (lore != null){
			im.setLore(lore);
		}
		is.setItemMeta(im);
		return is;
	}
}
