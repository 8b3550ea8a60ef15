// Stand-in for Minecraft's ItemEntity: a dropped item with its pickup delay.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private int pickupDelay;

    /**
     * Carries no item stack, unlike Minecraft's ItemEntity.
     */
    public ItemEntity(Level level, double x, double y, double z) {
        super(null, level);
        this.width = 0.25F;
        this.height = 0.25F;
        m_6034_(x, y, z);
    }

    public void m_32010_(int delay) { this.pickupDelay = delay; }
    public int getPickUpDelay() { return pickupDelay; }
}
