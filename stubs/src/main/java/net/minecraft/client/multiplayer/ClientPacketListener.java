// Stand-in for Minecraft's ClientPacketListener: the connection's tab list, taken from the players in the level.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public class ClientPacketListener {
    private final Map<UUID, PlayerInfo> playerInfos = new ConcurrentHashMap<>();

    /**
     * Finds only players loaded in the client level, not the server-sent tab list.
     */
    public PlayerInfo getPlayerInfo(String name) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return null;
        for (Player player : level.players()) {
            GameProfile profile = player.getGameProfile();
            if (profile.getName().equals(name)) {
                return playerInfos.computeIfAbsent(profile.getId(), id -> new PlayerInfo(profile));
            }
        }
        return null;
    }
}
