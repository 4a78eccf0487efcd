// Stand-in for Minecraft's DamageSources: factory of a level's damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic", null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
}
