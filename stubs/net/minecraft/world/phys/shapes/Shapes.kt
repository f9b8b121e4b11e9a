// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.phys.shapes

interface CollisionContext

/** One box, in block units. */
data class VoxelShape(val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double)
