/*
 * A plain block whose properties are a full copy of stone's; it adds no behaviour of its own.
 */
package io.github.zalverio.dimensionalworld.common.block

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockBehaviour

class PortalFrame : Block(BlockBehaviour.Properties.ofFullCopy(Blocks.STONE))
