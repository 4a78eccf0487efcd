// Stand-in for Catnip's LerpedFloat: a float that chases a target each tick and interpolates between ticks.
package net.createmod.catnip.animation;

public class LerpedFloat {
    private float value, previousValue, chaseTarget;
    private float chaseSpeed;
    private Chaser chaser = Chaser.IDLE;

    public static LerpedFloat linear() {
        return new LerpedFloat();
    }

    public LerpedFloat startWithValue(double value) {
        this.value = this.previousValue = this.chaseTarget = (float) value;
        return this;
    }

    public void setValue(double value) {
        previousValue = this.value;
        this.value = (float) value;
    }

    public LerpedFloat chase(double target, double speed, Chaser chaser) {
        this.chaseTarget = (float) target;
        this.chaseSpeed = (float) speed;
        this.chaser = chaser;
        return this;
    }

    public void tickChaser() {
        previousValue = value;
        // Unlike Catnip's LerpedFloat, this never snaps to the target once it is within rounding
        // distance, so EXP only approaches it: speed 0.5 from 0 toward 1 gives 0.5, 0.75, 0.875.
        value = chaser.chase(value, chaseSpeed, chaseTarget);
    }

    public float getValue() {
        return value;
    }

    public float getValue(float partialTicks) {
        return previousValue + (value - previousValue) * partialTicks;
    }

    public float getChaseTarget() {
        return chaseTarget;
    }

    @FunctionalInterface
    public interface Chaser {
        Chaser IDLE = (current, speed, target) -> current;
        /** Closes the given fraction of the remaining distance each tick. */
        Chaser EXP = (current, speed, target) -> current + (target - current) * speed;

        float chase(float current, float speed, float target);
    }
}
