/*
 * Writes the mod's dimension type and level stem as datapack JSON. It runs the DWDimensions
 * bootstrap functions against the registry lookups. Only entries in the dimensionalworld namespace
 * are written out.
 */
package io.github.zalverio.dimensionalworld.datagen

import io.github.zalverio.dimensionalworld.common.registries.DWDimensions
import net.minecraft.core.HolderLookup
import net.minecraft.core.RegistrySetBuilder
import net.minecraft.core.registries.Registries
import net.minecraft.data.PackOutput
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider
import java.util.concurrent.CompletableFuture

class DWWorldGenProvider(output: PackOutput, registries: CompletableFuture<HolderLookup.Provider>)

    : DatapackBuiltinEntriesProvider(output, registries, BUILDER, setOf("dimensionalworld")) {

    companion object {
        /**
         * Dimension types are added before level stems, so a stem's bootstrap can look up the
         * types already registered.
         */
        private val BUILDER = RegistrySetBuilder()
            .add(Registries.DIMENSION_TYPE, DWDimensions::bootstrapType)
            .add(Registries.LEVEL_STEM, DWDimensions::bootstrapStem)
    }

}
