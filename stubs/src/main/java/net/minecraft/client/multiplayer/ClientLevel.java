// Stand-in for Minecraft's ClientLevel: the client's view of the integrated server's world (shared storage).
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel shared) {
        super(true, shared);
    }
}
