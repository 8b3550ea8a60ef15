// Stand-in for Minecraft's Screen: whether the host holds the shift key down.
package net.minecraft.client.gui.screens;

public class Screen {
    public static boolean shiftDown;

    public static boolean m_96638_() { return shiftDown; }
}
