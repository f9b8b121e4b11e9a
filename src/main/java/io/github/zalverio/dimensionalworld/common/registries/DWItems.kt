package io.github.zalverio.dimensionalworld.common.registries

import io.github.zalverio.dimensionalworld.common.item.ArtifactEnderGem
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.registries.DeferredRegister
import thedarkcolour.kotlinforforge.neoforge.forge.getValue

object DWItems {
    /**
     * Same namespace as the blocks in DWBlocks.
     */
    val ITEMS: DeferredRegister<Item> = DeferredRegister.create(Registries.ITEM, "dimensionalworld")

    val TABS: DeferredRegister<CreativeModeTab> = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "dimensionalworld")

    val ARTIFACT_ENDERGEM: Item by ITEMS.register("artifact_endergem") { _ ->
        ArtifactEnderGem(Item.Properties())
    }

    /**
     * The frame block's item, which the frame recipe makes four of.
     */
    val PORTAL_FRAME: Item by ITEMS.register("portal_frame") { _ ->
        BlockItem(DWBlocks.PORTAL_FRAME, Item.Properties())
    }

    /**
     * Titled by the key that DWLanguageProvider names; shows the gem and the frame.
     */
    val TAB: CreativeModeTab by TABS.register("dimensionalworld") { _ ->
        CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.dimensionalworld"))
            .icon { ItemStack(ARTIFACT_ENDERGEM) }
            .displayItems { _, output ->
                output.accept(ARTIFACT_ENDERGEM)
                output.accept(PORTAL_FRAME)
            }
            .build()
    }

    /**
     * Must be called with the mod event bus, or none of these items and tabs get registered.
     */
    fun register(modBus: IEventBus) {
        ITEMS.register(modBus)
        TABS.register(modBus)
    }
}
