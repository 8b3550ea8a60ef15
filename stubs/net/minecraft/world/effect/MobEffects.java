// Stand-in for Minecraft's MobEffects: movement speed, slowness and mining fatigue.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect(true);
    public static final MobEffect f_19597_ = new MobEffect(false);
    public static final MobEffect f_19599_ = new MobEffect(false);
}
