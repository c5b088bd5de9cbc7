// Stands in for the FastestVPN web API (https://provider.example/api/, retrofit/Api.kt) and for the IP lookup
// at http://ip-api.com/json, which can't be reached here. A small working server on a free local port: accounts,
// tokens, favourites, notifications and what the app sends live in memory; servers, categories, products and the
// caller's location come from servers.json. start() sets nothing: the caller points the app at it with the system
// properties fastestvpn.api.url = url and fastestvpn.ip.url = ipUrl.
package com.valtavo.fastestvpnservice.stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.time.LocalDate
import java.util.Base64
import java.util.UUID

class ApiServer private constructor(private val http: HttpServer) {
    private class Account(val email: String, var password: String, val name: String, val wireguard: Map<String, String>) {
        var product = "free"
        var fcm: Map<String, String>? = null
        val favourites = mutableSetOf<Int>()
        val notifications = mutableListOf<Map<String, String>>()
    }

    private val gson = Gson()
    private val data = gson.fromJson(ApiServer::class.java.getResource("/servers.json")!!.readText(), JsonObject::class.java)
    private val servers = data["servers"].asJsonArray.map { it.asJsonObject }
    private val products = data["products"].asJsonArray.map { it.asJsonObject }
    private val protocols = servers.flatMap { s -> s["protocols"].asJsonArray.map { it.asString } }.distinct()
    private val accounts = mutableMapOf<String, Account>()
    private val tokens = mutableMapOf<String, String>()
    private var nextAddress = 0

    /** What email-us, feedback and create-subscription were given, each with "endpoint" and "email". */
    val received = java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>()
    val url = "http://127.0.0.1:${http.address.port}/api/"
    val ipUrl = "http://127.0.0.1:${http.address.port}/json"

    companion object {
        fun start(): ApiServer = ApiServer(HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0))
    }

    init {
        http.createContext("/") { ex -> ex.use { handle(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val f = ex.requestBody.readBytes().decodeToString().split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val a = tokens[token]?.let { accounts[it] }
        val (code, body) = when (val path = ex.requestURI.path.removePrefix("/api/")) {
            "/json" -> 200 to ipInfo(ex)
            "signup" -> 200 to signup(f)
            "authenticate" -> 200 to (check(f)?.let { reply(true, "Logged in.", userData(it, issue(it))) } ?: wrong())
            "validate" -> 200 to (check(f)?.let { reply(true, "Valid.", mapOf("token" to issue(it))) } ?: wrong())
            "forgot-password" -> 200 to if (f["email"] in accounts) reply(true, "We have emailed your password reset link.")
                else reply(false, "We can't find a user with that email address.")
            "products" -> 200 to reply(true, "Products.", products)
            else -> if (a == null) 401 to reply(false, "Unauthenticated.") else 200 to when (path) {
                "logout" -> reply(true, "Logged out.").also { tokens.remove(token) }
                "me/delete" -> reply(true, "Account deleted.").also { accounts.remove(a.email); tokens.values.removeAll { it == a.email } }
                "update-password" -> changePassword(a, f)
                "servers" -> reply(true, "Servers.", servers(a))
                "favourites" -> favourite(a, f["server_id"]!!.toInt())
                "notifications" -> reply(true, "Notifications.", a.notifications)
                "fcm" -> reply(true, "Token saved.").also { a.fcm = f }
                "email-us", "feedback" -> reply(true, "Thank you, we have received it.").also { received.add(f + mapOf("endpoint" to path, "email" to a.email)) }
                "create-subscription" -> subscribe(a, f)
                else -> return send(ex, 404, reply(false, "Not found."))
            }
        }
        send(ex, code, body)
    }

    private fun send(ex: HttpExchange, code: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun reply(status: Boolean, message: String, data: Any? = null) = mapOf("status" to status, "message" to message, "data" to data)

    private fun wrong() = reply(false, "These credentials do not match our records.")

    private fun check(f: Map<String, String>) = accounts[f["email"]]?.takeIf { it.password == f["password"] }

    private fun issue(a: Account) = UUID.randomUUID().toString().also { tokens[it] = a.email }

    private fun notify(a: Account, title: String, html: String) {
        a.notifications.add(0, mapOf("title" to title, "html" to html, "date" to LocalDate.now().toString()))
    }

    private fun signup(f: Map<String, String>): Map<String, Any?> {
        val email = f["email"].orEmpty().trim()
        if (email.isEmpty() || f["password"].isNullOrEmpty()) return reply(false, "The email and password are required.")
        if (email in accounts) return reply(false, "The email has already been taken.")
        val account = Account(email, f["password"]!!, f["name"].orEmpty(), wireguard(nextAddress++))
        accounts[email] = account
        notify(account, "Welcome to FastestVPN", "<p>Your account $email is ready on the free plan.</p>")
        return reply(true, "Your account has been created.")
    }

    private fun wireguard(n: Int): Map<String, String> {
        val key = KeyPairGenerator.getInstance("X25519").generateKeyPair().private.encoded
        return mapOf("ip" to "10.8.${n / 250}.${n % 250 + 2}/32", "key" to Base64.getEncoder().encodeToString(key.copyOfRange(key.size - 32, key.size)), "public_key" to serverKey)
    }

    private val serverKey = KeyPairGenerator.getInstance("X25519").generateKeyPair().public.encoded.let { Base64.getEncoder().encodeToString(it.copyOfRange(it.size - 32, it.size)) }

    private fun product(a: Account): Map<String, Any?> {
        val p = products.first { it["identifier"].asString == a.product }
        return mapOf("identifier" to a.product, "productName" to p["title"].asString, "status" to "active")
    }

    private fun userData(a: Account, token: String) = mapOf(
        "token" to token, "userinfo" to mapOf("name" to a.name, "email" to a.email), "product" to product(a),
        "wireguard" to a.wireguard, "available_protocols" to protocols, "enabled_protocols" to protocols, "servers" to servers(a)
    )

    private fun servers(a: Account) = data["categories"].asJsonArray.map { c ->
        mapOf("name" to c.asString, "servers" to servers.filter { c in it["categories"].asJsonArray }.flatMap { s ->
            s["protocols"].asJsonArray.map { p ->
                s.deepCopy().apply {
                    remove("categories"); remove("protocols")
                    addProperty("protocol", p.asString)
                    addProperty("isFavourited", s["id"].asInt in a.favourites)
                }
            }
        })
    }

    private fun changePassword(a: Account, f: Map<String, String>): Map<String, Any?> {
        if (a.password != f["current_password"]) return reply(false, "The current password is incorrect.")
        if (f["new_password"].isNullOrEmpty() || f["new_password"] != f["confirm_password"]) return reply(false, "The new passwords do not match.")
        a.password = f["new_password"]!!
        return reply(true, "Your password has been changed.")
    }

    private fun favourite(a: Account, id: Int): Map<String, Any?> {
        if (servers.none { it["id"].asInt == id }) return reply(false, "No such server.")
        return if (a.favourites.remove(id)) reply(true, "Removed from favourites.") else reply(true, "Added to favourites.").also { a.favourites.add(id) }
    }

    private fun subscribe(a: Account, f: Map<String, String>): Map<String, Any?> {
        val p = products.firstOrNull { it["identifier"].asString == f["productId"] } ?: return reply(false, "Unknown product.")
        received.add(f + mapOf("endpoint" to "create-subscription", "email" to a.email))
        a.product = p["identifier"].asString
        notify(a, "Subscription active", "<p>You are now on the ${p["title"].asString} plan.</p>")
        return reply(true, "Your subscription is active.", servers(a))
    }

    private fun ipInfo(ex: HttpExchange) = data["client"].asJsonObject.deepCopy().apply {
        addProperty("status", "success")
        // ip-api.com reports the caller's public address, but this gives the address the local
        // socket sees, a loopback one, since the server listens on 127.0.0.1.
        addProperty("query", ex.remoteAddress.address.hostAddress)
    }
}
