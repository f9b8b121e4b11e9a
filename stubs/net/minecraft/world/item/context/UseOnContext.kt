// Stand-in for Minecraft 1.21.1: only what the mod and its start call.
package net.minecraft.world.item.context

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class UseOnContext(val level: Level, val clickedPos: BlockPos, val clickedFace: Direction, val itemInHand: ItemStack)
