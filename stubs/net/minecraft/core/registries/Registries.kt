// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.core.registries

import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.dimension.DimensionType
import net.minecraft.world.level.dimension.LevelStem
import net.minecraft.world.level.levelgen.structure.StructureSet

object Registries {
    val BLOCK = key<Block>("block")
    val ITEM = key<Item>("item")
    val CREATIVE_MODE_TAB = key<CreativeModeTab>("creative_mode_tab")
    val BIOME = key<Biome>("worldgen/biome")
    val STRUCTURE_SET = key<StructureSet>("worldgen/structure_set")
    val DIMENSION_TYPE = key<DimensionType>("dimension_type")
    val LEVEL_STEM = key<LevelStem>("dimension")
    val DIMENSION = key<Level>("dimension")

    private fun <T> key(name: String) = ResourceKey.createRegistryKey<T>(ResourceLocation.withDefaultNamespace(name))
}

/**
 * Only three registries exist here, while the game's BuiltInRegistries holds every built-in
 * registry.
 */
object BuiltInRegistries {
    val BLOCK = Registry(Registries.BLOCK)
    val ITEM = Registry(Registries.ITEM)
    val CREATIVE_MODE_TAB = Registry(Registries.CREATIVE_MODE_TAB)
}
