// Stand-in for Minecraft's RenderType: a named vertex format plus render state; buffers are grouped by it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final RenderType CUTOUT = create("cutout", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS,
            131072, true, false, CompositeState.builder().setShaderState(RENDERTYPE_CUTOUT_SHADER)
                    .setTextureState(new TextureStateShard(TextureAtlas.LOCATION_BLOCKS, false, false))
                    .setLightmapState(LIGHTMAP).createCompositeState(true));
    private static final RenderType LINES = create("lines", DefaultVertexFormat.POSITION_COLOR_NORMAL,
            VertexFormat.Mode.LINES, 1536, false, false, CompositeState.builder().setShaderState(RENDERTYPE_LINES_SHADER)
                    .setCullState(NO_CULL).createCompositeState(false));
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = new ConcurrentHashMap<>();

    public final VertexFormat format;
    public final VertexFormat.Mode mode;
    public final CompositeState state;

    private RenderType(String name, VertexFormat format, VertexFormat.Mode mode, CompositeState state) {
        super(name);
        this.format = format;
        this.mode = mode;
        this.state = state;
    }

    /**
     * bufferSize, affectsCrumbling and sortOnUpload are dropped here, while the real RenderType
     * keeps them to size its buffer and to decide crumbling and sorting.
     */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, state);
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    public static RenderType lines() {
        return LINES;
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, t -> create("entity_cutout_no_cull",
                DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, false,
                CompositeState.builder().setShaderState(RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER)
                        .setTextureState(new TextureStateShard(t, false, false)).setCullState(NO_CULL)
                        .setLightmapState(LIGHTMAP).createCompositeState(true)));
    }

    @Override
    public String toString() {
        return "RenderType[" + name + ":" + state + "]";
    }

    /**
     * This has only four shards. The real CompositeState also holds transparency, depth test,
     * overlay, layering, output target, write mask and line width, so those states are not modeled
     * here.
     */
    public record CompositeState(ShaderStateShard shader, TextureStateShard texture, CullStateShard cull,
            LightmapStateShard lightmap, boolean outline) {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private ShaderStateShard shader;
            private TextureStateShard texture;
            private CullStateShard cull = CULL;
            private LightmapStateShard lightmap = new LightmapStateShard(false);

            public Builder setShaderState(ShaderStateShard shader) {
                this.shader = shader;
                return this;
            }

            public Builder setTextureState(TextureStateShard texture) {
                this.texture = texture;
                return this;
            }

            public Builder setCullState(CullStateShard cull) {
                this.cull = cull;
                return this;
            }

            public Builder setLightmapState(LightmapStateShard lightmap) {
                this.lightmap = lightmap;
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(shader, texture, cull, lightmap, outline);
            }
        }
    }
}
