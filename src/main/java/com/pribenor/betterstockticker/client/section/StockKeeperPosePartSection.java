/*
 * Builds and maintains the widgets that edit one pose part's rotation: a collapsible header
 * showing a rounded summary, plus x, y and z inputs in whole degrees from -180 to 180. build
 * attaches the widgets and wires each input to read the current rotation from the supplier,
 * replace one axis and hand the result to the consumer. syncFromPose pushes a rotation back into
 * the header and the inputs. layout positions the widgets once the screen knows where the section
 * starts, and the expanded flag controls both contentHeight and input visibility.
 */
package com.pribenor.betterstockticker.client.section;

import com.pribenor.betterstockticker.client.gui.StockKeeperConfigUi;
import com.pribenor.betterstockticker.client.screen.StockKeeperNpcConfigScreen;
import com.pribenor.betterstockticker.client.widget.StockKeeperAxisScrollInput;
import com.pribenor.betterstockticker.client.widget.StockKeeperPosePartHeader;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.core.Rotations;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Collapsible section of the NPC config screen for one pose part. Owns its header and X/Y/Z rotation
 * inputs; the header shows a summary of the current rotation.
 */
public final class StockKeeperPosePartSection {
    public static final int HEADER_HEIGHT = 18;
    static final int AXIS_ROW_HEIGHT = 18;
    public static final int SECTION_GAP = 4;
    private static final int AXIS_GAP = 4;
    private static final int AXIS_COUNT = 3;
    /**
     * Within this class the part is only stored and returned; the supplier and consumer do the
     * actual reading and writing of the rotation.
     */
    private final StockKeeperNpcEntity.Part part;
    private final String key;
    private final Component partName;
    private boolean expanded;
    private StockKeeperPosePartHeader header;
    private final StockKeeperAxisScrollInput[] axisInputs = new StockKeeperAxisScrollInput[AXIS_COUNT];

    public StockKeeperPosePartSection(StockKeeperNpcEntity.Part part, String key, boolean expanded) {
        this.part = part;
        this.key = key;
        this.expanded = expanded;
        // Built once from key, so every rebuild of the header reuses the same translated name.
        this.partName = Component.translatable("gui.betterstockticker.stock_keeper_npc.pose.part." + key);
    }

    public StockKeeperNpcEntity.Part part() {
        return part;
    }

    boolean expanded() {
        return expanded;
    }

    /**
     * Keeps the header's expanded state and the input visibility in step with the flag; the header
     * may still be null before build.
     */
    void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (header != null) {
            header.setExpanded(expanded);
        }
        setAxisVisible(expanded);
    }

    /**
     * Expanded it is 18 + 4 + 18 + 4 = 44 pixels for a single input row; collapsed it is 18 + 4 =
     * 22.
     */
    public int contentHeight() {
        if (!expanded) {
            return HEADER_HEIGHT + SECTION_GAP;
        }
        return HEADER_HEIGHT + AXIS_GAP + AXIS_ROW_HEIGHT + SECTION_GAP;
    }

    public void build(int x, int rowWidth, Font font, Supplier<Rotations> poseSupplier,
            Consumer<Rotations> poseConsumer, Runnable onLayoutChanged,
            StockKeeperNpcConfigScreen screen) {
        // Detaching first means a repeated build replaces rather than duplicates the attached
        // widgets.
        detach(screen);
        header = new StockKeeperPosePartHeader(x, 0, rowWidth, HEADER_HEIGHT, font, partName).onToggle(() -> {
            // Goes through setExpanded so the header state and input visibility change together
            // before the caller relays out.
            setExpanded(!expanded);
            onLayoutChanged.run();
        });
        header.setExpanded(expanded);
        screen.attachPoseWidget(header);

        int cellWidth = StockKeeperConfigUi.axisCellWidth(rowWidth, AXIS_COUNT, AXIS_GAP);
        String[] axisKeys = { "x", "y", "z" };
        for (int i = 0; i < AXIS_COUNT; i++) {
            String axisKey = axisKeys[i];
            // Copied into an effectively final local so the lambda below can choose the rotation
            // component by index.
            int axisIndex = i;
            StockKeeperAxisScrollInput input = new StockKeeperAxisScrollInput(x, 0, cellWidth, font,
                    axisLabel(axisKey, 0));
            // One past 180 as the upper argument, matching the yaw range of -180 through 180 in
            // the position section.
            input.withRange(-180, 181);
            input.setState(0);
            input.titled(axisLabel(axisKey, 0));
            input.format(v -> axisLabel(axisKey, v));
            input.calling(v -> {
                // The rotation is read fresh on each change so edits to the other two axes are
                // kept; for index 1 a state of 45 yields (old x, 45, old z).
                Rotations old = poseSupplier.get();
                Rotations updated = switch (axisIndex) {
                    case 0 -> new Rotations(v.floatValue(), old.getY(), old.getZ());
                    case 1 -> new Rotations(old.getX(), v.floatValue(), old.getZ());
                    default -> new Rotations(old.getX(), old.getY(), v.floatValue());
                };
                poseConsumer.accept(updated);
                input.titled(axisLabel(axisKey, v));
            });
            axisInputs[i] = input;
            screen.attachPoseWidget(input);
            screen.trackPoseScrollInput(input);
        }
        // Fills the header summary and replaces the placeholder state 0 with the real rotation,
        // then hides the inputs if collapsed.
        syncFromPose(poseSupplier.get());
        setAxisVisible(expanded);
    }

    /**
     * Rounds each component to the nearest whole degree, so 45.6 becomes state 46, and updates the
     * title to match; slots that are still null are skipped.
     */
    public void syncFromPose(Rotations rotations) {
        if (header != null) {
            header.setSummary(formatSummary(rotations));
        }
        float[] values = { rotations.getX(), rotations.getY(), rotations.getZ() };
        String[] axisKeys = { "x", "y", "z" };
        for (int i = 0; i < AXIS_COUNT; i++) {
            if (axisInputs[i] != null) {
                int state = Math.round(values[i]);
                axisInputs[i].setState(state);
                axisInputs[i].titled(axisLabel(axisKeys[i], state));
            }
        }
    }

    public void detach(StockKeeperNpcConfigScreen screen) {
        if (header != null) {
            screen.detachPoseWidget(header);
            header = null;
        }
        for (int i = 0; i < axisInputs.length; i++) {
            if (axisInputs[i] != null) {
                screen.detachPoseWidget(axisInputs[i]);
                screen.untrackPoseScrollInput(axisInputs[i]);
                axisInputs[i] = null;
            }
        }
    }

    /**
     * Places the header at headerContentY and, when expanded, the single axis row 22 pixels below,
     * with cells spaced cellWidth + 4 apart. The inputs must exist when expanded, as they are not
     * null-checked.
     */
    public void layout(int headerContentY, int x, int rowWidth, StockKeeperNpcConfigScreen screen) {
        if (header == null) {
            return;
        }
        screen.positionPoseWidget(header, headerContentY, x);
        if (!expanded) {
            return;
        }
        int cellWidth = StockKeeperConfigUi.axisCellWidth(rowWidth, AXIS_COUNT, AXIS_GAP);
        int axisY = headerContentY + HEADER_HEIGHT + AXIS_GAP;
        for (int i = 0; i < AXIS_COUNT; i++) {
            int cellX = x + i * (cellWidth + AXIS_GAP);
            axisInputs[i].setWidth(cellWidth);
            screen.positionPoseWidget(axisInputs[i], axisY, cellX);
            axisInputs[i].updateLabelPosition();
        }
    }

    /**
     * Only re-hides the inputs of a collapsed section; an expanded section is left untouched.
     */
    public void reapplyVisibility() {
        if (!expanded) {
            setAxisVisible(false);
        }
    }

    private void setAxisVisible(boolean visible) {
        for (StockKeeperAxisScrollInput input : axisInputs) {
            if (input != null) {
                input.visible = visible;
                input.active = visible;
            }
        }
    }

    private static MutableComponent axisLabel(String axisKey, int angle) {
        return Component.translatable("gui.betterstockticker.stock_keeper_npc.pose.axis." + axisKey, angle);
    }

    /**
     * Rounds each angle to whole degrees for display, so (45.6, -10.2, 0) becomes (46°, -10°, 0°).
     */
    private static Component formatSummary(Rotations rotations) {
        return Component.literal(String.format("(%d°, %d°, %d°)", Math.round(rotations.getX()),
                Math.round(rotations.getY()), Math.round(rotations.getZ())));
    }
}
