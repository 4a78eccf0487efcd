/*
 * Drives the stock keeper NPC's config screen end to end: each test spawns an NPC,
 * shift-right-clicks it to open the screen, then clicks, scrolls and types through the screen's
 * own widgets. Widgets are located by rendering into a fresh GuiGraphics and searching its
 * recorded draws for text or a texture region, so the tests depend on labels and layout rather
 * than on widget fields. After each input the NPC on the server is checked, since every control
 * sends its value and the server applies it straight away. The shared Launcher state in s must be
 * started before any helper runs.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.*;

import com.pribenor.betterstockticker.client.screen.StockKeeperNpcConfigScreen;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcOffset;
import com.pribenor.betterstockticker.entity.StockKeeperNpcPose.Preset;
import com.pribenor.betterstockticker.keeper.StockKeeperMobSettings;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Rotations;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.host.Actions;
import standin.host.Launcher;

class NpcConfigScreenTest {
    /**
     * Started once for the class and shared by every test, so NPCs from earlier tests stay in the
     * same level; each test spawns its own at a different x.
     */
    static Launcher.Started s;

    @BeforeAll
    static void start() throws Exception {
        s = Launcher.start();
    }

    /**
     * Sneaking is what makes the right-click open the config screen, so shift is held only for the
     * click and released at once. The assertion fails the test early if no config screen opened.
     */
    static StockKeeperNpcEntity open(double x) {
        StockKeeperNpcEntity npc = ModEntityTypes.STOCK_KEEPER_NPC.get().create(s.serverLevel());
        npc.moveTo(x, 0, 0, 0, 0);
        s.serverLevel().addFreshEntity(npc);
        s.serverPlayer().setShiftKeyDown(true);
        Actions.rightClickEntity(npc, InteractionHand.MAIN_HAND);
        s.serverPlayer().setShiftKeyDown(false);
        assertInstanceOf(StockKeeperNpcConfigScreen.class, screen());
        return npc;
    }

    static Screen screen() {
        return Minecraft.getInstance().screen;
    }

    /**
     * Each call renders the whole screen again with the mouse at (0, 0), so the returned draws
     * always match the current scroll and collapse state.
     */
    static List<Draw> render() {
        GuiGraphics g = new GuiGraphics();
        screen().render(g, 0, 0, 1);
        return g.draws;
    }

    static Draw find(Predicate<Draw> p) {
        return render().stream().filter(p).findFirst().orElse(null);
    }

    /** Where a person sees the words, or null. */
    static Draw find(String words) {
        return find(d -> d.subject() instanceof String t && t.contains(words));
    }

    /** A part of the GUI texture, found by its top-left texture pixel. */
    static Draw art(int u, int v) {
        // Draws record texture coordinates normalised to 0..1, so multiplying by 256 turns them
        // back into pixels of a 256-wide texture.
        return find(d -> d.op().equals("blit") && d.u0() * 256 == u && d.v0() * 256 == v);
    }

    /**
     * A click can close the screen, so the release is sent only if a screen is still open.
     */
    static void click(double x, double y) {
        screen().mouseClicked(x, y, 0);
        if (screen() != null) screen().mouseReleased(x, y, 0);
    }

    static void click(String words) {
        Draw d = find(words);
        // Aims one pixel inside the label's top-left corner, so the click lands on whatever widget
        // owns that text.
        click(d.x0() + 1, d.y0() + 1);
    }

    /**
     * Sends one scroll event per notch with the notch sign as the delta, so -3 gives three events
     * of -1. The twenty ticks let any tick-driven movement finish before the caller measures
     * positions.
     */
    static void wheel(double x, double y, int notches) {
        for (int i = 0; i < Math.abs(notches); i++) screen().mouseScrolled(x, y, 0, Math.signum(notches));
        for (int i = 0; i < 20; i++) screen().tick();
    }

    static void wheel(String words, int notches) {
        Draw d = find(words);
        wheel(d.x0() + 1, d.y0() + 1, notches);
    }

    /** Wheel over the panel's empty left margin. */
    static void wheelPanel(int notches) {
        Draw header = art(0, 18);
        // Five pixels in from the header's left and 100 below its top lands beside the controls
        // rather than on one, so the wheel scrolls the panel instead of changing a value.
        wheel(header.x0() + 5, header.y0() + 100, notches);
    }

    static void type(String field, String text) {
        Draw label = find(field);
        // The text field sits under its label, so the click goes 20 right and 13 down from the
        // label's corner to focus it before the characters are typed.
        click(label.x0() + 20, label.y0() + 13);
        for (char c : text.toCharArray()) screen().charTyped(c, 0);
    }

    @Test
    void typingANameInTheScreenNamesTheNpc() {
        StockKeeperNpcEntity npc = open(2);
        type("Display Name", "Bob");
        // Each typed character reaches the server at once; no confirm click is needed for the name
        // to apply and show.
        assertEquals("Bob", npc.getCustomName().getString());
        assertTrue(npc.isCustomNameVisible());
    }

    @Test
    void everyControlSendsItsValueAndTheServerAppliesIt() {
        StockKeeperNpcEntity npc = open(3);
        type("Skin Username", "Alex");
        click("Look at Player");
        click("Invulnerable");
        click("Idle Animation");
        assertEquals("Alex", npc.getSkinOwner());
        // Look at Player and Invulnerable start off and are switched on, while Idle Animation
        // starts on and is switched off; the untouched name stays unset.
        assertEquals(new StockKeeperMobSettings(false, false, true, true), StockKeeperMobSettings.read(npc));
        assertTrue(npc.isLookAtPlayer());
        assertFalse(npc.isIdleAnimation());
        assertFalse(npc.hasCustomName() || npc.isCustomNameVisible());

        // Pose Presets is a collapsible section; it is clicked again after choosing Wave to close
        // it so later labels are found in their usual places.
        click("Pose Presets");
        click("Wave");
        assertEquals(Preset.WAVE.ordinal(), npc.getActivePreset());
        assertEquals(Preset.WAVE.pose(), npc.getNpcPose());
        click("Pose Presets");

        click("Position");
        // Each notch moves an offset by 0.01 (Y +1 gives 0.01, X +2 gives 0.02, Z -3 gives -0.03)
        // and yaw by 1 per notch. The three panel notches scroll only the view and leave the
        // offset alone.
        wheel("Y 0.00", 1);
        wheel("X 0.00", 2);
        wheel("Z 0.00", -3);
        wheelPanel(-3);
        wheel("Yaw 0", -1);
        assertEquals(new StockKeeperNpcOffset(0.02f, 0.01f, -0.03f, -1), npc.getPositionOffset());

        wheelPanel(-30);
        click("Head");
        // Wave leaves the head at X -10°; one notch up makes it -9. Editing a single part keeps
        // the rest of the preset pose but clears the active preset to -1.
        wheel("X -10°", 1);
        assertEquals(new Rotations(-9, 0, -10), npc.getNpcPose().head());
        assertEquals(Preset.WAVE.pose().leftArm(), npc.getNpcPose().leftArm());
        assertEquals(-1, npc.getActivePreset());
    }

    @Test
    void sectionsCollapseAndTheContentScrolls() {
        StockKeeperNpcEntity npc = open(4);
        // Preset buttons are drawn only while their section is open.
        assertNull(find("Wave"));
        click("Pose Presets");
        assertNotNull(find("Wave"));
        click("Pose Presets");
        assertNull(find("Wave"));

        click("Position");
        float labelY = find("Display Name").y0();
        wheel("X 0.00", 1);
        assertEquals(0.01f, npc.getPositionOffset().x());
        // Wheeling over a value changes that value without scrolling the panel, while one panel
        // notch down moves all content up by 8 pixels.
        assertEquals(labelY, find("Display Name").y0());
        wheelPanel(-1);
        assertEquals(labelY - 8, find("Display Name").y0());

        Draw bar = art(232, 42);
        // Dragging the scroll bar 400 pixels down goes past its end, so the view settles at the
        // bottom: the top label scrolls out and the last section still fits above the header's top
        // plus 218.
        screen().mouseClicked(bar.x0() + 1, bar.y0() + 1, 0);
        screen().mouseDragged(bar.x0() + 1, bar.y0() + 400, 0, 0, 400);
        screen().mouseReleased(bar.x0() + 1, bar.y0() + 400, 0);
        for (int i = 0; i < 20; i++) screen().tick();
        assertNull(find("Display Name"));
        Draw header = art(0, 18);
        assertTrue(find("Right Leg").y1() < header.y0() + 218);
        // Widgets scrolled above the header's top plus 22 must be both hidden and inactive, so
        // clicks there cannot reach controls that are not drawn.
        List<AbstractWidget> above = screen().children().stream().map(AbstractWidget.class::cast)
                .filter(w -> w.getY() + w.getHeight() < header.y0() + 22).toList();
        assertFalse(above.isEmpty());
        assertTrue(above.stream().noneMatch(w -> w.visible || w.active));
    }

    @Test
    void clearAreaKeysPreviewAndConfirm() {
        StockKeeperNpcEntity npc = open(5);
        type("Display Name", "Bob");
        type("Skin Username", "Alex");
        click("Pose Presets");
        click("Pointing");
        // The preview is found as the subject of the screen's entity draw; it is a separate entity
        // that mirrors name, skin and pose.
        StockKeeperNpcEntity preview = (StockKeeperNpcEntity) find(d -> d.op().equals("entity")).subject();
        assertNotSame(npc, preview);
        assertEquals("Bob", preview.getCustomName().getString());
        assertEquals("Alex", preview.getSkinOwner());
        assertEquals(Preset.POINTING.pose(), preview.getNpcPose());

        int sounds = s.minecraft().getSoundManager().played.size();
        Draw entry = art(0, 89);
        // Eight pixels in from the right edge of the entry, nine down from its top, hits the clear
        // control: it drops the name on both the NPC and the preview and plays exactly one sound.
        click(entry.x1() - 8, entry.y0() + 9);
        assertFalse(npc.hasCustomName() || npc.isCustomNameVisible());
        assertNull(preview.getCustomName());
        assertEquals(sounds + 1, s.minecraft().getSoundManager().played.size());
        int packets = PacketDistributor.RECEIVED_BY_SERVER.size();
        // With the name already cleared, a second click sends no packet at all.
        click(entry.x1() - 8, entry.y0() + 9);
        assertEquals(packets, PacketDistributor.RECEIVED_BY_SERVER.size());

        type("Skin Username", "e");
        // After these two key presses with the skin field focused, the stored skin owner reads
        // "Alex" again and the screen stays open.
        screen().keyPressed(69, 18, 0);
        screen().keyPressed(259, 14, 0);
        assertEquals("Alex", npc.getSkinOwner());
        assertNotNull(screen());

        Draw footer = art(0, 56);
        // The button 16 pixels in from the footer's bottom-right corner closes the screen, and the
        // server player is returned to its own inventory menu.
        click(footer.x1() - 16, footer.y1() - 16);
        assertNull(screen());
        assertSame(s.serverPlayer().inventoryMenu, s.serverPlayer().containerMenu);
    }

    @Test
    void aDeadMissingOrFarNpcIsLeftAlone() {
        StockKeeperNpcEntity npc = open(7);
        // At x 8 the NPC is out of reach and the typed "A" is not applied, yet the field keeps it;
        // moving to 7.9 brings it back in reach, so the next key sends "AB".
        npc.moveTo(8, 0, 0, 0, 0);
        type("Display Name", "A");
        assertFalse(npc.hasCustomName());
        npc.moveTo(7.9, 0, 0, 0, 0);
        type("Display Name", "B");
        assertEquals("AB", npc.getCustomName().getString());
        // Edits to an NPC with zero health, and to one that was discarded, are ignored, so the
        // name stays "AB".
        npc.setHealth(0);
        type("Display Name", "C");
        npc.setHealth(20);
        npc.discard();
        type("Display Name", "D");
        assertEquals("AB", npc.getCustomName().getString());
    }
}
