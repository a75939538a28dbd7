/*
 * Sells a named spawn egg for 3 diamonds when a player clicks a feather in the top half of a
 * "Spawner Shop: Buy" window. The click handler filters by title, slot and material, then checks
 * permission, then either hands over the egg or refuses. Every sale or refusal cancels the click
 * so the shop icon stays in place. setName stamps the display name on the new egg.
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

public class Chicken implements Listener{

	  @EventHandler
	  public void onInventoryClick(InventoryClickEvent event) {
	    if(!(event.getWhoClicked() instanceof Player)) return;

	    Inventory inv = event.getInventory();
	    ItemStack item = event.getCurrentItem();

	    // Raw slots below the top inventory's size belong to the shop, so clicks in the player's
	    // own inventory are ignored.
	    if(!inv.getTitle().contains("Spawner Shop: Buy") || event.getRawSlot() >= inv.getSize()) return;

	    Player player = (Player) event.getWhoClicked();
	   

	   if(item == null || item.getType() != Material.FEATHER) return;


	   // Any one of the four grants is enough: the per-item node, operator status, the plugin
	   // wildcard or the buy wildcard.
	   if(!player.hasPermission("spawnershop.buy.chicken") && !player.isOp() && !player.hasPermission("spawnershop.*") && !player.hasPermission("spawnershop.buy.*")) {
	     player.sendMessage(ChatColor.RED + "You do not have permission to do this.");
	     event.setCancelled(true);
	     return;
	   }
	  
	   // Diamonds are summed over all stacks, so 2 in one slot and 1 in another pass.
	   if (player.getInventory().contains(Material.DIAMOND,3)) {
		   // addItem returns what it could not place; for one egg a non-empty map means nothing
		   // was added, so no diamonds are taken.
		   if (!player.getInventory().addItem(setName(new ItemStack(Material.MONSTER_EGG, 1, (short) 93), ChatColor.GREEN + "Change Spawner to Chicken", null)).isEmpty()) {
		     player.sendMessage(ChatColor.RED + "You don't have enough room in your inventory for this!");
		     event.setCancelled(true);
		     player.closeInventory();
		     return;
		   }
		   player.sendMessage(ChatColor.BLUE + "Right click Spawner to change the Spawner Type.");
		   player.getInventory().removeItem(new ItemStack(Material.DIAMOND,3));
		   event.setCancelled(true);
		   player.closeInventory();
		   } 

	   else {
		   if(item.getType() == Material.FEATHER) {
		     player.sendMessage(ChatColor.RED + "You don't have enough money for this!");
		     event.setCancelled(true);
		     player.closeInventory();
		   }
	   }
	  }
	  
	  /**
	   * Writes the name and lore into the stack's meta and returns the same stack; a null argument
	   * leaves that part unset.
	   */
	  private ItemStack setName(ItemStack is, String name, List<String> lore) {
		    ItemMeta im = is.getItemMeta();
		    if(name != null) im.setDisplayName(name);
		    if(lore != null) im.setLore(lore);
		    is.setItemMeta(im);
		    return is;
		  }
	}
