// Stand-in for Minecraft's Input: the local player's movement keys.
package net.minecraft.client.player;

public class Input {
    public float f_108567_;
    public float f_108566_;
    public boolean f_108572_;
    public boolean f_108573_;
}
