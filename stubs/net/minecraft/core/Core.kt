// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.core

import kotlin.math.abs
import net.minecraft.data.worldgen.BootstrapContext
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation

open class BlockPos(x: Int, y: Int, z: Int) {
    var x = x
        protected set
    var y = y
        protected set
    var z = z
        protected set

    fun relative(direction: Direction, n: Int = 1) = offset(direction.stepX * n, direction.stepY * n, direction.stepZ * n)

    fun offset(dx: Int, dy: Int, dz: Int) = BlockPos(x + dx, y + dy, z + dz)

    fun distSqr(other: BlockPos) = ((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z)).toDouble()

    fun get(axis: Direction.Axis) = when (axis) {
        Direction.Axis.X -> x
        Direction.Axis.Y -> y
        Direction.Axis.Z -> z
    }

    fun immutable() = BlockPos(x, y, z)

    fun mutable() = MutableBlockPos(x, y, z)

    override fun equals(other: Any?) = other is BlockPos && other.x == x && other.y == y && other.z == z

    override fun hashCode() = (y + z * 31) * 31 + x

    override fun toString() = "BlockPos{x=$x, y=$y, z=$z}"

    class MutableBlockPos(x: Int, y: Int, z: Int) : BlockPos(x, y, z) {
        fun set(x: Int, y: Int, z: Int) = apply { this.x = x; this.y = y; this.z = z }

        fun setY(y: Int) = apply { this.y = y }

        fun move(direction: Direction, n: Int = 1) = set(x + direction.stepX * n, y + direction.stepY * n, z + direction.stepZ * n)

        fun setWithOffset(pos: BlockPos, dx: Int, dy: Int, dz: Int) = set(pos.x + dx, pos.y + dy, pos.z + dz)
    }

    companion object {
        /** Columns in square rings around the centre, out to range, given in one cursor. */
        fun spiralAround(center: BlockPos, range: Int, first: Direction, second: Direction): Iterable<MutableBlockPos> = sequence {
            val cursor = MutableBlockPos(0, 0, 0)
            for (r in 0..range) for (a in -r..r) for (b in if (abs(a) == r) -r..r else listOf(-r, r)) {
                yield(cursor.setWithOffset(center, first.stepX * a + second.stepX * b, 0, first.stepZ * a + second.stepZ * b))
            }
        }.asIterable()
    }
}

enum class Direction(val axis: Axis, val stepX: Int, val stepY: Int, val stepZ: Int) {
    DOWN(Axis.Y, 0, -1, 0), UP(Axis.Y, 0, 1, 0), NORTH(Axis.Z, 0, 0, -1), SOUTH(Axis.Z, 0, 0, 1), WEST(Axis.X, -1, 0, 0), EAST(Axis.X, 1, 0, 0);

    val opposite get() = entries[ordinal xor 1]

    val clockWise get() = when (this) {
        NORTH -> EAST
        EAST -> SOUTH
        SOUTH -> WEST
        WEST -> NORTH
        else -> throw IllegalStateException("Unable to get Y-rotated facing of $this")
    }

    enum class Axis {
        X, Y, Z;

        val isHorizontal get() = this != Y
    }

    enum class AxisDirection { POSITIVE, NEGATIVE }

    companion object {
        fun get(axisDirection: AxisDirection, axis: Axis) =
            entries.first { it.axis == axis && (it.stepX + it.stepY + it.stepZ > 0) == (axisDirection == AxisDirection.POSITIVE) }
    }
}

/** The game's registry: entries by id, in the order they came. */
class Registry<T>(val key: ResourceKey<out Registry<T>>) : Iterable<T> {
    private val entries = LinkedHashMap<ResourceLocation, T>()

    fun register(id: ResourceLocation, value: T): T {
        check(entries.putIfAbsent(id, value) == null) { "Duplicate registration $id in ${key.location()}" }
        return value
    }

    /**
     * An unknown id gives null here for every registry, while the game's block and item registries
     * are defaulted and give air.
     */
    fun get(id: ResourceLocation) = entries[id]

    fun getKey(value: T) = entries.entries.firstOrNull { it.value === value }?.key

    fun keySet(): Set<ResourceLocation> = entries.keys

    override fun iterator() = entries.values.iterator()
}

class Holder<T>(val key: ResourceKey<T>)

class HolderSet<T>(val holders: List<Holder<T>>) {
    companion object {
        fun <T> direct(holders: List<Holder<T>>) = HolderSet(holders)
    }
}

fun interface HolderGetter<T> {
    fun getOrThrow(key: ResourceKey<T>): Holder<T>
}

interface HolderLookup {
    interface Provider
}

class RegistrySetBuilder {
    private val bootstraps = mutableListOf<(BootstrapContext<Any?>) -> Unit>()

    @Suppress("UNCHECKED_CAST")
    fun <T> add(key: ResourceKey<out Registry<T>>, bootstrap: (BootstrapContext<T>) -> Unit) = apply {
        bootstraps += bootstrap as (BootstrapContext<Any?>) -> Unit
    }

    /** Runs the bootstraps in order; a lookup finds what they registered and the game's own entries. */
    fun build(): Map<ResourceKey<*>, Any?> {
        val built = LinkedHashMap<ResourceKey<*>, Any?>()
        val context = object : BootstrapContext<Any?> {
            override fun register(key: ResourceKey<Any?>, value: Any?) {
                built[key] = value
            }

            // Any key in the minecraft namespace passes unchecked here, while the game throws for
            // any element that its registries do not hold.
            override fun <S> lookup(registry: ResourceKey<out Registry<S>>) = HolderGetter<S> { key ->
                check(key in built || key.location().namespace == "minecraft") { "Missing element $key" }
                Holder(key)
            }
        }
        bootstraps.forEach { it(context) }
        return built
    }
}
