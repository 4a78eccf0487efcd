/*
 * Client screen for editing one stock keeper NPC: a display name, a skin username, three toggles,
 * and collapsible preset, position and per-part pose sections stacked in one vertically scrolling
 * panel, with a live preview drawn to the left of the panel. Each edit first writes the new value
 * into the menu's fields, then calls sendUpdate, which refreshes the preview and sends the whole
 * state to the server. Every scrolled widget is registered as a ScrollEntry holding a
 * content-relative Y, and each frame those entries are moved by the scroll offset and hidden
 * outside the viewport. The sections call back into the attach, position and track methods here,
 * and call relayoutCollapsibleSections whenever one expands or collapses, so the stack and the
 * scroll range are rebuilt.
 */
package com.pribenor.betterstockticker.client.screen;

import com.mojang.blaze3d.platform.InputConstants;
import com.simibubi.create.foundation.gui.menu.AbstractSimiContainerScreen;
import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import com.pribenor.betterstockticker.client.gui.StockKeeperConfigUi;
import com.pribenor.betterstockticker.client.section.StockKeeperNpcPositionSection;
import com.pribenor.betterstockticker.client.section.StockKeeperPosePartSection;
import com.pribenor.betterstockticker.client.section.StockKeeperPosePresetSection;
import com.pribenor.betterstockticker.client.widget.StockKeeperConfigScrollPanel;
import com.pribenor.betterstockticker.client.widget.StockKeeperConfirmButton;
import com.pribenor.betterstockticker.client.widget.StockKeeperToggleWidget;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcPose;
import com.pribenor.betterstockticker.menu.StockKeeperNpcConfigMenu;
import com.pribenor.betterstockticker.network.StockKeeperNpcConfigPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.Rotations;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

public class StockKeeperNpcConfigScreen extends AbstractSimiContainerScreen<StockKeeperNpcConfigMenu> {

	/**
	 * Distance from topPos to the top of the scrolled content area, used for both the scissor box
	 * and the widget Y values.
	 */
	private static final int CONTENT_START_Y = 22;
	/**
	 * Field labels are drawn this far above their field's content Y.
	 */
	private static final int FIELD_LABEL_OFFSET = 12;
	private static final int FIRST_FIELD_CONTENT_Y = 14;
	private static final int FIELD_BLOCK_HEIGHT = 34;
	private static final int MIN_BODY_SLICES = 8;
	private static final int CONTENT_BOTTOM_PADDING = 8;
	/**
	 * Must equal the length of POSE_PART_KEYS and POSE_PARTS, which are paired by index when the
	 * pose sections are built.
	 */
	private static final int POSE_PART_COUNT = 6;

	private static final String[] POSE_PART_KEYS = {"head", "body", "left_arm", "right_arm", "left_leg", "right_leg"};
	private static final StockKeeperNpcEntity.Part[] POSE_PARTS = {StockKeeperNpcEntity.Part.HEAD, StockKeeperNpcEntity.Part.BODY, StockKeeperNpcEntity.Part.LEFT_ARM, StockKeeperNpcEntity.Part.RIGHT_ARM, StockKeeperNpcEntity.Part.LEFT_LEG, StockKeeperNpcEntity.Part.RIGHT_LEG};

	private final StockKeeperNpcPreview preview = new StockKeeperNpcPreview();
	private final StockKeeperConfigScrollPanel scrollPanel = new StockKeeperConfigScrollPanel();

	private final List<ScrollInput> poseScrollInputs = new ArrayList<>();
	/**
	 * All scrolled widgets and their content Y values, rebuilt on init and partly rebuilt on each
	 * relayout.
	 */
	private final List<ScrollEntry> scrollEntries = new ArrayList<>();

	/**
	 * The subset of scrollEntries owned by the collapsible sections, so a relayout can drop and
	 * re-add only those.
	 */
	private final List<ScrollEntry> poseScrollEntries = new ArrayList<>();

	private final List<StockKeeperPosePartSection> poseSections = new ArrayList<>();

	private final List<AbstractSimiWidget> poseWidgets = new ArrayList<>();

	private final List<Label> poseLabels = new ArrayList<>();

	@Nullable
	private StockKeeperPosePresetSection presetSection;
	@Nullable
	private StockKeeperNpcPositionSection positionSection;

	/**
	 * Number of body slices in the panel background, which also fixes the viewport height.
	 */
	private int bodySlices;
	private int totalContentHeight;
	private int sectionsStartY;
	private int poseSectionsStartY;
	private int displayNameFieldContentY;
	private int skinUsernameFieldContentY;

	private EditBox displayNameField;
	private EditBox skinUsernameField;

	private boolean scrollHandleActive;

	public StockKeeperNpcConfigScreen(StockKeeperNpcConfigMenu menu, Inventory inv, Component title) {
		super(menu, inv, title);
	}

	@Override
	protected void init() {
		// The panel height is the usable screen height, clamped between MIN_BODY_SLICES and the
		// estimated content height plus two slices, then rounded down to a whole slice count by
		// the integer division below.
		int screenHeight = minecraft.getWindow().getGuiScaledHeight() - 12;
		// estimateContentHeight runs before clearPoseSections, so after a resize it can still read
		// the heights of the sections built by the previous init.
		int maxPanelHeight = StockKeeperConfigUi.categoryPanelHeight(StockKeeperConfigUi.bodySlicesForContent(estimateContentHeight()) + 2);
		int minPanelHeight = StockKeeperConfigUi.categoryPanelHeight(MIN_BODY_SLICES);
		int desiredHeight = Mth.clamp(screenHeight, minPanelHeight, maxPanelHeight);
		this.bodySlices = (desiredHeight - StockKeeperConfigUi.CATEGORY_HEADER_HEIGHT - StockKeeperConfigUi.CATEGORY_FOOTER_HEIGHT)
				/ StockKeeperConfigUi.CATEGORY_BODY_HEIGHT;
		int panelHeight = StockKeeperConfigUi.categoryPanelHeight(this.bodySlices);

		setWindowSize(StockKeeperConfigUi.categoryPanelWidth(), panelHeight);
		super.init();
		// The panel is centred again after super.init, using the size chosen above.
		this.leftPos = (this.width - this.imageWidth) / 2;
		this.topPos = (this.height - this.imageHeight) / 2;

		int x = this.leftPos + StockKeeperConfigUi.CONTENT_MARGIN_X;
		// Leaves 8 pixels on the right, where the scrollbar is drawn at imageWidth - 7.
		int rowWidth = this.imageWidth - 2 * StockKeeperConfigUi.CONTENT_MARGIN_X - 8;

		// init can run more than once on the same screen, so widgets, entries and sections are
		// cleared before rebuilding to avoid duplicates.
		this.clearWidgets();
		this.scrollEntries.clear();
		this.poseScrollInputs.clear();
		clearPoseSections();

		this.preview.ensure(this.minecraft, this.menu);

		int contentY = 0;
		this.displayNameFieldContentY = contentY + FIRST_FIELD_CONTENT_Y;
		this.displayNameField = newEditBox(this.displayNameFieldContentY);
		// The value is set before the responder is attached, so filling in the stored name does
		// not send an update.
		this.displayNameField.setValue(this.menu.displayName);
		this.displayNameField.setResponder(value -> {
			this.menu.displayName = value;
			sendUpdate(StockKeeperNpcEntity.KEEP_POSE);
		});
		addScrolled(this.displayNameField, this.displayNameFieldContentY);
		contentY += FIELD_BLOCK_HEIGHT;

		this.skinUsernameFieldContentY = contentY + FIRST_FIELD_CONTENT_Y;
		this.skinUsernameField = newEditBox(this.skinUsernameFieldContentY);
		// This overrides the 64-character limit set in newEditBox, and it is applied before
		// setValue so the stored username is held to it as well.
		this.skinUsernameField.setMaxLength(16);
		this.skinUsernameField.setValue(this.menu.skinUsername);
		this.skinUsernameField.setResponder(value -> {
			this.menu.skinUsername = value;
			sendUpdate(StockKeeperNpcEntity.KEEP_POSE);
		});
		addScrolled(this.skinUsernameField, this.skinUsernameFieldContentY);
		contentY += 32;

		addScrolledToggle(x, rowWidth, contentY, "gui.betterstockticker.stock_keeper_mob.look_at_player", this.menu.lookAtPlayer, selected -> {
			this.menu.lookAtPlayer = selected;
			sendUpdate(StockKeeperNpcEntity.KEEP_POSE);
		});
		contentY += 22;

		addScrolledToggle(x, rowWidth, contentY, "gui.betterstockticker.stock_keeper_mob.invulnerable", this.menu.invulnerable, selected -> {
			this.menu.invulnerable = selected;
			sendUpdate(StockKeeperNpcEntity.KEEP_POSE);
		});
		contentY += 22;

		addScrolledToggle(x, rowWidth, contentY, "gui.betterstockticker.stock_keeper_mob.idle_animation", this.menu.idleAnimation, selected -> {
			this.menu.idleAnimation = selected;
			sendUpdate(StockKeeperNpcEntity.KEEP_POSE);
		});
		contentY += 26;

		// The collapsible sections start here, the preset section first.
		this.sectionsStartY = contentY;
		// Build order does not decide placement; relayoutCollapsibleSections stacks preset, then
		// position, then the pose parts.
		initPresetSection(x, rowWidth);
		initPositionSection(x, rowWidth);
		initPoseSections(x, rowWidth);

		relayoutCollapsibleSections();

		// Sections are filled from the menu only after layout, once their widgets are attached and
		// positioned.
		if (this.positionSection != null) {
			this.positionSection.syncFromOffset(this.menu.offset);
		}
		for (StockKeeperPosePartSection section : this.poseSections) {
			section.syncFromPose(getPartPose(section.part()));
		}

		// The confirm button is not a scroll entry, so it keeps a fixed place; render draws it
		// outside the clipped pass.
		addRenderableWidget(StockKeeperConfigUi.createConfirmButton(this.leftPos, this.topPos, this.imageWidth, this.imageHeight, () -> this.minecraft.player.closeContainer()));
	}

	/**
	 * Fixed allowance of 158 for the rows above the sections, plus the current section heights. On
	 * the first init no sections exist yet, so the collapsed heights are used, along with 132 for
	 * the pose parts.
	 */
	private int estimateContentHeight() {
		int positionHeight = this.positionSection != null ? this.positionSection.contentHeight() : StockKeeperNpcPositionSection.collapsedContentHeight();
		int presetHeight = this.presetSection != null ? this.presetSection.contentHeight() : StockKeeperPosePresetSection.collapsedContentHeight();
		int poseHeight = 0;
		if (this.poseSections.isEmpty()) {
			poseHeight = 132;
		} else {
			for (StockKeeperPosePartSection section : this.poseSections) {
				poseHeight += section.contentHeight();
			}
		}
		return 158
				+ positionHeight + presetHeight + poseHeight
				+ CONTENT_BOTTOM_PADDING;
	}

	/**
	 * Replaces any existing position section. Offset edits store the value, push it back into the
	 * section, and send without changing the active preset.
	 */
	private void initPositionSection(int x, int rowWidth) {
		if (this.positionSection != null) {
			this.positionSection.detach(this);
		}
		this.positionSection = new StockKeeperNpcPositionSection(false);
		this.positionSection.build(x, rowWidth, this.font,
				() -> this.menu.offset,
				offset -> {
					this.menu.offset = offset;
					this.positionSection.syncFromOffset(offset);
					sendUpdate(StockKeeperNpcEntity.KEEP_POSE);
				},
				this::relayoutCollapsibleSections,
				this);
	}

	/**
	 * A chosen preset replaces the whole pose, refreshes every pose-part section, and sends the
	 * preset's ordinal, which is at least 0 and so records it as active.
	 */
	private void initPresetSection(int x, int rowWidth) {
		if (this.presetSection != null) {
			this.presetSection.detach(this);
		}
		this.presetSection = new StockKeeperPosePresetSection(false);
		this.presetSection.build(x, rowWidth, this.font,
				preset -> {
					this.menu.pose = preset.pose();
					syncPoseSectionsFromMenu();
					sendUpdate(preset.ordinal());
				},
				this::relayoutCollapsibleSections,
				this);
	}

	/**
	 * Builds one section for each part in POSE_PARTS order. Each edit rebuilds menu.pose with only
	 * that part changed.
	 */
	private void initPoseSections(int x, int rowWidth) {
		clearPosePartSections();
		for (int i = 0; i < POSE_PART_COUNT; i++) {
			StockKeeperPosePartSection section = new StockKeeperPosePartSection(POSE_PARTS[i], POSE_PART_KEYS[i], false);
			// The part is copied into a local, so each lambda captures its own part rather than
			// the loop index.
			StockKeeperNpcEntity.Part part = POSE_PARTS[i];
			section.build(x, rowWidth, this.font,
					() -> getPartPose(part),
					rotations -> {
						setPartPose(part, rotations);
						section.syncFromPose(rotations);
						// -2 marks a manual pose edit, which resets the active preset
						sendUpdate(StockKeeperNpcEntity.APPLY_CUSTOM_POSE);
					},
					this::relayoutCollapsibleSections,
					this);
			this.poseSections.add(section);
		}
	}

	/**
	 * Restacks the sections from sectionsStartY by their current heights, then recomputes the
	 * content height, clamps the scroll and repositions everything. The sections' layout calls
	 * re-add their entries through positionPoseWidget and positionPoseLabel.
	 */
	private void relayoutCollapsibleSections() {
		int x = this.leftPos + StockKeeperConfigUi.CONTENT_MARGIN_X;
		int rowWidth = this.imageWidth - 2 * StockKeeperConfigUi.CONTENT_MARGIN_X - 8;
		// Purging first keeps repeated relayouts from adding a second entry for the same widget.
		purgePoseScrollEntries();
		int contentY = this.sectionsStartY;
		if (this.presetSection != null) {
			this.presetSection.layout(contentY, x, rowWidth, this);
			contentY += this.presetSection.contentHeight();
		}
		if (this.positionSection != null) {
			this.positionSection.layout(contentY, x, rowWidth, this);
			contentY += this.positionSection.contentHeight();
		}
		this.poseSectionsStartY = contentY;
		for (StockKeeperPosePartSection section : this.poseSections) {
			section.layout(contentY, x, rowWidth, this);
			contentY += section.contentHeight();
		}
		this.totalContentHeight = contentY + CONTENT_BOTTOM_PADDING;
		// Clamping after a collapse stops the panel from staying scrolled past the new end of the
		// content.
		this.scrollPanel.clampToMax(this.scrollPanel.getMaxScroll(this.totalContentHeight, getViewportHeight()));
		// Each apply call sets visibility from the viewport alone, so the sections reapply their
		// own visibility afterwards and get the final say.
		updateScrolledPositions(0.0f);
		if (this.positionSection != null) {
			this.positionSection.reapplyVisibility();
		}
		if (this.presetSection != null) {
			this.presetSection.reapplyVisibility();
		}
		for (StockKeeperPosePartSection section : this.poseSections) {
			section.reapplyVisibility();
		}
	}

	private void purgePoseScrollEntries() {
		// Only the section-owned entries are dropped; the entries for the text fields and toggles
		// stay.
		this.scrollEntries.removeIf(ScrollEntry::isPoseManaged);
		this.poseScrollEntries.clear();
	}

	private void syncPoseSectionsFromMenu() {
		for (StockKeeperPosePartSection section : this.poseSections) {
			section.syncFromPose(getPartPose(section.part()));
		}
	}

	private void clearPosePartSections() {
		for (StockKeeperPosePartSection section : this.poseSections) {
			section.detach(this);
		}
		this.poseSections.clear();
	}

	/**
	 * Detaches every section and sets the preset and position references to null, so a following
	 * estimate or build starts from scratch.
	 */
	private void clearPoseSections() {
		if (this.positionSection != null) {
			this.positionSection.detach(this);
			this.positionSection = null;
		}
		if (this.presetSection != null) {
			this.presetSection.detach(this);
			this.presetSection = null;
		}
		clearPosePartSections();
		purgePoseScrollEntries();
	}

	/**
	 * Called by the sections. Pose widgets are both drawn and given input, while labels go through
	 * attachPoseLabel and are only drawn.
	 */
	public void attachPoseWidget(AbstractSimiWidget widget) {
		this.poseWidgets.add(widget);
		addRenderableWidget(widget);
	}

	void attachPoseLabel(Label label) {
		this.poseLabels.add(label);
		addRenderableOnly(label);
	}

	public void detachPoseWidget(AbstractSimiWidget widget) {
		this.poseWidgets.remove(widget);
		removeWidget(widget);
	}

	void detachPoseLabel(Label label) {
		this.poseLabels.remove(label);
		// Labels were added with addRenderableOnly, so they are taken out of renderables directly.
		this.renderables.remove(label);
	}


	/**
	 * Tracked inputs get the first chance at wheel events in mouseScrolled.
	 */
	public void trackPoseScrollInput(ScrollInput input) {
		this.poseScrollInputs.add(input);
	}

	public void untrackPoseScrollInput(ScrollInput input) {
		this.poseScrollInputs.remove(input);
	}

	/**
	 * Marks the entry as pose-managed, so the next purgePoseScrollEntries removes it.
	 */
	public void positionPoseWidget(AbstractSimiWidget widget, int contentY, int x) {
		widget.setX(x);
		ScrollEntry entry = ScrollEntry.forPoseSimi(widget, contentY);
		this.scrollEntries.add(entry);
		this.poseScrollEntries.add(entry);
	}

	void positionPoseLabel(Label label, int contentY, int x) {
		label.setX(x);
		ScrollEntry entry = ScrollEntry.forPoseSimi(label, contentY);
		this.scrollEntries.add(entry);
		this.poseScrollEntries.add(entry);
	}

	private int getViewportHeight() {
		return this.bodySlices * StockKeeperConfigUi.CATEGORY_BODY_HEIGHT;
	}

	private int getContentAreaTop() {
		return this.topPos + CONTENT_START_Y;
	}

	private int getContentAreaBottom() {
		// The bottom is measured from the header height, while the top uses CONTENT_START_Y; both
		// bound the scissor box and the visibility test.
		return this.topPos + StockKeeperConfigUi.CATEGORY_HEADER_HEIGHT + getViewportHeight();
	}

	private EditBox newEditBox(int contentY) {
		int x = this.leftPos + StockKeeperConfigUi.CONTENT_MARGIN_X + StockKeeperConfigUi.ENTRY_FIELD_X_OFFSET;
		// Y starts at 0; the ScrollEntry added by addScrolled sets the real Y on the next position
		// update.
		EditBox field = new EditBox(this.font, x, 0, StockKeeperConfigUi.ENTRY_FIELD_WIDTH, 10, Component.empty());
		field.setMaxLength(64);
		StockKeeperConfigUi.styleTextField(field);
		return field;
	}

	private void addScrolled(AbstractWidget widget, int contentY) {
		addScrolled(widget, contentY, widget.getX());
	}

	private void addScrolled(AbstractWidget widget, int contentY, int x) {
		widget.setX(x);
		this.scrollEntries.add(ScrollEntry.forWidget(widget, contentY));
		addRenderableWidget(widget);
	}

	private void addScrolled(AbstractSimiWidget widget, int contentY, int x) {
		widget.setX(x);
		this.scrollEntries.add(ScrollEntry.forSimi(widget, contentY));
		addRenderableWidget(widget);
	}

	private void addScrolledToggle(int x, int width, int contentY, String key, boolean selected, Consumer<Boolean> onChange) {
		StockKeeperToggleWidget toggle = new StockKeeperToggleWidget(x, 0, width, this.font, Component.translatable(key), selected)
				.onChange(onChange);
		addScrolled(toggle, contentY, x);
	}

	/**
	 * Turns each entry's content Y into a screen Y for the current scroll and partial tick, then
	 * shows or hides the widget.
	 */
	private void updateScrolledPositions(float partialTick) {
		int areaTop = getContentAreaTop();
		int areaBottom = getContentAreaBottom();
		for (ScrollEntry entry : this.scrollEntries) {
			entry.apply(this.scrollPanel.scrolledY(this.topPos, CONTENT_START_Y, entry.contentY, partialTick), areaTop, areaBottom);
		}
	}

	private Rotations getPartPose(StockKeeperNpcEntity.Part part) {
		return switch (part) {
			case HEAD -> this.menu.pose.head();
			case BODY -> this.menu.pose.body();
			case LEFT_ARM -> this.menu.pose.leftArm();
			case RIGHT_ARM -> this.menu.pose.rightArm();
			case LEFT_LEG -> this.menu.pose.leftLeg();
			case RIGHT_LEG -> this.menu.pose.rightLeg();
		};
	}

	/**
	 * The pose is replaced by a new object with only the given part swapped, so the other five
	 * rotations are carried over unchanged.
	 */
	private void setPartPose(StockKeeperNpcEntity.Part part, Rotations rotations) {
		this.menu.pose = new StockKeeperNpcPose(
				part == StockKeeperNpcEntity.Part.HEAD ? rotations : this.menu.pose.head(),
				part == StockKeeperNpcEntity.Part.BODY ? rotations : this.menu.pose.body(),
				part == StockKeeperNpcEntity.Part.LEFT_ARM ? rotations : this.menu.pose.leftArm(),
				part == StockKeeperNpcEntity.Part.RIGHT_ARM ? rotations : this.menu.pose.rightArm(),
				part == StockKeeperNpcEntity.Part.LEFT_LEG ? rotations : this.menu.pose.leftLeg(),
				part == StockKeeperNpcEntity.Part.RIGHT_LEG ? rotations : this.menu.pose.rightLeg()
		);
	}

	/**
	 * Every change sends the full state, not a diff. presetId >= 0 records that preset as active.
	 * APPLY_CUSTOM_POSE clears the active preset to CUSTOM_PRESET. KEEP_POSE leaves activePreset
	 * unchanged. The local preview is synced before the packet goes out.
	 */
	private void sendUpdate(int presetId) {
		if (presetId >= 0) {
			this.menu.activePreset = presetId;
		} else if (presetId == StockKeeperNpcEntity.APPLY_CUSTOM_POSE) {
			this.menu.activePreset = StockKeeperNpcEntity.CUSTOM_PRESET;
		}
		this.preview.sync(this.minecraft, this.menu);
		// presetId also goes into the packet unchanged, so the server receives the same preset or
		// pose marker.
		PacketDistributor.sendToServer(new StockKeeperNpcConfigPacket(
				this.menu.entityId, this.menu.invulnerable, this.menu.lookAtPlayer, this.menu.idleAnimation,
				this.menu.displayName, this.menu.skinUsername,
				this.menu.pose, this.menu.offset, presetId
		));
	}

	@Override
	protected void containerTick() {
		super.containerTick();
		// The preview is ensured every tick as well as in init, and the tick advances the scroll
		// state that render later reads with partialTick.
		this.preview.ensure(this.minecraft, this.menu);
		this.scrollPanel.tick();
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Widgets are moved before drawing so their Y matches this frame's scroll.
		updateScrolledPositions(partialTick);

		renderBackground(graphics, mouseX, mouseY, partialTick);
		renderBg(graphics, partialTick, mouseX, mouseY);

		graphics.enableScissor(
				this.leftPos + 2,
				getContentAreaTop(),
				this.leftPos + this.imageWidth - 2,
				getContentAreaBottom()
		);
		float scrollFrac = this.scrollPanel.getScrollFractional(partialTick);
		graphics.pose().pushPose();
		// The scissor limits drawing to the content area, and the whole widget pass is shifted up
		// by the fractional scroll amount.
		graphics.pose().translate(0.0f, -scrollFrac, 0.0f);
		for (Renderable widget : this.renderables) {
			// Confirm buttons are skipped here and drawn in the loop below, outside the scissor
			// and translation, so they are never clipped or scrolled.
			if (widget instanceof StockKeeperConfirmButton) {
				continue;
			}
			widget.render(graphics, mouseX, mouseY, partialTick);
		}
		graphics.pose().popPose();
		graphics.disableScissor();

		for (Renderable widget : this.renderables) {
			if (widget instanceof StockKeeperConfirmButton) {
				widget.render(graphics, mouseX, mouseY, partialTick);
			}
		}

		renderForeground(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// Wheel input over a visible pose value adjusts that value before any panel scrolling. If
		// the input does not use the event, the loop continues and the wheel can still scroll the
		// panel.
		for (ScrollInput input : this.poseScrollInputs) {
			if (!isOverWidget(input, mouseX, mouseY)) {
				continue;
			}
			setFocused(null);
			if (input.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
				return true;
			}
		}

		// Text focus is dropped so the fields stop taking keys while the panel scrolls.
		if (isInScrollArea(mouseX, mouseY)) {
			setFocused(null);
			int maxScroll = this.scrollPanel.getMaxScroll(this.totalContentHeight, getViewportHeight());
			if (this.scrollPanel.handleMouseScrolled(scrollY, maxScroll)) {
				return true;
			}
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	/**
	 * Half-open bounds covering the full panel width, between the content top and bottom.
	 */
	private boolean isInScrollArea(double mouseX, double mouseY) {
		return mouseX >= this.leftPos
				&& mouseX < this.leftPos + this.imageWidth
				&& mouseY >= getContentAreaTop()
				&& mouseY < getContentAreaBottom();
	}

	/**
	 * Requires the input to be visible, so inputs hidden by the viewport check or a collapsed
	 * section do not catch the wheel.
	 */
	private static boolean isOverWidget(ScrollInput input, double mouseX, double mouseY) {
		return input.visible
				&& mouseX >= input.getX() && mouseX < input.getX() + input.getWidth()
				&& mouseY >= input.getY() && mouseY < input.getY() + input.getHeight();
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (button == 0) {
			// This geometry must match the renderScrollbar arguments in renderBg, or clicks would
			// miss the drawn handle.
			if (this.scrollPanel.isOverScrollbar(mouseX, mouseY,
					this.leftPos + this.imageWidth - 7,
					this.topPos + StockKeeperConfigUi.CATEGORY_HEADER_HEIGHT + 2,
					getViewportHeight() - 4,
					this.totalContentHeight,
					getViewportHeight())) {
				// Starts a handle drag that mouseDragged follows until the left button is
				// released.
				this.scrollHandleActive = true;
				return true;
			}

			// A click on a field's clear area empties the field and sends the change. The display
			// name field is tested first.
			if (tryClearTextField(this.displayNameField, mouseX, mouseY, () -> {
				this.menu.displayName = "";
				this.displayNameField.setValue("");
				sendUpdate(StockKeeperNpcEntity.KEEP_POSE);
			})) {
				return true;
			}
			if (tryClearTextField(this.skinUsernameField, mouseX, mouseY, () -> {
				this.menu.skinUsername = "";
				this.skinUsernameField.setValue("");
				sendUpdate(StockKeeperNpcEntity.KEEP_POSE);
			})) {
				return true;
			}
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (button == 0 && this.scrollHandleActive) {
			this.scrollPanel.dragScrollbar(mouseY,
					this.topPos + StockKeeperConfigUi.CATEGORY_HEADER_HEIGHT + 2,
					getViewportHeight() - 4,
					this.totalContentHeight,
					getViewportHeight());
			return true;
		}
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		if (button == 0) {
			// The drag flag is reset on any left release, but the event still goes on to super.
			this.scrollHandleActive = false;
		}
		return super.mouseReleased(mouseX, mouseY, button);
	}

	private boolean tryClearTextField(@Nullable EditBox field, double mouseX, double mouseY, Runnable onClear) {
		// The clear area only reacts when there is a visible field with text in it; otherwise the
		// click falls through.
		if (field == null || !field.visible || field.getValue().isEmpty()) {
			return false;
		}
		int entryTop = StockKeeperConfigUi.entryFieldTopFromWidget(field);
		if (!StockKeeperConfigUi.isMouseOverEntryClear(this.leftPos, entryTop, mouseX, mouseY)) {
			return false;
		}
		playUiSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.0f, 1.0f);
		// Focus is dropped before clearing, so the emptied field is left unfocused.
		setFocused(null);
		onClear.run();
		return true;
	}

	@Override
	public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
		EditBox focused = getFocusedTextField();
		if (focused != null) {
			// The focused field gets keys first. If it does not use the key, the inventory key is
			// swallowed anyway, so typing its letter does not close the screen.
			if (focused.keyPressed(keyCode, scanCode, modifiers)) {
				return true;
			}
			if (this.minecraft.options.keyInventory.isActiveAndMatches(InputConstants.getKey(keyCode, scanCode))) {
				return true;
			}
		}
		return super.keyPressed(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean charTyped(char codePoint, int modifiers) {
		EditBox focused = getFocusedTextField();
		if (focused != null && focused.charTyped(codePoint, modifiers)) {
			return true;
		}
		return super.charTyped(codePoint, modifiers);
	}

	@Nullable
	private EditBox getFocusedTextField() {
		// The display name field is checked first; at most one field is returned.
		if (this.displayNameField != null && this.displayNameField.isFocused()) {
			return this.displayNameField;
		}
		if (this.skinUsernameField != null && this.skinUsernameField.isFocused()) {
			return this.skinUsernameField;
		}
		return null;
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		int previewTop = StockKeeperNpcPreview.previewTop(this.topPos, this.imageHeight);
		this.preview.render(graphics, this.leftPos - StockKeeperNpcPreview.WIDTH, previewTop, StockKeeperNpcPreview.HEIGHT, mouseX, mouseY);

		StockKeeperConfigUi.renderCategoryBackground(graphics, this.leftPos, this.topPos, this.bodySlices);
		StockKeeperConfigUi.drawTitle(graphics, this.font, this.title.getString(), this.leftPos, this.topPos, this.imageWidth);

		int scrollOffset = this.scrollPanel.getScrollPixels(partialTick);
		// For example, with displayNameFieldContentY 14 and scroll 0, the label is drawn at topPos
		// + 24 and the field frame at topPos + 32. These values subtract getScrollPixels, and the
		// translate below subtracts getScrollFractional, matching how the widgets are moved.
		int displayLabelY = this.topPos + CONTENT_START_Y + this.displayNameFieldContentY - FIELD_LABEL_OFFSET - scrollOffset;
		int skinLabelY = this.topPos + CONTENT_START_Y + this.skinUsernameFieldContentY - FIELD_LABEL_OFFSET - scrollOffset;
		int displayFieldY = this.topPos + CONTENT_START_Y + this.displayNameFieldContentY - 4 - scrollOffset;
		int skinFieldY = this.topPos + CONTENT_START_Y + this.skinUsernameFieldContentY - 4 - scrollOffset;

		graphics.enableScissor(
				this.leftPos + 2,
				getContentAreaTop(),
				this.leftPos + this.imageWidth - 2,
				getContentAreaBottom()
		);
		float scrollFrac = this.scrollPanel.getScrollFractional(partialTick);
		graphics.pose().pushPose();
		graphics.pose().translate(0.0f, -scrollFrac, 0.0f);

		// A label 8 pixels tall is drawn only if it overlaps the content area; the scissor then
		// trims any part that sticks out.
		if (displayLabelY + 8 >= getContentAreaTop() && displayLabelY <= getContentAreaBottom()) {
			StockKeeperConfigUi.drawFieldLabel(graphics, this.font,
					Component.translatable("gui.betterstockticker.stock_keeper_npc.display_name"), this.leftPos, displayLabelY);
			StockKeeperConfigUi.renderEntryField(graphics, this.leftPos, displayFieldY);
		}
		if (skinLabelY + 8 >= getContentAreaTop() && skinLabelY <= getContentAreaBottom()) {
			StockKeeperConfigUi.drawFieldLabel(graphics, this.font,
					Component.translatable("gui.betterstockticker.stock_keeper_npc.skin_username"), this.leftPos, skinLabelY);
			StockKeeperConfigUi.renderEntryField(graphics, this.leftPos, skinFieldY);
		}

		graphics.pose().popPose();
		graphics.disableScissor();

		int previewLeft = this.leftPos - StockKeeperNpcPreview.WIDTH;
		Component previewLabel = Component.translatable("gui.betterstockticker.stock_keeper_npc.preview");
		// The caption is centred over the preview, 10 pixels above its top, and is not clipped or
		// scrolled.
		graphics.drawString(this.font, previewLabel,
				previewLeft + (StockKeeperNpcPreview.WIDTH - this.font.width(previewLabel)) / 2,
				previewTop - 10, StockKeeperConfigUi.HINT_RGB, false);

		// The track starts 2 pixels below the header and is 4 pixels shorter than the viewport;
		// mouseClicked and mouseDragged use the same values.
		this.scrollPanel.renderScrollbar(graphics,
				this.leftPos + this.imageWidth - 7,
				this.topPos + StockKeeperConfigUi.CATEGORY_HEADER_HEIGHT + 2,
				getViewportHeight() - 4,
				this.totalContentHeight,
				getViewportHeight(),
				partialTick);
	}

	@Override
	public void removed() {
		// The preview is discarded before the screen is torn down.
		this.preview.discard();
		super.removed();
	}

	@Override
	public List<Rect2i> getExtraAreas() {
		int previewTop = StockKeeperNpcPreview.previewTop(this.topPos, this.imageHeight);
		return List.of(new Rect2i(this.leftPos - StockKeeperNpcPreview.WIDTH, previewTop, StockKeeperNpcPreview.WIDTH,
				StockKeeperNpcPreview.HEIGHT));
	}

	/**
	 * Pairs one widget with its content-relative Y. Exactly one of widget and simiWidget is set,
	 * depending on the factory used.
	 */
	private static final class ScrollEntry {
		private int contentY;
		/**
		 * True for entries registered by the sections, which purgePoseScrollEntries removes on
		 * each relayout.
		 */
		private final boolean poseManaged;
		@Nullable
		private final AbstractWidget widget;
		@Nullable
		private final AbstractSimiWidget simiWidget;

		private ScrollEntry(int contentY, boolean poseManaged, @Nullable AbstractWidget widget, @Nullable AbstractSimiWidget simiWidget) {
			this.contentY = contentY;
			this.poseManaged = poseManaged;
			this.widget = widget;
			this.simiWidget = simiWidget;
		}

		static ScrollEntry forWidget(AbstractWidget widget, int contentY) {
			return new ScrollEntry(contentY, false, widget, null);
		}

		static ScrollEntry forSimi(AbstractSimiWidget widget, int contentY) {
			return new ScrollEntry(contentY, false, null, widget);
		}

		static ScrollEntry forPoseSimi(AbstractSimiWidget widget, int contentY) {
			return new ScrollEntry(contentY, true, null, widget);
		}

		boolean isPoseManaged() {
			return this.poseManaged;
		}

		void apply(int y, int areaTop, int areaBottom) {
			int height = this.widget != null ? this.widget.getHeight() : this.simiWidget.getHeight();
			// A widget counts as in view if any part of it overlaps the content area, even when
			// partly cut off by the scissor.
			boolean inView = y + height >= areaTop && y <= areaBottom;
			if (this.widget != null) {
				this.widget.setY(y);
				this.widget.visible = inView;
				// Hidden widgets are also made inactive, so scrolled-off widgets cannot take
				// clicks or keys.
				this.widget.active = inView;
			}
			if (this.simiWidget != null) {
				this.simiWidget.setY(y);
				this.simiWidget.visible = inView;
				this.simiWidget.active = inView;
			}
		}
	}
}
