// Stand-in for Catnip's Pointing: the direction an on-screen input hint points.
package net.createmod.catnip.math;

public enum Pointing {
    UP, DOWN
}
