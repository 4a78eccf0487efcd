// Stand-in for Minecraft's RenderStateShard: named pieces of render state a RenderType is built from.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    public static final ShaderStateShard RENDERTYPE_CUTOUT_SHADER = new ShaderStateShard("rendertype_cutout");
    public static final ShaderStateShard RENDERTYPE_CUTOUT_MIPPED_SHADER = new ShaderStateShard("rendertype_cutout_mipped");
    public static final ShaderStateShard RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER =
            new ShaderStateShard("rendertype_entity_cutout_no_cull");
    public static final ShaderStateShard RENDERTYPE_LINES_SHADER = new ShaderStateShard("rendertype_lines");
    public static final CullStateShard CULL = new CullStateShard(true);
    public static final CullStateShard NO_CULL = new CullStateShard(false);
    public static final LightmapStateShard LIGHTMAP = new LightmapStateShard(true);

    protected final String name;

    /**
     * This shard holds only a name. The real one also takes setup and clear actions that change GL
     * state, so nothing here touches rendering.
     */
    protected RenderStateShard(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String shader) {
            super(shader);
        }
    }

    public static class TextureStateShard extends RenderStateShard {
        public final ResourceLocation texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + texture + (blur ? ",blur" : "") + (mipmap ? ",mipmap" : "") + "]");
            this.texture = texture;
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) {
            super(cull ? "cull" : "no_cull");
        }
    }

    public static class LightmapStateShard extends RenderStateShard {
        public LightmapStateShard(boolean lightmap) {
            super(lightmap ? "lightmap" : "no_lightmap");
        }
    }
}
