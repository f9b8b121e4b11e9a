// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.world.entity

import kotlin.math.floor
import net.minecraft.BlockUtil
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Portal
import net.minecraft.world.phys.Vec3

class Entity(private var level: Level, var x: Double, var y: Double, var z: Double) {
    var deltaMovement = Vec3.ZERO
    var yRot = 0f
    var xRot = 0f
    var isPassenger = false
    val pose = Pose.STANDING
    private var portal: Portal? = null
    private var portalPos = BlockPos(0, 0, 0)
    private var portalTime = 0

    fun level() = level

    fun blockPosition() = BlockPos(floor(x).toInt(), floor(y).toInt(), floor(z).toInt())

    /**
     * Every pose gives 0.6 by 1.8 here, where the game takes the size from the entity's type and
     * pose.
     */
    fun getDimensions(pose: Pose) = EntityDimensions(0.6f, 1.8f)

    fun canUsePortal(allowPassengers: Boolean) = allowPassengers || !isPassenger

    fun setAsInsidePortal(portal: Portal, pos: BlockPos) {
        this.portal = portal
        portalPos = pos.immutable()
    }

    fun placePortalTicket(pos: BlockPos) {
        (level as ServerLevel).portalTickets += pos.immutable()
    }

    /** Where the entity stands inside the portal: the inverse of the placement in an exit portal. */
    fun getRelativePortalPosition(axis: Direction.Axis, rectangle: BlockUtil.FoundRectangle): Vec3 {
        val dims = getDimensions(pose)
        val corner = rectangle.minCorner
        val along = if (axis == Direction.Axis.X) x - corner.x else z - corner.z
        val across = if (axis == Direction.Axis.X) z - corner.z else x - corner.x
        // Unlike the game, the first two parts are not clamped to 0..1, and a rectangle no bigger
        // than the entity is not given 0.5.
        return Vec3(
            (along - dims.width() / 2.0) / (rectangle.axis1Size - dims.width()),
            (y - corner.y) / (rectangle.axis2Size - dims.height()),
            across - 0.5
        )
    }

    /**
     * The host's tick: the block the entity stands in, then the game's portal handling, which after
     * the portal's transition time moves the entity to its destination.
     */
    fun tick() {
        val pos = blockPosition()
        val state = level.getBlockState(pos)
        state.block.entityInside(state, level, pos, this)
        val portal = portal ?: return
        val level = level as ServerLevel
        if (portalTime++ < portal.getPortalTransitionTime(level, this)) return
        this.portal = null
        portalTime = 0
        val transition = portal.getPortalDestination(level, this, portalPos) ?: return
        this.level = transition.newLevel
        x = transition.pos.x
        y = transition.pos.y
        z = transition.pos.z
        deltaMovement = transition.speed
        yRot = transition.yRot
        xRot = transition.xRot
        transition.postDimensionTransition?.onTransition(this)
    }
}

class EntityDimensions(private val width: Float, private val height: Float) {
    fun width() = width

    fun height() = height
}

enum class Pose { STANDING }
