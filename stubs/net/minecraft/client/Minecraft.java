// Stand-in for Minecraft's client, with the host's game loop: the local player, ticks of 50 ms
// (the integrated server's, then the client's), a frame's rendering, the use key and the mouse
// wheel. Shader and looping sound changes are printed; the last frame's GUI and the items drawn
// are kept.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.player.Input;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player f_91074_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Font f_91062_ = new Font();
    public final Input input = new Input();
    public final ItemRenderer itemRenderer = new ItemRenderer();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public final Map<ParticleType<?>, ParticleProvider<?>> particleProviders = new HashMap<>();
    public ServerLevel level;
    public GuiGraphics lastFrame = new GuiGraphics();
    private final SoundManager soundManager = new SoundManager();
    private final Window window = new Window();
    private final MultiBufferSource buffers = new MultiBufferSource() {};
    private long nextTickAt;

    public static Minecraft m_91087_() { return INSTANCE; }
    public SoundManager m_91106_() { return soundManager; }
    public Window m_91268_() { return window; }

    public void runTicks(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            long wait = nextTickAt - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            nextTickAt = Math.max(nextTickAt, System.nanoTime()) + 50_000_000L;
            level.tick();
            tick();
        }
    }

    private void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(input));
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(f_91074_.m_146908_(), f_91074_.m_146909_()));
        itemRenderer.drawn.clear();
        for (Entity entity : level.getAllEntities()) {
            render(renderers.get(entity.getType()), entity);
        }
        lastFrame = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(lastFrame));
    }

    @SuppressWarnings("unchecked")
    private <T extends Entity> void render(EntityRenderer<T> renderer, Entity entity) {
        // Partial ticks are always 1.0 and the light is one fixed value, where Minecraft passes
        // the frame's partial tick and each entity's own light.
        if (renderer != null) renderer.m_7392_((T) entity, entity.m_146908_(), 1.0F, new PoseStack(), buffers, 15728880);
    }

    /**
     * The local player's use key; a cancelled InteractionKeyMappingTriggered stops it, and an empty
     * hand posts RightClickEmpty.
     */
    public InteractionResultHolder<ItemStack> rightClick(InteractionHand hand) {
        // Unlike Minecraft's client, no targeted block or entity is tried first, and the item is
        // used on the server player in this same call with no packet sent.
        ServerPlayer player = (ServerPlayer) f_91074_;
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered())) {
            return InteractionResultHolder.pass(player.m_21120_(hand));
        }
        if (player.m_21120_(hand).m_41619_()) MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(player));
        return player.useItem(hand);
    }

    /** Returns true when a listener cancelled the scroll. */
    public boolean scroll(double delta, boolean shiftDown) {
        Screen.shiftDown = shiftDown;
        return MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta));
    }

    public static class GameRenderer {
        public ResourceLocation effect;

        /**
         * Only stores and prints the location; Minecraft's game renderer loads and runs the
         * post-processing shader.
         */
        public void m_109128_(ResourceLocation effect) {
            this.effect = effect;
            System.out.println("shader loaded: " + effect);
        }

        public void m_109086_() {
            System.out.println("shader shut down: " + effect);
            this.effect = null;
        }
    }

    public static class SoundManager {
        public final List<SoundInstance> playing = new ArrayList<>();

        /**
         * Nothing is heard; the sound is only listed and ticked until it reports stopped.
         */
        public void m_120367_(SoundInstance sound) {
            playing.add(sound);
            System.out.println("looping sound started: " + sound.getLocation());
        }

        private void tick() {
            for (SoundInstance sound : List.copyOf(playing)) {
                sound.m_7788_();
                if (sound.m_7801_()) {
                    playing.remove(sound);
                    System.out.println("looping sound stopped: " + sound.getLocation());
                }
            }
        }
    }

    /** The GUI-scaled size of an 854 x 480 window at scale 2. */
    public static class Window {
        /**
         * Fixed sizes, where Minecraft's window follows resizing and the scale setting.
         */
        public int m_85445_() { return 427; }
        public int m_85446_() { return 240; }
    }
}
