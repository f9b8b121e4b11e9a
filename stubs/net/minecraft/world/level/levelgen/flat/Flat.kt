// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.levelgen.flat

import java.util.Optional
import net.minecraft.core.Holder
import net.minecraft.core.HolderSet
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.level.biome.Biome
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.levelgen.structure.StructureSet

class FlatLayerInfo(val height: Int, val block: Block)

class FlatLevelGeneratorSettings(
    private val structureOverrides: Optional<HolderSet<StructureSet>>,
    private val biome: Holder<Biome>,
    private val lakes: List<Any>
) {
    /**
     * Unlike the game, no updateLayers step builds the block for each height from these.
     */
    val layersInfo = mutableListOf<FlatLayerInfo>()
    private var decoration = false

    fun setDecoration() {
        decoration = true
    }

    /** The game's JSON form; the layers go bottom to top. */
    fun toJson() = mapOf(
        "biome" to biome.key.location().toString(),
        "features" to decoration,
        "lakes" to lakes.isNotEmpty(),
        "layers" to layersInfo.map { mapOf("block" to BuiltInRegistries.BLOCK.getKey(it.block).toString(), "height" to it.height) },
        "structure_overrides" to structureOverrides.map { set -> set.holders.map { it.key.location().toString() } }.orElse(listOf())
    )
}
