// Stand-in for Minecraft's ServerLevel: flat ground, solid below y = 0, and the server's tick. A
// new server gets the first level; another dimension joins a server that has one.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    public ServerLevel() {
        this(new MinecraftServer());
    }

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        server.levels.add(this);
    }

    public void m_8615_(long time) { this.dayTime = time; }

    /** A count of 0 sends one particle whose offsets are its velocity. */
    public void m_8767_(ParticleType<?> type, double x, double y, double z, int count,
                        double xOffset, double yOffset, double zOffset, double speed) {
        // Only type and count are kept; Minecraft also returns how many players it sent to.
        countParticles(type, Math.max(count, 1));
    }

    /** One server tick: START, the queued tasks, every entity's tick, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        server.runTasks();
        for (Entity entity : getAllEntities()) {
            if (!entity.isRemoved()) entity.m_8119_();
        }
        entities.removeIf(Entity::isRemoved);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
