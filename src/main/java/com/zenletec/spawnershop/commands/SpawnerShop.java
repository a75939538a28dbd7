/*
 * Opens the shop's main menu for the command's sender. A console or other non-player gets a red
 * refusal. A player gets a new nine-slot window titled in aqua, with a Buy emerald in slot 2 and a
 * Sell gold ingot in slot 6, the slots the tests click to reach the two sub-menus.
 */
package com.zenletec.spawnershop.commands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpawnerShop implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can open the Spawner Shop.");
			// Returning true here and below keeps Bukkit from sending the command's usage text.
			return true;
		}
		Player player = (Player) sender;
		// The main menu: Buy and Sell
		Inventory spawnershop = Bukkit.createInventory(null, 9, ChatColor.AQUA + "Spawner Shop:");
		ItemStack emerald = setName(new ItemStack(Material.EMERALD), ChatColor.DARK_GREEN + "Buy", null);
		ItemStack gold = setName(new ItemStack(Material.GOLD_INGOT), ChatColor.GOLD + "Sell", null);
		spawnershop.setItem(2, emerald);
		spawnershop.setItem(6, gold);
		player.openInventory(spawnershop);
		return true;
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
