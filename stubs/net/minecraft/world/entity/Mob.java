// Stand-in for Minecraft's Mob: a living entity whose AI can be switched off.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private boolean noAi;

    /**
     * Takes no entity type, unlike Minecraft's Mob, so the default size applies.
     */
    public Mob(Level level) {
        super(null, level);
    }

    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
}
