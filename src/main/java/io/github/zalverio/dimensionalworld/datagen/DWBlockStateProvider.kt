/*
 * Writes blockstate files that pick a model for each block state. The frame gets a single variant.
 * The portal chooses one of the two thin models from its AXIS property. Those models are fetched
 * with getExistingFile, which expects them to resolve, so their names must match what
 * DWBlockModelProvider builds.
 */
package io.github.zalverio.dimensionalworld.datagen

import io.github.zalverio.dimensionalworld.common.Dimensionalworld
import io.github.zalverio.dimensionalworld.common.block.PortalBlock
import io.github.zalverio.dimensionalworld.common.registries.DWBlocks
import net.minecraft.core.Direction
import net.minecraft.data.PackOutput
import net.neoforged.neoforge.client.model.generators.BlockStateProvider
import net.neoforged.neoforge.common.data.ExistingFileHelper

class DWBlockStateProvider(output: PackOutput, existingFileHelper: ExistingFileHelper)

    : BlockStateProvider(output, "dimensionalworld", existingFileHelper) {

    /**
     * Each partialState…addModel chain pairs one AXIS value with one model. AXIS Z maps to
     * portal_ew, the slab that is thin along x. AXIS X maps to portal_ns, the slab that is thin
     * along z.
     */
    override fun registerStatesAndModels() {
        // simpleBlock gives the frame one variant that points at a cube-all model named after the
        // block.
        simpleBlock(DWBlocks.PORTAL_FRAME)

        // Portal Block States
        getVariantBuilder(DWBlocks.PORTAL)
            .partialState()
            .with(PortalBlock.AXIS, Direction.Axis.Z)
            .modelForState()
            .modelFile(models().getExistingFile(Dimensionalworld.rl("block/portal_ew")))
            .addModel()
            .partialState()
            .with(PortalBlock.AXIS, Direction.Axis.X)
            .modelForState()
            .modelFile(models().getExistingFile(Dimensionalworld.rl("block/portal_ns")))
            .addModel()
    }

}
