// A small working replacement for the app's backend behind ApiServer, for this machine (JDK HttpServer + Gson).
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.net.*
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

object StubServer {
    private class Fail(message: String, val code: Int) : Exception(message)

    private val gson = Gson()
    /** Read on every request: a test may change it while the server runs. */
    var data = JsonObject()
    var filesDir = File("target/served")
    private var server: HttpServer? = null
    private var base = ""
    private val users = ConcurrentHashMap<Int, Map<String, Any>>()
    private val orders = ConcurrentHashMap<String, Boolean>()
    private val adCounts = ConcurrentHashMap<Int, Int>()
    private val seq = AtomicInteger(1000)

    fun load(path: String) {
        data = gson.fromJson(File(path).readText(), JsonObject::class.java)
    }

    /** Loads stubs/server/data.json unless data is set. */
    fun start(port: Int) {
        if (data.size() == 0) load("stubs/server/data.json")
        users.clear(); orders.clear(); adCounts.clear()
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex ->
            runCatching { handle(ex) }.onFailure { e ->
                runCatching { json(ex, mapOf("code" to ((e as? Fail)?.code ?: 500), "message" to (e.message ?: "服务器出错"))) }
            }
            ex.close()
        }
        s.executor = Executors.newCachedThreadPool()
        s.start()
        base = "http://localhost:$port"
        server = s
    }

    fun stop() {
        server?.run { stop(0); (executor as ExecutorService).shutdownNow() }
        server = null
    }

    /** The only way an order becomes paid. */
    fun markPaid(orderNo: String) { orders.replace(orderNo, true) }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (path.startsWith("/files/")) return file(ex, path.removePrefix("/files/"))
        val q = ex.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val body = gson.fromJson(ex.requestBody.reader().readText(), JsonObject::class.java) ?: JsonObject()
        fun str(k: String) = body[k]?.asString.orEmpty()
        fun uid() = q["uid"]!!.toInt()
        fun link() = str("link").let { Regex("https?://\\S+").find(it)?.value ?: it }
        val answer: Any = when (path) {
            "/lyz/getAppAds" -> data["ads"]
            "/lyz/getAppUserMsg" -> users[uid()] ?: throw Fail("未登录", 401)
            "/lyz/getAppUserTimes" -> mapOf("times" to (adCounts[uid()] ?: 0))
            "/lyz/updateAppUserAdTimes" -> adCounts.merge(uid(), 1, Int::plus).toString()
            "/lyz/v1ApkAnalyse" -> parse(link())
            "/lyz/v1BatchAnalyse" -> batch(link(), str("paging"))
            "/content/getParseContentInfo" -> data["contents"].asJsonObject[q["conId"]] ?: error("没有这个内容")
            "/lyz/getAppMsg" -> data["appMsg"]
            "/pay/getGoodsList" -> data["goods"]
            "/login/wxLogin" -> seq.incrementAndGet().let { uid ->
                mapOf("uid" to uid, "userName" to "用户$uid", "headUrl" to "{base}/files/head.png").also { users[uid] = it }
            }
            "/pay/createAppOrder" -> {
                val id = body["productId"]?.asInt
                if (data["goods"].asJsonArray.none { it.asJsonObject["id"].asInt == id }) error("没有这个商品")
                val no = "MT" + seq.incrementAndGet()
                orders[no] = false
                mapOf("orderNo" to no, "appId" to "wx_stub_app", "partnerId" to "1900000109", "prepayId" to "wx$no",
                    "nonceStr" to no, "timeStamp" to "${System.currentTimeMillis() / 1000}", "packageValue" to "Sign=WXPay", "sign" to "stub")
            }
            "/pay/queryOrder" -> if (orders[q["orderNo"]] ?: error("没有这个订单")) "1" else "0"
            else -> error("没有这个接口: $path")
        }
        json(ex, mapOf("code" to 200, "message" to "ok", "data" to answer))
    }

    private fun json(ex: HttpExchange, o: Map<String, Any>) =
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).replace("{base}", base).toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** From filesDir; else a page, or a PNG drawn into filesDir, named in the data file. */
    private fun file(ex: HttpExchange, name: String) {
        val f = File(filesDir, name)
        if (!f.isFile) {
            data["pages"].asJsonObject[name]?.let { return send(ex, 200, "text/html; charset=utf-8", it.asString.replace("{base}", base).toByteArray()) }
            data["images"].asJsonObject[name]?.let {
                val img = BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB)
                img.createGraphics().apply { color = Color.decode(it.asString); fillRect(0, 0, 320, 120) }
                f.parentFile.mkdirs()
                ImageIO.write(img, "png", f)
            }
        }
        if (".." in name || !f.isFile) return send(ex, 404, "text/plain", "not found".toByteArray())
        val type = URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        send(ex, 200, if (type.startsWith("text/")) "$type; charset=utf-8" else type, f.readBytes())
    }

    private fun fetch(link: String) = runCatching { URL(link).readText() }.getOrElse { error("链接无法打开: $link") }

    private fun attrs(html: String, tag: String, attr: String) =
        Regex("(?i)<$tag\\b[^>]*?\\s$attr\\s*=\\s*[\"']([^\"']+)[\"']").findAll(html).map { it.groupValues[1] }

    /** Title, video (video/source src), pictures (img src), cover (video poster) of the page at link. */
    private fun parse(link: String): Map<String, Any?> {
        val html = fetch(link)
        fun abs(s: String?) = s?.let { URL(URL(link), it).toString() }
        val video = abs(attrs(html, "video", "src").firstOrNull() ?: attrs(html, "source", "src").firstOrNull())
        val pics = attrs(html, "img", "src").map { abs(it)!! }.toList()
        if (video == null && pics.isEmpty()) error("链接中没有视频或图片: $link")
        val title = Regex("(?is)<title[^>]*>(.*?)</title>").find(html)?.groupValues?.get(1)?.trim().orEmpty()
        val cover = abs(attrs(html, "video", "poster").firstOrNull()) ?: pics.firstOrNull()
        return mapOf("title" to title, "cover" to cover, "videoUrl" to video, "pics" to pics)
    }

    /** Share links (a href) of the user page at link, two a page; paging is the start index. */
    private fun batch(link: String, paging: String): Map<String, Any> {
        val links = attrs(fetch(link), "a", "href").map { URL(URL(link), it).toString() }
            .filter { it.startsWith("http") }.distinct().toList()
        if (links.isEmpty()) error("主页中没有作品链接: $link")
        val start = paging.toIntOrNull() ?: 0
        val more = start + 2 < links.size
        return mapOf("list" to links.drop(start).take(2).map { parse(it) - "pics" + ("link" to it) },
            "paging" to if (more) "${start + 2}" else "", "hasMore" to more)
    }

    /** Args: port, data file, files folder. */
    @JvmStatic
    fun main(args: Array<String>) {
        load(args[1])
        filesDir = File(args[2])
        start(args[0].toInt())
        println("StubServer on $base, files in $filesDir")
        Thread.currentThread().join()
    }
}
