// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.material

enum class MapColor { COLOR_PURPLE }

/** The stand-in has no fluids. */
class FluidState {
    val isEmpty get() = true
}
