// Stand-in for Minecraft 1.21.1: only what the mod and its start call.
package net.minecraft.util

object Mth {
    fun clamp(value: Int, min: Int, max: Int) = if (value < min) min else minOf(value, max)
}
