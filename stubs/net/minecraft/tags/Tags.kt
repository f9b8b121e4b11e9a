// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.tags

import net.minecraft.core.Registry
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.block.Block

data class TagKey<T>(val registry: ResourceKey<out Registry<T>>, val location: ResourceLocation)

/**
 * Holds one tag; Minecraft's BlockTags holds many.
 */
object BlockTags {
    val INFINIBURN_OVERWORLD = TagKey(Registries.BLOCK, ResourceLocation.withDefaultNamespace("infiniburn_overworld"))
}
