// Stand-in for Minecraft's Stats (ITEM_USED only).
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType f_12982_ = new StatType("used");

    public record StatType(String name) {
        /**
         * Gives a plain string here. Minecraft returns a Stat.
         */
        public String m_12902_(Item item) { return name + ":" + item; }
    }
}
