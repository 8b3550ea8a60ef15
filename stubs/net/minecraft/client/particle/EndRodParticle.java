// Stand-in for Minecraft's EndRodParticle (its provider only).
package net.minecraft.client.particle;

import net.minecraft.core.particles.SimpleParticleType;

public class EndRodParticle {
    /**
     * Creates no particles, unlike Minecraft's provider.
     */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }
    }
}
