/*
 * Offers one button per pose preset under a collapsible header; pressing a button passes its
 * preset to the consumer given to build. Buttons fill two columns row by row, so contentHeight and
 * layout both derive the row count from the number of presets. build detaches and recreates all
 * widgets, layout places them from a given y, and the expanded flag decides the height and whether
 * the buttons are visible and active.
 */
package com.pribenor.betterstockticker.client.section;

import com.pribenor.betterstockticker.client.screen.StockKeeperNpcConfigScreen;
import com.pribenor.betterstockticker.client.widget.StockKeeperPosePartHeader;
import com.pribenor.betterstockticker.client.widget.StockKeeperTextButton;
import com.pribenor.betterstockticker.entity.StockKeeperNpcPose;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/**
 * Collapsible section of the NPC config screen with one button per pose preset, laid out in two
 * columns below the header.
 */
public final class StockKeeperPosePresetSection {
    static final int HEADER_HEIGHT = 18;
    static final int SECTION_GAP = 4;
    private static final int BUTTON_GAP = 4;
    private static final int COLUMNS = 2;
    private static final int BUTTON_HEIGHT = 18;
    private boolean expanded;
    private StockKeeperPosePartHeader header;
    /**
     * Kept in Preset.values() order, which layout turns into row-major grid positions; emptied by
     * detach.
     */
    private final List<StockKeeperTextButton> buttons = new ArrayList<>();

    public StockKeeperPosePresetSection(boolean expanded) {
        this.expanded = expanded;
    }

    public int contentHeight() {
        if (!expanded) {
            return HEADER_HEIGHT + SECTION_GAP;
        }
        // Rounds the preset count up to whole rows: with 5 presets, (5 + 1) / 2 = 3 rows, giving
        // 18 + 4 + 3 * 22 + 4 = 92 pixels.
        int rows = (StockKeeperNpcPose.Preset.values().length + COLUMNS - 1) / COLUMNS;
        return HEADER_HEIGHT + BUTTON_GAP + rows * (BUTTON_HEIGHT + BUTTON_GAP) + SECTION_GAP;
    }

    public static int collapsedContentHeight() {
        return HEADER_HEIGHT + SECTION_GAP;
    }

    public void build(int x, int rowWidth, Font font, Consumer<StockKeeperNpcPose.Preset> onPresetSelected,
            Runnable onLayoutChanged, StockKeeperNpcConfigScreen screen) {
        // Without this step the list would keep the previous buttons, and the new ones would be
        // appended after them.
        detach(screen);
        header = new StockKeeperPosePartHeader(x, 0, rowWidth, HEADER_HEIGHT, font,
                Component.translatable("gui.betterstockticker.stock_keeper_npc.preset.section")).onToggle(() -> {
                    expanded = !expanded;
                    header.setExpanded(expanded);
                    setButtonsVisible(expanded);
                    onLayoutChanged.run();
                });
        header.setExpanded(expanded);
        screen.attachPoseWidget(header);

        // Two columns share the row minus one gap; for a row width of 150 each button is 73 wide
        // and the second column starts at x + 77. An odd remainder, as with width 151, is left
        // unused by integer division.
        int buttonWidth = (rowWidth - BUTTON_GAP) / COLUMNS;
        for (StockKeeperNpcPose.Preset preset : StockKeeperNpcPose.Preset.values()) {
            // Created at 0,0 and placed later by layout; the lambda captures this iteration's
            // preset, so each button reports its own.
            StockKeeperTextButton button = new StockKeeperTextButton(0, 0, buttonWidth, BUTTON_HEIGHT, font,
                    Component.translatable(
                            "gui.betterstockticker.stock_keeper_npc.preset." + preset.name().toLowerCase()))
                    .onPress(() -> onPresetSelected.accept(preset));
            buttons.add(button);
            screen.attachPoseWidget(button);
        }
        setButtonsVisible(expanded);
    }

    public void layout(int contentY, int x, int rowWidth, StockKeeperNpcConfigScreen screen) {
        if (header == null) {
            return;
        }
        screen.positionPoseWidget(header, contentY, x);
        if (!expanded) {
            return;
        }
        int buttonWidth = (rowWidth - BUTTON_GAP) / COLUMNS;
        int buttonY = contentY + HEADER_HEIGHT + BUTTON_GAP;
        for (int i = 0; i < buttons.size(); i++) {
            // Row-major placement: index 3, for example, lands in column 1 of row 1.
            int col = i % COLUMNS;
            int row = i / COLUMNS;
            int y = buttonY + row * (BUTTON_HEIGHT + BUTTON_GAP);
            screen.positionPoseWidget(buttons.get(i), y, x + col * (buttonWidth + BUTTON_GAP));
        }
    }

    /**
     * Only re-hides the buttons while collapsed and does nothing when expanded.
     */
    public void reapplyVisibility() {
        if (!expanded) {
            setButtonsVisible(false);
        }
    }

    /**
     * The header is nulled but the button list is emptied, so afterwards layout returns early and
     * setButtonsVisible finds no buttons.
     */
    public void detach(StockKeeperNpcConfigScreen screen) {
        if (header != null) {
            screen.detachPoseWidget(header);
            header = null;
        }
        for (AbstractSimiWidget button : buttons) {
            screen.detachPoseWidget(button);
        }
        buttons.clear();
    }

    private void setButtonsVisible(boolean visible) {
        for (StockKeeperTextButton button : buttons) {
            button.visible = visible;
            button.active = visible;
        }
    }
}
