// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.levelgen

import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings

class FlatLevelSource(val settings: FlatLevelGeneratorSettings) {
    fun toJson() = mapOf("type" to "minecraft:flat", "settings" to settings.toJson())
}

class Heightmap {
    enum class Types { MOTION_BLOCKING }
}
