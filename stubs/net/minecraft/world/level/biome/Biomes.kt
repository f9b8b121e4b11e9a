// Stand-in for Minecraft 1.21.1: only what the mod and its start call.
package net.minecraft.world.level.biome

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation

class Biome

object Biomes {
    val PLAINS = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("plains"))
}
