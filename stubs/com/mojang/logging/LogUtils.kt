// Stand-in for the host, Minecraft 1.21.1: not its code.
package com.mojang.logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LogUtils {
    fun getLogger(): Logger = LoggerFactory.getLogger(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).callerClass)
}
