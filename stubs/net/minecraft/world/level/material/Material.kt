// Stand-in for Minecraft 1.21.1: only what the mod and its start call.
package net.minecraft.world.level.material

enum class MapColor { COLOR_PURPLE }

/** The stand-in has no fluids. */
class FluidState {
    val isEmpty get() = true
}
