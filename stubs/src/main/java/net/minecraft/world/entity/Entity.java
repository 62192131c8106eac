// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Position, velocity, box, rotation, flags and saved state of anything in a level. Movement
 * collides the box with the level's blocks one axis at a time.
 */
public abstract class Entity implements CommandSource {
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_WITH_PLAYER
    }

    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID =
            SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    protected static final int FLAG_ONFIRE = 0;
    protected static final int FLAG_SHIFT_KEY_DOWN = 1;
    protected static final int FLAG_SPRINTING = 3;
    protected static final int FLAG_INVISIBLE = 5;
    protected static final int FLAG_GLOWING = 6;
    protected static final int FLAG_FALL_FLYING = 7;

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    private boolean onGround;
    public boolean f_19862_;
    public boolean f_19863_;
    public boolean f_19864_;
    public boolean f_19812_;
    public boolean f_19794_;
    public boolean f_19811_;
    public float f_19789_;
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    /** Drag from cobweb-like blocks for the next move; zero when none. */
    protected Vec3 stuckSpeedMultiplier = Vec3.f_82478_;
    @Nullable private RemovalReason removalReason;
    /**
     * silent and noGravity (and ticksFrozen below) are plain fields here; in Minecraft they are
     * synced entity data that the client also sees.
     */
    private boolean noGravity;
    private boolean invulnerable;
    private boolean silent;
    private int remainingFireTicks;
    private int ticksFrozen;
    private final float width;
    private final float height;
    private final Set<String> tags = new HashSet<>();
    @Nullable private CompoundTag persistentData;
    protected final RandomSource random = RandomSource.create();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.width = type.getWidth();
        this.height = type.getHeight();
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        m_8097_();
        m_6034_(0.0, 0.0, 0.0);
    }

    protected abstract void m_8097_();

    public SynchedEntityData getEntityData() {
        return f_19804_;
    }

    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    // ---- position, box, rotation

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public float getEyeHeight() {
        return height * 0.85F;
    }

    public double m_20188_() {
        return position.f_82480_ + getEyeHeight();
    }

    public Vec3 m_146892_() {
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    /** Where a rope tied to this entity starts, between the last and the current position. */
    public Vec3 m_7398_(float partialTick) {
        double x = f_19854_ + (m_20185_() - f_19854_) * partialTick;
        double y = f_19855_ + (m_20186_() - f_19855_) * partialTick;
        double z = f_19856_ + (m_20189_() - f_19856_) * partialTick;
        return new Vec3(x, y + getEyeHeight() * 0.7, z);
    }

    public float getBbWidth() {
        return width;
    }

    public float m_20206_() {
        return height;
    }

    public AABB m_20191_() {
        return bb;
    }

    protected AABB makeBoundingBox() {
        double half = width / 2.0;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half,
                m_20185_() + half, m_20186_() + height, m_20189_() + half);
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = makeBoundingBox();
    }

    public void m_146884_(Vec3 pos) {
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        yRotO = this.yRot;
        xRotO = this.xRot;
    }

    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        // Clamped to [-90, 90] here; Minecraft's setter stores any finite pitch unchanged.
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    /** Unit vector of where the entity faces. */
    public Vec3 m_20252_(float partialTick) {
        // partialTick is ignored here; Minecraft interpolates from the previous rotation when it
        // is not 1.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public Vec3 m_20154_() {
        return m_20252_(1.0F);
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    // ---- velocity and movement

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20256_(Vec3 motion) {
        setDeltaMovement(motion);
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
        f_19812_ = true;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /**
     * Moves by the given amount. Without noPhysics the box stops at blocks: Y first, then X and Z,
     * each axis shortened to the largest free distance. Sets the collision flags and onGround and
     * accumulates fall distance; then the block's speed factor scales the horizontal velocity.
     */
    public void m_6478_(MoverType type, Vec3 movement) {
        move(type, movement);
    }

    public void move(MoverType type, Vec3 movement) {
        if (f_19794_) {
            m_6034_(m_20185_() + movement.f_82479_, m_20186_() + movement.f_82480_, m_20189_() + movement.f_82481_);
            return;
        }
        if (stuckSpeedMultiplier.m_82556_() > 1.0E-7) {
            movement = new Vec3(movement.f_82479_ * stuckSpeedMultiplier.f_82479_,
                    movement.f_82480_ * stuckSpeedMultiplier.f_82480_, movement.f_82481_ * stuckSpeedMultiplier.f_82481_);
            stuckSpeedMultiplier = Vec3.f_82478_;
            m_20256_(Vec3.f_82478_);
        }
        AABB box = bb;
        // Axis order here is always Y, X, Z; Minecraft does Y first, then the larger horizontal
        // axis, and also steps up ledges within the entity's step height, which this stub never
        // does.
        double dy = collideAxis(box, 1, movement.f_82480_);
        box = box.m_82386_(0.0, dy, 0.0);
        double dx = collideAxis(box, 0, movement.f_82479_);
        box = box.m_82386_(dx, 0.0, 0.0);
        double dz = collideAxis(box, 2, movement.f_82481_);
        box = box.m_82386_(0.0, 0.0, dz);
        f_19862_ = dx != movement.f_82479_ || dz != movement.f_82481_;
        f_19863_ = dy != movement.f_82480_;
        onGround = f_19863_ && movement.f_82480_ < 0.0;
        m_6034_(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
        if (onGround) {
            checkFallDamage();
        } else if (dy < 0.0) {
            f_19789_ -= (float) dy;
        }
        Vec3 velocity = m_20184_();
        if (dx != movement.f_82479_ || dz != movement.f_82481_) {
            m_20334_(dx != movement.f_82479_ ? 0.0 : velocity.f_82479_, velocity.f_82480_,
                    dz != movement.f_82481_ ? 0.0 : velocity.f_82481_);
        }
        // Vertical speed is always zeroed here; in Minecraft the block below decides, so slime
        // blocks and beds bounce.
        if (f_19863_) m_20334_(m_20184_().f_82479_, 0.0, m_20184_().f_82481_);
        checkInsideBlocks();
        float speedFactor = getBlockSpeedFactor();
        m_20256_(m_20184_().m_82542_(speedFactor, 1.0, speedFactor));
    }

    /** The speed factor of the block the entity is in, or else (1.0 there, outside water) of the block under it. */
    protected float getBlockSpeedFactor() {
        if (level == null) return 1.0F;
        BlockState in = level.m_8055_(m_20183_());
        if (in.speedFactor() != 1.0F || in.m_60713_(Blocks.f_49990_)) return in.speedFactor();
        return level.m_8055_(BlockPos.m_274561_(m_20185_(), m_20186_() - 0.5000001, m_20189_())).speedFactor();
    }

    /** Each block the box is inside acts on the entity (a cobweb holds it). */
    protected void checkInsideBlocks() {
        if (level == null) return;
        AABB box = bb.m_82406_(1.0E-7);
        for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y <= (int) Math.floor(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    level.m_8055_(pos).entityInside(level, pos, this);
                }
    }

    protected float getBlockJumpFactor() {
        return 1.0F;
    }

    /** The part of distance d along axis (0 x, 1 y, 2 z) the box can travel without hitting a block. */
    private double collideAxis(AABB box, int axis, double d) {
        if (d == 0.0 || level == null || level.m_45756_(this, offset(box, axis, d))) return d;
        double free = 0.0;
        double blocked = d;
        // Twelve halvings leave an error of up to 1/4096 of d; Minecraft computes the exact
        // distance from block shapes.
        for (int i = 0; i < 12; i++) {
            double middle = (free + blocked) / 2.0;
            if (level.m_45756_(this, offset(box, axis, middle))) free = middle;
            else blocked = middle;
        }
        return Math.abs(free) < 1.0E-7 ? 0.0 : free;
    }

    private static AABB offset(AABB box, int axis, double d) {
        return box.m_82386_(axis == 0 ? d : 0.0, axis == 1 ? d : 0.0, axis == 2 ? d : 0.0);
    }

    /** Adds input, scaled to the given speed and turned by the yaw, to the velocity. */
    public void moveRelative(float amount, Vec3 input) {
        double lengthSqr = input.m_82556_();
        if (lengthSqr < 1.0E-7) return;
        Vec3 scaled = (lengthSqr > 1.0 ? input.m_82541_() : input).m_82490_(amount);
        double sin = Math.sin(Math.toRadians(yRot));
        double cos = Math.cos(Math.toRadians(yRot));
        m_20256_(deltaMovement.m_82520_(scaled.f_82479_ * cos - scaled.f_82481_ * sin, scaled.f_82480_,
                scaled.f_82481_ * cos + scaled.f_82479_ * sin));
    }

    /** A block such as a cobweb holds the entity: its next move is scaled by the multiplier. */
    public void makeStuckInBlock(net.minecraft.world.level.block.state.BlockState state, Vec3 motionMultiplier) {
        m_183634_();
        stuckSpeedMultiplier = motionMultiplier;
    }

    public void m_183634_() {
        f_19789_ = 0.0F;
    }

    /** On landing the fall distance turns into fall damage, then starts again from zero. */
    public void checkFallDamage() {
        // The block landed on is skipped here; in Minecraft its fallOn decides, so hay bales cut
        // and slime blocks cancel fall damage.
        if (f_19789_ > 0.0F) causeFallDamage(f_19789_, 1.0F, m_269291_().fall());
        f_19789_ = 0.0F;
    }

    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return false;
    }

    // ---- fluids

    public boolean m_20069_() {
        // Only the block at the feet is tested here; Minecraft checks the fluid height over the
        // whole box and caches it each tick.
        return level != null && level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_);
    }

    public boolean m_20072_() {
        return m_20069_();
    }

    public boolean m_20077_() {
        return level != null && level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13132_);
    }

    public boolean m_204029_(TagKey<Fluid> fluid) {
        return level != null && level.m_6425_(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_())).m_205070_(fluid);
    }

    // ---- ticking and life

    public void m_8119_() {
        baseTick();
    }

    /** Remembers the last position, counts the tick, and burns while on fire or in lava. */
    public void baseTick() {
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        yRotO = yRot;
        xRotO = xRot;
        f_19797_++;
        if (level == null || level.f_46443_) return;
        // Unlike Minecraft, fire immunity is not checked (immune entities there lose four fire
        // ticks a tick and take no burn damage), lava does not halve the fall distance, and water
        // does not reset it.
        if (m_20077_()) {
            m_20254_(15);
            m_6469_(m_269291_().lava(), 4.0F);
        }
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !m_20077_()) m_6469_(m_269291_().onFire(), 1.0F);
            remainingFireTicks--;
            if (m_20069_()) remainingFireTicks = 0;
        }
        setSharedFlag(FLAG_ONFIRE, remainingFireTicks > 0);
    }

    public boolean m_6084_() {
        return !m_213877_();
    }

    public boolean m_213877_() {
        return removalReason != null;
    }

    public void remove(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    public void m_146870_() {
        remove(RemovalReason.DISCARDED);
    }

    /** The plain entity takes no damage; living entities override. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        f_19864_ = true;
        return false;
    }

    public boolean isInvulnerableTo(DamageSource source) {
        // Minecraft also lets damage tagged bypasses_invulnerability through and makes fire-immune
        // entities invulnerable to fire damage; this stub does neither.
        return m_213877_() || invulnerable
                && !(source.m_7639_() instanceof net.minecraft.world.entity.player.Player player && player.m_7500_());
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isSilent() {
        return silent;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent && level != null) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, getSoundSource(), volume, pitch);
        }
    }

    public boolean m_7307_(Entity other) {
        return false;
    }

    // ---- fire, frost, flags

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void m_20254_(int seconds) {
        // Fire Protection does not shorten the time here, as it does in Minecraft for living
        // entities.
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
        setSharedFlag(FLAG_ONFIRE, true);
    }

    public void m_20095_() {
        remainingFireTicks = 0;
        setSharedFlag(FLAG_ONFIRE, false);
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void m_146917_(int ticksFrozen) {
        this.ticksFrozen = ticksFrozen;
    }

    protected boolean getSharedFlag(int flag) {
        return (f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0;
    }

    protected void setSharedFlag(int flag, boolean set) {
        byte flags = f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (set ? flags | 1 << flag : flags & ~(1 << flag)));
    }

    /** Glowing as the client sees it (the shared flag the server sets). */
    public boolean isCurrentlyGlowing() {
        // Read from the flag on both sides here; on the server Minecraft returns the entity's own
        // glowing setting instead.
        return getSharedFlag(FLAG_GLOWING);
    }

    public boolean m_6144_() {
        return getSharedFlag(FLAG_SHIFT_KEY_DOWN);
    }

    public void setShiftKeyDown(boolean down) {
        setSharedFlag(FLAG_SHIFT_KEY_DOWN, down);
    }

    public boolean m_20142_() {
        return getSharedFlag(FLAG_SPRINTING);
    }

    public void setSprinting(boolean sprinting) {
        setSharedFlag(FLAG_SPRINTING, sprinting);
    }

    public boolean m_20145_() {
        return getSharedFlag(FLAG_INVISIBLE);
    }

    public void m_6842_(boolean invisible) {
        setSharedFlag(FLAG_INVISIBLE, invisible);
    }

    public boolean m_20159_() {
        // Always false here; in Minecraft it is true while the entity rides a vehicle.
        return false;
    }

    /** Forge's per-entity data that the mod may write and that is saved with the entity. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- commands

    @Override
    public void m_213846_(Component message) {
    }

    public String getScoreboardName() {
        return uuid.toString();
    }

    protected int getPermissionLevel() {
        return 0;
    }

    public boolean m_20310_(int level) {
        return getPermissionLevel() >= level;
    }

    /** A command source at this entity, with its permission level, feedback going to it. */
    public CommandSourceStack m_20203_() {
        ServerLevel serverLevel = level instanceof ServerLevel server ? server : null;
        // The name here is the UUID; Minecraft passes the entity's name and display name and its
        // rotation.
        return new CommandSourceStack(this, position, serverLevel, getPermissionLevel(),
                Component.m_237113_(getScoreboardName()), serverLevel == null ? null : serverLevel.m_7654_(), this);
    }

    // ---- saving

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Layout differs from Minecraft, which stores Pos and Motion as lists of three doubles,
        // yaw and pitch as a Rotation list and Tags as a list of strings.
        tag.m_128365_("Pos", vec(position));
        tag.m_128365_("Motion", vec(deltaMovement));
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128379_("Silent", silent);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128405_("TicksFrozen", ticksFrozen);
        tag.m_128362_("UUID", uuid);
        CompoundTag tagList = new CompoundTag();
        for (String name : tags) tagList.m_128379_(name, true);
        tag.m_128365_("Tags", tagList);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos");
        CompoundTag motion = tag.m_128469_("Motion");
        m_7678_(pos.m_128459_("X"), pos.m_128459_("Y"), pos.m_128459_("Z"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        // Minecraft zeroes any loaded motion component larger than 10 in size; this stub keeps it.
        deltaMovement = new Vec3(motion.m_128459_("X"), motion.m_128459_("Y"), motion.m_128459_("Z"));
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        ticksFrozen = tag.m_128451_("TicksFrozen");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        tags.clear();
        tags.addAll(tag.m_128469_("Tags").m_128431_());
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    private static CompoundTag vec(Vec3 v) {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("X", v.f_82479_);
        tag.m_128347_("Y", v.f_82480_);
        tag.m_128347_("Z", v.f_82481_);
        return tag;
    }

    protected abstract void m_7380_(CompoundTag tag);

    protected abstract void m_7378_(CompoundTag tag);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_19879_() + ", x=" + m_20185_() + ", y=" + m_20186_() + ", z=" + m_20189_() + "]";
    }
}
