// Stand-in for NeoForge 21.1: only what the mod and its start call.
package net.neoforged.fml.event.lifecycle

import net.neoforged.bus.api.Event

class FMLCommonSetupEvent : Event()
