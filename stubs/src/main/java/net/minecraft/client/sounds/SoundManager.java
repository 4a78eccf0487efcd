// Stand-in for Minecraft's SoundManager: no sound engine; records every sound it is asked to play.
package net.minecraft.client.sounds;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final List<SoundInstance> played = new CopyOnWriteArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
    }
}
