/*
 * Holds a six-part body pose, one Rotations triple per part, and carries it three ways: through a
 * network stream codec, through an NBT compound with one float list per part, and as a fixed set
 * of named presets. fromTag and writeToTag use the same six keys, so a pose written and read back
 * returns part for part. Reading is lenient: a null or empty tag gives the all-zero DEFAULT, and
 * any part whose key is absent or has the wrong type takes the DEFAULT part, so a partly written
 * tag still yields a full pose. isLegacyCrouchPose compares a pose against one fixed set of values
 * within a small tolerance.
 */
package com.pribenor.betterstockticker.entity;

import net.minecraft.core.Rotations;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record StockKeeperNpcPose(
    Rotations head,
    Rotations body,
    Rotations leftArm,
    Rotations rightArm,
    Rotations leftLeg,
    Rotations rightLeg) {

  public static final StockKeeperNpcPose DEFAULT = new StockKeeperNpcPose(
      new Rotations(0, 0, 0),
      new Rotations(0, 0, 0),
      new Rotations(0, 0, 0),
      new Rotations(0, 0, 0),
      new Rotations(0, 0, 0),
      new Rotations(0, 0, 0));

  /**
   * Each Rotations goes on the wire as three floats in x, y, z order, and it is read back in the
   * same order, so both sides must agree on this layout.
   */
  private static final StreamCodec<RegistryFriendlyByteBuf, Rotations> ROTATIONS_CODEC = StreamCodec.composite(
      ByteBufCodecs.FLOAT,
      Rotations::getX,
      ByteBufCodecs.FLOAT,
      Rotations::getY,
      ByteBufCodecs.FLOAT,
      Rotations::getZ,
      (x, y, z) -> new Rotations(x, y, z));

  /**
   * The six parts are encoded in record-component order, so one pose takes 18 floats on the
   * stream.
   */
  public static final StreamCodec<RegistryFriendlyByteBuf, StockKeeperNpcPose> STREAM_CODEC = StreamCodec.composite(
      ROTATIONS_CODEC,
      StockKeeperNpcPose::head,
      ROTATIONS_CODEC,
      StockKeeperNpcPose::body,
      ROTATIONS_CODEC,
      StockKeeperNpcPose::leftArm,
      ROTATIONS_CODEC,
      StockKeeperNpcPose::rightArm,
      ROTATIONS_CODEC,
      StockKeeperNpcPose::leftLeg,
      ROTATIONS_CODEC,
      StockKeeperNpcPose::rightLeg,
      StockKeeperNpcPose::new);

  public static StockKeeperNpcPose fromTag(CompoundTag tag) {
    // A missing or empty tag skips the six lookups and returns the shared DEFAULT instance.
    if (tag == null || tag.isEmpty()) {
      return DEFAULT;
    }
    return new StockKeeperNpcPose(
        readPart(tag, "Head", DEFAULT.head),
        readPart(tag, "Body", DEFAULT.body),
        readPart(tag, "LeftArm", DEFAULT.leftArm),
        readPart(tag, "RightArm", DEFAULT.rightArm),
        readPart(tag, "LeftLeg", DEFAULT.leftLeg),
        readPart(tag, "RightLeg", DEFAULT.rightLeg));
  }

  public void writeToTag(CompoundTag tag) {
    writePart(tag, "Head", head);
    writePart(tag, "Body", body);
    writePart(tag, "LeftArm", leftArm);
    writePart(tag, "RightArm", rightArm);
    writePart(tag, "LeftLeg", leftLeg);
    writePart(tag, "RightLeg", rightLeg);
  }

  private static Rotations readPart(CompoundTag tag, String key, Rotations fallback) {
    // Only a list-typed entry is read, so a key stored with any other tag type falls back to the
    // default part instead of failing.
    if (!tag.contains(key, Tag.TAG_LIST)) {
      return fallback;
    }
    return new Rotations(tag.getList(key, Tag.TAG_FLOAT));
  }

  private static void writePart(CompoundTag tag, String key, Rotations rotations) {
    // save() produces the float list that readPart later reads back under the same key.
    tag.put(key, rotations.save());
  }

  /**
   * This is true only when every one of the six parts matches within tolerance: head at (0, 0, 0),
   * body at (20, 0, 0), and both arms and both legs at (-40, 0, 0).
   */
  public static boolean isLegacyCrouchPose(StockKeeperNpcPose pose) {
    return rotationNear(pose.body, 20f, 0, 0)
        && rotationNear(pose.head, 0, 0, 0)
        && rotationNear(pose.leftArm, -40f, 0, 0)
        && rotationNear(pose.rightArm, -40f, 0, 0)
        && rotationNear(pose.leftLeg, -40f, 0, 0)
        && rotationNear(pose.rightLeg, -40f, 0, 0);
  }

  private static boolean rotationNear(Rotations rotation, float x, float y, float z) {
    // Each axis must differ by strictly less than 0.01; for example, a body x of 19.995 against 20
    // differs by 0.005 and passes, while 20.02 differs by 0.02 and fails.
    return Math.abs(rotation.getX() - x) < 0.01f
        && Math.abs(rotation.getY() - y) < 0.01f
        && Math.abs(rotation.getZ() - z) < 0.01f;
  }

  /**
   * Each preset pairs a name with a fixed pose, and STANDING reuses the DEFAULT instance rather
   * than building a new one.
   */
  public enum Preset {
    STANDING(StockKeeperNpcPose.DEFAULT),
    CROUCHING(new StockKeeperNpcPose(
        new Rotations(0, 0, 0),
        new Rotations(0, 0, 0),
        new Rotations(0, 0, 0),
        new Rotations(0, 0, 0),
        new Rotations(0, 0, 0),
        new Rotations(0, 0, 0))),
    WAVE(new StockKeeperNpcPose(
        new Rotations(-10, 0, -10),
        new Rotations(0, 0, 0),
        new Rotations(-150, 0, 0),
        new Rotations(-10, 0, 10),
        new Rotations(-1, 0, -1),
        new Rotations(1, 0, 1))),
    POINTING(new StockKeeperNpcPose(
        new Rotations(0, 0, 0),
        new Rotations(0, 0, 0),
        new Rotations(-90, 0, 0),
        new Rotations(-10, 0, 10),
        new Rotations(-1, 0, -1),
        new Rotations(1, 0, 1))),
    SITTING(new StockKeeperNpcPose(
        new Rotations(0, 0, 0),
        new Rotations(10, 0, 0),
        new Rotations(-40, 0, -10),
        new Rotations(-40, 0, 10),
        new Rotations(-90, -18, 0),
        new Rotations(-90, 18, 0))),
    THINKING(new StockKeeperNpcPose(
        new Rotations(20, 0, 0),
        new Rotations(0, 0, 0),
        new Rotations(-90, 20, 0),
        new Rotations(-10, 0, 10),
        new Rotations(-1, 0, -1),
        new Rotations(1, 0, 1)));

    private final StockKeeperNpcPose pose;

    Preset(StockKeeperNpcPose pose) {
      this.pose = pose;
    }

    public StockKeeperNpcPose pose() {
      return pose;
    }
  }
}
