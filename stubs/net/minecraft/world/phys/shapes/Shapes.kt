// Stand-in for Minecraft 1.21.1: only what the mod and its start call.
package net.minecraft.world.phys.shapes

interface CollisionContext

/** One box, in block units. */
data class VoxelShape(val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double)
