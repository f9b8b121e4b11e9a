/*
 * Holds the mod's blocks in a deferred block register under the dimensionalworld namespace.
 * register must be given the mod event bus so the portal and frame entries are created during
 * registration, and the delegated properties can be read only after that.
 */
package io.github.zalverio.dimensionalworld.common.registries

import io.github.zalverio.dimensionalworld.common.block.PortalBlock
import io.github.zalverio.dimensionalworld.common.block.PortalFrame
import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.Block
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredRegister
import thedarkcolour.kotlinforforge.neoforge.forge.getValue

object DWBlocks {
    val BLOCKS: DeferredRegister<Block> = DeferredRegister.create(Registries.BLOCK, "dimensionalworld")

    val PORTAL: PortalBlock by BLOCKS.register("portal") { _ ->
        PortalBlock()
    }

    val PORTAL_FRAME: Block by BLOCKS.register("portal_frame") { _ ->
        PortalFrame()
    }

    fun register(modBus: IEventBus) {
        BLOCKS.register(modBus)
    }
}
