// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.util

object Mth {
    fun clamp(value: Int, min: Int, max: Int) = if (value < min) min else minOf(value, max)
}
