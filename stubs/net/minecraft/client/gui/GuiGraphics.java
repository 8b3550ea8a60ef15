// Stand-in for Minecraft's GuiGraphics: keeps what a frame's GUI filled and wrote.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> fills = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(String.format("%d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    /**
     * Keeps only the text; font, position, colour and shadow go unused.
     */
    public void m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(text);
    }

    public PoseStack m_280168_() { return pose; }
}
