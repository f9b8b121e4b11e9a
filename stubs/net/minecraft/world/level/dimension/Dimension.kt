// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.level.dimension

import java.util.OptionalLong
import net.minecraft.core.Holder
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.BlockTags
import net.minecraft.tags.TagKey
import net.minecraft.util.valueproviders.ConstantInt
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.levelgen.FlatLevelSource

/** The game's dimension type; the defaults are the overworld's, for the levels that the server makes. */
class DimensionType(
    val fixedTime: OptionalLong = OptionalLong.empty(),
    val hasSkyLight: Boolean = true,
    val hasCeiling: Boolean = false,
    val ultraWarm: Boolean = false,
    val natural: Boolean = true,
    val coordinateScale: Double = 1.0,
    val bedWorks: Boolean = true,
    val respawnAnchorWorks: Boolean = false,
    val minY: Int = -64,
    val height: Int = 384,
    val logicalHeight: Int = 384,
    val infiniburn: TagKey<Block> = BlockTags.INFINIBURN_OVERWORLD,
    val effectsLocation: ResourceLocation = BuiltinDimensionTypes.OVERWORLD_EFFECTS,
    val ambientLight: Float = 0f,
    val monsterSettings: MonsterSettings = MonsterSettings(false, true, ConstantInt.of(0), 0)
) {
    /**
     * Only a constant light test fits here, where the game takes any int provider.
     */
    class MonsterSettings(
        val piglinSafe: Boolean,
        val hasRaids: Boolean,
        val monsterSpawnLightTest: ConstantInt,
        val monsterSpawnBlockLightLimit: Int
    )

    /** The game's JSON form. */
    fun toJson() = mapOf(
        "ambient_light" to ambientLight, "bed_works" to bedWorks, "coordinate_scale" to coordinateScale,
        "effects" to effectsLocation.toString(), "has_ceiling" to hasCeiling, "has_raids" to monsterSettings.hasRaids,
        "has_skylight" to hasSkyLight, "height" to height, "infiniburn" to "#${infiniburn.location}",
        "logical_height" to logicalHeight, "min_y" to minY,
        "monster_spawn_block_light_limit" to monsterSettings.monsterSpawnBlockLightLimit,
        "monster_spawn_light_level" to monsterSettings.monsterSpawnLightTest.value, "natural" to natural,
        "piglin_safe" to monsterSettings.piglinSafe, "respawn_anchor_works" to respawnAnchorWorks, "ultrawarm" to ultraWarm
    ) + (if (fixedTime.isPresent) mapOf("fixed_time" to fixedTime.asLong) else mapOf())

    companion object {
        fun getTeleportationScale(from: DimensionType, to: DimensionType) = from.coordinateScale / to.coordinateScale
    }
}

object BuiltinDimensionTypes {
    val OVERWORLD_EFFECTS = ResourceLocation.withDefaultNamespace("overworld")
}

/**
 * Only a flat generator fits here, where the game takes any chunk generator.
 */
class LevelStem(val type: Holder<DimensionType>, val generator: FlatLevelSource) {
    fun toJson() = mapOf("type" to type.key.location().toString(), "generator" to generator.toJson())
}
