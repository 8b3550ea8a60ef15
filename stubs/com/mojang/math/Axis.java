// Stand-in for Mojang's Axis: a rotation about it is described as text.
package com.mojang.math;

public record Axis(String name) {
    public static final Axis f_252436_ = new Axis("YP");
    public static final Axis f_252403_ = new Axis("ZP");

    public String m_252977_(float degrees) { return name + " " + degrees; }
}
