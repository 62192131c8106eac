// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    protected final boolean canOcclude;
    protected final boolean isAir;
    protected final float destroyTime;
    protected final boolean requiresCorrectToolForDrops;
    protected final float speedFactor;
    /** How much of its motion an entity inside keeps on its next move (cobweb-like blocks); none when null. */
    protected final net.minecraft.world.phys.Vec3 stuckMultiplier;

    protected BlockBehaviour(Properties properties) {
        this.speedFactor = properties.speedFactor;
        this.stuckMultiplier = properties.stuckMultiplier;
        this.hasCollision = properties.hasCollision;
        this.canOcclude = properties.canOcclude;
        this.isAir = properties.isAir;
        this.destroyTime = properties.destroyTime;
        this.requiresCorrectToolForDrops = properties.requiresCorrectToolForDrops;
    }

    /** The outline shape; a full cube unless the block says otherwise (the collision context is left out). */
    protected VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos) {
        return isAir ? Shapes.m_83040_() : Shapes.m_83144_();
    }

    protected FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean isAir;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        float speedFactor = 1.0F;
        net.minecraft.world.phys.Vec3 stuckMultiplier;

        public Properties speedFactor(float speedFactor) {
            this.speedFactor = speedFactor;
            return this;
        }

        public Properties stuck(double horizontal, double vertical) {
            stuckMultiplier = new net.minecraft.world.phys.Vec3(horizontal, vertical, horizontal);
            return this;
        }

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60910_() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }

        public Properties m_222994_() {
            isAir = true;
            return this;
        }

        /**
         * Sets only the dig hardness here; the game's one-value strength also sets the explosion
         * resistance to the same number.
         */
        public Properties strength(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            requiresCorrectToolForDrops = true;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) {
            this.owner = owner;
        }

        protected abstract BlockState m_7160_();

        public Block m_60734_() {
            return owner;
        }

        public boolean m_60713_(Block block) {
            return owner == block;
        }

        public boolean m_60795_() {
            return ((BlockBehaviour) owner).isAir;
        }

        public boolean m_60815_() {
            return ((BlockBehaviour) owner).canOcclude;
        }

        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return ((BlockBehaviour) owner).m_5940_(m_7160_(), level, pos);
        }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return ((BlockBehaviour) owner).hasCollision ? m_60808_(level, pos) : Shapes.m_83040_();
        }

        public VoxelShape m_60768_(BlockGetter level, BlockPos pos) {
            return m_60815_() ? m_60808_(level, pos) : Shapes.m_83040_();
        }

        /**
         * Only the shared full-cube instance counts here; the game accepts any occluding shape
         * that fills the whole block.
         */
        public boolean m_60838_(BlockGetter level, BlockPos pos) {
            return m_60815_() && m_60808_(level, pos) == Shapes.m_83144_();
        }

        public FluidState m_60819_() {
            return ((BlockBehaviour) owner).m_5888_(m_7160_());
        }

        public float getDestroySpeed() {
            return ((BlockBehaviour) owner).destroyTime;
        }

        public boolean requiresCorrectToolForDrops() {
            return ((BlockBehaviour) owner).requiresCorrectToolForDrops;
        }

        /** The share of the block one tick of digging removes: dig speed / hardness / 30, or / 100 without the right tool. */
        public float getDestroyProgress(net.minecraft.world.entity.player.Player player, BlockGetter level, BlockPos pos) {
            float hardness = getDestroySpeed();
            if (hardness < 0.0F) return 0.0F;
            if (hardness == 0.0F) return 1.0F;
            return player.getDigSpeed(m_7160_(), pos) / hardness / (player.hasCorrectToolForDrops(m_7160_()) ? 30 : 100);
        }

        public float speedFactor() {
            return ((BlockBehaviour) owner).speedFactor;
        }

        /** Called while an entity is inside this block: cobweb-like blocks hold it. */
        public void entityInside(Level level, BlockPos pos, Entity entity) {
            // Every entity inside is held alike here; the game's sweet berry bush skips foxes and
            // bees and can hurt, and its powder snow also marks the entity as inside powder snow.
            net.minecraft.world.phys.Vec3 stuck = ((BlockBehaviour) owner).stuckMultiplier;
            if (stuck != null) entity.makeStuckInBlock(m_7160_(), stuck);
        }
    }
}
