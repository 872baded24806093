// Stand-in for the Minecraft server, not the real server: loads plugins through plugin.yml and
// delivers their events, commands and ticks. Its main method is the start (see README.md).
package org.bukkit.craftbukkit.v1_13_R2;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	private final File folder;
	private final Map<String, CraftWorld> worlds = new HashMap<>();
	private final Map<UUID, CraftPlayer> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long tick;
	public final List<Recipe> recipes = new ArrayList<>();
	/** Every message the console was sent. */
	public final List<String> console = new ArrayList<>();

	public CraftServer(File folder) {
		this.folder = folder;
		worlds.put("world", new CraftWorld("world"));
		Bukkit.setServer(this);
	}

	/** Reads plugin.yml from the loader, creates the main class and enables it. */
	public JavaPlugin enable(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, PluginCommand> own = new HashMap<>();
		// A plugin.yml without a commands section fails here with a NullPointerException, unlike
		// Bukkit, which loads such plugins.
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		for (Object name : declared.keySet()) {
			PluginCommand command = new PluginCommand(name.toString());
			own.put(command.getName(), command);
			commands.put(command.getName(), command);
			Map<?, ?> options = (Map<?, ?>) declared.get(name);
			for (Object alias : options != null && options.get("aliases") instanceof List ? (List<?>) options.get("aliases") : new ArrayList<>()) {
				commands.put(alias.toString(), command);
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")), own);
		plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}

	public void disable() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
		tasks.clear();
	}

	public CraftPlayer join(String name) {
		CraftPlayer player = new CraftPlayer(UUID.nameUUIDFromBytes(name.getBytes()), name, new Location(getWorld("world"), 0, 64, 0));
		players.put(player.getUniqueId(), player);
		return player;
	}

	/** Runs each scheduled task whose time has come, then moves on one tick. */
	public void tick() {
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
			if (task.getValue()[0] <= tick) {
				task.getValue()[0] += task.getValue()[1];
				task.getKey().run();
			}
		}
		tick++;
	}

	public CraftServer getPluginManager() {
		return this;
	}

	public CraftServer getScheduler() {
		return this;
	}

	public CraftWorld getWorld(String name) {
		return worlds.get(name);
	}

	public CraftPlayer getPlayer(UUID id) {
		CraftPlayer player = players.get(id);
		return player != null && player.online ? player : null;
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		CraftPlayer player = players.get(id);
		return player != null ? player : () -> null;
	}

	public CraftServer getConsoleSender() {
		return this;
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public CraftInventory createInventory(InventoryHolder owner, InventoryType type, String title) {
		// The owner is dropped, unlike Bukkit, whose inventory keeps it as its holder.
		return new CraftInventory(type, title);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" ");
		if (words[0].equals("tellraw") && words.length > 2) {
			for (CraftPlayer player : players.values()) {
				if (player.getName().equals(words[1]) && player.online) {
					// The rest of the line reaches the player as plain text, unlike the server's
					// tellraw, which takes a JSON text component.
					player.sendMessage(commandLine.trim().split(" ", 3)[2]);
					return true;
				}
			}
			return false;
		}
		PluginCommand command = commands.get(words[0].toLowerCase());
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(new Object[] {listener, method});
			}
		}
	}

	/** Hands the event to each registered method whose parameter accepts it, in registration order. */
	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					// A handler's exception stops the remaining handlers and reaches the caller,
					// unlike Bukkit, which logs it and goes on.
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// Tasks are keyed by the Runnable, so scheduling the same one again replaces it, and the
		// returned id is the task count, unlike Bukkit's unique id per task.
		tasks.put(task, new long[] {tick + delay, period});
		return tasks.size();
	}

	public void sendMessage(String message) {
		console.add(message);
		System.out.println(message);
	}

	/** The start: enables each plugin jar given, ticks 20 times a second and runs console lines as commands until "stop". */
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."));
		for (String jar : args) {
			server.enable(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, CraftServer.class.getClassLoader()));
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long next = System.currentTimeMillis();
		for (String line; !"stop".equals(line = lines.poll(Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS));) {
			try {
				if (line == null) {
					server.tick();
					next += 50;
				} else {
					server.dispatchCommand(server, line);
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		server.disable();
	}
}
