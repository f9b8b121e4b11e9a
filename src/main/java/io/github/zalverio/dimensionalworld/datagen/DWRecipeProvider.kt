/*
 * Defines two shaped crafting recipes. One makes an endergem from four emeralds set around an
 * ender pearl. The other makes four portal frames from four stone bricks set around a vine. Each
 * recipe has two unlock criteria, so a player learns it once they hold either ingredient.
 */
package io.github.zalverio.dimensionalworld.datagen

import io.github.zalverio.dimensionalworld.common.registries.DWItems
import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.minecraft.data.recipes.RecipeCategory
import net.minecraft.data.recipes.RecipeOutput
import net.minecraft.data.recipes.RecipeProvider
import net.minecraft.data.recipes.ShapedRecipeBuilder
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import java.util.concurrent.CompletableFuture

class DWRecipeProvider(packOutput: PackOutput, lookupProvider: CompletableFuture<HolderLookup.Provider>)

    : RecipeProvider(packOutput, lookupProvider) {

    override fun buildRecipes(recipeOutput: RecipeOutput) {

        // The spaces in the pattern are slots that must stay empty. Only the four edge-middle
        // slots and the centre are used, giving a plus shape.
        ShapedRecipeBuilder.shaped(
            RecipeCategory.MISC,
            DWItems.ARTIFACT_ENDERGEM)
            .pattern(" E ")
            .pattern("EPE")
            .pattern(" E ")
            .define('E', Items.EMERALD)
            .define('P', Items.ENDER_PEARL)
            .unlockedBy(getHasName(Items.EMERALD), has(Items.EMERALD))
            .unlockedBy(getHasName(Items.ENDER_PEARL), has(Items.ENDER_PEARL))
            .save(recipeOutput)

        // ItemStack(..., 4) makes one craft yield four frames. The recipe names the frame's item,
        // not the block.
        ShapedRecipeBuilder.shaped(
            RecipeCategory.MISC,
            ItemStack(DWItems.PORTAL_FRAME, 4))
            .pattern(" B ")
            .pattern("BVB")
            .pattern(" B ")
            .define('B', Items.STONE_BRICKS)
            .define('V', Items.VINE)
            .unlockedBy(getHasName(Items.STONE_BRICKS), has(Items.STONE_BRICKS))
            .unlockedBy(getHasName(Items.VINE), has(Items.VINE))
            .save(recipeOutput)

    }
}
