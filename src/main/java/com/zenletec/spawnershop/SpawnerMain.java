/*
 * Sets up the spawner shop when the server enables the plugin. It binds the spawnershop command to
 * its executor and registers inventory listeners: shared menu, buy, sell and rename listeners,
 * plus one buy and one sell listener for each mob. Bukkit passes each inventory click to every
 * registered listener. So the shown listeners each check the inventory title, the slot and the
 * clicked item themselves before acting. This class keeps no state of its own; the plugin manager
 * holds the listener instances.
 */
package com.zenletec.spawnershop;

import com.zenletec.spawnershop.commands.SpawnerShop;
import com.zenletec.spawnershop.events.Bat;
import com.zenletec.spawnershop.events.BatSell;
import com.zenletec.spawnershop.events.Blaze;
import com.zenletec.spawnershop.events.BlazeSell;
import com.zenletec.spawnershop.events.Buy;
import com.zenletec.spawnershop.events.CSpider;
import com.zenletec.spawnershop.events.CSpiderSell;
import com.zenletec.spawnershop.events.Chicken;
import com.zenletec.spawnershop.events.ChickenSell;
import com.zenletec.spawnershop.events.Cow;
import com.zenletec.spawnershop.events.CowSell;
import com.zenletec.spawnershop.events.Creeper;
import com.zenletec.spawnershop.events.CreeperSell;
import com.zenletec.spawnershop.events.Enderman;
import com.zenletec.spawnershop.events.EndermanSell;
import com.zenletec.spawnershop.events.Ghast;
import com.zenletec.spawnershop.events.GhastSell;
import com.zenletec.spawnershop.events.Horse;
import com.zenletec.spawnershop.events.HorseSell;
import com.zenletec.spawnershop.events.InventoryEvents;
import com.zenletec.spawnershop.events.Ocelot;
import com.zenletec.spawnershop.events.OcelotSell;
import com.zenletec.spawnershop.events.Pig;
import com.zenletec.spawnershop.events.PigSell;
import com.zenletec.spawnershop.events.Pigman;
import com.zenletec.spawnershop.events.PigmanSell;
import com.zenletec.spawnershop.events.Rabbit;
import com.zenletec.spawnershop.events.RabbitSell;
import com.zenletec.spawnershop.events.RenameItem;
import com.zenletec.spawnershop.events.Sell;
import com.zenletec.spawnershop.events.Sheep;
import com.zenletec.spawnershop.events.SheepSell;
import com.zenletec.spawnershop.events.Silverfish;
import com.zenletec.spawnershop.events.SilverfishSell;
import com.zenletec.spawnershop.events.Skeleton;
import com.zenletec.spawnershop.events.SkeletonSell;
import com.zenletec.spawnershop.events.Slime;
import com.zenletec.spawnershop.events.SlimeSell;
import com.zenletec.spawnershop.events.Spider;
import com.zenletec.spawnershop.events.SpiderSell;
import com.zenletec.spawnershop.events.Squid;
import com.zenletec.spawnershop.events.SquidSell;
import com.zenletec.spawnershop.events.Villager;
import com.zenletec.spawnershop.events.VillagerSell;
import com.zenletec.spawnershop.events.Witch;
import com.zenletec.spawnershop.events.WitchSell;
import com.zenletec.spawnershop.events.Wolf;
import com.zenletec.spawnershop.events.WolfSell;
import com.zenletec.spawnershop.events.Zombie;
import com.zenletec.spawnershop.events.ZombieSell;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit makes one instance of this JavaPlugin subclass and calls onEnable when the plugin is
 * enabled.
 */
public class SpawnerMain extends JavaPlugin {
	
	
	@Override
	public void onEnable() {
		// The command is bound first. If spawnershop is not declared in plugin.yml, getCommand
		// returns null, and the exception ends onEnable before any listener is registered.
		registerCommands();
		registerEvents();
	}
	
	public void registerEvents() {
		// Each listener is registered with this plugin as its owner, so the server drops them
		// together when the plugin is disabled.
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new InventoryEvents(), this);
		pm.registerEvents(new Buy(), this);
		pm.registerEvents(new Sell(), this);
		//Events
		pm.registerEvents(new Zombie(), this);
		pm.registerEvents(new ZombieSell(), this);
		// RenameItem sits among the mob pairs, but its place in this list does not change which
		// clicks it receives.
		pm.registerEvents(new RenameItem(), this);
		pm.registerEvents(new Skeleton(), this);
		pm.registerEvents(new SkeletonSell(), this);
		pm.registerEvents(new Spider(), this);
		pm.registerEvents(new SpiderSell(), this);
		pm.registerEvents(new Blaze(), this);
		pm.registerEvents(new BlazeSell(), this);
		pm.registerEvents(new Slime(), this);
		pm.registerEvents(new SlimeSell(), this);
		pm.registerEvents(new Silverfish(), this);
		pm.registerEvents(new SilverfishSell(), this);
		pm.registerEvents(new CSpider(), this);
		pm.registerEvents(new CSpiderSell(), this);
		pm.registerEvents(new Pigman(), this);
		pm.registerEvents(new PigmanSell(), this);
		pm.registerEvents(new Witch(), this);
		pm.registerEvents(new WitchSell(), this);
		pm.registerEvents(new Creeper(), this);
		pm.registerEvents(new CreeperSell(), this);
		pm.registerEvents(new Enderman(), this);
		pm.registerEvents(new EndermanSell(), this);
		pm.registerEvents(new Pig(), this);
		pm.registerEvents(new PigSell(), this);
		pm.registerEvents(new Bat(), this);
		pm.registerEvents(new BatSell(), this);
		pm.registerEvents(new Sheep(), this);
		pm.registerEvents(new SheepSell(), this);
		pm.registerEvents(new Cow(), this);
		pm.registerEvents(new CowSell(), this);
		pm.registerEvents(new Chicken(), this);
		pm.registerEvents(new ChickenSell(), this);
		pm.registerEvents(new Squid(), this);
		pm.registerEvents(new SquidSell(), this);
		pm.registerEvents(new Ocelot(), this);
		pm.registerEvents(new OcelotSell(), this);
		pm.registerEvents(new Horse(), this);
		pm.registerEvents(new HorseSell(), this);
		pm.registerEvents(new Rabbit(), this);
		pm.registerEvents(new RabbitSell(), this);
		pm.registerEvents(new Villager(), this);
		pm.registerEvents(new VillagerSell(), this);
		pm.registerEvents(new Wolf(), this);
		pm.registerEvents(new WolfSell(), this);
		pm.registerEvents(new Ghast(), this);
		pm.registerEvents(new GhastSell(), this);
	}
	
	/**
	 * The executor is a fresh SpawnerShop instance that is not shared with any listener.
	 */
	public void registerCommands() {
		getCommand("spawnershop").setExecutor(new SpawnerShop());
	}
}
