// Stand-in for Minecraft's CompoundTag: named values; a missing or other-typed one reads as 0/false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    /**
     * Unlike Minecraft, which reads a stored boolean back as 1 or 0, this gives 0.
     */
    public int m_128451_(String key) { return tags.get(key) instanceof Integer value ? value : 0; }
    public void m_128405_(String key, int value) { tags.put(key, value); }
    public boolean m_128471_(String key) { return tags.get(key) instanceof Boolean value && value; }
    public void m_128379_(String key, boolean value) { tags.put(key, value); }
}
