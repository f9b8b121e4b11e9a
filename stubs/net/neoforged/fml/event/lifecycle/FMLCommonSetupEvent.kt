// Stand-in for the host, NeoForge 21.1: not its code.
package net.neoforged.fml.event.lifecycle

import net.neoforged.bus.api.Event

class FMLCommonSetupEvent : Event()
