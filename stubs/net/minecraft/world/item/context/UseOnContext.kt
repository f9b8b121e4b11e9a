// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.item.context

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class UseOnContext(val level: Level, val clickedPos: BlockPos, val clickedFace: Direction, val itemInHand: ItemStack)
