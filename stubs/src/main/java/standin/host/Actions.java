// Stand-in for the game's input handling and tick loop: right-clicks on blocks and entities, and world ticks, done the way the game does them.
package standin.host;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class Actions {
    private Actions() {
    }

    /**
     * Right-click on a block face by the started player, as the server handles it. The client's own pass is left out:
     * the client shares the server's block entities here, so its prediction would change them a second time.
     */
    public static InteractionResult rightClickBlock(BlockPos pos, Direction face, InteractionHand hand) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5,
                face.getStepZ() * 0.5), face, pos, false);
        return useItemOn(started().serverPlayer(), hand, hit);
    }

    /** One side's right-click on a block: the NeoForge event, the block with the item, the block alone, then the item. */
    public static InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event =
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        Level level = player.level();
        ItemStack stack = player.getItemInHand(hand);
        BlockState state = level.getBlockState(hit.getBlockPos());
        ItemInteractionResult withItem = state.useItemOn(stack, level, player, hand, hit);
        if (withItem.consumesAction()) {
            return withItem.result();
        }
        if (withItem == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            InteractionResult alone = state.useWithoutItem(level, player, hit);
            if (alone.consumesAction()) {
                return alone;
            }
        }
        if (stack.isEmpty()) {
            return InteractionResult.PASS;
        }
        return stack.getItem().useOn(new UseOnContext(player, hand, hit));
    }

    /** Right-click on an entity by the started player, as the server handles it (see rightClickBlock). */
    public static InteractionResult rightClickEntity(Entity target, InteractionHand hand) {
        return interact(started().serverPlayer(), target, hand, target.position());
    }

    /** One side's right-click on an entity at a hit location: the two NeoForge events, then the entity itself. */
    public static InteractionResult interact(Player player, Entity target, InteractionHand hand, Vec3 hitLocation) {
        PlayerInteractEvent.EntityInteractSpecific specific = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.EntityInteractSpecific(player, hand, target, hitLocation.subtract(target.position())));
        if (specific.isCanceled()) {
            return specific.getCancellationResult();
        }
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, hand, target));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        return target.interact(player, hand);
    }

    /** Runs server ticks of the started world (block-entity tickers and entity ticks). */
    public static void tick(int ticks) {
        ServerLevel level = started().serverLevel();
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    /** Draws one stage of the level for the client: picks what the player looks at, posts RenderLevelStageEvent with a fresh pose stack and the main camera. */
    public static RenderLevelStageEvent renderLevelStage(RenderLevelStageEvent.Stage stage) {
        Minecraft mc = started().minecraft();
        mc.gameRenderer.pick(1F);
        return NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), mc.gameRenderer.getMainCamera()));
    }

    /** A client resource reload: the model manager, then every registered reload listener, in registration order. */
    public static void reloadClientResources() {
        ResourceManager manager = new ResourceManager() { };
        started().minecraft().getModelManager().reload(manager);
        for (PreparableReloadListener listener : started().reloadListeners()) {
            listener.reload(manager);
        }
    }

    private static Launcher.Started started() {
        try {
            return Launcher.start();
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in host did not start", e);
        }
    }
}
