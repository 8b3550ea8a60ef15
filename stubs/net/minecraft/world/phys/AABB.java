// Stand-in for Minecraft's AABB, with the intersection tests the level's queries and projectile
// flight need.
package net.minecraft.world.phys;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB m_82400_(double value) {
        return new AABB(minX - value, minY - value, minZ - value, maxX + value, maxY + value, maxZ + value);
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    /** The fraction of the way from start to end where the segment enters this box, or -1. */
    public double clip(Vec3 start, Vec3 end) {
        // Minecraft's clip gives an Optional hit point instead of this fraction.
        double[] from = { start.f_82479_, start.f_82480_, start.f_82481_ };
        double[] delta = { end.f_82479_ - from[0], end.f_82480_ - from[1], end.f_82481_ - from[2] };
        double[] min = { minX, minY, minZ };
        double[] max = { maxX, maxY, maxZ };
        double enter = 0;
        double leave = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0) {
                if (from[axis] < min[axis] || from[axis] > max[axis]) return -1;
                continue;
            }
            double t1 = (min[axis] - from[axis]) / delta[axis];
            double t2 = (max[axis] - from[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            leave = Math.min(leave, Math.max(t1, t2));
        }
        return enter <= leave ? enter : -1;
    }
}
