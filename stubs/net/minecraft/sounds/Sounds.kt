// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.sounds

import net.minecraft.resources.ResourceLocation

class SoundEvent(val location: ResourceLocation)

object SoundEvents {
    val ITEM_BREAK = SoundEvent(ResourceLocation.withDefaultNamespace("entity.item.break"))
    val PORTAL_TRAVEL = SoundEvent(ResourceLocation.withDefaultNamespace("block.portal.travel"))
}

enum class SoundSource { BLOCKS }
