// Stand-in for the host, Minecraft 1.21.1: not its code.
package net.minecraft.data

import com.google.gson.GsonBuilder
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText

class PackOutput(private val outputFolder: Path) {
    /** Writes maps, lists and values as a JSON file under the output folder. */
    fun write(path: String, json: Any) {
        val file = outputFolder.resolve(path)
        file.parent.createDirectories()
        file.writeText(GSON.toJson(json))
    }

    private companion object {
        val GSON = GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create()
    }
}

interface DataProvider {
    fun run()
}

class DataGenerator(val packOutput: PackOutput) {
    private val providers = mutableListOf<DataProvider>()

    fun <T : DataProvider> addProvider(run: Boolean, provider: T): T {
        if (run) providers += provider
        return provider
    }

    /** Runs the providers in the order they were added. */
    fun run() = providers.forEach { it.run() }
}
