// Stand-in for Ponder's ParrotPose: how a scene's parrot moves; named, not animated.
package net.createmod.ponder.api.element;

public abstract class ParrotPose {
    public String name() {
        return getClass().getSimpleName();
    }

    public static class FacePointOfInterestPose extends ParrotPose {
    }
}
