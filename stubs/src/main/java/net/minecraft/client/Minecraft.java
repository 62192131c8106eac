// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

/** The client: its player, level, open screen, options and sounds. One instance per process. */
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
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();

    public Minecraft(File gameDirectory) {
        this.f_91066_ = new Options(new File(gameDirectory, "options.txt"));
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen: the new screen is initialised at the current GUI size. */
    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, guiScaledWidth, guiScaledHeight);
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

    /** Runs the task now on the client thread; from any other thread it waits for runAllTasks. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == gameThread) task.run();
        else pendingTasks.add(task);
    }

    public void runAllTasks() {
        Runnable task;
        while ((task = pendingTasks.poll()) != null) task.run();
    }
}
