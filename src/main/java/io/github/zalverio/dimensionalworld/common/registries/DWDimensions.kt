/*
 * Bootstrap definitions for the mining dimension. bootstrapType registers a dimension type, and
 * bootstrapStem registers a level stem that pairs that type with a flat chunk generator. The stem
 * looks up DIMENSION_TYPE through its bootstrap context, so the type must be registered in the
 * same bootstrap run. DIMENSION and DIMENSION_KEY share one location, so the stem and the level it
 * produces name the same dimension.
 */
package io.github.zalverio.dimensionalworld.common.registries

import java.util.Optional
import java.util.OptionalLong
import net.minecraft.core.HolderSet
import net.minecraft.core.registries.Registries
import net.minecraft.data.worldgen.BootstrapContext
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.BlockTags
import net.minecraft.util.valueproviders.ConstantInt
import net.minecraft.world.level.Level
import net.minecraft.world.level.biome.Biomes
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.dimension.BuiltinDimensionTypes
import net.minecraft.world.level.dimension.DimensionType
import net.minecraft.world.level.dimension.LevelStem
import net.minecraft.world.level.levelgen.FlatLevelSource
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings
import net.minecraft.world.level.levelgen.structure.BuiltinStructureSets

object DWDimensions {

    val DIMENSION: ResourceKey<LevelStem> = ResourceKey.create(
        Registries.LEVEL_STEM,
        ResourceLocation.fromNamespaceAndPath("dimensionalworld", "mining_dimension")
    )

    // the levelstem links to this key, which points to its level
    val DIMENSION_KEY: ResourceKey<Level> = ResourceKey.create(
        Registries.DIMENSION,
        ResourceLocation.fromNamespaceAndPath("dimensionalworld", "mining_dimension")
    )

    val DIMENSION_TYPE: ResourceKey<DimensionType> = ResourceKey.create(
        Registries.DIMENSION_TYPE,
        ResourceLocation.fromNamespaceAndPath("dimensionalworld", "mining_dimension_type")
    )

    fun bootstrapType(context: BootstrapContext<DimensionType>) {
        // The fixed time stops the day cycle, so the sky always shows the same time of day.
        context.register(DIMENSION_TYPE, DimensionType(
            OptionalLong.of(12000L), // fixedTime
            true, // hasSkylight
            false, // hasCeiling
            false, // ultraWarm
            true, // natural
            1.0, // coordinateScale
            false, // bedWorks
            false, // respawnAnchorWorks

            -64, // minY
            256, // height
            256, // logicalHeight
            BlockTags.INFINIBURN_OVERWORLD,
            BuiltinDimensionTypes.OVERWORLD_EFFECTS,
            1f, // ambientLight
            DimensionType.MonsterSettings(
                true, // piglinSafe
                false, // hasRaids
                ConstantInt.of(0), // monsterSpawnLightTest
                0 // monsterSpawnBlockLightLimit
            )
        ))
    }

    fun bootstrapStem(context: BootstrapContext<LevelStem>) {
        val biomeRegistry = context.lookup(Registries.BIOME)
        val dimTypes = context.lookup(Registries.DIMENSION_TYPE)
        val structureSet = context.lookup(Registries.STRUCTURE_SET)

        // Mineshafts are the only structure override, so no other structure set generates here.
        val mineshafts = listOf(BuiltinStructureSets.MINESHAFTS).map { structureSet.getOrThrow(it) }
        val structureOverrides = Optional.of(HolderSet.direct(mineshafts))

        val flatLevelSettings = FlatLevelGeneratorSettings(
            structureOverrides,
            biomeRegistry.getOrThrow(Biomes.PLAINS), // biome
            listOf() // features
        )

        flatLevelSettings.setDecoration()

        // Layers are stacked from the bottom up, so the list is reversed to put 1 bedrock at y
        // -64, then 110 stone, 5 dirt and 1 grass. That makes 117 layers, with the grass at y 52.
        listOf(
            FlatLayerInfo(1, Blocks.GRASS_BLOCK),
            FlatLayerInfo(5, Blocks.DIRT),
            FlatLayerInfo(110, Blocks.STONE),
            FlatLayerInfo(1, Blocks.BEDROCK),
        ).reversed().forEach { flatLevelSettings.layersInfo.add(it) }

        // The flat generator builds every chunk from these settings, so the world is a plains
        // biome with this fixed layer stack.
        val levelSource = FlatLevelSource(flatLevelSettings)

        val stem = LevelStem(
            dimTypes.getOrThrow(DIMENSION_TYPE),  // dimensionType
            levelSource // chunkGenerator
        )

        // The stem is registered under the LevelStem key, and DIMENSION_KEY uses the same location
        // for the running level.
        context.register(DIMENSION, stem)
    }
}
