/*
 * Checks that loading the mod fills the built-in registries and that a data run writes the
 * expected files. The init block reads ModLauncher.modBus before any test runs, and the registry
 * tests expect the mod to be loaded by then. The data test runs ModLauncher.main with the data
 * argument into a temporary folder, then reads the generated JSON back and compares blockstates,
 * models, the language file, recipes, advancements and the mining dimension files.
 */
package io.github.zalverio.dimensionalworld

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.github.zalverio.dimensionalworld.common.Dimensionalworld.rl
import io.github.zalverio.dimensionalworld.common.item.ArtifactEnderGem
import io.github.zalverio.dimensionalworld.common.registries.DWBlocks
import io.github.zalverio.dimensionalworld.common.registries.DWItems
import java.nio.file.Path
import kotlin.io.path.readText
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.item.BlockItem
import net.neoforged.fml.loading.ModLauncher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ModTest {
    /**
     * The value is discarded; only the side effect of reading it matters to the tests below.
     */
    init {
        ModLauncher.modBus
    }

    @Test
    fun `loading registers the blocks and items under their ids`() {
        // assertSame checks identity, so the registry must hold the very instances DWBlocks
        // exposes, not equal copies.
        assertSame(DWBlocks.PORTAL, BuiltInRegistries.BLOCK.get(rl("portal")))
        assertSame(DWBlocks.PORTAL_FRAME, BuiltInRegistries.BLOCK.get(rl("portal_frame")))
        // Only the type is checked, because DWItems exposes the gem as a plain Item.
        assertTrue(BuiltInRegistries.ITEM.get(rl("artifact_endergem")) is ArtifactEnderGem)
        // The cast throws ClassCastException if the frame's item is not a BlockItem, failing the
        // test before the block is compared.
        assertSame(DWBlocks.PORTAL_FRAME, (BuiltInRegistries.ITEM.get(rl("portal_frame")) as BlockItem).block)
    }

    @Test
    fun `the creative tab shows the gem and the frame under its title key`() {
        // A missing tab throws a NullPointerException here rather than reaching the assertions
        // with null.
        val tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(rl("dimensionalworld"))!!
        assertEquals("itemGroup.dimensionalworld", tab.displayName.key)
        // Order matters: the gem comes before the frame, the order in which displayItems accepts
        // them.
        assertEquals(listOf(DWItems.ARTIFACT_ENDERGEM, DWItems.PORTAL_FRAME), tab.displayItems.map { it.item })
    }

    @Test
    fun `the data run writes the assets and data`(@TempDir dir: Path) {
        ModLauncher.main(arrayOf("data", dir.toString()))
        // A missing file makes readText throw, so every expected file must exist.
        fun json(path: String) = JsonParser.parseString(dir.resolve(path).readText()).asJsonObject
        // Walks nested objects key by key, so obj("generator", "settings") gives
        // stem.generator.settings; a missing key yields null and throws.
        fun JsonObject.obj(vararg keys: String) = keys.fold(this) { it, key -> it[key].asJsonObject }
        val assets = "assets/dimensionalworld/"
        val portal = json("${assets}blockstates/portal.json").obj("variants")
        // The x-axis state uses portal_ns and the z-axis state uses portal_ew, matching the faces
        // checked below, where portal_ns shows only north and south.
        assertEquals("dimensionalworld:block/portal_ns", portal.obj("axis=x")["model"].asString)
        assertEquals("dimensionalworld:block/portal_ew", portal.obj("axis=z")["model"].asString)
        // The frame block has no properties, so its only variant is under the empty key.
        assertEquals("dimensionalworld:block/portal_frame", json("${assets}blockstates/portal_frame.json").obj("variants", "")["model"].asString)
        for ((model, faces) in mapOf("portal_ns" to listOf("north", "south"), "portal_ew" to listOf("east", "west"))) {
            val block = json("${assets}models/block/$model.json")
            assertEquals("dimensionalworld:block/portal", block.obj("textures")["portal"].asString)
            // single() throws unless the model has exactly one element, and the face keys must
            // match in order.
            assertEquals(faces, block["elements"].asJsonArray.single().asJsonObject.obj("faces").keySet().toList())
        }
        assertEquals("dimensionalworld:block/portal_frame", json("${assets}models/block/portal_frame.json").obj("textures")["all"].asString)
        assertEquals("dimensionalworld:item/artifact_endergem", json("${assets}models/item/artifact_endergem.json").obj("textures")["layer0"].asString)
        assertEquals("dimensionalworld:block/portal_frame", json("${assets}models/item/portal_frame.json")["parent"].asString)
        // Only the shown names are compared, as a set, so keys and their order go unchecked.
        assertEquals(
            setOf("Dimensional World", "Dimensional Portal Frame", "Dimensional Portal", "Ender Gem Artifact"),
            json("${assets}lang/en_us.json").entrySet().map { it.value.asString }.toSet()
        )
        // The gem recipe yields 1 and the frame recipe 4. Saving adds a has_the_recipe criterion,
        // so three criteria means two unlockedBy criteria were given.
        for ((recipe, count) in mapOf("artifact_endergem" to 1, "portal_frame" to 4)) {
            val shaped = json("data/dimensionalworld/recipe/$recipe.json")
            assertEquals(3, shaped["pattern"].asJsonArray.size())
            assertEquals(count, shaped.obj("result")["count"].asInt)
            assertEquals(3, json("data/dimensionalworld/advancement/recipes/misc/$recipe.json").obj("criteria").size())
        }
        val type = json("data/dimensionalworld/dimension_type/mining_dimension_type.json")
        // A floor at y -64 and a height of 256 put the top at 192, which PortalTest also checks.
        assertEquals(listOf(-64, 256, 12000), listOf("min_y", "height", "fixed_time").map { type[it].asInt })
        val stem = json("data/dimensionalworld/dimension/mining_dimension.json")
        assertEquals("dimensionalworld:mining_dimension_type", stem["type"].asString)
        // Layers go bottom-up, 117 blocks in all. Starting from y -64: bedrock at -64, stone from
        // -63 to 46, dirt from 47 to 51, grass at 52 and the first air at 53.
        assertEquals(
            listOf("minecraft:bedrock" to 1, "minecraft:stone" to 110, "minecraft:dirt" to 5, "minecraft:grass_block" to 1),
            stem.obj("generator", "settings")["layers"].asJsonArray.map { it.asJsonObject.let { l -> l["block"].asString to l["height"].asInt } }
        )
    }
}
