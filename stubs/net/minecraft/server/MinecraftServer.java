// Stand-in for Minecraft's MinecraftServer: its levels, the players in them, and a queue of tasks,
// filled from any thread, that the server thread runs each tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PlayerList playerList = new PlayerList();

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) task.run();
    }

    public PlayerList m_6846_() { return playerList; }

    /** The players online: those in any of the server's levels. */
    public class PlayerList {
        public ServerPlayer m_11259_(UUID uuid) {
            for (ServerLevel level : levels) {
                for (Player player : level.m_6907_()) {
                    if (player instanceof ServerPlayer found && found.m_20148_().equals(uuid)) return found;
                }
            }
            return null;
        }
    }
}
