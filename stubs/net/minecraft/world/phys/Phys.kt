// Stand-in for Minecraft 1.21.1: only what the mod and its start call.
package net.minecraft.world.phys

data class Vec3(val x: Double, val y: Double, val z: Double) {
    companion object {
        val ZERO = Vec3(0.0, 0.0, 0.0)
    }
}
