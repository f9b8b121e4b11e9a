// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.data.recipes

import java.util.concurrent.CompletableFuture
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * Only MISC exists here, while the game also has categories such as BUILDING_BLOCKS and TOOLS.
 */
enum class RecipeCategory { MISC }

fun interface RecipeOutput {
    fun accept(id: ResourceLocation, recipe: Map<String, Any>, advancement: Map<String, Any>)
}

abstract class RecipeProvider(private val output: PackOutput, registries: CompletableFuture<HolderLookup.Provider>) : DataProvider {
    protected abstract fun buildRecipes(recipeOutput: RecipeOutput)

    override fun run() = buildRecipes { id, recipe, advancement ->
        output.write("data/${id.namespace}/recipe/${id.path}.json", recipe)
        output.write("data/${id.namespace}/advancement/recipes/${recipe["category"]}/${id.path}.json", advancement)
    }

    protected fun getHasName(item: Item) = "has_" + BuiltInRegistries.ITEM.getKey(item)!!.path

    /** The criterion met by holding the item. */
    protected fun has(item: Item) = mapOf(
        "trigger" to "minecraft:inventory_changed",
        "conditions" to mapOf("items" to listOf(mapOf("items" to BuiltInRegistries.ITEM.getKey(item).toString())))
    )
}

class ShapedRecipeBuilder(private val category: RecipeCategory, private val result: ItemStack) {
    private val rows = mutableListOf<String>()
    private val key = LinkedHashMap<String, Any>()
    private val criteria = LinkedHashMap<String, Any>()

    fun pattern(row: String) = apply { rows += row }

    fun define(symbol: Char, item: Item) = apply { key[symbol.toString()] = mapOf("item" to BuiltInRegistries.ITEM.getKey(item).toString()) }

    fun unlockedBy(name: String, criterion: Map<String, Any>) = apply { criteria[name] = criterion }

    /** The recipe, named after its result, and its advancement, which the criteria unlock. */
    fun save(recipeOutput: RecipeOutput) {
        // Nothing is validated before saving here, while the game's builder throws when no
        // unlockedBy criterion was given or the pattern and key disagree.
        val id = BuiltInRegistries.ITEM.getKey(result.item!!)!!
        criteria["has_the_recipe"] = mapOf("trigger" to "minecraft:recipe_unlocked", "conditions" to mapOf("recipe" to id.toString()))
        val category = category.name.lowercase()
        recipeOutput.accept(
            id,
            mapOf(
                "type" to "minecraft:crafting_shaped", "category" to category, "key" to key, "pattern" to rows,
                "result" to mapOf("count" to result.count, "id" to id.toString())
            ),
            mapOf(
                "parent" to "minecraft:recipes/root", "criteria" to criteria,
                "requirements" to listOf(criteria.keys.toList()), "rewards" to mapOf("recipes" to listOf(id.toString()))
            )
        )
    }

    companion object {
        fun shaped(category: RecipeCategory, item: Item) = shaped(category, ItemStack(item))

        fun shaped(category: RecipeCategory, result: ItemStack) = ShapedRecipeBuilder(category, result)
    }
}
