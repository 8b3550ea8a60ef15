// Stand-in for Minecraft's SoundInstance, with the tick and stop of a tickable sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource m_235150_() { return new RandomSource(); }

    ResourceLocation getLocation();

    void m_7788_();

    boolean m_7801_();
}
