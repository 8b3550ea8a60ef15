// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    /** A thrown projectile's damage is caused by its owner. */
    public DamageSource m_269390_(Entity projectile, Entity owner) {
        return new DamageSource(owner);
    }
}
