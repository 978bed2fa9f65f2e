package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * The console of the server stand-in: it starts the server in a folder, loads the plug-in and
 * runs one host action per line (the lines are listed in README.md).
 */
public class Console {
    Server m_server;
    JavaPlugin m_plugin;

    public Console(File folder, PrintStream out) throws ReflectiveOperationException {
        m_server = new Server(folder, out);
        m_plugin = m_server.loadPlugin();
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Console console = new Console(new File(args.length > 0 ? args[0] : "target/server"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = in.readLine();
        while (line != null && console.execute(line)) {
            line = in.readLine();
        }
        if (line == null) {
            console.execute("stop");
        }
    }

    public Server getServer() {
        return m_server;
    }

    public JavaPlugin getPlugin() {
        return m_plugin;
    }

    /**
     * Runs one line; false once the server has stopped.
     */
    public boolean execute(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "": {
                    break;
                }
                case "stop": {
                    m_server.stop();
                    return false;
                }
                case "tick": {
                    for (int i = 0; i < Integer.parseInt(words[1]); ++i) {
                        m_server.getScheduler().tick();
                    }
                    break;
                }
                case "console": {
                    m_server.dispatchCommand(m_server.getConsoleSender(), line.trim().substring(words[0].length() + 2));
                    break;
                }
                case "entities": {
                    listEntities();
                    break;
                }
                case "show": {
                    show((Player) entity(words[1]));
                    break;
                }
                case "damage": {
                    damage(entity(words[1]), Double.parseDouble(words[2]), words.length > 3 ? entity(words[3]) : null);
                    break;
                }
                case "shoot": {
                    LivingEntity shooter = (LivingEntity) entity(words[1]);
                    damage(entity(words[2]), Double.parseDouble(words[3]), new Projectile(EntityType.ARROW, shooter.getLocation(), shooter));
                    break;
                }
                case "target": {
                    EntityTargetEvent evt = fire(new EntityTargetEvent(entity(words[1]), entity(words[2])));
                    Mob mob = (Mob) evt.getEntity();
                    if (!evt.isCancelled()) {
                        mob.setTarget((LivingEntity) evt.getTarget());
                    }
                    m_server.print("[target] " + words[1] + " targets " + name(mob.getTarget()));
                    break;
                }
                case "pickup": {
                    Item item = (Item) entity(words[2]);
                    Player player = (Player) entity(words[1]);
                    if (fire(new PlayerPickupItemEvent(player, item)).isCancelled()) {
                        m_server.print("[pickup] " + words[1] + " did not pick up " + item.getItemStack());
                    } else {
                        player.getInventory().addItem(item.getItemStack());
                        item.remove();
                        m_server.print("[pickup] " + words[1] + " picked up " + item.getItemStack());
                    }
                    break;
                }
                case "combust": {
                    boolean burns = !fire(new EntityCombustEvent(entity(words[1]))).isCancelled();
                    m_server.print("[combust] " + words[1] + " burns: " + burns);
                    break;
                }
                case "hunger": {
                    Player player = (Player) entity(words[1]);
                    FoodLevelChangeEvent evt = fire(new FoodLevelChangeEvent(player, player.getFoodLevel() - 1));
                    if (!evt.isCancelled()) {
                        player.setFoodLevel(evt.getFoodLevel());
                    }
                    m_server.print("[hunger] " + words[1] + " food level " + player.getFoodLevel());
                    break;
                }
                case "quit": {
                    m_server.quit((Player) entity(words[1]));
                    break;
                }
                case "eco": {
                    economy(words[1], words[2], words.length > 3 ? Double.parseDouble(words[3]) : 0);
                    break;
                }
                default: {
                    Player player = m_server.getPlayer(words[0]);
                    if (player == null) {
                        player = m_server.connect(words[0]);
                    }
                    String command = line.trim().substring(line.trim().indexOf('/') + 1);
                    if (words[1].equals("tab")) {
                        m_server.print("[" + words[0] + "] completions: " + String.join(", ", m_server.tabComplete(player, command)));
                    } else {
                        m_server.dispatchCommand(player, command);
                    }
                    break;
                }
            }
        } catch (RuntimeException e) {
            m_server.print("Could not run '" + line + "': " + e);
        }
        return true;
    }

    /**
     * An entity by its id, or an online player by name.
     */
    Entity entity(String idOrName) {
        for (World world : m_server.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                if (String.valueOf(entity.getEntityId()).equals(idOrName)) {
                    return entity;
                }
            }
        }
        Player player = m_server.getPlayer(idOrName);
        if (player == null) {
            throw new IllegalArgumentException("No such entity " + idOrName);
        }
        return player;
    }

    String name(Entity entity) {
        if (entity == null) {
            return "-";
        }
        return entity instanceof Player ? ((Player) entity).getName() : String.valueOf(entity.getEntityId());
    }

    <T extends Event> T fire(T event) {
        // Handlers run in the order the stub plug-in manager registered them, with no event
        // priorities, whereas Bukkit orders them by EventPriority.
        m_server.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * Fires the damage event; if it stands, the health drops, and at 0 a mob dies, dropping what
     * its death event leaves, and a player respawns at the world spawn.
     */
    void damage(Entity victim, double amount, Entity attacker) {
        EntityDamageEvent evt = attacker == null ? new EntityDamageEvent(victim, amount) : new EntityDamageByEntityEvent(attacker, victim, amount);
        String who = "[damage] " + name(victim);
        if (fire(evt).isCancelled() || !(victim instanceof LivingEntity)) {
            m_server.print(who + " cancelled");
            return;
        }
        LivingEntity living = (LivingEntity) victim;
        living.setHealth(Math.max(0, living.getHealth() - evt.getFinalDamage()));
        m_server.print(who + " health " + living.getHealth());
        if (living.getHealth() > 0) {
            return;
        }
        m_server.print(who + " died");
        // A player at 0 health is healed to full and moved to the world spawn at once, with no
        // death event, whereas a Bukkit server fires PlayerDeathEvent and respawns the player only
        // later.
        if (living instanceof Player) {
            living.setHealth(living.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue());
            living.teleport(living.getWorld().getSpawnLocation());
        } else {
            // The stand-in's drops are what the mob wears and holds; the death event may change
            // them.
            List<ItemStack> drops = new ArrayList<>();
            for (ItemStack item : new ItemStack[] {living.getEquipment().getHelmet(), living.getEquipment().getItemInOffHand()}) {
                if (item != null) {
                    drops.add(item);
                }
            }
            for (ItemStack item : fire(new EntityDeathEvent(living, drops)).getDrops()) {
                living.getWorld().dropItem(living.getLocation(), item);
            }
            living.remove();
        }
    }

    void listEntities() {
        for (World world : m_server.getWorlds()) {
            for (Entity e : world.getEntities()) {
                String line = e.getEntityId() + " " + e.getType() + " '" + e.getCustomName() + "' " + e.getLocation();
                if (e instanceof LivingEntity) {
                    LivingEntity living = (LivingEntity) e;
                    line += " health " + living.getHealth() + " target " + (e instanceof Mob ? name(((Mob) e).getTarget()) : "-")
                        + " glowing " + e.isGlowing() + " wears " + living.getEquipment().getHelmet()
                        + " holds " + living.getEquipment().getItemInOffHand();
                } else if (e instanceof Item) {
                    line += " item " + ((Item) e).getItemStack();
                }
                m_server.print("[entity] " + line);
            }
        }
    }

    void show(Player player) {
        String who = "[show " + player.getName() + "] ";
        m_server.print(who + "world " + player.getWorld().getName() + ", " + player.getGameMode() + ", health " + player.getHealth());
        for (BossBar bar : m_server.getBossBars()) {
            if (bar.isVisible() && bar.getPlayers().contains(player)) {
                m_server.print(who + "bar: " + bar.getTitle() + " (" + bar.getProgress() + ", " + bar.getColor() + ")");
            }
        }
        Scoreboard board = player.getScoreboard();
        Objective sidebar = board.getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            m_server.print(who + "sidebar: " + ChatColor.stripColor(sidebar.getDisplayName()));
            List<String> entries = new ArrayList<>(board.getEntries());
            entries.sort(Comparator.comparingInt((String entry) -> -sidebar.getScore(entry).getScore()));
            for (String entry : entries) {
                Team team = board.getEntryTeam(entry);
                m_server.print(who + "  " + ChatColor.stripColor((team == null ? "" : team.getPrefix()) + entry));
            }
        }
    }

    /**
     * Another plug-in looks the Economy up in the services manager and calls it.
     */
    void economy(String call, String playerName, double amount) {
        Economy economy = m_server.getServicesManager().load(Economy.class);
        String answer;
        if (call.equals("balance")) {
            answer = "" + economy.getBalance(playerName);
        } else if (call.equals("has")) {
            answer = "" + economy.has(playerName, amount);
        } else {
            EconomyResponse response = call.equals("withdraw") ? economy.withdrawPlayer(playerName, amount) : economy.depositPlayer(playerName, amount);
            answer = response.type + (response.errorMessage.isEmpty() ? "" : " (" + response.errorMessage + ")") + ", balance " + response.balance;
        }
        m_server.print("[eco] " + call + " " + playerName + ": " + answer);
    }
}
