/*
 * Shows a live preview of a stock keeper NPC inside a config panel. It builds its own entity from
 * the NPC entity type against the client level and mirrors the menu's settings onto it. The
 * expected order is: ensure once to build and sync, sync again whenever the menu changes, render
 * every frame, and discard to drop the entity so the next ensure builds a fresh one. The menu's
 * offset is not applied to the entity; it is kept only to scale the drawn figure.
 */
package com.pribenor.betterstockticker.client.screen;

import com.pribenor.betterstockticker.ModEntityTypes;
import com.pribenor.betterstockticker.client.gui.ModGuiTextures;
import com.pribenor.betterstockticker.client.gui.StockKeeperConfigUi;
import com.pribenor.betterstockticker.client.render.StockKeeperNpcSkins;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcOffset;
import com.pribenor.betterstockticker.menu.StockKeeperNpcConfigMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public final class StockKeeperNpcPreview {
    public static final int WIDTH = 92;
    public static final int HEIGHT = 136;

    @Nullable
    private StockKeeperNpcEntity entity;
    private boolean lookAtPlayer;
    private StockKeeperNpcOffset previewOffset = StockKeeperNpcOffset.ZERO;

    /**
     * Centres the preview box vertically, but never less than 18 below the panel top. For example,
     * panelHeight 200 gives top+32, while panelHeight 150 gives (150-136)/2 = 7, which is raised
     * to 18.
     */
    public static int previewTop(int panelTop, int panelHeight) {
        return panelTop + Math.max(18, (panelHeight - HEIGHT) / 2);
    }

    public void ensure(Minecraft minecraft, StockKeeperNpcConfigMenu menu) {
        // Builds at most once, and only when a client level exists. A null result from create
        // leaves the preview empty.
        if (entity != null || minecraft.level == null) {
            return;
        }
        entity = ModEntityTypes.STOCK_KEEPER_NPC.get().create(minecraft.level);
        if (entity == null) {
            return;
        }
        entity.setNoAi(true);
        sync(minecraft, menu);
    }

    public void sync(Minecraft minecraft, StockKeeperNpcConfigMenu menu) {
        if (entity == null) {
            return;
        }
        // Render offset is suppressed on the entity; previewOffset only feeds the size calculation
        // in render.
        entity.setSkipRenderOffset(true);
        entity.setNpcPose(menu.pose);
        previewOffset = menu.offset;
        entity.setSkinOwner(menu.skinUsername);
        entity.setLookAtPlayer(menu.lookAtPlayer);
        entity.setIdleAnimation(menu.idleAnimation);
        lookAtPlayer = menu.lookAtPlayer;
        entity.setActivePreset(menu.activePreset);
        // A blank display name clears the custom name instead of setting an empty one.
        if (menu.displayName.isBlank()) {
            entity.setCustomName(null);
        } else {
            entity.setCustomName(Component.literal(menu.displayName));
        }

        Player player = minecraft.player;
        if (player != null) {
            // Copies the real NPC's head item, when the menu can find that NPC, so the preview
            // shows the same headwear without sharing its stack.
            StockKeeperNpcEntity source = menu.getNpc(player);
            if (source != null) {
                entity.setItemSlot(EquipmentSlot.HEAD, source.getItemBySlot(EquipmentSlot.HEAD).copy());
            }
        }
        // Requests the skin for the username after each sync.
        StockKeeperNpcSkins.ensureRequested(menu.skinUsername);
    }

    public void render(GuiGraphics graphics, int panelLeft, int top, int height,
                       int mouseX, int mouseY) {
        // Clips drawing to a box WIDTH wide and height tall starting at top.
        graphics.enableScissor(panelLeft, top, panelLeft + WIDTH, top + height);
        renderBackground(graphics, panelLeft, top, height);
        if (entity != null) {
            // Copies the level's game time into tickCount so the idle animation advances with the
            // world clock.
            if (entity.isIdleAnimation() && entity.level() != null) {
                entity.tickCount = (int) entity.level().getGameTime();
            }
            // A larger z offset makes the figure smaller. With z 0 the size is 40, which fits when
            // height is 136 (cap min(46, 45) = 45). With z -0.4 it would be 50, clamped to 45.
            int size = Mth.clamp(Math.round(40f - previewOffset.z() * 25f), 32, Math.min(46, height / 3));
            // The figure box is two sizes wide and three sizes tall, centred horizontally in the
            // panel and vertically in height.
            int renderHeight = size * 3;
            int centerX = panelLeft + WIDTH / 2;
            int areaTop = top + (height - renderHeight) / 2;
            // When look-at-player is on, the figure turns toward the mouse; otherwise it is drawn
            // at fixed zero angles.
            if (lookAtPlayer) {
                InventoryScreen.renderEntityInInventoryFollowsMouse(
                        graphics,
                        centerX - size,
                        areaTop,
                        centerX + size,
                        areaTop + renderHeight,
                        size,
                        0f,
                        mouseX,
                        mouseY,
                        entity);
            } else {
                InventoryScreen.renderEntityInInventoryFollowsAngle(
                        graphics,
                        centerX - size,
                        areaTop,
                        centerX + size,
                        areaTop + renderHeight,
                        size,
                        0f,
                        0f,
                        0f,
                        entity);
            }
        }
        graphics.disableScissor();
    }

    private static void renderBackground(GuiGraphics graphics, int panelLeft, int top, int height) {
        StockKeeperConfigUi.renderStretchedWidget(
                ModGuiTextures.STOCK_KEEPER_REQUEST_BLUEPRINT,
                graphics,
                panelLeft,
                top,
                WIDTH,
                height);
    }

    /**
     * Drops the entity so the next ensure creates and syncs a new one.
     */
    public void discard() {
        entity = null;
    }
}
