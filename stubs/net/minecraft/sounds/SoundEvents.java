// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, named by their fields.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12563_ = SoundEvent.m_262824_(new ResourceLocation("f_12563_"));
    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("f_11913_"));
    public static final SoundEvent f_12520_ = SoundEvent.m_262824_(new ResourceLocation("f_12520_"));
    public static final SoundEvent f_11871_ = SoundEvent.m_262824_(new ResourceLocation("f_11871_"));
}
