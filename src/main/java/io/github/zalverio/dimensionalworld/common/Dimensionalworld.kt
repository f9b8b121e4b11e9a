/*
 * Mod entry object. Its init block passes the Kotlin mod event bus to the block and item
 * registries. The EventBusSubscriber annotation subscribes onCommonSetup on that same bus, and
 * that handler only logs a load message.
 */
package io.github.zalverio.dimensionalworld.common

import io.github.zalverio.dimensionalworld.common.registries.DWBlocks
import io.github.zalverio.dimensionalworld.common.registries.DWItems
import net.minecraft.resources.ResourceLocation
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.common.Mod
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

@Mod(Dimensionalworld.ID)
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
object Dimensionalworld {
    const val ID = "dimensionalworld"

    val LOGGER: Logger = LogManager.getLogger(javaClass)

    init {
        DWBlocks.register(KotlinModLoadingContext.get().kEventBus)
        DWItems.register(KotlinModLoadingContext.get().kEventBus)
    }

    @SubscribeEvent
    fun onCommonSetup(ignored: FMLCommonSetupEvent) {
        LOGGER.info("Loaded 'Examplemaker Dimensional World'")
    }

    /**
     * Builds a location in this mod's namespace; for example, rl("portal") gives
     * dimensionalworld:portal.
     */
    fun rl(loc: String) = ResourceLocation.fromNamespaceAndPath(Dimensionalworld.ID, loc)
}
