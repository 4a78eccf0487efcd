// Stand-in for Mojang's VertexFormat: a named vertex layout and its primitive modes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode {
        QUADS, LINES
    }
}
