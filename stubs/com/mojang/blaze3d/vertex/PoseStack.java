// Stand-in for Mojang's PoseStack: each pose is the list of transforms applied, described.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class PoseStack {
    private final Deque<List<String>> poses = new ArrayDeque<>(List.of(new ArrayList<>()));

    public void m_85836_() { poses.push(new ArrayList<>(poses.peek())); }
    public void m_85849_() { poses.pop(); }
    public void m_85841_(float x, float y, float z) { poses.peek().add("scale " + x + " " + y + " " + z); }
    public void m_252781_(String rotation) { poses.peek().add(rotation); }
    public List<String> transforms() { return poses.peek(); }
}
