/*
 * Finds, relights or builds a 2-wide by 3-tall portal of DWBlocks.PORTAL inside a ring of
 * DWBlocks.PORTAL_FRAME in one ServerLevel. findClosestPortalPosition scans columns around a point
 * for an existing portal block. lightExistingFrameNear fills a frame that is already built.
 * createPortal searches nearby columns for room, falls back to a clamped position, then places the
 * frame and the portal. The other methods share one geometry: the inner bottom-left corner sits at
 * offset (0,0), the frame spans columns -1..2 and rows -1..3, and the portal fills columns 0..1
 * and rows 0..2.
 */
package io.github.zalverio.dimensionalworld.common.world

import io.github.zalverio.dimensionalworld.common.block.PortalBlock
import io.github.zalverio.dimensionalworld.common.registries.DWBlocks

import java.util.Optional

import kotlin.math.min

import net.minecraft.BlockUtil
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.Mth
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.border.WorldBorder
import net.minecraft.world.level.levelgen.Heightmap

class DWPortalForcer(private val level: ServerLevel) {

    /**
     * Walks a spiral of radius 128 around center and keeps the portal block with the smallest
     * squared distance; a tie keeps the one found earlier in the spiral. Returns empty when no
     * column holds a portal block.
     */
    fun findClosestPortalPosition(center: BlockPos, worldBorder: WorldBorder): Optional<BlockPos> {
        val range = 128
        var closest: BlockPos? = null
        var closestDist = Double.MAX_VALUE
        // This is the top usable Y, the lower of the build limit and the logical height, minus
        // one.
        val maxY = min(level.maxBuildHeight, level.minBuildHeight + level.logicalHeight) - 1
        for (p in BlockPos.spiralAround(center, range, Direction.EAST, Direction.SOUTH)) {
            if (!worldBorder.isWithinBounds(p)) continue
            // Each column is scanned downward from the lower of maxY and the motion-blocking
            // heightmap top; the break stops at the first portal block, so only the highest match
            // per column counts.
            val startY = min(maxY, level.getHeight(Heightmap.Types.MOTION_BLOCKING, p.x, p.z))
            var y = startY
            while (y >= level.minBuildHeight) {
                val pos = BlockPos(p.x, y, p.z)
                val state = level.getBlockState(pos)
                if (state.`is`(DWBlocks.PORTAL)) {
                    val dist = pos.distSqr(center)
                    if (dist < closestDist) { closestDist = dist; closest = pos }
                    break
                }
                y--
            }
        }
        return Optional.ofNullable(closest)
    }

    /**
     * Tries the X axis, then the Z axis, and for each axis six candidate inner corners: dx in
     * -1..0 and dy in -2..0 from pos. The first candidate whose frame checks out is filled and
     * returned.
     */
    fun lightExistingFrameNear(pos: BlockPos): Optional<BlockUtil.FoundRectangle> {
        for (axis in arrayOf(Direction.Axis.X, Direction.Axis.Z)) {
            val hDir = if (axis == Direction.Axis.X) Direction.EAST else Direction.SOUTH
            val up = Direction.UP
            var dy = -2
            while (dy < 1) {
                var dx = -1
                while (dx < 1) {
                    val base = pos.relative(hDir, dx).relative(up, dy)
                    if (validateFrame(base, hDir, up)) {
                        return Optional.of(buildInterior(base, axis))
                    }
                    dx++
                }
                dy++
            }
        }
        return Optional.empty()
    }

    /**
     * Candidates from the spiral search are ranked by squared distance to base. A spot where the
     * frame also fits one block to each side, at perpendicular offsets -1 and 1, wins over a
     * fallback that only fits at offset 0.
     */
    fun createPortal(base: BlockPos, axis: Direction.Axis): Optional<BlockUtil.FoundRectangle> {
        val direction = Direction.get(Direction.AxisDirection.POSITIVE, axis)
        var minDist = -1.0
        var spot: BlockPos? = null
        var fallbackDist = -1.0
        var fallback: BlockPos? = null
        val worldBorder = level.worldBorder
        val maxY = min(level.maxBuildHeight, level.minBuildHeight + level.logicalHeight) - 1
        val mutable = base.mutable()

        for (start in BlockPos.spiralAround(base, 16, Direction.EAST, Direction.SOUTH)) {
            val top = min(maxY, level.getHeight(Heightmap.Types.MOTION_BLOCKING, start.x, start.z))
            if (!worldBorder.isWithinBounds(start)) continue
            if (!worldBorder.isWithinBounds(start.relative(direction))) continue

            // Step back one block against the portal direction.
            start.move(direction.opposite, 1)

            // The spiral yields a mutable position, so setY and move here change the loop variable
            // in place before it is copied with immutable().
            for (y in top downTo level.minBuildHeight) {
                start.setY(y)
                if (!canPortalReplaceBlock(start)) continue

                // Descends through replaceable, fluid-free blocks until the block below is solid,
                // stopping at the bottom of the world.
                var floorY = y
                while (floorY > level.minBuildHeight) {
                    val below = start.mutable().setY(floorY).move(Direction.DOWN)
                    if (canPortalReplaceBlock(below)) floorY-- else break
                }
                // The frame's top row sits 3 above the origin, so the origin needs floorY + 4 <=
                // maxY.
                if (floorY + 4 > maxY) continue
                val drop = y - floorY
                // Only a drop of 0 or of 3 and more is kept. For example, with y = 70 and floorY =
                // 68 the drop is 2 and the column is skipped.
                if (drop > 0 && drop < 3) continue
                start.setY(floorY)

                if (canHostFrame(start, mutable, direction, 0)) {
                    val dist = base.distSqr(start)
                    val hosts = canHostFrame(start, mutable, direction, -1) &&
                        canHostFrame(start, mutable, direction, 1)
                    if (hosts && (minDist == -1.0 || minDist > dist)) {
                        minDist = dist
                        spot = start.immutable()
                    }
                    // The fallback is only tracked while no full spot has been found. Once minDist
                    // is set it stops changing.
                    if (minDist == -1.0 && (fallbackDist == -1.0 || fallbackDist > dist)) {
                        fallbackDist = dist
                        fallback = start.immutable()
                    }
                }
            }
        }

        if (minDist == -1.0 && fallbackDist != -1.0) {
            spot = fallback
            minDist = fallbackDist
        }

        // No site was found, so the origin Y is clamped to [minBuildHeight+1, maxY-9] and the X/Z
        // position to the world border. Then four shifted corners are tried, and the first whose
        // whole frame fits is used, or the clamped corner if none does.
        if (minDist == -1.0) {
            val floor = level.minBuildHeight + 1
            val ceil = maxY - 9
            if (ceil < floor) return Optional.empty()
            var corner = BlockPos(base.x - direction.stepX, Mth.clamp(base.y, floor, ceil), base.z - direction.stepZ)
            corner = worldBorder.clampToBounds(corner)
            val perp = direction.clockWise
            val candidates = listOf(
                corner, corner.relative(direction.opposite, 2), corner.relative(perp.opposite, 2),
                corner.relative(direction.opposite, 2).relative(perp.opposite, 2)
            )
            spot = candidates.firstOrNull { frameFitsBorder(it, direction, worldBorder) } ?: corner
        }

        val origin = spot!!
        val frameState = DWBlocks.PORTAL_FRAME.defaultBlockState()
        // Places the 4×5 ring: of the 20 offsets, only the 14 where x or y is on the edge get a
        // frame block.
        for (x in -1 until 3) {
            for (y in -1 until 4) {
                if (x == -1 || x == 2 || y == -1 || y == 3) {
                    mutable.setWithOffset(origin, x * direction.stepX, y, x * direction.stepZ)
                    level.setBlock(mutable, frameState, Block.UPDATE_ALL)
                }
            }
        }
        val portalState = DWBlocks.PORTAL.defaultBlockState().setValue(PortalBlock.AXIS, axis)
        for (x in 0 until 2) {
            for (y in 0 until 3) {
                mutable.setWithOffset(origin, x * direction.stepX, y, x * direction.stepZ)
                // A known shape skips neighbour shape updates while the portal is filled.
                level.setBlock(mutable, portalState, Block.UPDATE_CLIENTS or Block.UPDATE_KNOWN_SHAPE)
            }
        }
        // The rectangle starts at the inner bottom-left corner and is 2 wide and 3 tall, matching
        // the filled interior.
        return Optional.of(BlockUtil.FoundRectangle(origin, 2, 3))
    }

    /**
     * Checks every offset of the 4×5 frame, including the interior, against the border in X/Z and
     * against the build-height range in Y.
     */
    private fun frameFitsBorder(origin: BlockPos, dir: Direction, border: WorldBorder): Boolean {
        for (x in -1 until 3) {
            for (y in -1 until 4) {
                val bx = origin.x + x * dir.stepX
                val by = origin.y + y
                val bz = origin.z + x * dir.stepZ
                if (!border.isWithinBounds(bx.toDouble(), bz.toDouble())) return false
                if (by < level.minBuildHeight || by > level.maxBuildHeight) return false
            }
        }
        return true
    }

    /**
     * The 4×5 ring must consist entirely of PORTAL_FRAME blocks and the 2×3 interior must be air.
     * Any other block at any position fails the check.
     */
    private fun validateFrame(bottomLeftInner: BlockPos, hDir: Direction, up: Direction): Boolean {
        var dy = -1
        while (dy < 4) {                       // frame block rows -1 .. 3
            var dx = -1
            while (dx < 3) {                   // frame block cols -1 .. 2
                val p = bottomLeftInner.relative(hDir, dx).relative(up, dy)
                val isBorder = (dy == -1 || dy == 3 || dx == -1 || dx == 2)
                val state = level.getBlockState(p)
                if (isBorder) {
                    if (!isValidFrameBlock(state)) return false
                } else {
                    if (!state.isAir) return false
                }
                dx++
            }
            dy++
        }
        return true
    }

    /**
     * Axis X spreads the two columns along +x and axis Z along +z. These match the EAST and SOUTH
     * directions used by lightExistingFrameNear.
     */
    private fun buildInterior(bottomLeftInner: BlockPos, axis: Direction.Axis): BlockUtil.FoundRectangle {
        val portal = DWBlocks.PORTAL.defaultBlockState().setValue(PortalBlock.AXIS, axis)
        for (iy in 0 until 3) {
            for (ix in 0 until 2) {
                val p = when (axis) {
                    Direction.Axis.X -> bottomLeftInner.offset(ix, iy, 0)
                    Direction.Axis.Z -> bottomLeftInner.offset(0, iy, ix)
                    else -> bottomLeftInner.offset(ix, iy, 0)
                }
                level.setBlock(p, portal, Block.UPDATE_CLIENTS or Block.UPDATE_KNOWN_SHAPE)
            }
        }
        return BlockUtil.FoundRectangle(bottomLeftInner, 2, 3)
    }

    private fun isValidFrameBlock(state: BlockState): Boolean = state.`is`(DWBlocks.PORTAL_FRAME)

    /**
     * A block counts as replaceable only if its state can be replaced and it holds no fluid, so
     * water and lava columns are refused.
     */
    private fun canPortalReplaceBlock(pos: BlockPos.MutableBlockPos): Boolean {
        val state = level.getBlockState(pos)
        return state.canBeReplaced() && state.fluidState.isEmpty
    }

    /**
     * Row -1 needs blocks with a sturdy top face, and rows 0..3 must all be replaceable. The whole
     * 4-column footprint is shifted sideways by offset along the clockwise direction.
     */
    private fun canHostFrame(pos: BlockPos, mutable: BlockPos.MutableBlockPos, direction: Direction, offset: Int): Boolean {
        val perp = direction.clockWise
        for (x in -1 until 3) {
            for (y in -1 until 4) {
                mutable.setWithOffset(pos, direction.stepX * x + perp.stepX * offset, y, direction.stepZ * x + perp.stepZ * offset)
                if (y < 0 && !level.getBlockState(mutable).isFaceSturdy(level, mutable, Direction.UP)) return false
                if (y >= 0 && !canPortalReplaceBlock(mutable)) return false
            }
        }
        return true
    }
}
