// Stand-in for the host, NeoForge 21.1: not its code.
package net.neoforged.neoforge.registries

import java.util.function.Supplier
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.IEventBus

class RegisterEvent(val registry: Registry<*>) : Event()

class DeferredHolder<R, T : R>(val id: ResourceLocation) : Supplier<T> {
    internal var value: T? = null

    override fun get() = value ?: throw NullPointerException("Trying to access unbound value: $id")
}

class DeferredRegister<T> private constructor(private val registryKey: ResourceKey<out Registry<T>>, private val namespace: String) {
    private val entries = LinkedHashMap<DeferredHolder<T, out T>, (ResourceLocation) -> T>()

    fun <I : T> register(name: String, func: (ResourceLocation) -> I): DeferredHolder<T, I> {
        val holder = DeferredHolder<T, I>(ResourceLocation.fromNamespaceAndPath(namespace, name))
        // This stub accepts a repeated name, unlike NeoForge's DeferredRegister, which throws
        // IllegalArgumentException for a duplicate registration.
        entries[holder] = func
        return holder
    }

    /** Registers the entries, and binds their holders, when the bus posts this register's RegisterEvent. */
    @Suppress("UNCHECKED_CAST")
    fun register(bus: IEventBus) {
        bus.addListener(RegisterEvent::class.java) { event ->
            if (event.registry.key == registryKey) for ((holder, func) in entries) {
                (holder as DeferredHolder<T, T>).value = (event.registry as Registry<T>).register(holder.id, func(holder.id))
            }
        }
    }

    companion object {
        fun <T> create(registryKey: ResourceKey<out Registry<T>>, namespace: String) = DeferredRegister(registryKey, namespace)
    }
}
