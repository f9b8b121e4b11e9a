/*
 * Item that tries to light a portal in the free block next to the clicked face. useOn does the
 * client-side and free-space checks and then calls tryCreatePortal, which hands the position to a
 * DWPortalForcer. On success it plays a sound and removes one gem from the stack.
 */
package io.github.zalverio.dimensionalworld.common.item

import io.github.zalverio.dimensionalworld.common.world.DWPortalForcer
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.Item
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level

class ArtifactEnderGem(properties: Properties) : Item(properties) {

    override fun useOn(ctx: UseOnContext): InteractionResult {
        val level = ctx.level
        val portalPos = ctx.clickedPos.relative(ctx.clickedFace)

        // portals are only lit on the server side
        if (level.isClientSide) {
            return InteractionResult.PASS
        }
        // protect against placing portal in a non-free block
        if (!level.isEmptyBlock(portalPos)) {
            return InteractionResult.PASS
        }
        val lit: Boolean = this.tryCreatePortal(level, portalPos)

        if(lit) {
            level.playSound(
                null, portalPos, SoundEvents.ITEM_BREAK, SoundSource.BLOCKS,
                1.0f, level.random.nextFloat() * 0.4f + 0.8f
            )
            ctx.itemInHand.shrink(1)
            return InteractionResult.CONSUME
        }
        return InteractionResult.PASS
    }

    private fun tryCreatePortal(level: Level, pos: BlockPos): Boolean {
        if (level !is ServerLevel) return false
        // Portals are refused in the Nether and the End, so any other server level can host one.
        if (level.dimension() == Level.NETHER) return false
        if (level.dimension() == Level.END) return false
        val forcer = DWPortalForcer(level)
        // Only a present Optional counts as lit; an empty one makes useOn return PASS and leave
        // the stack alone.
        return forcer.lightExistingFrameNear(pos).isPresent
    }
}
