// Stand-in for the host, NeoForge 21.1: not its code.
package net.neoforged.neoforge.data.event

import java.util.concurrent.CompletableFuture
import net.minecraft.core.HolderLookup
import net.minecraft.data.DataGenerator
import net.neoforged.bus.api.Event
import net.neoforged.neoforge.common.data.ExistingFileHelper

/**
 * Flags come from the constructor, not NeoForge's generator config.
 */
class GatherDataEvent(
    val generator: DataGenerator,
    val existingFileHelper: ExistingFileHelper,
    val lookupProvider: CompletableFuture<HolderLookup.Provider>,
    private val client: Boolean,
    private val server: Boolean
) : Event() {
    fun includeClient() = client

    fun includeServer() = server
}
