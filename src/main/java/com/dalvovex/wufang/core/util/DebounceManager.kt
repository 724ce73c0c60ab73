/*
 * Debounces calls per key. Each key maps to a core holding one pending job, and every new call
 * cancels that job and schedules the block again after the delay, so only the last call in a burst
 * runs. Keys are held weakly. Lifecycle owners run blocks in their lifecycleScope and are removed
 * on ON_DESTROY, while other keys use a fresh Main-dispatcher scope and stay until unregister is
 * called.
 */
package com.dalvovex.wufang.core.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DebounceManager {
    
    private const val DEFAULT_DELAY_TIME = 500L
    
    /**
     * Weak keys let an unreferenced tag and its core be collected; lookups rely on the tag's
     * equals and hashCode.
     */
    private val debounceMap = WeakHashMap<Any, DebounceCore>()
    
    /**
     * One observer is shared by all owners; on destroy it drops that owner's core and cancels its
     * pending block.
     */
    private val lifecycleObserver = LifecycleEventObserver { source, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            val core = debounceMap.remove(source)
            core?.cancelJob()
        }
    }
    
    @JvmStatic
    fun doDebounce(
        owner: LifecycleOwner,
        delayTime: Long = DEFAULT_DELAY_TIME,
        block: () -> Unit
    ) {
        val debounceCore = getOrCreateDebounceCore(owner)
        // Each call overwrites the stored delay, so the job scheduled next uses this call's value.
        debounceCore.delayTime = delayTime
        debounceCore.doDebounce(block)
    }
    
    @JvmStatic
    fun doDebounce(
        tag: Any,
        delayTime: Long = DEFAULT_DELAY_TIME,
        block: () -> Unit
    ) {
        val debounceCore = getOrCreateDebounceCore(tag)
        debounceCore.delayTime = delayTime
        debounceCore.doDebounce(block)
    }
    
    @JvmStatic
    fun unregister(tag: Any) {
        val core = debounceMap.remove(tag)
        core?.cancelJob()
    }
    
    private fun getOrCreateDebounceCore(tag: Any): DebounceCore {
        return debounceMap[tag] ?: run {
            val newCore = DebounceCore()
            debounceMap[tag] = newCore
            if (tag is LifecycleOwner) {
                // The observer is added only when a core is first created for this owner.
                tag.lifecycle.addObserver(lifecycleObserver)
            }
            newCore
        }
    }
    
    private class DebounceCore {
        var delayTime: Long = DEFAULT_DELAY_TIME
        private var debounceJob: Job? = null
        
        fun doDebounce(block: () -> Unit) {
            debounceJob?.cancel()
            
            // Finds this core's key by scanning every map entry, so the cost grows with the number
            // of registered keys.
            val owner = debounceMap.entries.firstOrNull { it.value == this }?.key
            
            debounceJob = if (owner is LifecycleOwner) {
                owner.lifecycleScope.launch {
                    delay(delayTime)
                    block()
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    delay(delayTime)
                    block()
                }
            }
        }
        
        fun cancelJob() {
            debounceJob?.cancel()
            debounceJob = null
        }
    }
}
