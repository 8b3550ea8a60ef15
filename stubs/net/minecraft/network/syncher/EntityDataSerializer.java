// Stand-in for Minecraft's EntityDataSerializer; values stay in process, so it writes nothing.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
