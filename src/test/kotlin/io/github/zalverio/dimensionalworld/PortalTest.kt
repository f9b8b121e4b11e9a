/*
 * Exercises the portal against the server's levels. It covers lighting a frame with the gem, the
 * cases where lighting is refused, collapse when the frame breaks, rotation and shape of the
 * portal block, and travel between the overworld and the mining dimension. The helpers build a 4
 * by 5 frame round a 2 by 3 opening, read the opening's six cells, and give the portal state
 * expected for an axis. Loops that need an untouched world create their own MinecraftServer for
 * each pass, so blocks placed in one pass never affect the next.
 */
package io.github.zalverio.dimensionalworld

import io.github.zalverio.dimensionalworld.common.block.PortalBlock
import io.github.zalverio.dimensionalworld.common.registries.DWBlocks
import io.github.zalverio.dimensionalworld.common.registries.DWDimensions
import io.github.zalverio.dimensionalworld.common.registries.DWItems
import kotlin.math.abs
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.Direction.Axis.X
import net.minecraft.core.Direction.Axis.Z
import net.minecraft.server.MinecraftServer
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.dimension.DimensionType
import net.minecraft.world.phys.Vec3
import net.minecraft.world.phys.shapes.VoxelShape
import net.neoforged.fml.loading.ModLauncher
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PortalTest {
    /**
     * let reads ModLauncher.modBus before the server is built, so the mod is loaded by the time
     * the levels are created.
     */
    private val server = ModLauncher.modBus.let { MinecraftServer() }
    private val overworld = server.getLevel(Level.OVERWORLD)!!
    /**
     * getLevel gives null for an unknown key, so setup fails here if the mining dimension was not
     * loaded.
     */
    private val mining = server.getLevel(DWDimensions.DIMENSION_KEY)!!
    /**
     * With this corner and an X axis, the frame spans x -1 to 2 and y 69 to 73, and the opening
     * spans x 0 to 1 and y 70 to 72.
     */
    private val base = BlockPos(0, 70, 0)

    /** Builds the 4 by 5 frame round the opening whose lower corner is at, then uses the gem on the block under it. */
    private fun light(level: Level, at: BlockPos, axis: Direction.Axis, gems: ItemStack = ItemStack(DWItems.ARTIFACT_ENDERGEM, 2)): InteractionResult {
        // This gives EAST for X and SOUTH for Z, so the frame always grows toward the positive
        // side of the axis.
        val along = Direction.get(Direction.AxisDirection.POSITIVE, axis)
        // Only the border of the 4 by 5 grid is filled, 14 blocks, leaving the 2 by 3 opening
        // empty.
        for (a in -1..2) for (y in -1..3) if (a == -1 || a == 2 || y == -1 || y == 3) {
            level.setBlock(at.relative(along, a).relative(Direction.UP, y), DWBlocks.PORTAL_FRAME.defaultBlockState(), Block.UPDATE_ALL)
        }
        // The gem is used on the top face of the frame block just under the opening's corner.
        return DWItems.ARTIFACT_ENDERGEM.useOn(UseOnContext(level, at.relative(Direction.DOWN), Direction.UP, gems))
    }

    /**
     * Lists the six opening cells column by column: (0,0), (0,1), (0,2), (1,0), (1,1), (1,2) as
     * (along, up).
     */
    private fun opening(level: Level, at: BlockPos, axis: Direction.Axis) =
        (0..1).flatMap { a -> (0..2).map { y -> level.getBlockState(at.relative(Direction.get(Direction.AxisDirection.POSITIVE, axis), a).relative(Direction.UP, y)) } }

    private fun portal(axis: Direction.Axis) = DWBlocks.PORTAL.defaultBlockState().setValue(PortalBlock.AXIS, axis)

    private fun isFrame(level: Level, pos: BlockPos) = level.getBlockState(pos).`is`(DWBlocks.PORTAL_FRAME)

    @Test
    fun `the gem lights a frame along its axis and is used up`() {
        for (axis in listOf(X, Z)) {
            val level = MinecraftServer().getLevel(Level.OVERWORLD)!!
            val gems = ItemStack(DWItems.ARTIFACT_ENDERGEM, 2)
            // The gem is used once from a stack of two, so the count drops to 1.
            assertEquals(InteractionResult.CONSUME, light(level, base, axis, gems))
            assertEquals(1, gems.count)
            // The break sound must be the only sound recorded on the level.
            assertEquals(listOf(SoundEvents.ITEM_BREAK), level.sounds)
            assertEquals(List(6) { portal(axis) }, opening(level, base, axis))
        }
    }

    @Test
    fun `the gem does nothing without a frame, on a taken cell, client side, in the Nether and in the End`() {
        val gems = ItemStack(DWItems.ARTIFACT_ENDERGEM, 2)
        // With no frame at all, using the gem on base passes.
        assertEquals(InteractionResult.PASS, DWItems.ARTIFACT_ENDERGEM.useOn(UseOnContext(overworld, base, Direction.UP, gems)))
        // Stone in the opening's lower corner makes the overworld refuse even once the frame is
        // built.
        overworld.setBlock(base, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL)
        // The first argument true makes this a client-side level.
        val client = Level(true, Level.OVERWORLD, DimensionType(), listOf())
        // The same stack is reused for all four refusals, so the count after the loop shows that
        // none of them used a gem.
        for (level in listOf(overworld, client, server.getLevel(Level.NETHER)!!, server.getLevel(Level.END)!!)) {
            assertEquals(InteractionResult.PASS, light(level, base, X, gems))
            assertTrue(opening(level, base, X).none { it.`is`(DWBlocks.PORTAL) })
            assertTrue(level.sounds.isEmpty())
        }
        assertEquals(2, gems.count)
    }

    @Test
    fun `breaking the frame beside the opening collapses the portal, and nothing else does`() {
        // Each pass breaks a different frame block next to the opening: the left side at (-1,70),
        // the right side at (2,71) and the top at (0,73).
        for (broken in listOf(base.relative(Direction.WEST), base.relative(Direction.EAST, 2).relative(Direction.UP), base.relative(Direction.UP, 3))) {
            val level = MinecraftServer().getLevel(Level.OVERWORLD)!!
            light(level, base, X)
            level.setBlock(broken, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL)
            // All six cells turn to air, not just the one beside the break.
            assertTrue(opening(level, base, X).all { it.isAir })
        }
        // The shared overworld is still empty here, because the loop above used its own servers.
        light(overworld, base, X)
        // With the top left open unnoticed (flag 16), only changes in front and behind keep the portal.
        overworld.setBlock(base.relative(Direction.UP, 3), Blocks.AIR.defaultBlockState(), Block.UPDATE_KNOWN_SHAPE)
        // Stone north and south of an X portal, and air at the frame's lower-left corner (-1,69),
        // which touches no opening cell, must not collapse it.
        overworld.setBlock(base.relative(Direction.NORTH), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL)
        overworld.setBlock(base.relative(Direction.UP).relative(Direction.SOUTH), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL)
        overworld.setBlock(base.relative(Direction.WEST).relative(Direction.DOWN), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL)
        assertEquals(List(6) { portal(X) }, opening(overworld, base, X))
    }

    @Test
    fun `quarter turns swap the axis, and the shape is the thin slab of the axis`() {
        val block = DWBlocks.PORTAL
        // A quarter turn either way swaps X and Z, while a half turn or no turn keeps the axis.
        assertEquals(portal(Z), block.rotate(portal(X), Rotation.CLOCKWISE_90))
        assertEquals(portal(X), block.rotate(portal(Z), Rotation.COUNTERCLOCKWISE_90))
        assertEquals(portal(X), block.rotate(portal(X), Rotation.CLOCKWISE_180))
        assertEquals(portal(Z), block.rotate(portal(Z), Rotation.NONE))
        // The shape depends only on the state, since level, position and context are null. It is a
        // slab 0.375 to 0.625 across, 4/16 of a block, in the direction crossing the axis.
        assertEquals(VoxelShape(0.0, 0.0, 0.375, 1.0, 1.0, 0.625), block.getShape(portal(X), null, null, null))
        assertEquals(VoxelShape(0.375, 0.0, 0.0, 0.625, 1.0, 1.0), block.getShape(portal(Z), null, null, null))
        // Picking the block gives an empty stack, so the portal has no item.
        assertTrue(block.getCloneItemStack(null, null, portal(X))!!.isEmpty)
    }

    @Test
    fun `a portal sends to the mining dimension, building the exit on the grass, and back to the portal it came from`() {
        // Samples column (5,5) at each layer boundary of the mining dimension.
        val layers = listOf(-64, -63, 46, 47, 51, 52, 53).map { mining.getBlockState(BlockPos(5, it, 5)).block }
        assertEquals(listOf(Blocks.BEDROCK, Blocks.STONE, Blocks.STONE, Blocks.DIRT, Blocks.DIRT, Blocks.GRASS_BLOCK, Blocks.AIR), layers)
        // The build height runs from min_y -64 to -64 + 256 = 192.
        assertEquals(listOf(-64, 192), listOf(mining.minBuildHeight, mining.maxBuildHeight))
        light(overworld, BlockPos(100, 80, 40), X)
        // At x 100.8 the entity stands in the opening's first column, so a single tick sends it.
        val entity = Entity(overworld, 100.8, 80.0, 40.5)
        entity.tick()
        assertSame(mining, entity.level())
        // The exit's corner is recovered by undoing the 0.8 offset within the cell, so x 100.8
        // maps back to 100. y 53 is the first air above the grass.
        val exit = BlockPos(Math.round(entity.x - 0.8).toInt(), 53, 40)
        assertEquals(List(6) { portal(X) }, opening(mining, exit, X))
        // Frame below and to the west of the corner shows the exit was built with a frame round
        // it.
        assertTrue(isFrame(mining, exit.relative(Direction.DOWN)) && isFrame(mining, exit.relative(Direction.WEST)))
        // The exit must lie within 16 blocks of the entrance along x, not necessarily at the same
        // x.
        assertTrue(abs(exit.x - 100) <= 16)
        assertEquals(listOf(53.0, 40.5), listOf(entity.y, entity.z))
        assertEquals(listOf(SoundEvents.PORTAL_TRAVEL), mining.sounds)
        // A second tick inside the exit sends the entity back. It arrives at exactly x 100.8, in
        // the portal it came from.
        entity.tick()
        assertSame(overworld, entity.level())
        assertEquals(100.8, entity.x, 1e-9)
        assertEquals(listOf(80.0, 40.5), listOf(entity.y, entity.z))
    }

    @Test
    fun `with no floor the exit is forced in the air, and an exit on the other axis turns the entity`() {
        // The shared overworld has no terrain, so near x 0 there is no floor on which to place an
        // exit.
        light(mining, BlockPos(0, 53, 0), X)
        val entity = Entity(mining, 0.8, 53.0, 0.5).apply { tick() }
        assertSame(overworld, entity.level())
        // The exit keeps the entity's height of 53, with a frame block under it and air under
        // that.
        assertEquals(53.0, entity.y)
        assertTrue(overworld.getBlockState(entity.blockPosition()).`is`(DWBlocks.PORTAL))
        assertTrue(isFrame(overworld, entity.blockPosition().relative(Direction.DOWN)))
        assertTrue(overworld.getBlockState(entity.blockPosition().relative(Direction.DOWN, 2)).isAir)

        // This pair has an X portal in the overworld and a Z portal already lit at the same x and
        // z in the mining dimension.
        light(overworld, BlockPos(300, 80, 0), X)
        light(mining, BlockPos(300, 53, 0), Z)
        val turned = Entity(overworld, 300.8, 80.0, 0.5).apply { deltaMovement = Vec3(1.0, 0.0, 0.0) }
        turned.tick()
        assertSame(mining, turned.level())
        // Passing from an X portal into a Z one turns the entity: yaw becomes 90 and eastward
        // motion (1,0,0) becomes northward (0,0,-1).
        assertEquals(90f, turned.yRot)
        assertEquals(Vec3(0.0, 0.0, -1.0), turned.deltaMovement)
        // The entity lands in the existing Z portal rather than in a newly built X one.
        assertTrue(mining.getBlockState(turned.blockPosition()) == portal(Z))
    }

    @Test
    fun `portals in the Nether and the End send nowhere, and a passenger is not sent on its own`() {
        for (key in listOf(Level.NETHER, Level.END)) {
            val level = server.getLevel(key)!!
            // Flags 2 and 16 place a lone portal block with no neighbour or shape updates, so it
            // stays without a frame.
            level.setBlock(base, portal(X), Block.UPDATE_CLIENTS or Block.UPDATE_KNOWN_SHAPE)
            assertSame(level, Entity(level, 0.5, 70.0, 0.5).apply { tick() }.level())
        }
        light(overworld, base, X)
        // A passenger standing in a lit portal stays in the overworld after a tick.
        assertSame(overworld, Entity(overworld, 0.5, 70.0, 0.5).apply { isPassenger = true; tick() }.level())
    }
}
