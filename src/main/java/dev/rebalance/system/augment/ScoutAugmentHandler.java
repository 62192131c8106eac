/*
 * Every ten server ticks, each scout player holding a HOSTILE_SENSE stack scans for Enemy entities
 * within 96 blocks that lie inside a 50-degree view cone and can be reached by a ray that passes
 * only through blocks with an empty shape. The IDs a scout detects are added to the highlight set
 * of every recipient within 64 blocks of that scout in the same level, so nearby players share the
 * scout's targets. After all scouts are processed, each online player is sent its set, which may
 * be empty, through AugmentNetwork.
 */
package dev.rebalance.system.augment;

import dev.rebalance.network.AugmentNetwork;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rebalance", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ScoutAugmentHandler {
    private static final double DETECTION_RANGE = 96.0D;
    private static final double SHARE_RANGE = 64.0D;
    private static final double SHARE_RANGE_SQR = SHARE_RANGE * SHARE_RANGE;
    /**
     * Threshold for the view cone: cos 50° is about 0.643, so a target up to 50 degrees off the
     * look direction counts, which gives a cone 100 degrees wide.
     */
    private static final double MIN_VIEW_DOT = Math.cos(Math.toRadians(50.0D));
    private static final int UPDATE_INTERVAL_TICKS = 10;
    private static int tickCounter;

    private ScoutAugmentHandler() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Because of short-circuit evaluation, the counter only advances on END-phase ticks; the
        // tenth such tick runs a scan and resets it.
        if (event.phase != TickEvent.Phase.END || ++tickCounter < UPDATE_INTERVAL_TICKS) return;
        tickCounter = 0;
        List<ServerPlayer> players = event.getServer().m_6846_().m_11314_();
        Map<ServerPlayer, Set<Integer>> highlightsByPlayer = new HashMap<>();
        // Every online player gets a set up front, so players who receive nothing are still sent
        // an empty set.
        for (ServerPlayer player : players) highlightsByPlayer.put(player, new HashSet<>());

        for (ServerPlayer scout : players) {
            if (!scout.m_6084_() || scout.m_5833_()) continue;
            // Players without a HOSTILE_SENSE stack neither scan nor share, but they can still
            // receive highlights from scouts near them.
            if (AugmentSelectionService.getStack(scout, AugmentEffectHandler.HOSTILE_SENSE) <= 0) continue;

            ServerLevel level = scout.m_284548_();
            AABB scanArea = scout.m_20191_().m_82400_(DETECTION_RANGE);
            // The box reaches 96 blocks in every direction, so the predicate re-checks the true
            // squared distance (9216) to cut off the corners; the cheap tests run before the cone
            // test and the ray casts.
            List<LivingEntity> detected = level.m_6443_(
                    LivingEntity.class,
                    scanArea,
                    entity -> entity.m_6084_()
                            && entity instanceof Enemy
                            && scout.m_20280_(entity) <= DETECTION_RANGE * DETECTION_RANGE
                            && isInsideView(scout, entity)
                            && hasTransparentAwareLineOfSight(level, scout, entity)
            );
            if (detected.isEmpty()) continue;

            // Recipients come from the scout's own level, so sharing never crosses levels; the
            // scout, at distance zero, passes the range test and gets its own detections.
            for (ServerPlayer recipient : level.m_6907_()) {
                if (!recipient.m_6084_() || recipient.m_5833_()) continue;
                if (recipient.m_20280_(scout) > SHARE_RANGE_SQR) continue;
                Set<Integer> highlights = highlightsByPlayer.get(recipient);
                // A player who is in the level but missing from the server's player list has no
                // set and is skipped.
                if (highlights == null) continue;
                for (LivingEntity hostile : detected) highlights.add(hostile.m_19879_());
            }
        }

        for (ServerPlayer player : players) {
            AugmentNetwork.sendScoutHighlights(player, highlightsByPlayer.get(player));
        }
    }

    private static boolean isInsideView(ServerPlayer scout, LivingEntity hostile) {
        Vec3 direction = hostile.m_20191_().m_82399_().m_82546_(scout.m_146892_());
        // When the target's centre is essentially at eye position, the direction can't be
        // normalized, so the target counts as in view.
        if (direction.m_82556_() < 0.000001D) return true;
        // Both vectors are normalized, so their dot product is the cosine of the angle between the
        // look direction and the direction to the target.
        return scout.m_20252_(1.0F).m_82541_().m_82526_(direction.m_82541_()) >= MIN_VIEW_DOT;
    }

    private static boolean hasTransparentAwareLineOfSight(ServerLevel level, ServerPlayer scout, LivingEntity hostile) {
        Vec3 start = scout.m_146892_();
        AABB box = hostile.m_20191_();
        // Rays aim at the horizontal centre of the box at three heights, and one clear ray is
        // enough. For a box from y=64 to y=66, the last two heights are 65.1 and 64.4.
        double centerX = (box.f_82288_ + box.f_82291_) * 0.5D;
        double centerZ = (box.f_82290_ + box.f_82293_) * 0.5D;
        double[] heights = {
                hostile.m_20188_(),
                box.f_82289_ + box.m_82376_() * 0.55D,
                box.f_82289_ + box.m_82376_() * 0.20D
        };
        for (double height : heights) {
            if (hasClearRay(level, scout, start, new Vec3(centerX, height, centerZ))) return true;
        }
        return false;
    }

    // Continues the ray past blocks whose shape is empty; any other block blocks the view.
    private static boolean hasClearRay(ServerLevel level, ServerPlayer scout, Vec3 start, Vec3 end) {
        Vec3 cursor = start;
        Vec3 direction = end.m_82546_(start).m_82541_();
        // Runs at most 24 clip passes and stops once the cursor is within 0.2 blocks of the target
        // (0.04 squared).
        for (int pass = 0; pass < 24 && cursor.m_82557_(end) > 0.04D; pass++) {
            BlockHitResult hit = level.m_45547_(new ClipContext(
                    cursor, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, scout
            ));
            if (hit.m_6662_() == HitResult.Type.MISS) return true;
            BlockPos pos = hit.m_82425_();
            BlockState state = level.m_8055_(pos);
            // The clip stops at collider shapes, but this test uses m_60768_, so a block that
            // stops the clip is still passed when this shape is empty.
            if (!state.m_60768_(level, pos).m_83281_()) return false;
            // Steps 0.08 past the far side of the hit block, so the next clip does not hit the same
            // block again from inside it.
            cursor = new AABB(pos).m_82371_(end, cursor).orElse(hit.m_82450_()).m_82549_(direction.m_82490_(0.08D));
        }
        // If the 24 passes run out, the ray counts as clear only if the cursor already lies within
        // 0.2 blocks of the target.
        return cursor.m_82557_(end) <= 0.04D;
    }
}
