// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.server.level

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.server.MinecraftServer
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.dimension.DimensionType

/**
 * Keeps portal tickets as a plain list, where the game adds chunk tickets instead.
 */
class ServerLevel(val server: MinecraftServer, dimension: ResourceKey<Level>, type: DimensionType, layers: List<BlockState>) :
    Level(false, dimension, type, layers) {
    val portalTickets = mutableListOf<BlockPos>()
}
