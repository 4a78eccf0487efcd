// Stand-in for Minecraft's GameRenderer: owns the main camera and picks what the client player looks at.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera getMainCamera() {
        return mainCamera;
    }

    /** Sets Minecraft.hitResult: the first non-air block (taken as a full cube) within 4.5 blocks along the view, else a miss. */
    public void pick(float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        double yaw = Math.toRadians(mc.player.getYRot()), pitch = Math.toRadians(mc.player.getXRot());
        Vec3 look = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        Vec3 eye = mc.player.getEyePosition(), p = eye;
        BlockPos last = BlockPos.containing(eye.x, eye.y, eye.z);
        for (double d = 0; d <= 4.5; d += 0.01, last = BlockPos.containing(p.x, p.y, p.z)) {
            p = eye.add(look.scale(d));
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (mc.level.getBlockState(pos).isAir()) continue;
            Direction face = Direction.UP;
            for (Direction dir : Direction.values()) if (pos.relative(dir).equals(last)) face = dir;
            mc.hitResult = new BlockHitResult(p, face, pos, false);
            return;
        }
        mc.hitResult = BlockHitResult.miss(p, Direction.UP, BlockPos.containing(p.x, p.y, p.z));
    }
}
