// Stand-in for Ponder's PonderLevel: the private level a scene builds in; it takes block changes yet counts as client side.
package net.createmod.ponder.api.level;

import net.minecraft.world.level.Level;

public class PonderLevel extends Level {
    public PonderLevel() {
        super(false, null);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }
}
