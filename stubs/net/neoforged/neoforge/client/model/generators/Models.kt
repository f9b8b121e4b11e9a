// Stand-in for the host, NeoForge 21.1: not its code.
package net.neoforged.neoforge.client.model.generators

import net.minecraft.core.Direction
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.properties.Property
import net.neoforged.neoforge.common.data.ExistingFileHelper

class ModelFile(val location: ResourceLocation)

class ModelBuilder(private val existingFileHelper: ExistingFileHelper) {
    val json = LinkedHashMap<String, Any>()

    fun parent(parent: ModelFile) = apply { json["parent"] = parent.location.toString() }

    /** A texture must exist, as in the game. */
    fun texture(key: String, texture: ResourceLocation) = apply {
        // A missing texture throws IllegalStateException in this stub, while NeoForge's model
        // builder fails the same check with IllegalArgumentException.
        check(existingFileHelper.textureExists(texture)) { "Texture $texture does not exist in any known resource pack" }
        child(json, "textures")[key] = texture.toString()
    }

    fun element() = ElementBuilder()

    inner class ElementBuilder {
        @Suppress("UNCHECKED_CAST")
        private val element = LinkedHashMap<String, Any>().also { (json.getOrPut("elements") { mutableListOf<Any>() } as MutableList<Any>) += it }

        fun from(x: Float, y: Float, z: Float) = apply { element["from"] = listOf(x, y, z) }

        fun to(x: Float, y: Float, z: Float) = apply { element["to"] = listOf(x, y, z) }

        fun face(direction: Direction) = FaceBuilder(LinkedHashMap<String, Any>().also { child(element, "faces")[direction.name.lowercase()] = it })

        fun end() = this@ModelBuilder

        inner class FaceBuilder(private val face: MutableMap<String, Any>) {
            fun uvs(u1: Float, v1: Float, u2: Float, v2: Float) = apply { face["uv"] = listOf(u1, v1, u2, v2) }

            fun cullface(direction: Direction) = apply { face["cullface"] = direction.name.lowercase() }

            fun texture(texture: String) = apply { face["texture"] = texture }

            fun end() = this@ElementBuilder
        }
    }

    private companion object {
        @Suppress("UNCHECKED_CAST")
        fun child(map: MutableMap<String, Any>, key: String) = map.getOrPut(key) { LinkedHashMap<String, Any>() } as MutableMap<String, Any>
    }
}

abstract class ModelProvider(
    private val output: PackOutput,
    private val modid: String,
    private val folder: String,
    private val existingFileHelper: ExistingFileHelper
) : DataProvider {
    private val builders = LinkedHashMap<ResourceLocation, ModelBuilder>()

    protected abstract fun registerModels()

    /**
     * In this stub the folder is always prefixed and the namespace is always the mod id, unlike
     * NeoForge, which reads a path with a colon as a full location and adds the folder only when
     * the path has no slash.
     */
    fun getBuilder(path: String) = ResourceLocation.fromNamespaceAndPath(modid, "$folder/$path").let {
        existingFileHelper.trackGenerated(it)
        builders.getOrPut(it) { ModelBuilder(existingFileHelper) }
    }

    fun cubeAll(name: String, texture: ResourceLocation) =
        getBuilder(name).parent(ModelFile(ResourceLocation.withDefaultNamespace("block/cube_all"))).texture("all", texture)

    /** Fails for a model that no provider has generated, as in the game. */
    fun getExistingFile(location: ResourceLocation): ModelFile {
        check(existingFileHelper.modelExists(location)) { "Model at $location does not exist" }
        return ModelFile(location)
    }

    override fun run() {
        registerModels()
        builders.forEach { (id, builder) -> output.write("assets/${id.namespace}/models/${id.path}.json", builder.json) }
    }
}

abstract class BlockModelProvider(output: PackOutput, modid: String, existingFileHelper: ExistingFileHelper) :
    ModelProvider(output, modid, "block", existingFileHelper)

abstract class ItemModelProvider(output: PackOutput, modid: String, existingFileHelper: ExistingFileHelper) :
    ModelProvider(output, modid, "item", existingFileHelper) {
    fun basicItem(item: Item) = BuiltInRegistries.ITEM.getKey(item)!!.let {
        getBuilder(it.path).parent(ModelFile(ResourceLocation.withDefaultNamespace("item/generated"))).texture("layer0", it.withPrefix("item/"))
    }

    fun simpleBlockItem(block: Block) = BuiltInRegistries.BLOCK.getKey(block)!!.let {
        getBuilder(it.path).parent(getExistingFile(it.withPrefix("block/")))
    }
}

/** Variants keyed by their property values, each naming a model. */
class VariantBlockStateBuilder {
    val variants = LinkedHashMap<String, Any>()

    fun partialState() = PartialBlockstate()

    inner class PartialBlockstate {
        private val values = mutableListOf<String>()
        private var model: ModelFile? = null

        fun <T> with(property: Property<T>, value: T) = apply { values += "${property.name}=${value.toString().lowercase()}" }

        fun modelForState() = this

        fun modelFile(model: ModelFile) = apply { this.model = model }

        fun addModel() = this@VariantBlockStateBuilder.also { it.variants[values.joinToString(",")] = mapOf("model" to model!!.location.toString()) }
    }
}

abstract class BlockStateProvider(private val output: PackOutput, modid: String, existingFileHelper: ExistingFileHelper) : DataProvider {
    private val models = object : BlockModelProvider(output, modid, existingFileHelper) {
        override fun registerModels() {}
    }
    private val states = LinkedHashMap<ResourceLocation, VariantBlockStateBuilder>()

    protected abstract fun registerStatesAndModels()

    fun models(): BlockModelProvider = models

    fun getVariantBuilder(block: Block) = states.getOrPut(BuiltInRegistries.BLOCK.getKey(block)!!) { VariantBlockStateBuilder() }

    /** One cube model with the block's texture on every side, for every state. */
    fun simpleBlock(block: Block) {
        val model = BuiltInRegistries.BLOCK.getKey(block)!!.withPrefix("block/")
        models.cubeAll(model.path.removePrefix("block/"), model)
        getVariantBuilder(block).partialState().modelForState().modelFile(models.getExistingFile(model)).addModel()
    }

    override fun run() {
        registerStatesAndModels()
        models.run()
        states.forEach { (id, builder) -> output.write("assets/${id.namespace}/blockstates/${id.path}.json", mapOf("variants" to builder.variants)) }
    }
}
