package com.zenletec.spawnershop.events;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class RenameItem implements Listener {
	// The shop knows its spawners and spawner changes by their names: they can't be renamed in an anvil
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event){
		if (!(event.getWhoClicked() instanceof Player)) return;
		if (event.getInventory().getType() != InventoryType.ANVIL) return;
		if (event.getRawSlot() != 2) return; // the anvil's result slot
		Player player = (Player) event.getWhoClicked();
		ItemStack item = event.getCurrentItem();
		if (item == null) return;
		// Any spawner or egg in the result slot is refused, renamed or not, so the names the shop
		// gives them stay as sold.
		if (item.getType() == Material.MOB_SPAWNER || item.getType() == Material.MONSTER_EGG) {
			player.sendMessage(ChatColor.RED + "You can't rename this item.");
			// Cancelling stops the result from being taken.
			event.setCancelled(true);
		}
	}
}
