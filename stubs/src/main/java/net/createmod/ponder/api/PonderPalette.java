// Stand-in for Ponder's PonderPalette: named colours for scene overlays.
package net.createmod.ponder.api;

public enum PonderPalette {
    GREEN, BLUE
}
