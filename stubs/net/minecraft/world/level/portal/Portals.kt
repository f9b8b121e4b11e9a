// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.portal

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityDimensions
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.Portal
import net.minecraft.world.phys.Vec3

class DimensionTransition(
    val newLevel: ServerLevel,
    val pos: Vec3,
    val speed: Vec3,
    val yRot: Float,
    val xRot: Float,
    val postDimensionTransition: PostDimensionTransition?
) {
    fun interface PostDimensionTransition {
        fun onTransition(entity: Entity)

        fun then(next: PostDimensionTransition) = PostDimensionTransition {
            onTransition(it)
            next.onTransition(it)
        }
    }

    companion object {
        /**
         * The sound is recorded here for any entity, where the game plays it only for players.
         */
        val PLAY_PORTAL_SOUND = PostDimensionTransition { it.level().sounds += SoundEvents.PORTAL_TRAVEL }
        val PLACE_PORTAL_TICKET = PostDimensionTransition { it.placePortalTicket(it.blockPosition()) }
    }
}

class PortalShape(private val level: LevelAccessor, private val pos: BlockPos, private val axis: Direction.Axis) {
    /**
     * The opening of air or portal blocks round pos, in the plane of the axis, is a rectangle 2..21
     * wide and 3..21 tall closed on every side by blocks that are neither.
     */
    val isComplete: Boolean
        get() {
            // The game also counts fire as open, needs obsidian around the opening, and needs
            // every cell to be portal already; here any other block closes it.
            val along = Direction.get(Direction.AxisDirection.POSITIVE, axis)
            val opening = HashSet<BlockPos>()
            val next = ArrayDeque(listOf(pos))
            while (next.isNotEmpty()) {
                val p = next.removeLast()
                val state = level.getBlockState(p)
                if ((state.isAir || state.block is Portal) && opening.add(p)) {
                    if (opening.size > 21 * 21) return false
                    for (direction in listOf(along, along.opposite, Direction.UP, Direction.DOWN)) next += p.relative(direction)
                }
            }
            val width = opening.map { it.get(axis) }.toSet().size
            val height = opening.map { it.y }.toSet().size
            return width in 2..21 && height in 3..21 && opening.size == width * height
        }

    companion object {
        /** No collision engine: the position comes back. */
        fun findCollisionFreePosition(pos: Vec3, level: ServerLevel, entity: Entity, dimensions: EntityDimensions) = pos
    }
}
