/*
 * Describes an arena by its mob spawn points and a single bomb target waypoint.
 */
package gg.belvevia.defense.model;

public interface Arena {
    Waypoint[] spawnpoints();

    Waypoint bombTarget();
}
