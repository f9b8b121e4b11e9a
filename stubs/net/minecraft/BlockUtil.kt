// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction

object BlockUtil {
    class FoundRectangle(val minCorner: BlockPos, val axis1Size: Int, val axis2Size: Int)

    /** The largest rectangle of blocks passing the test that holds center, at most max1 by max2. */
    fun getLargestRectangleAround(
        center: BlockPos,
        axis1: Direction.Axis?,
        max1: Int,
        axis2: Direction.Axis,
        max2: Int,
        test: (BlockPos) -> Boolean
    ): FoundRectangle {
        val d1 = Direction.get(Direction.AxisDirection.POSITIVE, axis1!!)
        val d2 = Direction.get(Direction.AxisDirection.POSITIVE, axis2)
        // How many blocks past pos, going that way, pass the test.
        fun reach(pos: BlockPos, direction: Direction, max: Int) = (1 until max).firstOrNull { !test(pos.relative(direction, it)) }?.minus(1) ?: (max - 1)
        var best = FoundRectangle(center, 1, 1)
        for (a0 in -reach(center, d1.opposite, max1)..0) for (a1 in 0..reach(center, d1, max1)) {
            if (a1 - a0 >= max1) continue
            val columns = (a0..a1).map { center.relative(d1, it) }
            val down = columns.minOf { reach(it, d2.opposite, max2) }
            val height = minOf(down + 1 + columns.minOf { reach(it, d2, max2) }, max2)
            if ((a1 - a0 + 1) * height > best.axis1Size * best.axis2Size) {
                best = FoundRectangle(center.relative(d1, a0).relative(d2, -down), a1 - a0 + 1, height)
            }
        }
        return best
    }
}
