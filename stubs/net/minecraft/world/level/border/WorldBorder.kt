// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.border

import kotlin.math.floor
import net.minecraft.core.BlockPos

/** A border of the game's default size round 0, 0. */
class WorldBorder {
    private val half = 59_999_968.0 / 2

    fun isWithinBounds(x: Double, z: Double) = x >= -half && x < half && z >= -half && z < half

    fun isWithinBounds(pos: BlockPos) = isWithinBounds(pos.x.toDouble(), pos.z.toDouble())

    fun clampToBounds(x: Double, y: Double, z: Double) =
        BlockPos(floor(x.coerceIn(-half, half - 1)).toInt(), floor(y).toInt(), floor(z.coerceIn(-half, half - 1)).toInt())

    fun clampToBounds(pos: BlockPos) = clampToBounds(pos.x.toDouble(), pos.y.toDouble(), pos.z.toDouble())
}
