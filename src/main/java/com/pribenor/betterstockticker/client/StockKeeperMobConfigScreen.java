/*
 * Client screen where a player toggles four flags on a stock keeper mob: no AI, look at player,
 * silent and invulnerable. init lays out one checkbox per flag, each starting from the value held
 * on the menu. Any toggle goes through sendUpdate, which writes all four flags back to the menu
 * and sends them in one packet with the menu's entity id. The panel is drawn as two filled
 * rectangles with the title centred on top.
 */
package com.pribenor.betterstockticker.client;

import com.pribenor.betterstockticker.menu.StockKeeperMobConfigMenu;
import com.pribenor.betterstockticker.network.StockKeeperMobConfigPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class StockKeeperMobConfigScreen extends AbstractContainerScreen<StockKeeperMobConfigMenu> {

    public StockKeeperMobConfigScreen(StockKeeperMobConfigMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // The panel is 200 by 142 pixels. The parent's init centres it on screen and derives
        // leftPos and topPos from these sizes, so they must be set before init runs.
        this.imageWidth = 200;
        this.imageHeight = 142;
    }

    @Override
    protected void init() {
        super.init();
        // Checkboxes start 12 pixels in and 28 down, below the title row at y 8. They are spaced
        // 22 pixels apart, so the fourth sits at cy + 66.
        int cx = this.leftPos + 12;
        int cy = this.topPos + 28;

        this.addRenderableWidget(
            Checkbox.builder(Component.translatable("gui.betterstockticker.stock_keeper_mob.no_ai"), this.font)
                .pos(cx, cy)
                .selected(this.menu.noAi)
                .onValueChange((cb, val) -> sendUpdate(val, this.menu.silent, this.menu.invulnerable, this.menu.lookAtPlayer))
                .build()
        );

        this.addRenderableWidget(
            Checkbox.builder(Component.translatable("gui.betterstockticker.stock_keeper_mob.look_at_player"), this.font)
                .pos(cx, cy + 22)
                .selected(this.menu.lookAtPlayer)
                .onValueChange((cb, val) -> sendUpdate(this.menu.noAi, this.menu.silent, this.menu.invulnerable, val))
                .build()
        );

        this.addRenderableWidget(
            Checkbox.builder(Component.translatable("gui.betterstockticker.stock_keeper_mob.silent"), this.font)
                .pos(cx, cy + 44)
                .selected(this.menu.silent)
                .onValueChange((cb, val) -> sendUpdate(this.menu.noAi, val, this.menu.invulnerable, this.menu.lookAtPlayer))
                .build()
        );

        this.addRenderableWidget(
            Checkbox.builder(Component.translatable("gui.betterstockticker.stock_keeper_mob.invulnerable"), this.font)
                .pos(cx, cy + 66)
                .selected(this.menu.invulnerable)
                .onValueChange((cb, val) -> sendUpdate(this.menu.noAi, this.menu.silent, val, this.menu.lookAtPlayer))
                .build()
        );
    }

    /**
     * The menu fields must be updated first because the other checkboxes' callbacks read them.
     * Without this, a later toggle of another box would resend the old value of this flag.
     */
    private void sendUpdate(boolean noAi, boolean silent, boolean invulnerable, boolean lookAtPlayer) {
        this.menu.noAi = noAi;
        this.menu.silent = silent;
        this.menu.invulnerable = invulnerable;
        this.menu.lookAtPlayer = lookAtPlayer;
        StockKeeperMobConfigPacket pkt = new StockKeeperMobConfigPacket(
            this.menu.entityId, noAi, silent, invulnerable, lookAtPlayer
        );
        // One packet goes out for every click.
        PacketDistributor.sendToServer(pkt);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;
        // The outer fill in the lighter colour leaves a 2-pixel border once the darker inner fill,
        // inset by 2 on each side, covers the rest.
        graphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, 0xFFC66B6B);
        graphics.fill(x + 2, y + 2, x + this.imageWidth - 2, y + this.imageHeight - 2, 0xFF3B2A2A);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Labels are drawn relative to the panel's corner, so imageWidth / 2 is the panel's
        // horizontal centre, 100 pixels in.
        graphics.drawCenteredString(this.font, this.title, this.imageWidth / 2, 8, 0xFFFFFF);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
    }
}
