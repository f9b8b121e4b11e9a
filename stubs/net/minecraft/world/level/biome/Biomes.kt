// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.biome

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation

class Biome

object Biomes {
    val PLAINS = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains"))
}
