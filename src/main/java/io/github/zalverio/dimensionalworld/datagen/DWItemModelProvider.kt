/*
 * Generates item models. The endergem gets a flat sprite model, and the frame's block item gets a
 * model that inherits the frame's block model.
 */
package io.github.zalverio.dimensionalworld.datagen

import io.github.zalverio.dimensionalworld.common.registries.DWBlocks
import io.github.zalverio.dimensionalworld.common.registries.DWItems
import net.minecraft.data.PackOutput
import net.neoforged.neoforge.client.model.generators.ItemModelProvider
import net.neoforged.neoforge.common.data.ExistingFileHelper

class DWItemModelProvider(output: PackOutput, existingFileHelper: ExistingFileHelper)

    : ItemModelProvider(output, "dimensionalworld", existingFileHelper) {

    override fun registerModels() {

        basicItem(DWItems.ARTIFACT_ENDERGEM)

        // The item model uses block/portal_frame as its parent, so it depends on that block model
        // existing.
        simpleBlockItem(DWBlocks.PORTAL_FRAME)
    }

}
