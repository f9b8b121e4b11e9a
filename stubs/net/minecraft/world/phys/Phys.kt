// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.phys

data class Vec3(val x: Double, val y: Double, val z: Double) {
    companion object {
        val ZERO = Vec3(0.0, 0.0, 0.0)
    }
}
