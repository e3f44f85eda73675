/*
 * Holds one entity rule: an entity type looked up by name, biome and world filters, and one
 * boolean per action or damage kind, all false until set by a caller. canPlayer and both isHurted
 * overloads first apply the filters, then map the requested kind, given as a string or as a damage
 * cause, to its flag.
 */
package loki;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Biome;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageEvent;

public class DenyEntity {

    /**
     * EntityType.fromName returns null for a name it does not know, so et can be null.
     */
    public final EntityType et;
    public List<Biome> biomes;
    /**
     * Compared against the world name in lower case, so entries must be lower case to match.
     */
    public List<String> worlds;
    public boolean interact;
    public boolean contact;
    public boolean attack;
    public boolean projectile;
    public boolean suffocate;
    public boolean fire;
    public boolean lava;
    public boolean drowning;
    public boolean explode;
    public boolean light;
    public boolean poison;
    public boolean magic;

    public DenyEntity(String type) {
        et = EntityType.fromName(type);
        interact = false;
        contact = false;
        attack = false;
        projectile = false;
        suffocate = false;
        fire = false;
        lava = false;
        drowning = false;
        explode = false;
        light = false;
        poison = false;
        magic = false;
        biomes = new ArrayList<>();
        worlds = new ArrayList<>();
    }

    /**
     * Empty biome or world lists mean no restriction; an entity outside a non-empty filter falls
     * outside the rule and gets true. Inside the filters, only attack and interact read their
     * flags, and any other kind string also yields true.
     */
    public boolean canPlayer(String type, Entity entity) {
        if (!biomes.isEmpty() && !biomes.contains(entity.getLocation().getBlock().getBiome())) {
            return true;
        }
        if (!worlds.isEmpty() && !worlds.contains(entity.getLocation().getWorld().getName().toLowerCase())) {
            return true;
        }
        if (type.equals("attack")) {
            return this.attack;
        } else if (type.equals("interact")) {
            return this.interact;
        }
        return true;
    }

    /**
     * Same filters as canPlayer, but falling outside them yields false. Kind strings map to flags
     * by name, except that suffocation reads suffocate and lighting reads light; an unknown kind
     * gives false.
     */
    public boolean isHurted(String type, Entity entity) {
        if (!biomes.isEmpty() && !biomes.contains(entity.getLocation().getBlock().getBiome())) {
            return false;
        }
        if (!worlds.isEmpty() && !worlds.contains(entity.getLocation().getWorld().getName().toLowerCase())) {
            return false;
        }
        if (type.equals("contact")) {
            return this.contact;
        } else if (type.equals("explode")) {
            return this.explode;
        } else if (type.equals("attack")) {
            return this.attack;
        } else if (type.equals("projectile")) {
            return this.projectile;
        } else if (type.equals("suffocation")) {
            return this.suffocate;
        } else if (type.equals("fire")) {
            return this.fire;
        } else if (type.equals("lava")) {
            return this.lava;
        } else if (type.equals("drowning")) {
            return this.drowning;
        } else if (type.equals("lighting")) {
            return this.light;
        } else if (type.equals("poison")) {
            return this.poison;
        } else if (type.equals("magic")) {
            return this.magic;
        }
        return false;
    }

    /**
     * Enum form of the string overload: both explosion causes map to explode, and FIRE and
     * FIRE_TICK both map to fire; a cause not listed gives false.
     */
    public boolean isHurted(EntityDamageEvent.DamageCause cause, Entity entity) {
        if (!biomes.isEmpty() && !biomes.contains(entity.getLocation().getBlock().getBiome())) {
            return false;
        }
        if (!worlds.isEmpty() && !worlds.contains(entity.getLocation().getWorld().getName().toLowerCase())) {
            return false;
        }

        if (cause == EntityDamageEvent.DamageCause.CONTACT) {
            return this.contact;
        } else if (cause == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION || cause == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION) {
            return this.explode;
        } else if (cause == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
            return this.attack;
        } else if (cause == EntityDamageEvent.DamageCause.PROJECTILE) {
            return this.projectile;
        } else if (cause == EntityDamageEvent.DamageCause.SUFFOCATION) {
            return this.suffocate;
        } else if (cause == EntityDamageEvent.DamageCause.FIRE_TICK || cause == EntityDamageEvent.DamageCause.FIRE) {
            return this.fire;
        } else if (cause == EntityDamageEvent.DamageCause.LAVA) {
            return this.lava;
        } else if (cause == EntityDamageEvent.DamageCause.DROWNING) {
            return this.drowning;
        } else if (cause == EntityDamageEvent.DamageCause.LIGHTNING) {
            return this.light;
        }
        // Any exception thrown while comparing against POISON or MAGIC also yields false.
        try {
            if (cause == EntityDamageEvent.DamageCause.POISON) {
                return this.poison;
            } else if (cause == EntityDamageEvent.DamageCause.MAGIC) {
                return this.magic;
            }
        } catch (Exception ex) {
            return false;
        }
        return false;
    }
}
