// Stand-in for the host, NeoForge 21.1: not its code.
package net.neoforged.neoforge.common.data

import java.util.concurrent.CompletableFuture
import net.minecraft.core.HolderLookup
import net.minecraft.core.RegistrySetBuilder
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.dimension.DimensionType
import net.minecraft.world.level.dimension.LevelStem

/** Knows the models written earlier in the run and the textures on the classpath. */
class ExistingFileHelper {
    private val generatedModels = HashSet<ResourceLocation>()

    fun trackGenerated(model: ResourceLocation) {
        generatedModels += model
    }

    /**
     * Only models passed to trackGenerated count in this stub, unlike NeoForge's helper, which
     * also finds models already in the known resource packs, such as vanilla's.
     */
    fun modelExists(model: ResourceLocation) = model in generatedModels

    fun textureExists(texture: ResourceLocation) =
        javaClass.classLoader.getResource("assets/${texture.namespace}/textures/${texture.path}.png") != null
}

abstract class LanguageProvider(private val output: PackOutput, private val modid: String, private val locale: String) : DataProvider {
    private val data = LinkedHashMap<String, String>()

    protected abstract fun addTranslations()

    fun add(key: String, value: String) {
        check(data.putIfAbsent(key, value) == null) { "Duplicate translation key $key" }
    }

    fun add(block: Block, name: String) = add(block.descriptionId, name)

    fun add(item: Item, name: String) = add(item.descriptionId, name)

    override fun run() {
        addTranslations()
        output.write("assets/$modid/lang/$locale.json", data)
    }
}

/** Writes the entries that the builder's bootstraps register in the given namespaces. */
open class DatapackBuiltinEntriesProvider(
    private val output: PackOutput,
    registries: CompletableFuture<HolderLookup.Provider>,
    private val builder: RegistrySetBuilder,
    private val modIds: Set<String>
) : DataProvider {
    /**
     * The registries future is never read in this stub, whereas NeoForge's provider builds its
     * output from that lookup.
     */
    override fun run() {
        for ((key, value) in builder.build()) {
            val id = key.location()
            if (id.namespace !in modIds) continue
            val json = if (value is DimensionType) value.toJson() else (value as LevelStem).toJson()
            output.write("data/${id.namespace}/${key.registry.path}/${id.path}.json", json)
        }
    }
}
