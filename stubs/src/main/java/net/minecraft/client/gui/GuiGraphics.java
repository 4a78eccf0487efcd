// Stand-in for Minecraft's GuiGraphics: no GPU; records every draw call (corners after the pose transform,
// texture coordinates in 0..1, active scissor) in a list, and collects entity vertices in a buffer source.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    public record Draw(String op, Object subject, float x0, float y0, float x1, float y1, int color,
            float u0, float v0, float u1, float v1, Rect2i scissor) {
    }

    public final List<Draw> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    private final Deque<Rect2i> scissors = new ArrayDeque<>();

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public void record(String op, Object subject, float x0, float y0, float x1, float y1, int color,
            float u0, float v0, float u1, float v1) {
        Vector3f a = pose.last().pose().transformPosition(x0, y0, 0, new Vector3f());
        Vector3f b = pose.last().pose().transformPosition(x1, y1, 0, new Vector3f());
        draws.add(new Draw(op, subject, a.x, a.y, b.x, b.y, color, u0, v0, u1, v1, scissors.peekLast()));
    }

    /**
     * The corners are recorded as passed, so x1 may exceed x2, whereas Minecraft's fill reorders
     * the corners of a reversed rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", null, x1, y1, x2, y2, color, 0, 0, 0, 0);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    /** Stretches the source region (uWidth x vHeight at u, v) over width x height on screen. */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth,
            int vHeight, int textureWidth, int textureHeight) {
        record("blit", texture, x, y, x + width, y + height, -1, u / textureWidth, v / textureHeight,
                (u + uWidth) / textureWidth, (v + vHeight) / textureHeight);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int width = font.width(text);
        record(dropShadow ? "text_shadow" : "text", text, x, y, x + width, y + font.lineHeight, color, 0, 0, 0, 0);
        return x + width + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) record("item", stack, x, y, x + 16, y + 16, -1, 0, 0, 0, 0);
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        int width = 0;
        for (Component line : lines) width = Math.max(width, font.width(line));
        // The offset is fixed at 12 right and 12 up, with no flip or clamp at the screen edges as
        // Minecraft's tooltip positioner applies.
        record("tooltip", List.copyOf(lines), mouseX + 12, mouseY - 12, mouseX + 12 + width,
                mouseY - 12 + lines.size() * 10, -1, 0, 0, 0, 0);
    }

    /** Clips to the rectangle, intersected with any scissor already active. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        Rect2i outer = scissors.peekLast();
        if (outer != null) {
            x1 = Math.max(x1, outer.getX());
            y1 = Math.max(y1, outer.getY());
            x2 = Math.min(x2, outer.getX() + outer.getWidth());
            y2 = Math.min(y2, outer.getY() + outer.getHeight());
        }
        scissors.addLast(new Rect2i(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1)));
    }

    public void disableScissor() {
        // On an empty stack this throws NoSuchElementException, while Minecraft's scissor stack
        // throws IllegalStateException.
        scissors.removeLast();
    }
}
