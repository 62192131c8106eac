// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Objects;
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
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * The client: its player, level, open screen, options and sounds. One instance per process. As in
 * the game, the client moves its player and reports it to the server player it is attached to;
 * the server's other entities are copied into the client level each tick.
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
    /** Where the client last told the server its player is; a server position elsewhere is a teleport. */
    @Nullable
    private Vec3 reported;
    private boolean sprintKeyed;
    /** How far the client has dug the block its player digs (0 to 1: the crack it shows), by its own BreakSpeed. */
    public float destroyProgress;
    @Nullable
    private BlockPos digging;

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
        if (mirrored != null) mirrored.movedByClient = false;
        mirrored = player;
        player.movedByClient = true;
        connection = new ClientPacketListener();
        f_91074_ = new LocalPlayer(f_91073_, player.m_36316_());
        f_91073_.m_7967_(f_91074_);
        reported = null;
        f_91074_.m_20256_(player.m_20184_());
        f_91074_.setSprinting(player.m_20142_());
        mirror();
    }

    /** Leaves the world: LoggingOut on the game bus, then player, level and screen are gone. */
    public void detach() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
        f_91074_ = null;
        f_91073_ = null;
        f_91080_ = null;
        connection = null;
        if (mirrored != null) mirrored.movedByClient = false;
        mirrored = null;
    }

    /**
     * One client tick; the GUI clock moves 50 ms. As in the game: START, the screen, then the level
     * (the server's entities copied, the player moved by its keys and reported), then END.
     */
    public void tick() {
        Util.advanceMillis(50L);
        runAllTasks();
        if (mirrored != null) mirror();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        if (mirrored != null) {
            f_91073_.tickMirrors(mirrored.m_284548_());
            tickPlayer();
            dig();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The movement keys (W A S D, space, left control) drive the player; then the server is told. */
    private void tickPlayer() {
        LocalPlayer player = f_91074_;
        Options keys = f_91066_;
        player.f_108618_.f_108567_ = (keys.keyUp.m_90857_() ? 1.0F : 0.0F) - (keys.keyDown.m_90857_() ? 1.0F : 0.0F);
        player.f_108618_.f_108566_ = (keys.keyLeft.m_90857_() ? 1.0F : 0.0F) - (keys.keyRight.m_90857_() ? 1.0F : 0.0F);
        player.setJumping(keys.f_92089_.m_90857_());
        boolean sprint = keys.keySprint.m_90857_() && player.f_108618_.f_108567_ > 0.0F;
        if (sprint != sprintKeyed) { // the sprint key starts or stops sprinting on both sides
            sprintKeyed = sprint;
            player.setSprinting(sprint);
            mirrored.setSprinting(sprint);
        }
        player.m_8119_();
        report();
    }

    /** While the player holds the button on a block, the client digs it alongside the server. */
    private void dig() {
        BlockPos pos = mirrored.f_8941_.destroying();
        if (!Objects.equals(pos, digging)) destroyProgress = 0.0F;
        digging = pos;
        if (pos != null) destroyProgress += f_91073_.m_8055_(pos).getDestroyProgress(f_91074_, f_91073_, pos);
    }

    /** What the client sends about its player: where it is and how it moves (the server only checks it), and a jump. */
    private void report() {
        ServerPlayer to = mirrored;
        LocalPlayer from = f_91074_;
        double fallen = to.m_20186_() - from.m_20186_();
        to.m_6034_(from.m_20185_(), from.m_20186_(), from.m_20189_());
        reported = to.m_20182_();
        to.m_6853_(from.m_20096_());
        to.f_19862_ = from.f_19862_;
        to.f_19863_ = from.f_19863_;
        if (from.m_20096_()) to.checkFallDamage();
        else if (fallen > 0.0) to.f_19789_ += (float) fallen;
        if (!to.f_19864_) to.m_20256_(from.m_20184_());
        if (from.jumped != null) { // the server's own jump fires its LivingJumpEvent; motion it set there comes back
            to.m_20256_(from.jumped);
            from.jumped = null;
            to.jumpFromGround();
            if (!to.f_19864_) to.m_20256_(from.m_20184_());
        }
    }

    /**
     * What the server sends about its player each tick: time, look, a position it set (teleport),
     * a motion it set (hurtMarked), health, speed, flags, abilities and inventory.
     */
    private void mirror() {
        ServerPlayer from = mirrored;
        LocalPlayer to = f_91074_;
        f_91073_.mirrorTime(from.m_9236_());
        if (!from.m_20182_().equals(reported)) {
            to.m_6021_(from.m_20185_(), from.m_20186_(), from.m_20189_());
            to.m_6853_(from.m_20096_());
            reported = from.m_20182_();
        }
        if (from.f_19864_) {
            to.m_20256_(from.m_20184_());
            from.f_19864_ = false;
        }
        to.m_146922_(from.m_146908_());
        to.m_146926_(from.m_146909_());
        to.m_21051_(Attributes.f_22276_).m_22100_(from.m_21233_());
        copyAttribute(from, to, Attributes.f_22279_);
        if (ForgeMod.ENTITY_GRAVITY.isPresent()) copyAttribute(from, to, ForgeMod.ENTITY_GRAVITY.get());
        to.m_150110_().f_35935_ = from.m_150110_().f_35935_;
        to.m_150109_().selected = from.m_150109_().selected;
        for (int slot = 0; slot < from.m_150109_().m_6643_(); slot++) {
            ItemStack held = from.m_150109_().m_8020_(slot);
            ItemStack shown = to.m_150109_().m_8020_(slot);
            if (held.m_41720_() != shown.m_41720_() || held.m_41613_() != shown.m_41613_()) to.m_150109_().m_6836_(slot, held.m_41777_());
        }
        to.m_21153_(from.m_21223_());
        to.setSprinting(from.m_20142_());
        to.setShiftKeyDown(from.m_6144_());
        to.spectator = from.m_5833_();
        to.creative = from.m_7500_();
    }

    private static void copyAttribute(LivingEntity from, LivingEntity to, Attribute attribute) {
        AttributeInstance source = from.m_21051_(attribute);
        AttributeInstance copy = to.m_21051_(attribute);
        if (source == null || copy == null) return;
        copy.m_22100_(source.m_22115_());
        for (AttributeModifier modifier : List.copyOf(copy.m_22122_())) copy.m_22120_(modifier.m_22209_());
        for (AttributeModifier modifier : source.m_22122_()) copy.m_22118_(modifier);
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

    /** Clicks the first line the open screen draws that equals (else contains) the text, just inside its start; false if none. */
    public boolean clickText(String text) {
        List<GuiGraphics.DrawnText> drawn = draw().texts;
        GuiGraphics.DrawnText hit = drawn.stream().filter(t -> t.text().equals(text)).findFirst()
                .orElse(drawn.stream().filter(t -> t.text().contains(text)).findFirst().orElse(null));
        if (hit != null) click(hit.x() + 1, hit.y() + 1);
        return hit != null;
    }

    public void scroll(double x, double y, double delta) {
        if (f_91080_ != null) f_91080_.m_6050_(x, y, delta);
    }

    /** Whether the entity is drawn with a glowing outline. */
    public boolean shouldEntityAppearGlowing(net.minecraft.world.entity.Entity entity) {
        return entity.isCurrentlyGlowing();
    }

    /** The entities of the client level that the outline pass draws this frame. */
    public List<net.minecraft.world.entity.Entity> outlinedEntities() {
        List<net.minecraft.world.entity.Entity> outlined = new java.util.ArrayList<>();
        if (f_91073_ != null) for (net.minecraft.world.entity.Entity entity : f_91073_.entitiesForRendering()) {
            if (shouldEntityAppearGlowing(entity)) outlined.add(entity);
        }
        return outlined;
    }

    /** Every entity of the client level drawn through its registered renderer: what each drew. */
    public List<EntityRenderDispatcher.Drawn> renderEntities(float partialTick) {
        return f_91073_ == null ? List.of() : entityRenderDispatcher.renderAll(f_91073_.entitiesForRendering(), partialTick);
    }

    /** The text lines the open screen draws now (mouse outside the window), in draw order; "" without one. */
    public String screenText() {
        StringJoiner lines = new StringJoiner("\n");
        for (GuiGraphics.DrawnText text : draw().texts) lines.add(text.text());
        return lines.toString();
    }

    /** What the open screen draws now with the mouse outside the window (nothing without one). */
    private GuiGraphics draw() {
        GuiGraphics graphics = new GuiGraphics();
        if (f_91080_ != null) f_91080_.m_88315_(graphics, -1, -1, 0.0F);
        return graphics;
    }
}
