// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.block.state.properties

import net.minecraft.core.Direction

open class Property<T>(val name: String, val possibleValues: List<T>) {
    /**
     * Only the name; Minecraft's also lists values.
     */
    override fun toString() = name
}

class EnumProperty<T : Enum<T>>(name: String, values: List<T>) : Property<T>(name, values)

object BlockStateProperties {
    val HORIZONTAL_AXIS = EnumProperty("axis", listOf(Direction.Axis.X, Direction.Axis.Z))
}
