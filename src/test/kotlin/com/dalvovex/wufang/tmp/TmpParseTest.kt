package com.dalvovex.wufang.tmp

import com.dalvovex.wufang.data.DataTestBed
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TmpParseTest {
    @Test
    fun parse() = runBlocking {
        val bed = DataTestBed()
        fun coins(from: Int) = (from until from + 20).joinToString(",") { """{"id":"c$it","title":"Coin $it"}""" }
        val body = """{"status":200,"msg":"ok","data":[{"name":"Coins","tab":"coin","count":40,"list":[${coins(0)}]}]}"""
        println("TMPBODY $body")
        bed.enqueue(body)
        try { println("TMPRESULT " + bed.api.search("x", "coins", 1, 20)) } catch (e: Throwable) { e.printStackTrace(); println("TMPERR $e") }
        bed.close()
    }
}
