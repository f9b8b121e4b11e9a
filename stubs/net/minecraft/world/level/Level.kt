// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level

import java.util.Random
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.border.WorldBorder
import net.minecraft.world.level.dimension.DimensionType
import net.minecraft.world.level.levelgen.Heightmap

interface BlockGetter {
    fun getBlockState(pos: BlockPos): BlockState
}

interface LevelReader : BlockGetter

interface LevelAccessor : LevelReader

/** Blocks in a map over what the generator gives: its layers upward from the bottom, then air. */
open class Level(
    val isClientSide: Boolean,
    private val dimension: ResourceKey<Level>,
    private val type: DimensionType,
    private val layers: List<BlockState>
) : LevelAccessor {
    private val blocks = HashMap<BlockPos, BlockState>()
    val random = Random()
    val worldBorder = WorldBorder()
    val sounds = mutableListOf<SoundEvent>()
    val minBuildHeight get() = type.minY
    val maxBuildHeight get() = type.minY + type.height
    val logicalHeight get() = type.logicalHeight

    fun dimension() = dimension

    fun dimensionType() = type

    override fun getBlockState(pos: BlockPos) = blocks[pos] ?: layers.getOrNull(pos.y - minBuildHeight) ?: Blocks.AIR.defaultBlockState()

    fun isEmptyBlock(pos: BlockPos) = getBlockState(pos).isAir

    /** Unless UPDATE_KNOWN_SHAPE is set, each neighbour takes the state its updateShape gives, in a cascade. */
    fun setBlock(pos: BlockPos, state: BlockState, flags: Int): Boolean {
        // Unlike the game, an unchanged state still returns true and updates its neighbours, and
        // the cascade has no depth limit.
        if (pos.y < minBuildHeight || pos.y >= maxBuildHeight) return false
        blocks[pos.immutable()] = state
        if (flags and Block.UPDATE_KNOWN_SHAPE == 0) for (direction in Direction.entries) {
            val neighbour = pos.relative(direction)
            val old = getBlockState(neighbour)
            val new = old.block.updateShape(old, direction.opposite, state, this, neighbour, pos)
            if (new != old) setBlock(neighbour, new, flags)
        }
        return true
    }

    /** The y just above the column's top non-air block. */
    fun getHeight(type: Heightmap.Types, x: Int, z: Int): Int {
        // The heightmap type is ignored, so any non-air block counts; the game's MOTION_BLOCKING
        // skips blocks that neither block motion nor hold fluid.
        var y = maxOf(minBuildHeight + layers.size, blocks.keys.filter { it.x == x && it.z == z }.maxOfOrNull { it.y + 1 } ?: minBuildHeight)
        while (y > minBuildHeight && getBlockState(BlockPos(x, y - 1, z)).isAir) y--
        return y
    }

    /**
     * The sound is only recorded, where the game sends it to nearby players.
     */
    fun playSound(player: Entity?, pos: BlockPos, sound: SoundEvent, source: SoundSource, volume: Float, pitch: Float) {
        sounds += sound
    }

    companion object {
        val OVERWORLD = key("overworld")
        val NETHER = key("the_nether")
        val END = key("the_end")

        private fun key(name: String) = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name))
    }
}
