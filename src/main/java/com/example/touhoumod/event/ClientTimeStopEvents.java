/*
 * Keeps the client's copy of the time-stop state, set through updateClientTimeStopState and
 * setClientScreenBlack, and applies it through client event handlers. While the screen is black,
 * movement, interaction and scroll input are blocked, the camera stays at the angles captured on
 * the first black frame, and the GUI is painted fully black. While a stop or slow has ticks left,
 * the client tick keeps one time-stop sound playing and loads a desaturate post shader, then stops
 * the sound and removes the shader when the state ends. The GUI overlay draws a coloured border
 * and a countdown. All of this state is static, so it is shared by every handler here and by the
 * nested sound class.
 */
package com.example.touhoumod.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "touhoumod", value = Dist.CLIENT)
public class ClientTimeStopEvents {

    /**
     * Remaining ticks as last set by updateClientTimeStopState; the overlay shows them as seconds
     * at 20 ticks per second.
     */
    private static int clientRemainingTicks = 0;
    private static boolean clientIsStopped = false;
    private static boolean clientIsSlowed = false;
    /**
     * The sound started for the current stop or slow; it is replaced when it reports done and
     * cleared when the state ends.
     */
    private static TimeStopSoundInstance currentSound = null;
    /**
     * Ensures the shader is loaded once when the state begins and removed once when it ends,
     * rather than on every tick.
     */
    private static boolean shaderActive = false;
    private static boolean clientScreenBlack = false;

    // 用来保存视角角度的变量
    private static float frozenYaw = 0;
    private static float frozenPitch = 0;
    private static boolean wasBlackLastTick = false; // 记录上一帧是否是黑屏状态

    public static final ResourceLocation TIMESTOP_TICK_RL = new ResourceLocation("touhoumod", "timestop_tick");
    public static final SoundEvent TIMESTOP_TICK = SoundEvent.m_262824_(TIMESTOP_TICK_RL);
    private static final ResourceLocation MONOCHROME_SHADER = new ResourceLocation("shaders/post/desaturate.json");

    public static void updateClientTimeStopState(int remainingTicks, boolean isStopped, boolean isSlowed) {
        clientRemainingTicks = remainingTicks;
        clientIsStopped = isStopped;
        clientIsSlowed = isSlowed;
    }

    public static void setClientScreenBlack(boolean shouldBeBlack) {
        clientScreenBlack = shouldBeBlack;
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (clientScreenBlack) {
            // The movement input is overwritten on every update while the screen is black, so held
            // keys have no effect.
            event.getInput().f_108567_ = 0;
            event.getInput().f_108566_ = 0;
            event.getInput().f_108572_ = false;
            event.getInput().f_108573_ = false;
        }
    }

    @SubscribeEvent
    public static void onInteractionInput(InputEvent.InteractionKeyMappingTriggered event) {
        if (clientScreenBlack) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        if (clientScreenBlack) {
            event.setCanceled(true);
        }
    }


    // 使用更底层的 ComputeCameraAngles，确保准确获取和修改角度
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (clientScreenBlack) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                // Angles are captured only on the first black frame, and later frames reuse them,
                // so mouse movement during the blackout is undone.
                if (!wasBlackLastTick) {
                    // 记录进入黑屏时的视角
                    frozenYaw = mc.f_91074_.m_146908_();
                    frozenPitch = mc.f_91074_.m_146909_();
                    wasBlackLastTick = true;
                }

                // 通过 setYaw 和 setPitch 锁定渲染视角
                event.setYaw(frozenYaw);
                event.setPitch(frozenPitch);

                // 同时修改 player 实体的角度数据
                mc.f_91074_.m_146922_(frozenYaw);
                mc.f_91074_.m_146926_(frozenPitch);
            }
        } else {
            // Reset so the next blackout captures fresh angles instead of reusing the old ones.
            wasBlackLastTick = false;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if ((clientIsStopped || clientIsSlowed) && clientRemainingTicks > 0) {
            // A new sound starts when none exists or the previous one has marked itself done,
            // which happens when a sound tick sees both flags cleared.
            if (currentSound == null || currentSound.m_7801_()) {
                currentSound = new TimeStopSoundInstance(TIMESTOP_TICK);
                mc.m_91106_().m_120367_(currentSound);
            }
            if (!shaderActive && mc.f_91063_ != null) {
                mc.f_91063_.m_109128_(MONOCHROME_SHADER);
                shaderActive = true;
            }
        } else {
            // Reached when neither flag is set or no ticks remain, and this also covers a state
            // whose counter reached zero before the flags were cleared.
            if (currentSound != null) {
                currentSound.stopSound();
                currentSound = null;
            }
            if (shaderActive && mc.f_91063_ != null) {
                mc.f_91063_.m_109086_();
                shaderActive = false;
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics guiGraphics = event.getGuiGraphics();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        if (clientScreenBlack) {
            // The black fill covers the whole screen, and the early return hides the border and
            // countdown under it.
            guiGraphics.m_280509_(0, 0, screenWidth, screenHeight, 0xFF000000);
            return;
        }

        if (!clientIsStopped && !clientIsSlowed) return;
        if (clientRemainingTicks <= 0) return;

        Font font = mc.f_91062_;

        int border = 6;
        // Both frame colours use alpha 0xAA; stopped time draws a black frame and slowed time a
        // dark blue one.
        int frameColor = clientIsStopped ? 0xAA000000 : 0xAA112244;

        guiGraphics.m_280509_(0, 0, screenWidth, border, frameColor);
        guiGraphics.m_280509_(0, screenHeight - border, screenWidth, screenHeight, frameColor);
        guiGraphics.m_280509_(0, 0, border, screenHeight, frameColor);
        guiGraphics.m_280509_(screenWidth - border, 0, screenWidth, screenHeight, frameColor);

        // For example, 150 remaining ticks show as 7.5s.
        float seconds = clientRemainingTicks / 20.0f;
        if (seconds < 0) seconds = 0;

        String modeText = clientIsStopped ? "§c§l[ TIME STOP ]" : "§b§l[ TIME SLOW ]";
        String timeText = String.format("§f§l %.1fs", seconds);
        String fullText = modeText + timeText;

        // The push and pop around the 1.4 scale keep the scaling from affecting anything drawn
        // after this overlay.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(1.4f, 1.4f, 1.0f);

        // Centres the text in scaled space: on a screen 1000 wide with text 200 wide, the scaled
        // text is 280 wide and starts at 360 screen pixels, which is x 257 after dividing by 1.4.
        int textX = (int) ((screenWidth - font.m_92895_(fullText) * 1.4f) / 2.0f / 1.4f);
        int textY = 10;

        guiGraphics.m_280056_(font, fullText, textX, textY, 0xFFFFFFFF, true);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * A sound instance that reports itself done through isDone, either from its own tick or from
     * stopSound.
     */
    private static class TimeStopSoundInstance extends AbstractTickableSoundInstance {
        private boolean isDone = false;

        public TimeStopSoundInstance(SoundEvent soundEvent) {
            super(soundEvent, SoundSource.PLAYERS, SoundInstance.m_235150_());
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = 1.0F;
            this.f_119574_ = 1.0F;
            this.f_119582_ = true;
        }

        @Override
        public void m_7788_() {
            // Each sound tick checks the shared flags, so the sound ends itself once the client is
            // neither stopped nor slowed.
            if (!clientIsStopped && !clientIsSlowed) {
                this.stopSound();
            }
        }

        /**
         * After this runs, m_7801_ returns true, so onClientTick treats the instance as finished
         * and starts a fresh one if time is stopped again.
         */
        public void stopSound() {
            this.isDone = true;
            this.f_119578_ = false;
        }

        @Override
        public boolean m_7801_() {
            return this.isDone;
        }
    }
}
