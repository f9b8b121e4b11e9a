// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.block

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.portal.DimensionTransition
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.VoxelShape

open class Block(properties: Properties) : BlockBehaviour(properties) {
    val stateDefinition: StateDefinition<Block, BlockState>
    private var defaultState: BlockState

    init {
        val builder = StateDefinition.Builder<Block, BlockState>(this)
        createBlockStateDefinition(builder)
        // Only one state is made, with each property at its first value; the game builds every
        // combination of values.
        stateDefinition = StateDefinition(BlockState(this, builder.properties.associateWith { it.possibleValues.first()!! }))
        defaultState = stateDefinition.any()
    }

    val descriptionId get() = BuiltInRegistries.BLOCK.getKey(this)!!.toLanguageKey("block")

    protected open fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {}

    protected fun registerDefaultState(state: BlockState) {
        defaultState = state
    }

    fun defaultBlockState() = defaultState

    /**
     * Every block, air included, is a full cube here, where the game gives air an empty shape.
     */
    open fun getShape(state: BlockState, level: BlockGetter?, pos: BlockPos?, context: CollisionContext?): VoxelShape? =
        box(0.0, 0.0, 0.0, 16.0, 16.0, 16.0)

    /** The block's item, as picking the block gives it. */
    open fun getCloneItemStack(level: LevelReader?, pos: BlockPos?, state: BlockState?): ItemStack? =
        BuiltInRegistries.ITEM.firstOrNull { it is BlockItem && it.block === this }?.let { ItemStack(it) } ?: ItemStack.EMPTY

    open fun rotate(state: BlockState, rot: Rotation?) = state

    open fun updateShape(
        state: BlockState,
        facing: Direction,
        facingState: BlockState,
        level: LevelAccessor,
        currentPos: BlockPos,
        facingPos: BlockPos
    ) = state

    open fun entityInside(state: BlockState?, level: Level, pos: BlockPos, entity: Entity) {}

    override fun toString() = "Block{${BuiltInRegistries.BLOCK.getKey(this)}}"

    companion object {
        const val UPDATE_ALL = 3
        const val UPDATE_CLIENTS = 2
        const val UPDATE_KNOWN_SHAPE = 16

        fun box(x1: Double, y1: Double, z1: Double, x2: Double, y2: Double, z2: Double) =
            VoxelShape(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16)
    }
}

object Blocks {
    val AIR = register("air", Block(BlockBehaviour.Properties.of().air()))
    val STONE = register("stone", Block(BlockBehaviour.Properties.of()))
    val GRASS_BLOCK = register("grass_block", Block(BlockBehaviour.Properties.of()))
    val DIRT = register("dirt", Block(BlockBehaviour.Properties.of()))
    val BEDROCK = register("bedrock", Block(BlockBehaviour.Properties.of()))

    private fun register(name: String, block: Block) = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block)
}

/**
 * Transition has only NONE here, where the game also has CONFUSION, and getLocalTransition has no
 * default of NONE.
 */
interface Portal {
    fun getPortalTransitionTime(level: ServerLevel, entity: Entity): Int

    fun getPortalDestination(level: ServerLevel, entity: Entity, pos: BlockPos): DimensionTransition?

    fun getLocalTransition(): Transition?

    enum class Transition { NONE }
}

enum class Rotation { NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90 }
