// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A level: block states by position, the entities in it, its clocks, and the sounds and particles it made. */
public class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.create(ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation("overworld"));

    public final boolean f_46443_;
    protected long gameTime;
    protected long dayTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<AddedParticle> particles = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    protected RecipeManager recipeManager = new RecipeManager();
    protected RegistryAccess registryAccess = new RegistryAccess() { };

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    /**
     * Neither clock moves here; the game's tick advances both, so they keep whatever a subclass
     * writes.
     */
    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * The flags are ignored and any height is accepted here; the game reads the flags for
     * neighbour updates and client syncs, and rejects positions outside the build range.
     */
    public boolean m_46597_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        BlockState old = state.m_60795_() ? blocks.remove(key) : blocks.put(key, state);
        return old != state;
    }

    /** True when no block stands at or above pos in its column. */
    public boolean m_45527_(BlockPos pos) {
        // Any stored block above counts here, even one that lets light through, where the game
        // goes by sky light instead.
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos p = entry.getKey();
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() >= pos.m_123342_()) {
                return false;
            }
        }
        return true;
    }

    /** True when the box meets no block collision shape. */
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        // The entity argument is unused and only block shapes are tested; the game's check also
        // counts other entities' collision boxes and the world border.
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos p = entry.getKey();
            for (AABB part : entry.getValue().m_60812_(this, p).m_83299_()) {
                if (part.m_82386_(p.m_123341_(), p.m_123342_(), p.m_123343_()).m_82381_(box)) return false;
            }
        }
        return true;
    }

    /** Walks the blocks the segment passes through and returns the first shape it enters. */
    public BlockHitResult m_45547_(ClipContext context) {
        // The context's entity is unused here, whereas the game lets it change collision shapes
        // that depend on what is moving.
        Vec3 from = context.from;
        Vec3 to = context.to;
        Vec3 d = to.m_82546_(from);
        int x = (int) Math.floor(from.f_82479_);
        int y = (int) Math.floor(from.f_82480_);
        int z = (int) Math.floor(from.f_82481_);
        int stepX = (int) Math.signum(d.f_82479_);
        int stepY = (int) Math.signum(d.f_82480_);
        int stepZ = (int) Math.signum(d.f_82481_);
        double deltaX = stepX == 0 ? Double.MAX_VALUE : stepX / d.f_82479_;
        double deltaY = stepY == 0 ? Double.MAX_VALUE : stepY / d.f_82480_;
        double deltaZ = stepZ == 0 ? Double.MAX_VALUE : stepZ / d.f_82481_;
        double maxX = stepX == 0 ? Double.MAX_VALUE : deltaX * (stepX > 0 ? 1.0 - (from.f_82479_ - x) : from.f_82479_ - x);
        double maxY = stepY == 0 ? Double.MAX_VALUE : deltaY * (stepY > 0 ? 1.0 - (from.f_82480_ - y) : from.f_82480_ - y);
        double maxZ = stepZ == 0 ? Double.MAX_VALUE : deltaZ * (stepZ > 0 ? 1.0 - (from.f_82481_ - z) : from.f_82481_ - z);
        while (true) {
            BlockHitResult hit = clipBlock(context, new BlockPos(x, y, z), d);
            if (hit != null) return hit;
            if (maxX > 1.0 && maxY > 1.0 && maxZ > 1.0) break;
            if (maxX < maxY && maxX < maxZ) {
                x += stepX;
                maxX += deltaX;
            } else if (maxY < maxZ) {
                y += stepY;
                maxY += deltaY;
            } else {
                z += stepZ;
                maxZ += deltaZ;
            }
        }
        return BlockHitResult.m_82426_(to, nearest(d), BlockPos.m_274446_(to));
    }

    @Nullable
    private BlockHitResult clipBlock(ClipContext context, BlockPos pos, Vec3 d) {
        BlockState state = m_8055_(pos);
        VoxelShape shape = state.m_60812_(this, pos);
        FluidState fluid = state.m_60819_();
        if (context.fluid != ClipContext.Fluid.NONE && !fluid.m_76178_()) shape = Shapes.m_83144_();
        if (shape.m_83281_() || d.m_82556_() < 1.0E-7) return null;
        Vec3 from = context.from;
        Vec3 nudged = from.m_82549_(d.m_82490_(0.001));
        BlockHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (AABB local : shape.m_83299_()) {
            AABB box = local.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (box.m_82390_(nudged)) return new BlockHitResult(nudged, nearest(d).m_122424_(), pos);
            Vec3 point = box.m_82371_(from, context.to).orElse(null);
            if (point != null && point.m_82557_(from) < bestDistance) {
                bestDistance = point.m_82557_(from);
                best = new BlockHitResult(point, face(box, point, d), pos);
            }
        }
        return best;
    }

    private static Direction face(AABB box, Vec3 p, Vec3 d) {
        double e = 1.0E-7;
        if (d.f_82479_ > 0 && Math.abs(p.f_82479_ - box.f_82288_) < e) return Direction.WEST;
        if (d.f_82479_ < 0 && Math.abs(p.f_82479_ - box.f_82291_) < e) return Direction.EAST;
        if (d.f_82480_ > 0 && Math.abs(p.f_82480_ - box.f_82289_) < e) return Direction.DOWN;
        if (d.f_82480_ < 0 && Math.abs(p.f_82480_ - box.f_82292_) < e) return Direction.UP;
        if (d.f_82481_ > 0 && Math.abs(p.f_82481_ - box.f_82290_) < e) return Direction.NORTH;
        return Direction.SOUTH;
    }

    private static Direction nearest(Vec3 d) {
        double ax = Math.abs(d.f_82479_);
        double ay = Math.abs(d.f_82480_);
        double az = Math.abs(d.f_82481_);
        if (ax >= ay && ax >= az) return d.f_82479_ >= 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return d.f_82480_ >= 0 ? Direction.UP : Direction.DOWN;
        return d.f_82481_ >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // ---- entities ----

    protected List<Entity> entityList() {
        return entities;
    }

    /** addFreshEntity: adds the entity unless one with the same UUID is here or EntityJoinLevelEvent is canceled. */
    public boolean m_7967_(Entity entity) {
        for (Entity other : entities) {
            if (!other.m_213877_() && other.m_20148_().equals(entity.m_20148_())) return false;
        }
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.event.entity.EntityJoinLevelEvent(entity, this, false))) return false;
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.m_213877_() && type.isInstance(entity) && entity.m_20191_().m_82381_(area)) {
                T typed = type.cast(entity);
                if (filter.test(typed)) found.add(typed);
            }
        }
        return found;
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : List.copyOf(entities)) {
            if (entity != except && !entity.m_213877_() && entity.m_20191_().m_82381_(area) && filter.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    @Nullable
    public Player m_46003_(UUID id) {
        for (Entity entity : entities) {
            if (entity instanceof Player player && !entity.m_213877_() && id.equals(entity.m_20148_())) return player;
        }
        return null;
    }

    // ---- sounds and particles (recorded, not played) ----

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        sounds.add(new PlayedSound(except, new Vec3(x, y, z), sound, source, volume, pitch));
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
                        float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Recorded on either side here; the game's base level drops this call and only a client
        // level shows particles.
        particles.add(new AddedParticle(particle, new Vec3(x, y, z), 1, new Vec3(dx, dy, dz), 0.0));
    }

    protected void recordParticles(AddedParticle particle) {
        particles.add(particle);
    }

    public List<PlayedSound> playedSounds() {
        return List.copyOf(sounds);
    }

    public List<AddedParticle> addedParticles() {
        return List.copyOf(particles);
    }

    public record PlayedSound(@Nullable Player except, Vec3 position, SoundEvent sound, SoundSource source,
                              float volume, float pitch) {
    }

    public record AddedParticle(ParticleOptions particle, Vec3 position, int count, Vec3 spread, double speed) {
    }
}
