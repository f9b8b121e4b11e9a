// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.file.Path
import kotlin.io.path.isDirectory
import kotlin.io.path.listDirectoryEntries
import kotlin.io.path.name
import kotlin.io.path.nameWithoutExtension
import kotlin.io.path.readText
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.dimension.DimensionType

/**
 * The overworld, the Nether and the End, empty, and every dimension in the data folders on the
 * classpath, with its dimension type and flat layers.
 */
class MinecraftServer {
    private val levels = LinkedHashMap<ResourceKey<Level>, ServerLevel>()

    init {
        add(Level.OVERWORLD, DimensionType(), listOf())
        // The Nether's logical height is 256 here, while in the game's dimension type it is 128.
        add(Level.NETHER, DimensionType(coordinateScale = 8.0, minY = 0, height = 256, logicalHeight = 256), listOf())
        add(Level.END, DimensionType(minY = 0, height = 256, logicalHeight = 256), listOf())
        // Only flat layers and four dimension type fields are read here, and a stem without
        // generator.settings.layers throws, while the game decodes the whole file.
        for (data in javaClass.classLoader.getResources("data")) {
            for (namespace in Path.of(data.toURI()).listDirectoryEntries()) {
                val dimensions = namespace.resolve("dimension")
                if (!dimensions.isDirectory()) continue
                for (file in dimensions.listDirectoryEntries("*.json")) {
                    val stem = read(file)
                    val typeId = ResourceLocation.parse(stem["type"].asString)
                    val type = read(namespace.resolveSibling(typeId.namespace).resolve("dimension_type/${typeId.path}.json"))
                    val layers = stem["generator"].asJsonObject["settings"].asJsonObject["layers"].asJsonArray.flatMap {
                        val layer = it.asJsonObject
                        val block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(layer["block"].asString))!!
                        List(layer["height"].asInt) { block.defaultBlockState() }
                    }
                    add(
                        ResourceKey.create(Registries.DIMENSION, ResourceLocation(namespace.name, file.nameWithoutExtension)),
                        DimensionType(
                            coordinateScale = type["coordinate_scale"].asDouble, minY = type["min_y"].asInt,
                            height = type["height"].asInt, logicalHeight = type["logical_height"].asInt
                        ),
                        layers
                    )
                }
            }
        }
    }

    private fun read(file: Path): JsonObject = JsonParser.parseString(file.readText()).asJsonObject

    private fun add(key: ResourceKey<Level>, type: DimensionType, layers: List<BlockState>) {
        levels[key] = ServerLevel(this, key, type, layers)
    }

    fun getLevel(key: ResourceKey<Level>) = levels[key]

    fun getAllLevels(): Collection<ServerLevel> = levels.values
}
