// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.StringJoiner;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client: its player, level, open screen, options and sounds. One instance per process. Its
 * player mirrors the server player it is attached to (the stand-in's entity tracking).
 */
public class Minecraft implements Executor {
    @Nullable
    private static Minecraft instance;

    /** options */
    public final Options f_91066_;
    /** player */
    @Nullable
    public LocalPlayer f_91074_;
    /** level */
    @Nullable
    public ClientLevel f_91073_;
    /** screen */
    @Nullable
    public Screen f_91080_;
    @Nullable
    public Overlay overlay;
    @Nullable
    public ClientPacketListener connection;
    public final Font font = new Font();
    /** Size of the GUI in scaled pixels (an 854x480 window at GUI scale 2). */
    public int guiScaledWidth = 427;
    public int guiScaledHeight = 240;
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    @Nullable
    private ServerPlayer mirrored;

    public Minecraft(File gameDirectory) {
        this.f_91066_ = new Options(new File(gameDirectory, "options.txt"));
        KeyMapping.releaseAll();
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen: the new screen is initialised at the current GUI size; opening one releases all keys. */
    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            KeyMapping.releaseAll();
            screen.init(this, guiScaledWidth, guiScaledHeight);
        }
    }

    /** getOverlay */
    @Nullable
    public Overlay m_91265_() {
        return overlay;
    }

    /** getConnection */
    @Nullable
    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** The server player this client plays as, or null while detached. */
    @Nullable
    public ServerPlayer attachedPlayer() {
        return mirrored;
    }

    /** Queues the task for the client's main thread; runAllTasks runs it. */
    @Override
    public void execute(Runnable task) {
        pendingTasks.add(task);
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = pendingTasks.poll()) != null) task.run();
    }

    /** Joins the world as the given server player (again after a respawn: same level, new player). */
    public void attach(ServerPlayer player) {
        if (f_91073_ == null) f_91073_ = new ClientLevel();
        if (f_91074_ != null) f_91074_.m_146870_();
        mirrored = player;
        connection = new ClientPacketListener();
        f_91074_ = new LocalPlayer(f_91073_, player.m_36316_());
        f_91073_.m_7967_(f_91074_);
        mirror();
    }

    /** Leaves the world: LoggingOut on the game bus, then player, level and screen are gone. */
    public void detach() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        f_91074_ = null;
        f_91073_ = null;
        f_91080_ = null;
        connection = null;
        mirrored = null;
    }

    /** One client tick; the GUI clock moves 50 ms. */
    public void tick() {
        Util.advanceMillis(50L);
        runAllTasks();
        if (mirrored != null) mirror();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Copies what the server would send about its player: position, look, motion, health, flags, time. */
    private void mirror() {
        ServerPlayer from = mirrored;
        LocalPlayer to = f_91074_;
        f_91073_.mirrorTime(from.m_9236_());
        to.m_6034_(from.m_20185_(), from.m_20186_(), from.m_20189_());
        to.m_146922_(from.m_146908_());
        to.m_146926_(from.m_146909_());
        to.m_20256_(from.m_20184_());
        to.m_6853_(from.m_20096_());
        to.m_21051_(Attributes.f_22276_).m_22100_(from.m_21233_());
        to.m_21153_(from.m_21223_());
        to.setSprinting(from.m_20142_());
        to.setShiftKeyDown(from.m_6144_());
        to.spectator = from.m_5833_();
        to.creative = from.m_7500_();
    }

    /** A key goes down: the open screen gets it, otherwise every mapping on the key is clicked and held. */
    public void pressKey(int glfwKey) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(glfwKey, 0, 0);
        } else {
            InputConstants.Key key = InputConstants.Type.KEYSYM.m_84895_(glfwKey);
            KeyMapping.click(key);
            KeyMapping.set(key, true);
        }
    }

    public void releaseKey(int glfwKey) {
        KeyMapping.set(InputConstants.Type.KEYSYM.m_84895_(glfwKey), false);
    }

    /** A left click (press and release) at GUI coordinates on the open screen. */
    public void click(double x, double y) {
        if (f_91080_ == null) return;
        f_91080_.m_6375_(x, y, 0);
        if (f_91080_ != null) f_91080_.m_6348_(x, y, 0);
    }

    public void scroll(double x, double y, double delta) {
        if (f_91080_ != null) f_91080_.m_6050_(x, y, delta);
    }

    /** The text lines the open screen draws now (mouse outside the window), in draw order; "" without one. */
    public String screenText() {
        if (f_91080_ == null) return "";
        GuiGraphics graphics = new GuiGraphics();
        f_91080_.m_88315_(graphics, -1, -1, 0.0F);
        StringJoiner lines = new StringJoiner("\n");
        for (GuiGraphics.DrawnText text : graphics.texts) lines.add(text.text());
        return lines.toString();
    }
}
