/*
 * Exercises the EnderStorage plugin end to end on a CraftServer built over a fresh temporary
 * folder for every test. enable() creates the server, enables plugins through the test class
 * loader and joins a player named Owner; disable() runs after each test. The helpers fire the same
 * events a player would cause: a right-click and BlockPlaceEvent to place a storage, left and
 * right clicks to deposit and withdraw, and a sneak to read a storage. Storage and tool items come
 * from the recipes the plugin registers from config.yml, so placing depends on those recipes
 * existing. Results are read from the action bar, chat messages, inventories, world entities and
 * data.txt; restart() edits config.yml and also exercises saving and loading.
 */
package me.donut.enderstorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import me.donut.enderstorage.main.DataManager;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_13_R2.CraftBlock;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each job of the plugin, loaded by the stand-in server and driven by its events, commands and ticks. */
public class EnderStorageTest {
	/**
	 * Command and protection messages checked below begin with this tag; § starts a Minecraft
	 * formatting code.
	 */
	private static final String PREFIX = "§8[§7Ender§3Storage§8]§7 ";

	/**
	 * A new folder per test keeps config.yml and data.txt from one test out of the next; only
	 * restart() carries them across within a test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Reassigned by each enable(), so after restart() these point at new objects and earlier
	 * blocks belong to the old server, which is why the save test fetches its block again.
	 */
	private CraftServer server;
	private CraftWorld world;
	private CraftPlayer owner;

	@Before
	public void enable() throws Exception {
		server = new CraftServer(folder.getRoot());
		// The world name "world" fetched next is the one data.txt lines must name to be loaded.
		server.enable(getClass().getClassLoader());
		world = server.getWorld("world");
		owner = server.join("Owner");
	}

	@After
	public void disable() {
		// Disabling is what writes data.txt and removes the floating name entities, as the first
		// test checks.
		server.disable();
	}

	/** Disables, replaces text in config.yml (pairs of old and new), and enables on a new server. */
	private void restart(String... replace) throws Exception {
		// Disabling first writes data.txt before config.yml is rewritten; enable() then builds a
		// new server that reads both files again.
		server.disable();
		File config = new File(folder.getRoot(), "plugins/EnderStorage/config.yml");
		String text = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		// Arguments go in literal old/new pairs, e.g. "storageSize: 64" to "storageSize: 1"; an
		// odd count throws on the missing partner, and none restarts with the file unchanged.
		for (int i = 0; i < replace.length; i += 2) {
			text = text.replace(replace[i], replace[i + 1]);
		}
		Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
		enable();
	}

	private PlayerInteractEvent click(CraftPlayer p, Action action, Block block) {
		// The event carries the stack in the held slot, which may be null; the event is returned
		// so callers can check isCancelled().
		PlayerInteractEvent event = new PlayerInteractEvent(p, action, p.inventory.getContents()[p.inventory.held], block, EquipmentSlot.HAND);
		server.callEvent(event);
		return event;
	}

	/** Places the item as a block at x,64,0 as the server does: the click on the block below, then the place. */
	private CraftBlock place(ItemStack item, int x) {
		owner.setItemInHand(item);
		click(owner, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(x, 63, 0));
		CraftBlock block = world.getBlockAt(x, 64, 0);
		// The click event still carries the held item; the block gets its type and the hand is
		// emptied before BlockPlaceEvent fires.
		block.type = item.getType();
		owner.setItemInHand(null);
		server.callEvent(new BlockPlaceEvent(block, owner));
		return block;
	}

	private CraftBlock empty(int x) {
		return place(result(Material.END_PORTAL_FRAME), x);
	}

	/** A storage placed from an item whose lore records count obsidian. */
	private CraftBlock filled(int count, int x) {
		return filled("OBSIDIAN [" + count + "]", x);
	}

	/**
	 * stored is written as the material, an optional :data value, then the amount in brackets,
	 * e.g. "GLASS:1 [2]"; mining drops lore in the same form.
	 */
	private CraftBlock filled(String stored, int x) {
		ItemStack item = result(Material.END_PORTAL_FRAME);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(Arrays.asList("§7Holds 64 stacks of an item.", "§7§oStored: " + stored));
		item.setItemMeta(meta);
		return place(item, x);
	}

	/** Right-clicks the block with a new tool in the given mode. */
	private void use(String mode, Block block) {
		// A fresh tool each call starts at durability 0, so the wear test sees the cost of a
		// single use; the name holds "Mine" by default and the mode word replaces it.
		ItemStack tool = result(Material.SHEARS);
		ItemMeta meta = tool.getItemMeta();
		meta.setDisplayName(meta.getDisplayName().replace("Mine", mode));
		tool.setItemMeta(meta);
		owner.setItemInHand(tool);
		click(owner, Action.RIGHT_CLICK_BLOCK, block);
	}

	/** Starts sneaking while looking at the block and gives the action bar. */
	private String look(Block block) {
		// The returned text is the last action bar ever sent to the owner, so null means none has
		// been sent yet, not just that this sneak showed nothing.
		owner.target = block;
		server.callEvent(new PlayerToggleSneakEvent(owner, true));
		return actionBar(owner);
	}

	private static String actionBar(CraftPlayer p) {
		return p.getHandle().playerConnection.actionBar;
	}

	private ShapedRecipe recipe(Material type) {
		// Gives the first recipe whose result has the type, or null, on which result() would
		// throw.
		for (Recipe recipe : server.recipes) {
			if (recipe.getResult().getType() == type) {
				return (ShapedRecipe) recipe;
			}
		}
		return null;
	}

	private ItemStack result(Material type) {
		return recipe(type).getResult();
	}

	private static ItemStack obsidian(int amount) {
		return new ItemStack(Material.OBSIDIAN, amount);
	}

	private static String last(List<String> messages) {
		// Throws on an empty list, so callers expect at least one message.
		return messages.get(messages.size() - 1);
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Tests step 10 ticks for each hopper or ender chest transfer and one tick for signs.
			server.tick();
		}
	}

	private CraftBlock set(CraftBlock block, Material type, int data) {
		// data is the legacy facing byte: for hoppers 0 points down, 2 north and 3 south.
		block.type = type;
		block.data = (byte) data;
		return block;
	}

	@Test
	public void enableShowsNamesOverFilledStoragesAndDisableSavesAndRemovesThem() throws Exception {
		File data = new File(folder.getRoot(), "plugins/EnderStorage/data.txt");
		assertTrue(data.exists() && new File(folder.getRoot(), "plugins/EnderStorage/config.yml").exists());
		server.disable();
		// Lines read world,x,y,z,owner,material,data,amount and two flags; besides a malformed
		// line there is obsidian at x 1, an AIR entry and a world that does not exist.
		Files.write(data.toPath(), ("bad line\nworld,1,64,0," + owner.getUniqueId() + ",OBSIDIAN,0,5,false,false\n"
				+ "world,2,64,0," + owner.getUniqueId() + ",AIR,0,0,false,false\n"
				+ "nether,3,64,0," + owner.getUniqueId() + ",OBSIDIAN,0,5,false,false\n").getBytes(StandardCharsets.UTF_8));
		enable();
		// Only the obsidian entry in "world" gets a name: AIR and the unknown world give none.
		assertEquals(1, world.entities.size());
		assertEquals("§bObsidian", world.entities.get(0).customName);
		// The name sits over the block's centre and above it: x 1 + 0.5 = 1.5, y 64 + 1.2 = 65.2.
		assertEquals(1.5, world.entities.get(0).location.getX(), 1e-9);
		assertEquals(65.2, world.entities.get(0).location.getY(), 1e-9);
		server.disable();
		assertTrue(world.entities.isEmpty());
		// The saved file still has four lines, the bad one and the unknown-world one kept as they
		// were.
		assertEquals(4, Files.readAllLines(data.toPath()).size());
		assertTrue(Files.readAllLines(data.toPath()).containsAll(Arrays.asList("bad line", "nether,3,64,0," + owner.getUniqueId() + ",OBSIDIAN,0,5,false,false")));
	}

	@Test
	public void recipesAreReadFromTheConfig() {
		assertEquals(2, server.recipes.size());
		ShapedRecipe storage = recipe(Material.END_PORTAL_FRAME);
		assertEquals("§9EnderStorage", storage.getResult().getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("§7Holds 64 stacks of an item.", "§7§o<Empty>"), storage.getResult().getItemMeta().getLore());
		assertArrayEquals(new String[] {"EOE", "OCO", "EOE"}, storage.getShape());
		assertEquals(Material.ENDER_EYE, storage.getIngredientMap().get('E').getType());
		ShapedRecipe tool = recipe(Material.SHEARS);
		assertEquals("§9Ender Storage Tool §7§o[Mode: Mine]", tool.getResult().getItemMeta().getDisplayName());
		assertTrue(tool.getResult().containsEnchantment(Enchantment.SILK_TOUCH));
		assertArrayEquals(new String[] {" P ", "PSP", " P "}, tool.getShape());
		assertEquals(Material.ENDER_PEARL, tool.getIngredientMap().get('P').getType());
	}

	@Test
	public void storageCommandGivesVersionRecipesAndHelp() {
		server.dispatchCommand(server, "storage");
		// A bare command prints the version line to the sender.
		assertEquals(PREFIX + "§bEnderStorage v1.2 by SampleAuthor", last(server.console));
		server.dispatchCommand(server, "storage recipes");
		assertTrue(server.console.containsAll(Arrays.asList("§7   EOE", "§7   'C' -> CHEST", "§7    P ", "§7   'S' -> SHEARS")));
		server.dispatchCommand(owner, "storage help");
		// Help for a player is a JSON chat message with a clickable link.
		assertTrue(last(owner.messages).contains("\"action\":\"open_url\""));
	}

	@Test
	public void storageCommandHintsAliasAndConsoleHelp() {
		server.dispatchCommand(server, "storage foo");
		assertEquals(PREFIX + "add 'help' or 'recipes' to the command.", last(server.console));
		server.dispatchCommand(server, "enderstorage");
		assertEquals(PREFIX + "§bEnderStorage v1.2 by SampleAuthor", last(server.console));
		server.dispatchCommand(server, "storage help");
		// Help from the console adds nothing: the two lines are the hint and the alias's version
		// line.
		assertEquals(2, server.console.size());
	}

	@Test
	public void placingAStorageItemRestoresItsContent() {
		CraftBlock empty = empty(0);
		assertTrue(empty.hasEye());
		assertEquals("§b§o<Empty>", look(empty));
		assertTrue(world.entities.isEmpty());
		CraftBlock filled = filled(40, 1);
		assertTrue(filled.hasEye());
		assertEquals("§b40x Obsidian", look(filled));
		assertEquals("§bObsidian", world.entities.get(0).customName);
		owner.setItemInHand(result(Material.END_PORTAL_FRAME));
		// A right-click with the storage item that no place follows, then glass placed at x 2,
		// must not make x 2 a storage.
		click(owner, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(9, 64, 0));
		assertNull(DataManager.getStorageData(place(new ItemStack(Material.GLASS), 2).getLocation()));
	}

	@Test
	public void leftClickDepositsTheHeldStackOrWhileSneakingEveryMatchingStack() {
		CraftBlock block = empty(0);
		owner.setItemInHand(obsidian(10));
		assertTrue(click(owner, Action.LEFT_CLICK_BLOCK, block).isCancelled());
		// The whole held stack of 10 goes in, leaving slot 0 empty.
		assertNull(owner.inventory.getContents()[0]);
		assertEquals("§b10x Obsidian", actionBar(owner));
		assertEquals("§bObsidian", world.entities.get(0).customName);
		owner.inventory.setItem(0, obsidian(64));
		owner.inventory.setItem(5, obsidian(20));
		owner.inventory.setItem(6, new ItemStack(Material.PAPER));
		owner.sneaking = true;
		click(owner, Action.LEFT_CLICK_BLOCK, block);
		// Sneaking takes every obsidian stack: 10 + 64 + 20 = 94, and the paper stays.
		assertEquals("§b94x Obsidian", actionBar(owner));
		assertNull(owner.inventory.getContents()[5]);
		assertEquals(Material.PAPER, owner.inventory.getContents()[6].getType());
		block = filled("GLASS:1 [2]", 1);
		ItemStack variant = new ItemStack(Material.GLASS, 5);
		variant.setDurability((short) 1);
		variant.getData().setData((byte) 1);
		owner.setItemInHand(variant);
		click(owner, Action.LEFT_CLICK_BLOCK, block);
		// Glass with data 1 matches the stored "GLASS:1": 2 + 5 = 7.
		assertEquals("§b7x Glass", actionBar(owner));
	}

	@Test
	public void aDepositOverCapacityTakesOnlyWhatFits() throws Exception {
		restart("storageSize: 64", "storageSize: 1");
		CraftBlock block = filled(40, 0);
		owner.setItemInHand(obsidian(64));
		click(owner, Action.LEFT_CLICK_BLOCK, block);
		// With storageSize 1 the cap is 64 obsidian: 40 stored, 24 taken, 40 left in hand.
		assertEquals(40, owner.getItemInHand().getAmount());
		assertEquals("§b64x Obsidian", actionBar(owner));
		block = empty(1);
		owner.setItemInHand(obsidian(64));
		owner.inventory.setItem(5, obsidian(20));
		owner.sneaking = true;
		click(owner, Action.LEFT_CLICK_BLOCK, block);
		assertEquals("§b64x Obsidian", actionBar(owner));
		// A sneaking deposit into an empty storage stops at 64, leaving slot 5 untouched.
		assertEquals(obsidian(20), owner.inventory.getContents()[5]);
	}

	@Test
	public void itemsWithMetaOrEnchantedBooksDoNotSetAnEmptyStorage() {
		CraftBlock block = empty(0);
		ItemStack named = new ItemStack(Material.PAPER);
		ItemMeta meta = named.getItemMeta();
		meta.setDisplayName("Note");
		named.setItemMeta(meta);
		for (ItemStack item : new ItemStack[] {named, new ItemStack(Material.ENCHANTED_BOOK)}) {
			owner.setItemInHand(item);
			click(owner, Action.LEFT_CLICK_BLOCK, block);
			// The very same stack stays in hand, so neither a named item nor an enchanted book is
			// taken.
			assertSame(item, owner.getItemInHand());
			assertEquals("§b§o<Empty>", actionBar(owner));
		}
	}

	@Test
	public void rightClickWithdrawsOneItemAndEmptiesTheStorageAtZero() {
		CraftBlock block = filled(2, 0);
		click(owner, Action.RIGHT_CLICK_BLOCK, block);
		assertEquals(obsidian(1), owner.inventory.getContents()[0]);
		assertEquals("§b1x Obsidian", actionBar(owner));
		click(owner, Action.RIGHT_CLICK_BLOCK, block);
		// Withdrawn items stack in slot 0; at zero the storage empties and its name entity goes.
		assertEquals(obsidian(2), owner.inventory.getContents()[0]);
		assertEquals("§b§o<Empty>", actionBar(owner));
		assertTrue(world.entities.isEmpty());
	}

	@Test
	public void withdrawNeedsAFreeSlotAndSneakingTakesAStack() {
		CraftBlock block = filled(100, 0);
		Arrays.fill(owner.inventory.getContents(), new ItemStack(Material.PAPER));
		click(owner, Action.RIGHT_CLICK_BLOCK, block);
		// With no free slot nothing is withdrawn.
		assertEquals("§b100x Obsidian", actionBar(owner));
		Arrays.fill(owner.inventory.getContents(), null);
		owner.sneaking = true;
		click(owner, Action.RIGHT_CLICK_BLOCK, block);
		assertEquals(obsidian(64), owner.inventory.getContents()[0]);
		assertEquals("§b36x Obsidian", actionBar(owner));
		click(owner, Action.RIGHT_CLICK_BLOCK, block);
		// Sneaking takes a stack at a time: 64 into slot 0, then the remaining 36 into slot 1.
		assertEquals(obsidian(36), owner.inventory.getContents()[1]);
		assertEquals("§b§o<Empty>", actionBar(owner));
	}

	@Test
	public void aProtectedStorageServesItsOwnerOnly() {
		CraftBlock block = filled(10, 0);
		use("Protect", block);
		CraftPlayer other = server.join("Other");
		other.setItemInHand(obsidian(5));
		click(other, Action.LEFT_CLICK_BLOCK, block);
		click(other, Action.RIGHT_CLICK_BLOCK, block);
		// Each blocked click sends the message, and neither deposit nor withdrawal happens.
		assertEquals(Arrays.asList(PREFIX + "This EnderStorage is protected!", PREFIX + "This EnderStorage is protected!"), other.messages);
		assertEquals(obsidian(5), other.getItemInHand());
		assertNull(other.inventory.getContents()[1]);
		assertEquals("§b10x Obsidian", look(block));
	}

	@Test
	public void rightClickingAirCyclesTheToolMode() {
		owner.setItemInHand(result(Material.SHEARS));
		// Each right-click in air advances one mode; after four it is back at Mine.
		for (String mode : new String[] {"Protect", "Lock", "Inspect", "Mine"}) {
			click(owner, Action.RIGHT_CLICK_AIR, null);
			assertEquals("§9Ender Storage Tool §7§o[Mode: " + mode + "]", owner.getItemInHand().getItemMeta().getDisplayName());
			assertTrue(last(owner.titles).contains("§1" + mode));
		}
	}

	@Test
	public void mineDropsTheStorageWithItsContentAndForgetsIt() {
		CraftBlock block = filled(40, 0);
		use("Mine", block);
		assertEquals(Material.AIR, block.getType());
		// The one entity left is the dropped storage item, so the name entity is gone too.
		assertEquals(1, world.entities.size());
		ItemStack drop = world.entities.get(0).getItemStack();
		assertEquals(Arrays.asList("§7Holds 64 stacks of an item.", "§7§oStored: OBSIDIAN [40]"), drop.getItemMeta().getLore());
		// The mined storage is forgotten: sneaking at it sends no action bar.
		assertNull(look(block));
	}

	@Test
	public void inspectOpensACancelledViewOfTheContentAndNothingWhenEmpty() {
		use("Inspect", empty(1));
		// An empty storage opens nothing.
		assertNull(owner.open);
		use("Inspect", filled(40, 0));
		Inventory view = owner.open;
		assertEquals("§7EnderStorage", view.getTitle());
		assertEquals(Material.OBSIDIAN, view.getContents()[0].getType());
		assertEquals("§bAmount: 40", view.getContents()[1].getItemMeta().getDisplayName());
		InventoryClickEvent click = new InventoryClickEvent(view);
		server.callEvent(click);
		// Clicks in the view are cancelled, so its items cannot be taken.
		assertTrue(click.isCancelled());
	}

	@Test
	public void protectAndLockToggleAndUnlockingAnEmptiedStorageEmptiesIt() {
		CraftBlock block = filled(1, 0);
		use("Protect", block);
		use("Protect", block);
		use("Lock", block);
		owner.setItemInHand(null);
		click(owner, Action.RIGHT_CLICK_BLOCK, block);
		// Locked, the storage keeps its material at 0x and keeps its name after the last item is
		// withdrawn.
		assertEquals("§b0x Obsidian", actionBar(owner));
		assertEquals(1, world.entities.size());
		use("Lock", block);
		assertEquals(Arrays.asList(PREFIX + "EnderStorage protected.", PREFIX + "EnderStorage is no longer protected.",
				PREFIX + "EnderStorage locked.", PREFIX + "EnderStorage is no longer locked."), owner.messages);
		// Unlocking at zero makes it empty and removes the name.
		assertEquals("§b§o<Empty>", look(block));
		assertTrue(world.entities.isEmpty());
	}

	@Test
	public void theToolWearsByModeAndBreaksPastItsDurability() {
		CraftBlock block = filled(1, 0);
		String[] modes = {"Inspect", "Protect", "Lock", "Mine"};
		// Wear per use: Inspect 3, Protect and Lock 5, Mine 10.
		int[] wear = {3, 5, 5, 10};
		for (int i = 0; i < modes.length; i++) {
			use(modes[i], block);
			assertEquals(wear[i], owner.getItemInHand().getDurability());
		}
		use("Protect", filled(1, 1));
		// Shears have 238 durability here; 234 + 5 for Protect is 239, past the limit, so the tool
		// breaks.
		owner.getItemInHand().setDurability((short) 234);
		click(owner, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(1, 64, 0));
		assertNull(owner.inventory.getContents()[0]);
		assertEquals(Sound.ENTITY_ITEM_BREAK, owner.sounds.get(owner.sounds.size() - 1));
	}

	@Test
	public void storagesCannotBeBrokenByMining() {
		BlockBreakEvent storage = new BlockBreakEvent(empty(0));
		BlockBreakEvent other = new BlockBreakEvent(world.getBlockAt(5, 64, 0));
		server.callEvent(storage);
		server.callEvent(other);
		// Only the storage block's break is cancelled.
		assertTrue(storage.isCancelled());
		assertFalse(other.isCancelled());
	}

	@Test
	public void sneakingShowsTheContentOfTheStorageLookedAt() {
		assertNull(look(world.getBlockAt(5, 64, 0)));
		assertEquals("§b§o<Empty>", look(empty(0)));
		assertEquals("§b7x Obsidian", look(filled(7, 1)));
	}

	@Test
	public void hoppersPushOneMatchingItemEveryTenTicks() {
		CraftBlock block = filled(1, 0);
		CraftBlock hopper = set(block.getRelative(BlockFace.UP), Material.HOPPER, 0);
		hopper.getInventory().setItem(0, obsidian(3));
		hopper.getInventory().setItem(1, new ItemStack(Material.PAPER));
		tick(10);
		// A hopper above, facing down, pushes one obsidian per 10 ticks: 1, then 2, then 3,
		// leaving 1 of its 3; paper never matches.
		assertEquals("§b2x Obsidian", look(block));
		tick(10);
		assertEquals("§b3x Obsidian", look(block));
		assertEquals(obsidian(1), hopper.getInventory().getContents()[0]);
	}

	@Test
	public void hoppersFacingAwayOrIntoAProtectedStoragePushNothing() {
		CraftBlock block = filled(1, 0);
		CraftBlock hopper = set(block.getRelative(BlockFace.NORTH), Material.HOPPER, 2);
		hopper.getInventory().setItem(0, obsidian(3));
		tick(10);
		// North of the storage and facing north, the hopper pushes nothing.
		assertEquals("§b1x Obsidian", look(block));
		set(hopper, Material.HOPPER, 3);
		tick(10);
		// Facing south, into the storage, it pushes one.
		assertEquals("§b2x Obsidian", look(block));
		use("Protect", block);
		tick(10);
		// A protected storage takes nothing from hoppers.
		assertEquals("§b2x Obsidian", look(block));
	}

	@Test
	public void infoSignsShowContentCountAndOwner() {
		CraftBlock top = set(empty(0).getRelative(BlockFace.UP), Material.SIGN, 0);
		CraftBlock wall = set(filled(7, 3).getRelative(BlockFace.SOUTH), Material.WALL_SIGN, 3);
		// One tick is enough for both signs to be written.
		tick(1);
		assertEquals(Arrays.asList("§9[EnderStorage]", "§b<Empty>", "", "§7Owner: §oOwner"),
				Arrays.asList(top.getLine(0), top.getLine(1), top.getLine(2), top.getLine(3)));
		assertEquals(Arrays.asList("§b§lObsidian", "§7Stored: §o7"), Arrays.asList(wall.getLine(1), wall.getLine(2)));
	}

	@Test
	public void theOwnersEnderChestGivesOneItemPerRunWhileOnline() {
		filled(1, 0);
		filled(1, 2);
		owner.enderChest.setItem(0, obsidian(5));
		tick(10);
		// Two storages hold obsidian, yet the ender chest loses one item per run in all: 5 to 4.
		assertEquals(obsidian(4), owner.enderChest.getContents()[0]);
		owner.remove();
		tick(10);
		// Once the owner is removed, nothing more is taken.
		assertEquals(obsidian(4), owner.enderChest.getContents()[0]);
	}

	@Test
	public void storagesAreSavedOnDisableAndBackOnEnable() throws Exception {
		CraftBlock block = filled(3, 0);
		use("Lock", block);
		use("Protect", block);
		restart();
		// Both flags are saved as true, with amount 3 at x 0.
		assertEquals(Arrays.asList("world,0,64,0," + owner.getUniqueId() + ",OBSIDIAN,0,3,true,true"),
				Files.readAllLines(Paths.get(folder.getRoot().getPath(), "plugins/EnderStorage/data.txt")));
		assertEquals("§bObsidian", world.entities.get(0).customName);
		block = world.getBlockAt(0, 64, 0);
		CraftPlayer other = server.join("Other");
		click(other, Action.RIGHT_CLICK_BLOCK, block);
		assertEquals(PREFIX + "This EnderStorage is protected!", last(other.messages));
		owner.sneaking = true;
		click(owner, Action.RIGHT_CLICK_BLOCK, block);
		// Sneaking, the owner withdraws all 3; being locked, the storage keeps 0x Obsidian.
		assertEquals("§b0x Obsidian", actionBar(owner));
	}
}
