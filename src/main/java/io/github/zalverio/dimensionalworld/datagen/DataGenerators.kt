/*
 * Listens for GatherDataEvent on the mod bus and registers each data provider with the generator.
 * Each provider is gated by includeServer or includeClient, so a run that asks for only one side
 * skips the other side's providers.
 */
package io.github.zalverio.dimensionalworld.datagen

import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.data.event.GatherDataEvent

@EventBusSubscriber(modid = "dimensionalworld", bus = EventBusSubscriber.Bus.MOD)
object DataGenerators {

    @SubscribeEvent
    fun gatherData(event: GatherDataEvent) {
        val generator = event.generator
        val packOutput = event.generator.packOutput
        // This future supplies registry lookups to the providers that need them: world gen and
        // recipes.
        val lookupProvider = event.lookupProvider
        // The model and blockstate providers use this to check that the textures and models they
        // reference exist.
        val existingFileHelper = event.existingFileHelper

        // World Gen
        generator.addProvider(event.includeServer(), DWWorldGenProvider(packOutput, lookupProvider))

        // Client
        generator.addProvider(event.includeClient(), DWBlockModelProvider(packOutput, existingFileHelper))
        generator.addProvider(event.includeClient(), DWBlockStateProvider(packOutput, existingFileHelper))
        generator.addProvider(event.includeClient(), DWItemModelProvider(packOutput, existingFileHelper))
        // The language provider takes no file helper because it only writes key–value pairs.
        generator.addProvider(event.includeClient(), DWLanguageProvider(packOutput))

        // Server
        // This provider shares the same lookupProvider as the world gen provider.
        generator.addProvider(event.includeServer(), DWRecipeProvider(packOutput, lookupProvider))
    }

}
