// Stand-in for Minecraft's LookControl: turns a mob's head toward a wanted point, a limited step per tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ;
    protected float yMaxRotSpeed, xMaxRotAngle;
    protected int lookAtCooldown;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(double x, double y, double z) { setLookAt(x, y, z, mob.getHeadRotSpeed(), mob.getMaxHeadXRot()); }

    public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        this.yMaxRotSpeed = yMaxRotSpeed;
        this.xMaxRotAngle = xMaxRotAngle;
        lookAtCooldown = 2;
    }

    public void tick() {
        // Once the cooldown ends the head simply stays here; Minecraft turns it back toward the
        // body and keeps it near the body's yaw.
        if (lookAtCooldown <= 0) return;
        lookAtCooldown--;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getEyeY(), dz = wantedZ - mob.getZ();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        if (Math.abs(dy) > 1.0E-5 || horiz > 1.0E-5) mob.setXRot(rotateTowards(mob.getXRot(), (float) -(Mth.atan2(dy, horiz) * 180 / Math.PI), xMaxRotAngle));
        if (horiz > 1.0E-5) mob.yHeadRot = rotateTowards(mob.yHeadRot, (float) (Mth.atan2(dz, dx) * 180 / Math.PI) - 90F, yMaxRotSpeed);
    }

    private static float rotateTowards(float from, float to, float maxDelta) {
        return from + Mth.clamp(Mth.wrapDegrees(to - from), -maxDelta, maxDelta);
    }
}
