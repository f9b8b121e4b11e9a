/*
 * A thin, non-colliding, unbreakable portal block that keeps a horizontal axis and carries
 * entities between the overworld and the DWDimensions dimension. When an entity stands inside it,
 * the entity is marked as inside this portal. getPortalDestination then picks the other dimension
 * and scales the position, clamping it to the border. getExitPortal either reuses the nearest
 * portal DWPortalForcer finds or has it build one. The chosen exit rectangle then passes through
 * getDimensionTransitionFromExit and createDimensionTransition, which keep the entity's relative
 * place within the frame. updateShape turns the block to air once its frame is no longer complete.
 */
package io.github.zalverio.dimensionalworld.common.block

import com.mojang.logging.LogUtils
import io.github.zalverio.dimensionalworld.common.registries.DWDimensions
import io.github.zalverio.dimensionalworld.common.world.DWPortalForcer
import net.minecraft.BlockUtil
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.Portal
import net.minecraft.world.level.block.Rotation
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.block.state.properties.EnumProperty
import net.minecraft.world.level.border.WorldBorder
import net.minecraft.world.level.dimension.DimensionType
import net.minecraft.world.level.material.MapColor
import net.minecraft.world.level.portal.DimensionTransition
import net.minecraft.world.level.portal.PortalShape
import net.minecraft.world.phys.Vec3
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.VoxelShape
import org.slf4j.Logger

/**
 * A hardness of -1 makes the block unbreakable by mining, and the light level is 11 for every
 * state.
 */
class PortalBlock : Block(
    BlockBehaviour.Properties.of()
        .mapColor(MapColor.COLOR_PURPLE)
        .noCollission()
        .lightLevel { _ -> 11 }
        .strength(-1.0f, 3.6E6f)
), Portal {
    init {
        // The default is X; rotate, getShape and updateShape all read this property.
        this.registerDefaultState(this.stateDefinition.any().setValue(AXIS, Direction.Axis.X))
    }

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        builder.add(AXIS)
    }

    override fun getShape(
        state: BlockState,
        level: BlockGetter?,
        pos: BlockPos?,
        context: CollisionContext?
    ): VoxelShape? {
        // Each box is 4 pixels thick (6 to 10) and centred across the plane. An X-axis portal
        // spans the full x range and is thin in z; a Z-axis portal is the mirror of this.
        return if (state.getValue(AXIS) == Direction.Axis.Z) Z_AXIS_AABB else X_AXIS_AABB
    }

    @Deprecated("Deprecated in Java")
    override fun getCloneItemStack(level: LevelReader?, pos: BlockPos?, state: BlockState?): ItemStack? {
        // Pick-block yields nothing for this block.
        return ItemStack.EMPTY
    }

    override fun rotate(state: BlockState, rot: Rotation?): BlockState {
        // Only quarter turns swap X and Z, because a half turn leaves a plane along X still along
        // X. The inner else is never reached, since the property only holds horizontal axes.
        return when (rot) {
            Rotation.COUNTERCLOCKWISE_90, Rotation.CLOCKWISE_90 -> when (state.getValue(AXIS)) {
                Direction.Axis.Z -> state.setValue(AXIS, Direction.Axis.X)
                Direction.Axis.X -> state.setValue(AXIS, Direction.Axis.Z)
                else -> state
            }

            else -> state
        }
    }

    override fun updateShape(
        state: BlockState,
        facing: Direction,
        facingState: BlockState,
        level: LevelAccessor,
        currentPos: BlockPos,
        facingPos: BlockPos
    ): BlockState {
        val facingAxis = facing.axis
        val axis = state.getValue(AXIS)
        // This is true when the changed neighbour lies in front of or behind the plane, for
        // example north or south of an X-axis portal. Such neighbours never remove the block.
        val frontOrBack = axis != facingAxis && facingAxis.isHorizontal
        // For neighbours above, below or along the axis, the block becomes air unless that
        // neighbour is itself this portal or PortalShape still finds a complete frame. Each
        // removal updates the next portal block, so one broken frame block clears the whole sheet.
        return if (!frontOrBack && !facingState.`is`(this) && !PortalShape(
                level,
                currentPos,
                axis
            ).isComplete
        ) Blocks.AIR.defaultBlockState() else super.updateShape(
            state,
            facing,
            facingState,
            level,
            currentPos,
            facingPos
        )
    }

    override fun entityInside(state: BlockState?, level: Level, pos: BlockPos, entity: Entity) {
        // Entities that fail canUsePortal(false) are ignored. Marking the entity makes its portal
        // handling later ask this block for a destination.
        if (entity.canUsePortal(false)) {
            entity.setAsInsidePortal(this, pos)
        }
    }

    override fun getPortalTransitionTime(level: ServerLevel, entity: Entity): Int {
        // Zero means the entity is sent without a waiting delay.
        return 0
    }

    override fun getPortalDestination(level: ServerLevel, entity: Entity, pos: BlockPos): DimensionTransition? {
        val dim = level.dimension()
        // Returning null means no teleport, so these portals do nothing in the Nether or the End.
        if (dim == Level.NETHER || dim == Level.END) return null

        // From the mod dimension the target is the overworld; from any other allowed dimension, it
        // is the mod dimension.
        val targetKey = if (level.dimension() == DWDimensions.DIMENSION_KEY) Level.OVERWORLD else DWDimensions.DIMENSION_KEY

        val target = level.server.getLevel(targetKey) ?: return null

        val worldBorder = target.worldBorder
        // This is the ratio of the two dimensions' coordinate scales. For example, going from
        // scale 1 to scale 8 gives 0.125, so x = 800 becomes 100. Y is never scaled.
        val scale = DimensionType.getTeleportationScale(level.dimensionType(), target.dimensionType())
        val exitPos = worldBorder.clampToBounds(entity.x * scale, entity.y, entity.z * scale)

        return getExitPortal(target, entity, pos, exitPos, worldBorder)
    }

    override fun getLocalTransition(): Portal.Transition? {
        // NONE requests no local transition effect while the entity is inside.
        return Portal.Transition.NONE
    }

    private fun getExitPortal(
        targetLevel: ServerLevel,
        entity: Entity,
        originPortalPos: BlockPos,
        exitPos: BlockPos,
        worldBorder: WorldBorder
    ): DimensionTransition? {
        // A new forcer is built for each lookup, bound to the target level.
        val forcer = DWPortalForcer(targetLevel)
        val closestPortal = forcer.findClosestPortalPosition(exitPos, worldBorder)

        val rectangle: BlockUtil.FoundRectangle
        val post: DimensionTransition.PostDimensionTransition?

        if (closestPortal.isPresent) {
            val portalPos = closestPortal.get()
            val portalState = targetLevel.getBlockState(portalPos)

            // The rectangle is measured up to 21 blocks along the found portal's axis and 21
            // upward. It counts only blocks whose state exactly equals the found block's.
            rectangle = BlockUtil.getLargestRectangleAround(
                portalPos,
                portalState.getValue<Direction.Axis?>(BlockStateProperties.HORIZONTAL_AXIS),
                21,
                Direction.Axis.Y,
                21
            ) { portalState == targetLevel.getBlockState(it) }

            // The portal ticket is placed at the found block rather than at a new portal.
            post = DimensionTransition.PLAY_PORTAL_SOUND.then { it.placePortalTicket(portalPos) }
        } else {
            // If the origin block is gone or lacks the property, the axis falls back to X.
            val axisFromOrigin = entity.level().getBlockState(originPortalPos).getOptionalValue(AXIS).orElse(Direction.Axis.X)
            // The origin's axis is tried first so the exit matches it and no yaw turn is needed.
            // The other horizontal axis is tried only when the first attempt yields nothing.
            var created = forcer.createPortal(exitPos, axisFromOrigin)
            if (created.isEmpty()) {
                created = forcer.createPortal(exitPos, if (axisFromOrigin == Direction.Axis.X) Direction.Axis.Z else Direction.Axis.X)
            }
            if (created.isEmpty) {
                LOGGER.error("Unable to create a portal at $exitPos in ${targetLevel.dimension().location()}, likely blocked by world border or height limits")
                return null
            }

            rectangle = created.get()
            post = DimensionTransition.PLAY_PORTAL_SOUND.then(DimensionTransition.PLACE_PORTAL_TICKET)
        }

        return getDimensionTransitionFromExit(entity, originPortalPos, rectangle, targetLevel, post)
    }

    private fun getDimensionTransitionFromExit(
        entity: Entity,
        pos: BlockPos,
        rectangle: BlockUtil.FoundRectangle,
        level: ServerLevel,
        post: DimensionTransition.PostDimensionTransition?
    ): DimensionTransition {
        // The origin is reread from the entity's current level, because the block may have changed
        // since the entity entered.
        val originState = entity.level().getBlockState(pos)

        val axis: Direction.Axis
        val offset: Vec3

        if (originState.hasProperty(BlockStateProperties.HORIZONTAL_AXIS)) {
            axis = originState.getValue(BlockStateProperties.HORIZONTAL_AXIS)

            // This measures the origin sheet (up to 21 by 21 blocks of identical state) so that
            // getRelativePortalPosition can express the entity's place as fractions of it.
            val around = BlockUtil.getLargestRectangleAround(
                pos, axis, 21,
                Direction.Axis.Y, 21
            ) { entity.level().getBlockState(it) == originState }
            offset = entity.getRelativePortalPosition(axis, around)
        } else {
            axis = Direction.Axis.X
            // Without an origin portal, the entity is centred across the width at the bottom.
            offset = Vec3(0.5, 0.0, 0.0)
        }

        return createDimensionTransition(
            level,
            rectangle,
            axis,
            offset,
            entity,
            entity.deltaMovement,
            entity.yRot,
            entity.xRot,
            post
        )
    }

    /**
     * Places the entity at the same relative position inside the exit portal,
     * rotating speed and yaw when the portal axes differ.
     */
    private fun createDimensionTransition(
        level: ServerLevel,
        rectangle: BlockUtil.FoundRectangle,
        axis: Direction.Axis,
        offset: Vec3,
        entity: Entity,
        speed: Vec3,
        yRot: Float,
        xRot: Float,
        post: DimensionTransition.PostDimensionTransition?
    ): DimensionTransition {
        val corner = rectangle.minCorner
        val cornerState = level.getBlockState(corner)
        // The exit's own axis is read from its corner block, falling back to X.
        val rectAxis = cornerState.getOptionalValue(BlockStateProperties.HORIZONTAL_AXIS).orElse(Direction.Axis.X)
        val width = rectangle.axis1Size.toDouble()
        val height = rectangle.axis2Size.toDouble()
        val dims = entity.getDimensions(entity.pose)
        // When the origin and exit axes differ, yaw gains 90 degrees and speed turns the same way;
        // for example, (1, 0, 0) becomes (0, 0, -1).
        val yRotChange = if (axis == rectAxis) 0 else 90
        val exitSpeed = if (axis == rectAxis) speed else Vec3(speed.z, speed.y, -speed.x)

        // This keeps the entity's box inside the width. With width 2, entity width 0.6 and
        // offset.x 0.5, the result is 0.3 + 1.4 * 0.5 = 1.0, the centre.
        val alongWidth = dims.width() / 2.0 + (width - dims.width()) * offset.x
        // With height 3, entity height 1.8 and offset.y 0, the entity stands on the bottom row.
        val aboveBottom = (height - dims.height()) * offset.y
        // 0.5 centres the entity in the block's depth, and offset.z shifts it across the plane.
        val acrossPlane = 0.5 + offset.z
        val alongX = rectAxis == Direction.Axis.X

        val targetPos = Vec3(
            corner.x + (if (alongX) alongWidth else acrossPlane),
            corner.y + aboveBottom,
            corner.z + (if (alongX) acrossPlane else alongWidth)
        )

        // The computed spot is passed through PortalShape.findCollisionFreePosition before the
        // transition is built.
        val safe = PortalShape.findCollisionFreePosition(targetPos, level, entity, dims)
        return DimensionTransition(level, safe, exitSpeed, yRot + yRotChange.toFloat(), xRot, post)
    }

    companion object {
        /**
         * AXIS is the same property as BlockStateProperties.HORIZONTAL_AXIS, so code that reads
         * either name sees the same value.
         */
        val AXIS: EnumProperty<Direction.Axis> = BlockStateProperties.HORIZONTAL_AXIS
        /**
         * Box bounds are in pixels from 0 to 16 within one block.
         */
        private val X_AXIS_AABB: VoxelShape? = box(0.0, 0.0, 6.0, 16.0, 16.0, 10.0)
        private val Z_AXIS_AABB: VoxelShape? = box(6.0, 0.0, 0.0, 10.0, 16.0, 16.0)
        private val LOGGER: Logger = LogUtils.getLogger()
    }
}
