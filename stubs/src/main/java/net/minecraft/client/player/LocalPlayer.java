// Stand-in for Minecraft's LocalPlayer: the client's player; closing a container closes the screen and, as the
// close packet would, the same player's menu on the integrated server.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public void closeContainer() {
        for (Player other : level().players()) {
            if (other instanceof ServerPlayer server && server.getGameProfile().getId().equals(getGameProfile().getId())) {
                server.closeContainer();
            }
        }
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }
}
