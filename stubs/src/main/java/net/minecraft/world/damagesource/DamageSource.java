// Stand-in for Minecraft's DamageSource: what dealt some damage, and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final String msgId;
    @Nullable private final Entity causingEntity;

    public DamageSource(String msgId, @Nullable Entity causingEntity) { this.msgId = msgId; this.causingEntity = causingEntity; }

    @Nullable public Entity getEntity() { return causingEntity; }
    public boolean isCreativePlayer() { return causingEntity instanceof Player p && p.getAbilities().instabuild; }
    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
