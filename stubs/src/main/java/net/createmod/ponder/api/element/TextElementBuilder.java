// Stand-in for Ponder's TextElementBuilder: fills a text instruction the scene recorded.
package net.createmod.ponder.api.element;

import java.util.Map;
import net.createmod.ponder.api.PonderPalette;
import net.minecraft.world.phys.Vec3;

public class TextElementBuilder {
    private final Map<String, Object> text;

    public TextElementBuilder(Map<String, Object> text) {
        this.text = text;
    }

    public TextElementBuilder text(String value) {
        text.put("text", value);
        return this;
    }

    public TextElementBuilder colored(PonderPalette colour) {
        text.put("colour", colour);
        return this;
    }

    public TextElementBuilder placeNearTarget() {
        text.put("nearTarget", true);
        return this;
    }

    public TextElementBuilder pointAt(Vec3 target) {
        text.put("pointAt", target);
        return this;
    }

    public TextElementBuilder attachKeyFrame() {
        text.put("keyFrame", true);
        return this;
    }
}
