/*
 * Checks that one start of the game registers every part of the mod: block, block entity, entity
 * type with its default attributes, armor material, items, creative tab, menus, advancement
 * triggers and the two serverbound config packets. It then checks the client side, meaning screen
 * constructors for both config menus, the block entity and entity renderers, and that the scan
 * found the mod by its id. Each entry is looked up by its id in the mod's namespace and compared
 * with the mod's own holder, so a wrong id or a missing registration fails the test.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribenor.betterstockticker.advancement.CraftStockKeeperTrigger;
import com.pribenor.betterstockticker.advancement.UpTickTrigger;
import com.pribenor.betterstockticker.block.StockKeeperBlock;
import com.pribenor.betterstockticker.network.StockKeeperMobConfigPacket;
import com.pribenor.betterstockticker.network.StockKeeperNpcConfigPacket;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

import standin.host.Launcher;

class StartTest {
    /**
     * Builds a registry id in the mod's namespace from a path such as "stock_keeper".
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(BetterStockTicker.MODID, path);
    }

    @Test
    void startRegistersTheModsContentAndClientParts() throws Exception {
        Launcher.Started started = Launcher.start();

        // The block is only checked by type, while the other entries must be the very object the
        // mod's holder returns.
        assertInstanceOf(StockKeeperBlock.class, BuiltInRegistries.BLOCK.get(id("stock_keeper")));
        assertSame(ModBlockEntityTypes.STOCK_KEEPER.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("stock_keeper")));
        assertSame(ModEntityTypes.STOCK_KEEPER_NPC.get(), BuiltInRegistries.ENTITY_TYPE.get(id("stock_keeper_npc")));
        assertNotNull(DefaultAttributes.getSupplier(ModEntityTypes.STOCK_KEEPER_NPC.get()));
        assertSame(ModArmorMaterials.HAT.value(), registry(Registries.ARMOR_MATERIAL).get(id("hat")));
        // The item id is the failure message, so a missing item is named in the report.
        for (String item : List.of("stock_keeper", "incomplete_stock_keeper_npc", "stock_keeper_npc", "train_hat", "logistics_hat"))
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item);
        assertSame(ModCreativeTabs.MAIN.get(), registry(Registries.CREATIVE_MODE_TAB).get(id("main")));
        assertSame(ModMenuTypes.STOCK_KEEPER_MOB_CONFIG.get(), BuiltInRegistries.MENU.get(id("stock_keeper_mob_config")));
        assertSame(ModMenuTypes.STOCK_KEEPER_NPC_CONFIG.get(), BuiltInRegistries.MENU.get(id("stock_keeper_npc_config")));
        assertSame(UpTickTrigger.INSTANCE, BuiltInRegistries.TRIGGER_TYPES.get(id("up_tick")));
        assertSame(CraftStockKeeperTrigger.INSTANCE, BuiltInRegistries.TRIGGER_TYPES.get(id("craft_stock_keeper")));
        assertTrue(PayloadRegistrar.SERVERBOUND.containsKey(StockKeeperMobConfigPacket.TYPE.id()));
        assertTrue(PayloadRegistrar.SERVERBOUND.containsKey(StockKeeperNpcConfigPacket.TYPE.id()));

        // These lookups are non-null only when the client registered a screen for each menu type.
        assertNotNull(MenuScreens.getConstructor(ModMenuTypes.STOCK_KEEPER_MOB_CONFIG.get()));
        assertNotNull(MenuScreens.getConstructor(ModMenuTypes.STOCK_KEEPER_NPC_CONFIG.get()));
        assertNotNull(started.renderers().getBlockEntityRenderers().get(ModBlockEntityTypes.STOCK_KEEPER.get()));
        assertNotNull(started.renderers().getEntityRenderers().get(ModEntityTypes.STOCK_KEEPER_NPC.get()));
        assertEquals(BetterStockTicker.MODID, started.scan().modId);
    }

    @SuppressWarnings("unchecked")
    private static <T> Registry<T> registry(net.minecraft.resources.ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) BuiltInRegistries.REGISTRY.get(key.location());
    }
}
