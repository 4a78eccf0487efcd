/*
 * Builds, lays out and syncs the widgets that edit the NPC position offset: a collapsible header,
 * three axis inputs in hundredths and a yaw input in whole degrees. build creates and attaches
 * everything after detaching any earlier set. layout places the widgets from a given y once the
 * screen knows where the section starts, and contentHeight tells the caller how much vertical
 * space to reserve. Each input edit reads the current offset from the supplier, replaces one
 * component and hands the new offset to the consumer, while syncFromOffset pushes an offset back
 * into the inputs. The expanded flag, flipped by the header, decides both the height and whether
 * the inputs are visible and active.
 */
package com.pribenor.betterstockticker.client.section;

import com.pribenor.betterstockticker.client.gui.StockKeeperConfigUi;
import com.pribenor.betterstockticker.client.screen.StockKeeperNpcConfigScreen;
import com.pribenor.betterstockticker.client.widget.StockKeeperAxisScrollInput;
import com.pribenor.betterstockticker.client.widget.StockKeeperPosePartHeader;
import com.pribenor.betterstockticker.entity.StockKeeperNpcOffset;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Collapsible section of the NPC config screen for the NPC's position offset: a row of Y/X/Z inputs
 * and a full-width yaw input below it.
 */
public final class StockKeeperNpcPositionSection {
    static final int HEADER_HEIGHT = 18;
    static final int AXIS_ROW_HEIGHT = 18;
    static final int SECTION_GAP = 4;
    private static final int AXIS_GAP = 4;
    private static final int AXIS_COUNT = 3;
    /** Display order of the offset axes; syncFromOffset maps the indices accordingly. */
    private static final String[] AXIS_KEYS = { "y", "x", "z" };
    /** Offset axes are edited in hundredths; the offset itself stores them as floats. */
    private static final int MIN_HUNDREDTHS = -200;
    /**
     * Together with the minimum, the axis inputs span -200 to 200 hundredths, that is -2.00 to
     * 2.00.
     */
    private static final int MAX_HUNDREDTHS = 200;
    /**
     * Yaw is edited in whole degrees, not hundredths, so its range is -180 to 180.
     */
    private static final int MIN_YAW = -180;
    private static final int MAX_YAW = 180;
    /**
     * Toggled by the header; while false, contentHeight reports only the header and layout
     * positions nothing but the header.
     */
    private boolean expanded;
    private StockKeeperPosePartHeader header;
    /**
     * Indexed in AXIS_KEYS order, so slot 0 holds the y input; slots are null before build and
     * after detach.
     */
    private final StockKeeperAxisScrollInput[] axisInputs = new StockKeeperAxisScrollInput[AXIS_COUNT];
    private StockKeeperAxisScrollInput yawInput;

    public StockKeeperNpcPositionSection(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Expanded height is header, gap, axis row, gap, yaw row and section gap: 18 + 4 + 18 + 4 + 18
     * + 4 = 66 pixels.
     */
    public int contentHeight() {
        if (!expanded) {
            return collapsedContentHeight();
        }
        return HEADER_HEIGHT + AXIS_GAP + AXIS_ROW_HEIGHT + AXIS_GAP + AXIS_ROW_HEIGHT + SECTION_GAP;
    }

    /**
     * Header plus trailing gap, 18 + 4 = 22 pixels, the same value contentHeight returns while
     * collapsed.
     */
    public static int collapsedContentHeight() {
        return HEADER_HEIGHT + SECTION_GAP;
    }

    public void build(int x, int rowWidth, Font font, Supplier<StockKeeperNpcOffset> offsetSupplier,
            Consumer<StockKeeperNpcOffset> offsetConsumer, Runnable onLayoutChanged,
            StockKeeperNpcConfigScreen screen) {
        // Removing the previous header and inputs first means a repeated build replaces the widget
        // set instead of attaching duplicates to the screen.
        detach(screen);
        header = new StockKeeperPosePartHeader(x, 0, rowWidth, HEADER_HEIGHT, font,
                Component.translatable("gui.betterstockticker.stock_keeper_npc.position.section")).onToggle(() -> {
                    expanded = !expanded;
                    header.setExpanded(expanded);
                    setAxisVisible(expanded);
                    onLayoutChanged.run();
                });
        header.setExpanded(expanded);
        screen.attachPoseWidget(header);

        int cellWidth = StockKeeperConfigUi.axisCellWidth(rowWidth, AXIS_COUNT, AXIS_GAP);
        for (int i = 0; i < AXIS_COUNT; i++) {
            String axisKey = AXIS_KEYS[i];
            // Created at y 0; layout assigns the real position and width later.
            StockKeeperAxisScrollInput input = new StockKeeperAxisScrollInput(x, 0, cellWidth, font,
                    axisLabel(axisKey, 0));
            // The upper argument is MAX_HUNDREDTHS + 1, the same one-past pattern used for yaw, so
            // with an exclusive upper end the range covers -200 through 200.
            input.withRange(MIN_HUNDREDTHS, MAX_HUNDREDTHS + 1);
            input.setState(0);
            input.titled(tooltipLabel(axisKey, 0));
            input.format(v -> axisLabel(axisKey, v));
            input.calling(v -> {
                // The offset is fetched fresh on every change rather than captured at build time,
                // so edits made to other axes since then are kept; a state of 150 becomes 1.5f and
                // replaces only this axis through applyAxis.
                StockKeeperNpcOffset old = offsetSupplier.get();
                float value = v.intValue() / 100f;
                StockKeeperNpcOffset updated = applyAxis(old, axisKey, value);
                offsetConsumer.accept(updated);
                // Keeps the tooltip in step with the new value, e.g. 1.50 for a state of 150.
                input.titled(tooltipLabel(axisKey, v));
            });
            axisInputs[i] = input;
            screen.attachPoseWidget(input);
            screen.trackPoseScrollInput(input);
        }

        // Yaw gets its own full-width row below the axis row.
        yawInput = new StockKeeperAxisScrollInput(x, 0, rowWidth, font, axisLabel("yaw", 0));
        yawInput.withRange(MIN_YAW, MAX_YAW + 1);
        yawInput.setState(0);
        yawInput.titled(tooltipLabel("yaw", 0));
        yawInput.format(v -> axisLabel("yaw", v));
        yawInput.calling(v -> {
            StockKeeperNpcOffset old = offsetSupplier.get();
            // Yaw state is passed on unscaled, so a state of -90 becomes a yaw of -90 while x, y
            // and z stay as read from the supplier.
            offsetConsumer.accept(new StockKeeperNpcOffset(old.x(), old.y(), old.z(), v.intValue()));
            yawInput.titled(tooltipLabel("yaw", v));
        });
        screen.attachPoseWidget(yawInput);
        screen.trackPoseScrollInput(yawInput);
        // Syncing after every input exists replaces the placeholder state 0 with the current
        // offset; setAxisVisible then hides the inputs if the section starts collapsed.
        syncFromOffset(offsetSupplier.get());
        setAxisVisible(expanded);
    }

    /**
     * Converts stored floats back into input states: axes are scaled by 100 and rounded, so y
     * 0.375 becomes state 38 with tooltip 0.38, and yaw 12.6 becomes 13. Null checks let it run
     * before build or after detach without effect.
     */
    public void syncFromOffset(StockKeeperNpcOffset offset) {
        if (axisInputs[0] != null) {
            // Slot 0 is y because AXIS_KEYS lists y first; slots 1 and 2 follow as x and z.
            axisInputs[0].setState(Math.round(offset.y() * 100f));
            axisInputs[0].titled(tooltipLabel(AXIS_KEYS[0], Math.round(offset.y() * 100f)));
        }
        if (axisInputs[1] != null) {
            axisInputs[1].setState(Math.round(offset.x() * 100f));
            axisInputs[1].titled(tooltipLabel(AXIS_KEYS[1], Math.round(offset.x() * 100f)));
        }
        if (axisInputs[2] != null) {
            axisInputs[2].setState(Math.round(offset.z() * 100f));
            axisInputs[2].titled(tooltipLabel(AXIS_KEYS[2], Math.round(offset.z() * 100f)));
        }
        if (yawInput != null) {
            yawInput.setState(Math.round(offset.yRot()));
            yawInput.titled(tooltipLabel("yaw", Math.round(offset.yRot())));
        }
    }

    /**
     * Each widget is detached and its slot nulled, so a second call finds nothing left to remove
     * and a later layout returns early on the null header.
     */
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
        if (yawInput != null) {
            screen.detachPoseWidget(yawInput);
            screen.untrackPoseScrollInput(yawInput);
            yawInput = null;
        }
    }

    /**
     * headerContentY is the top of the header; the axis row sits 22 pixels below it and the yaw
     * row 44 below it. With a cell width of 60 the three cells start at x, x + 64 and x + 128.
     * When expanded, build must have run, since the inputs are used without null checks.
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
            // Widths are reapplied on every layout, so a changed rowWidth takes effect without
            // rebuilding.
            axisInputs[i].setWidth(cellWidth);
            screen.positionPoseWidget(axisInputs[i], axisY, cellX);
            axisInputs[i].updateLabelPosition();
        }
        int yawY = axisY + AXIS_ROW_HEIGHT + AXIS_GAP;
        yawInput.setWidth(rowWidth);
        screen.positionPoseWidget(yawInput, yawY, x);
        yawInput.updateLabelPosition();
    }

    /**
     * Only ever hides: when collapsed it clears visible and active on the inputs again, and when
     * expanded it leaves them as they are.
     */
    public void reapplyVisibility() {
        if (!expanded) {
            setAxisVisible(false);
        }
    }

    /**
     * active is cleared along with visible so hidden inputs do not respond to clicks or scrolling.
     */
    private void setAxisVisible(boolean visible) {
        for (StockKeeperAxisScrollInput input : axisInputs) {
            if (input != null) {
                input.visible = visible;
                input.active = visible;
            }
        }
        if (yawInput != null) {
            yawInput.visible = visible;
            yawInput.active = visible;
        }
    }

    /**
     * Any key other than x or y falls through to z, so only the keys in AXIS_KEYS are expected
     * here; yaw is carried over unchanged.
     */
    private static StockKeeperNpcOffset applyAxis(StockKeeperNpcOffset old, String axisKey, float value) {
        return switch (axisKey) {
            case "x" -> new StockKeeperNpcOffset(value, old.y(), old.z(), old.yRot());
            case "y" -> new StockKeeperNpcOffset(old.x(), value, old.z(), old.yRot());
            default -> new StockKeeperNpcOffset(old.x(), old.y(), value, old.yRot());
        };
    }

    /**
     * Yaw is shown as whole degrees and the other axes as hundredths with two decimals, so state
     * -25 on x renders as -0.25.
     */
    private static MutableComponent axisLabel(String axisKey, int rawValue) {
        if ("yaw".equals(axisKey)) {
            return Component.translatable("gui.betterstockticker.stock_keeper_npc.position.axis.yaw", rawValue);
        }
        return Component.translatable("gui.betterstockticker.stock_keeper_npc.position.axis." + axisKey,
                String.format("%.2f", rawValue / 100f));
    }

    /**
     * Formats values the same way as axisLabel but uses the translation keys meant for tooltips.
     */
    private static MutableComponent tooltipLabel(String axisKey, int rawValue) {
        if ("yaw".equals(axisKey)) {
            return Component.translatable("gui.betterstockticker.stock_keeper_npc.position.yaw", rawValue);
        }
        return Component.translatable("gui.betterstockticker.stock_keeper_npc.position." + axisKey,
                String.format("%.2f", rawValue / 100f));
    }
}
