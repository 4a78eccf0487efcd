/*
 * Sets up the client side of the mod, subscribing on the mod event bus only in the client
 * environment. Client setup adds a world-render listener to the game bus, runs partial-model
 * creation on the main thread and adds a Ponder plugin. The other handlers register extra
 * standalone models, a cache reset on resource reload, the two config menu screens and the
 * renderers for the stock keeper block entity and NPC entity. The two hat models registered here
 * use the same item paths that ModPartialModels builds its partial models from.
 */
package com.pribenor.betterstockticker.client;

import com.pribenor.betterstockticker.ModBlockEntityTypes;
import com.pribenor.betterstockticker.ModEntityTypes;
import com.pribenor.betterstockticker.ModMenuTypes;
import com.pribenor.betterstockticker.client.render.StockKeeperNpcRenderer;
import com.pribenor.betterstockticker.client.render.StockKeeperRenderer;
import com.pribenor.betterstockticker.client.screen.StockKeeperMobConfigScreen;
import com.pribenor.betterstockticker.client.screen.StockKeeperNpcConfigScreen;
import com.pribenor.betterstockticker.ponder.BetterStockTickerPonderPlugin;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

@EventBusSubscriber(modid = "betterstockticker", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BetterStockTickerClient {
    private BetterStockTickerClient() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // This class listens on the mod bus, so the per-frame render listener has to be added to
        // the game bus explicitly.
        NeoForge.EVENT_BUS.addListener(StockKeeperSearchAreaRenderer::onRenderLevelStage);
        // enqueueWork defers the call to the main thread after parallel setup, and calling init
        // loads ModPartialModels so its static partial models get created.
        event.enqueueWork(ModPartialModels::init);
        PonderIndex.addPlugin(new BetterStockTickerPonderPlugin());
    }

    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(StockKeeperRenderer.BLAZE_MODEL);
        event.register(StockKeeperRenderer.BLAZE_GOGGLES_MODEL);
        event.register(StockKeeperRenderer.CLIPBOARD_AND_CALC_MODEL);
        net.minecraft.resources.ResourceLocation trainHat = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(
                "betterstockticker", "item/train_hat");
        net.minecraft.resources.ResourceLocation logisticsHat = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(
                "betterstockticker", "item/logistics_hat");
        // The hats are registered as standalone models because they are drawn as partial models
        // and not through an item, so they must be baked on their own.
        event.register(net.minecraft.client.resources.model.ModelResourceLocation.standalone(trainHat));
        event.register(net.minecraft.client.resources.model.ModelResourceLocation.standalone(logisticsHat));
    }

    @SubscribeEvent
    public static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
        // After each resource reload, cached partial-model buffers are invalidated so they are
        // rebuilt from the newly baked models and not from stale geometry.
        event.registerReloadListener((ResourceManagerReloadListener) manager ->
                net.createmod.catnip.render.SuperByteBufferCache.getInstance().invalidate(
                        net.createmod.catnip.render.CachedBuffers.PARTIAL));
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Each factory lambda matches the screen constructor of the menu type it is paired with.
        event.register(ModMenuTypes.STOCK_KEEPER_MOB_CONFIG.get(),
                (menu, inventory, title) -> new StockKeeperMobConfigScreen(menu, inventory, title));
        event.register(ModMenuTypes.STOCK_KEEPER_NPC_CONFIG.get(),
                (menu, inventory, title) -> new StockKeeperNpcConfigScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntityTypes.STOCK_KEEPER.get(), StockKeeperRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.STOCK_KEEPER_NPC.get(), StockKeeperNpcRenderer::new);
    }
}
