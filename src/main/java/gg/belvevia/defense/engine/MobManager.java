/*
 * Tracks the mobs spawned for a game and steers their targets around a single bomb target and the
 * bomb. Each mob is registered with a Goal, and getMobTarget turns that goal plus the current bomb
 * situation into a target. Every change to the bomb retargets the living mobs: this happens when a
 * carrier dies and drops the bomb, or when a mob hits a dropped bomb and picks it up. The damage
 * and retarget events for these entities must be routed to handleEntityDamage and
 * handleEntityRetarget. Killed-out-of-created counts double as a Progress reading, and clear
 * removes every spawned entity and zeroes those counts.
 */
package gg.belvevia.defense.engine;

import gg.belvevia.defense.model.Progress;
import gg.belvevia.defense.ui.BombCarrier;
import gg.belvevia.defense.ui.Items;

import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.inventory.EntityEquipment;

public class MobManager implements Progress {
	@Override
	public int value() {
		return m_killedMobs;
	}

	@Override
	public int maximum() {
		return m_createdMobs;
	}

	public enum Goal {
		BombCarrier, PlayerHarassment
	}

	/**
	 * Mobs added and not yet killed; membership decides which entities this class manages.
	 */
	HashSet<Mob> m_livingMobs = new HashSet<>();
	/**
	 * Living mobs currently holding the bomb; they head for m_bombTarget.
	 */
	HashSet<Mob> m_bombCarriers = new HashSet<>();
	/**
	 * Invisible armor stands left where a carrier died, waiting to be picked up.
	 */
	HashSet<LivingEntity> m_droppedBombs = new HashSet<>();
	/**
	 * Goal of each living mob, read by getMobTarget.
	 */
	HashMap<Mob, Goal> m_mobGoals = new HashMap<>();

	int m_createdMobs = 0;
	int m_killedMobs = 0;

	public boolean contains(Entity entity) {
		return m_livingMobs.contains(entity);
	}

	public boolean isBombCarrier(Entity entity) {
		return m_bombCarriers.contains(entity);
	}

	/**
	 * Counts a kill only for a registered mob, so unmanaged entities or a second kill of the same
	 * mob return false and leave the counters alone. The goal is removed after dropBomb because
	 * dropBomb retargets this still-living mob, and switching on a missing goal would throw.
	 */
	public boolean killMob(Entity entity) {
		if (m_livingMobs.contains(entity)) {
			m_killedMobs++;
			if (m_bombCarriers.remove(entity))
				dropBomb(entity.getLocation());
			m_mobGoals.remove(entity);
			return m_livingMobs.remove(entity);
		}
		return false;
	}

	public void clear() {
		for (Mob e : m_livingMobs) {
			e.remove();
		}
		for (LivingEntity e : m_droppedBombs) {
			e.remove();
		}
		if (m_bombTarget != null) {
			m_bombTarget.remove();
		}
		m_bombTarget = null;
		m_droppedBombs.clear();
		m_livingMobs.clear();
		m_bombCarriers.clear();
		m_mobGoals.clear();
		m_createdMobs = 0;
		m_killedMobs = 0;
	}

	public int createdMobs() {
		return m_createdMobs;
	}

	public int killedMobs() {
		return m_killedMobs;
	}

	public int remainingMobs() {
		return (m_createdMobs - m_killedMobs);
	}

	public double progress() {
		return (double) m_killedMobs / m_createdMobs;
	}

	/**
	 * Skips spectators and returns null when the world has no other player; on equal distances the
	 * player found first is kept.
	 */
	Player getNearestPlayer(Location location) {
		Player nearestPlayer = null;
		for (Player p : location.getWorld().getPlayers()) {
			if (p.getGameMode() == GameMode.SPECTATOR)
				continue;
			if (nearestPlayer == null) {
				nearestPlayer = p;
				continue;
			}
			if (location.distance(p.getLocation()) < location.distance(nearestPlayer.getLocation())) {
				nearestPlayer = p;
			}
		}
		return nearestPlayer;
	}

	/**
	 * Dropped bombs take priority over carriers, and the bomb target is used only when neither
	 * exists, so a threat is judged by closeness to wherever the bomb currently is.
	 */
	LivingEntity getNearestBombObjective(Location location) {
		LivingEntity nearest = null;
		if (m_droppedBombs.size() > 0) {
			for (LivingEntity ent : m_droppedBombs) {
				if (nearest == null) {
					nearest = ent;
					continue;
				}
				if (location.distance(ent.getLocation()) < location.distance(nearest.getLocation())) {
					nearest = ent;
				}
			}
		} else if (m_bombCarriers.size() > 0) {
			for (LivingEntity ent : m_bombCarriers) {
				if (nearest == null) {
					nearest = ent;
					continue;
				}
				if (location.distance(ent.getLocation()) < location.distance(nearest.getLocation())) {
					nearest = ent;
				}
			}
		}
		if (nearest == null)
			nearest = m_bombTarget;
		return nearest;
	}

	/**
	 * Picks the player closest to the bomb objective instead of closest to the mob; the mob's
	 * location only decides which objective counts as nearest.
	 */
	Player getBiggestPlayerThreat(Location location) {
		Entity mostImportantObjective = getNearestBombObjective(location);
		return getNearestPlayer(mostImportantObjective.getLocation());
	}

	/**
	 * A carrier walks to the bomb target. A BombCarrier-goal mob without the bomb goes for a
	 * dropped bomb, taking the first in set order rather than the nearest, and otherwise attacks
	 * the player guarding the bomb. A harasser keeps a player it already targets.
	 */
	LivingEntity getMobTarget(Mob mob) {
		switch (m_mobGoals.get(mob)) {
		case BombCarrier:
			if (m_bombCarriers.contains(mob))
				return m_bombTarget;
			if (m_droppedBombs.size() > 0)
				return m_droppedBombs.iterator().next();
			return getBiggestPlayerThreat(mob.getLocation());
		case PlayerHarassment:
			if (mob.getTarget() instanceof Player) {
				return (LivingEntity) mob.getTarget();
			} else {
				return getBiggestPlayerThreat(mob.getLocation());
			}
		default:
			return m_bombTarget;
		}
	}

	/**
	 * The goal is stored before the target is computed because getMobTarget reads it.
	 */
	public void addEntity(Mob entity, Goal goal) {
		m_livingMobs.add(entity);
		m_mobGoals.put(entity, goal);
		entity.setTarget(getMobTarget(entity));
		m_createdMobs++;
	}

	public int bombCount() {
		return m_bombCarriers.size() + m_droppedBombs.size();
	}

	/**
	 * Neither registers the mob as living nor counts it as created; it only marks it as a carrier
	 * and overrides its goal.
	 */
	public Mob addBombCarrier(Mob entity) {
		m_bombCarriers.add(entity);
		// A mob that picks up a dropped bomb carries it to the target, whatever its goal was.
		m_mobGoals.put(entity, Goal.BombCarrier);
		entity.setTarget(m_bombTarget);
		return (Mob) new BombCarrier(entity).inHand();
	}

	/**
	 * Only forgets the carrier; no bomb is dropped and no mob is retargeted.
	 */
	public void removeBombCarrier(Mob entity) {
		m_bombCarriers.remove(entity);
	}

	public boolean empty() {
		return m_livingMobs.size() == 0;
	}

	/**
	 * Carriers are skipped when retargeting, so they keep heading for the bomb target.
	 */
	public LivingEntity dropBomb(Location location) {
		ArmorStand droppedBomb = (ArmorStand) (new BombCarrier(
				(LivingEntity) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND)).onHead());
		droppedBomb.setCustomName("The Bomb");
		droppedBomb.setVisible(false);
		droppedBomb.setCustomNameVisible(true);
		droppedBomb.setGlowing(true);
		m_droppedBombs.add(droppedBomb);
		// retarget
		for (Mob ent : m_livingMobs) {
			if (!m_bombCarriers.contains(ent)) {
				ent.setTarget(getMobTarget(ent));
			}
		}
		return droppedBomb;
	}

	LivingEntity m_bombTarget;
	/**
	 * Reset at the start of each damage event and set only when a carrier strikes the bomb target,
	 * so it must be read right after handleEntityDamage.
	 */
	boolean m_bombWasHit = false;

	public boolean bombWasHit() {
		return m_bombWasHit;
	}

	/**
	 * The bomb target never takes damage from entities, and dropped bombs never take any damage.
	 * When a living managed mob hits a dropped bomb, the bomb stand is removed and that mob
	 * becomes the carrier. Every mob, including the new carrier, is then retargeted.
	 */
	public void handleEntityDamage(EntityDamageEvent evt) {
		Entity entity = evt.getEntity();
		m_bombWasHit = false;
		if (entity == m_bombTarget && evt instanceof EntityDamageByEntityEvent) {
			EntityDamageByEntityEvent entityEvt = (EntityDamageByEntityEvent) evt;
			evt.setCancelled(true);
			if (m_bombCarriers.contains(entityEvt.getDamager())) {
				m_bombWasHit = true;
			}
		}
		if (m_droppedBombs.contains(entity)) {
			evt.setCancelled(true);
			if (evt instanceof EntityDamageByEntityEvent) {
				EntityDamageByEntityEvent entityEvt = (EntityDamageByEntityEvent) evt;
				if (m_livingMobs.contains(entityEvt.getDamager())) {
					evt.getEntity().remove();
					m_droppedBombs.remove(evt.getEntity());
					addBombCarrier((Mob) entityEvt.getDamager());
					// re-target mobs
					for (Mob ent : m_livingMobs) {
						ent.setTarget(getMobTarget(ent));
					}
				}
			}
		}
	}

	/**
	 * The assert expects no target to exist yet; clear sets it back to null for the next game.
	 */
	public LivingEntity spawnTarget(Location location) {
		assert m_bombTarget == null;
		m_bombTarget = (LivingEntity) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
		ArmorStand bombStand = (ArmorStand) m_bombTarget;
		bombStand.setCustomName("Bomb Target");
		bombStand.setVisible(false);
		bombStand.setCustomNameVisible(true);
		bombStand.setGlowing(true);
		EntityEquipment equipment = bombStand.getEquipment();
		equipment.setHelmet(Items.makeBombTarget());
		return m_bombTarget;
	}

	/**
	 * Replaces whatever target the server chose for a managed mob with the goal-based one; other
	 * entities are left alone.
	 */
	public void handleEntityRetarget(EntityTargetEvent evt) {
		if (m_livingMobs.contains(evt.getEntity())) {
			evt.setTarget(getMobTarget((Mob) evt.getEntity()));
		}
	}
}
