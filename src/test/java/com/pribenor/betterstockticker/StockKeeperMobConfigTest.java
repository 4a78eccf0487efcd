/*
 * Tests the settings screen and server rules for any mob seated beside a stock ticker.
 * seatedKeeper starts the game, puts a ticker at x and a Create seat with a plain test mob one
 * block east of it, and stands the player 3 blocks further east. Settings reach the server either
 * through the screen's toggles or as a config packet sent directly, and the server keeps applying
 * them every tick only while the mob stays seated. Refused cases check that distance, an unseated
 * mob and shift-clicks on it leave the mob unconfigured.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.*;

import com.pribenor.betterstockticker.client.screen.StockKeeperMobConfigScreen;
import com.pribenor.betterstockticker.client.widget.StockKeeperConfirmButton;
import com.pribenor.betterstockticker.client.widget.StockKeeperToggleWidget;
import com.pribenor.betterstockticker.keeper.StockKeeperMobSettings;
import com.pribenor.betterstockticker.network.StockKeeperMobConfigPacket;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllEntityTypes;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.host.Actions;
import standin.host.Launcher;

class StockKeeperMobConfigTest {
    /**
     * A bare mob type made without a registry entry, so any Mob can be used as a keeper without
     * the mod's own entity.
     */
    private static final EntityType<Mob> TYPE = EntityType.Builder.<Mob>createNothing(MobCategory.CREATURE).build("test_mob");
    private static ServerLevel level;
    private static ServerPlayer player;

    /** A mob seated on a Create seat at x+1, beside a stock ticker at x; the player 3 blocks east of it. */
    private static Mob seatedKeeper(int x) throws Exception {
        // Every test starts through the launcher and takes its level and player from it, so the
        // static fields always hold the current test's objects.
        Launcher.Started s = Launcher.start();
        level = s.serverLevel();
        player = s.serverPlayer();
        // Ticker at x, seat and mob centred at x + 1.5, player at x + 4.5, which puts the player 3
        // blocks east of the mob.
        level.setBlockAndUpdate(new BlockPos(x, 64, 0), AllBlocks.STOCK_TICKER.getDefaultState());
        SeatEntity seat = AllEntityTypes.SEAT.get().create(level);
        Mob mob = new Mob(TYPE, level) {};
        seat.setPos(x + 1.5, 64, 0.5);
        mob.setPos(x + 1.5, 64, 0.5);
        level.addFreshEntity(seat);
        level.addFreshEntity(mob);
        // The mob rides the seat; being seated beside the ticker is what lets it take keeper
        // settings.
        mob.startRiding(seat);
        player.setPos(x + 4.5, 64, 0.5);
        return mob;
    }

    private static void send(Mob mob, boolean noAi, boolean silent, boolean invulnerable, boolean look) {
        // Sends the packet as the client would, bypassing the screen, so server checks can be
        // tested alone.
        PacketDistributor.sendToServer(new StockKeeperMobConfigPacket(mob.getId(), noAi, silent, invulnerable, look));
    }

    private static void click(AbstractWidget widget) {
        // Clicks one pixel inside the widget's corner and sends no release.
        Minecraft.getInstance().screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
    }

    @Test
    void shiftClickOpensScreenWhoseTogglesSaveSettings() throws Exception {
        Mob mob = seatedKeeper(0);
        mob.setYRot(30);
        player.setShiftKeyDown(true);
        Actions.rightClickEntity(mob, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);

        StockKeeperMobConfigScreen screen = assertInstanceOf(StockKeeperMobConfigScreen.class, Minecraft.getInstance().screen);
        List<?> toggles = screen.children().stream().filter(StockKeeperToggleWidget.class::isInstance).toList();
        // The screen shows four toggles; clicking the first and third switches on no-AI and
        // silence, and both are applied to the mob at once.
        assertEquals(4, toggles.size());
        click((AbstractWidget) toggles.get(0));
        click((AbstractWidget) toggles.get(2));
        assertEquals(new StockKeeperMobSettings(true, true, false, false), StockKeeperMobSettings.read(mob));
        assertTrue(mob.isNoAi() && mob.isSilent());
        // Saving also stores the mob's current body yaw, 30, in its persistent data.
        assertEquals(30, mob.getPersistentData().getFloat("BetterStockTicker.YRot"));

        click((AbstractWidget) screen.children().stream().filter(StockKeeperConfirmButton.class::isInstance).findFirst().get());
        assertNull(Minecraft.getInstance().screen);
        assertSame(player.inventoryMenu, player.containerMenu);
    }

    @Test
    void eachTickHoldsFlagsAndFacesNearestVisiblePlayer() throws Exception {
        Mob mob = seatedKeeper(20);
        mob.yHeadRot = 90;
        // The first packet has looking off and the second on, so the later packet wins.
        send(mob, true, true, true, false);
        send(mob, true, true, true, true);
        Actions.tick(20);
        // A yaw of -90 faces east, toward the player 3 blocks away, and the flags stay set across
        // twenty ticks.
        assertEquals(-90, mob.yHeadRot, 0.01);
        assertTrue(mob.isSilent() && mob.isInvulnerable());

        // An invisible player is not faced, and neither is one moved to x 60; in both cases the
        // head turns to yaw 90 on the next tick.
        player.setInvisible(true);
        Actions.tick(1);
        assertEquals(90, mob.yHeadRot, 0.01);
        player.setInvisible(false);
        player.setPos(60, 64, 0.5);
        mob.yHeadRot = 0;
        Actions.tick(1);
        assertEquals(90, mob.yHeadRot, 0.01);

        var seat = mob.getVehicle();
        // Leaving the seat releases the flags on the next tick, and sitting back down restores
        // them, so the settings outlive the dismount.
        mob.stopRiding();
        Actions.tick(1);
        assertFalse(mob.isSilent() || mob.isInvulnerable());
        mob.startRiding(seat);
        Actions.tick(1);
        assertTrue(mob.isSilent() && mob.isInvulnerable());
    }

    @Test
    void refusedClicksAndPacketsChangeNothing() throws Exception {
        Mob mob = seatedKeeper(40);
        Minecraft.getInstance().screen = null;
        // At x 49.5 the player is 8 blocks from the mob, too far for the first packet. The second
        // comes from 1 block away but after the mob has left its seat, so it is refused as well.
        player.setPos(49.5, 64, 0.5);
        send(mob, true, true, true, true);
        mob.stopRiding();
        player.setPos(42.5, 64, 0.5);
        send(mob, true, true, true, true);
        player.setShiftKeyDown(true);
        // A shift-click on the unseated mob opens no screen, and the mob ends with no settings and
        // its AI still on.
        Actions.rightClickEntity(mob, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        assertNull(Minecraft.getInstance().screen);
        assertFalse(StockKeeperMobSettings.isConfigured(mob) || mob.isNoAi());
    }
}
