// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod uses, registered under
// their field names so that the particles made can be counted by name.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
    public static final SimpleParticleType f_123747_ = register("f_123747_");
    public static final SimpleParticleType f_123810_ = register("f_123810_");

    private static SimpleParticleType register(String name) {
        SimpleParticleType type = new SimpleParticleType(false);
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(name), type);
        return type;
    }
}
