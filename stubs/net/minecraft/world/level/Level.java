// Stand-in for Minecraft's Level: the entities in it, the sounds played (printed) and the
// particles made (counted by type).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class Level {
    public final boolean f_46443_;
    public final Map<ResourceLocation, Integer> particleCounts = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected MinecraftServer server;
    protected long dayTime;

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public boolean m_5776_() { return f_46443_; }
    public MinecraftServer m_7654_() { return server; }
    public List<Entity> getAllEntities() { return List.copyOf(entities); }
    public long m_46468_() { return dayTime; }

    /**
     * The entity is added without posting Forge's join event, so nothing can refuse it.
     */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    /** The entities of that class, not yet removed, whose boxes meet the box. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.m_20191_().intersects(box)
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6443_(Entity.class, box, entity -> entity != except);
    }

    public List<Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !entity.isRemoved()) players.add(player);
        }
        return players;
    }

    /**
     * Only the sound's name and position are printed, and the volume, pitch, source and excluded
     * player are ignored.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        System.out.printf("sound %s at (%.1f, %.1f, %.1f)%n", sound.location(), x, y, z);
    }

    public void m_7106_(ParticleType<?> type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        countParticles(type, 1);
    }

    protected void countParticles(ParticleType<?> type, int count) {
        particleCounts.merge(ForgeRegistries.PARTICLE_TYPES.getKey(type), count, Integer::sum);
    }
}
