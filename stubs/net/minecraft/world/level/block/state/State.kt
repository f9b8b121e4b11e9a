// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.block.state

import java.util.Optional
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.properties.Property
import net.minecraft.world.level.material.FluidState
import net.minecraft.world.level.material.MapColor

abstract class BlockBehaviour(val properties: Properties) {
    /** Of the game's properties, only collision and being air are kept. */
    class Properties private constructor(var hasCollision: Boolean, var isAir: Boolean) {
        /**
         * mapColor, lightLevel and strength ignore their arguments and leave the properties
         * unchanged.
         */
        fun mapColor(color: MapColor) = this

        fun noCollission() = apply { hasCollision = false }

        fun lightLevel(lightEmission: (BlockState) -> Int) = this

        fun strength(destroyTime: Float, explosionResistance: Float) = this

        fun air() = apply { isAir = true; hasCollision = false }

        companion object {
            fun of() = Properties(true, false)

            fun ofFullCopy(block: BlockBehaviour) = Properties(block.properties.hasCollision, block.properties.isAir)
        }
    }
}

data class BlockState(val block: Block, private val values: Map<Property<*>, Any>) {
    val isAir get() = block.properties.isAir

    val fluidState get() = FluidState()

    fun `is`(block: Block) = this.block === block

    fun hasProperty(property: Property<*>) = property in values

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(property: Property<out T>) =
        values[property] as T ?: throw IllegalArgumentException("Cannot get property $property as it does not exist in $block")

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOptionalValue(property: Property<T>) = Optional.ofNullable(values[property] as T?)

    fun <T : Any> setValue(property: Property<T>, value: T): BlockState {
        require(property in values) { "Cannot set property $property as it does not exist in $block" }
        return BlockState(block, values + (property to value))
    }

    /**
     * Only air is replaceable here, where the game reads each block's replaceable property.
     */
    fun canBeReplaced() = isAir

    /** Full blocks with collision give a sturdy face. */
    fun isFaceSturdy(level: BlockGetter, pos: BlockPos, face: Direction) = block.properties.hasCollision
}

class StateDefinition<O, S>(private val any: S) {
    fun any() = any

    class Builder<O, S>(val owner: O) {
        val properties = mutableListOf<Property<*>>()

        fun add(vararg properties: Property<*>) = apply { this.properties += properties }
    }
}
