// Stand-in for the mod loader (NeoForge's FML with Kotlin for Forge): finds, constructs and starts the mod.
package net.neoforged.fml.loading

import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import kotlin.io.path.pathString
import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.data.DataGenerator
import net.minecraft.data.PackOutput
import net.minecraft.server.MinecraftServer
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.neoforged.bus.api.BusBuilder
import net.neoforged.bus.api.IEventBus
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.common.Mod
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import net.neoforged.neoforge.common.data.ExistingFileHelper
import net.neoforged.neoforge.data.event.GatherDataEvent
import net.neoforged.neoforge.registries.RegisterEvent
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

object ModLauncher {
    /**
     * The mod bus, made on first use: the mod's classes are scanned for @Mod and mod-bus
     * subscribers, then the registry events and common setup are posted.
     */
    val modBus: IEventBus by lazy {
        // The game's own blocks and items come first, as in its bootstrap.
        Blocks.AIR
        Items.EMERALD
        val bus = BusBuilder.builder().build()
        KotlinModLoadingContext.current = KotlinModLoadingContext(bus)
        val loader = javaClass.classLoader
        val root = Path.of(loader.getResource("META-INF/neoforge.mods.toml")!!.toURI()).parent.parent
        val classes = Files.walk(root).use { files ->
            files.filter { it.pathString.endsWith(".class") }.toList()
                .map { Class.forName(root.relativize(it).pathString.removeSuffix(".class").replace('/', '.'), false, loader) }
        }
        classes.filter { it.isAnnotationPresent(Mod::class.java) }.forEach { Class.forName(it.name, true, loader) }
        classes.filter { it.getAnnotation(EventBusSubscriber::class.java)?.bus == EventBusSubscriber.Bus.MOD }
            .forEach { bus.register(it.getField("INSTANCE").get(null)) }
        for (registry in listOf(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.CREATIVE_MODE_TAB)) {
            bus.post(RegisterEvent(registry))
        }
        bus.post(FMLCommonSetupEvent())
        bus
    }

    /** With `data <folder>`, the data run into that folder; with no argument, the server starts. */
    @JvmStatic
    fun main(args: Array<String>) {
        if (args.firstOrNull() == "data") {
            val generator = DataGenerator(PackOutput(Path.of(args[1])))
            val lookup = CompletableFuture.completedFuture<HolderLookup.Provider>(object : HolderLookup.Provider {})
            modBus.post(GatherDataEvent(generator, ExistingFileHelper(), lookup, true, true))
            generator.run()
            return
        }
        modBus
        println("Blocks: " + BuiltInRegistries.BLOCK.keySet().joinToString())
        println("Items: " + BuiltInRegistries.ITEM.keySet().joinToString())
        for (id in BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            val tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id)!!
            println("Creative tab $id, titled ${tab.displayName.key}: " + tab.displayItems.joinToString { it.item.toString() })
        }
        for (level in MinecraftServer().getAllLevels()) {
            println("Level ${level.dimension().location()}, blocks from y ${level.minBuildHeight} to ${level.maxBuildHeight - 1}")
        }
    }
}
