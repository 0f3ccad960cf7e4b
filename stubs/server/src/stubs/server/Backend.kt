// Stand-in for the app's backend REST server (the real one is a remote Laravel service that is not
// available here): the in-memory state and the answer to every endpoint the app's Retrofit interfaces call
// (unnamed/AuthApi, CarsApi, MeasurementsApi, PerformancesApi, SettingsApi, ValidationsApi, VehiclesApi,
// FirmwareApi, UrlDownloadApi, VersionValidationService, WeatherApi), with the JSON keys of the app's models
// in com/welvevia/dynoroad/core/rest/models. Accounts, vehicle catalogue, firmware, validation rules and the
// app-version policy come from the files in stubs/server/data; everything else comes from what was sent. A
// measurement's peaks come out of the device's chart it was sent with, and a changed measurement is calculated
// again from its raw run with the device's own model (stubs/device, the stand-in for the device's calculation).
package stubs.server

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import stubs.device.CarData
import stubs.device.RunResult
import stubs.device.RunTrace
import stubs.device.StubDevice

/** One HTTP request as the backend sees it: decoded path segments and query, raw body. */
internal class Req(val method: String, val path: List<String>, val query: Map<String, String>,
                   val headers: Map<String, String>, val body: ByteArray, val host: String) {
    /**
     * The body is read as UTF-8 JSON. Text that parses but is not an object (an array or a number)
     * gives 422, and text that does not parse gives 400. The HttpError catch rethrows the 422 so
     * that the general Exception catch cannot turn it into a 400.
     */
    fun json(): Map<String, Any?> = try {
        Json.parse(String(body, Charsets.UTF_8)).asMap() ?: throw HttpError(422, mapOf("message" to "A JSON object body is required."))
    } catch (e: HttpError) { throw e } catch (e: Exception) {
        throw HttpError(400, mapOf("message" to "The body is not valid JSON: ${e.message}"))
    }
}

/**
 * Status, content type and raw bytes, which handle returns to its caller as they are.
 */
internal class Resp(val status: Int, val contentType: String, val body: ByteArray) {
    companion object {
        /**
         * Writes the value with Json.write as UTF-8 under application/json, with status 200 unless
         * one is given.
         */
        fun json(value: Any?, status: Int = 200) = Resp(status, "application/json", Json.write(value).toByteArray(Charsets.UTF_8))
    }
}

/**
 * Thrown from anywhere below route; handle turns it into a JSON reply with this status and body.
 */
internal class HttpError(val status: Int, val body: Any?) : RuntimeException("HTTP $status")

/**
 * One user loaded from accounts.json. Its records live only in memory. They are kept in
 * LinkedHashMaps keyed by id, so list endpoints return them in the order they were created.
 */
internal class Account(val email: String, val password: String, val name: String?, val settings: MutableMap<String, Any?>) {
    val cars = LinkedHashMap<Int, MutableMap<String, Any?>>()
    val measurements = LinkedHashMap<Int, MutableMap<String, Any?>>()
    val performances = LinkedHashMap<Int, MutableMap<String, Any?>>()
    /** Generated comparison files, path -> (content type, bytes); served only to this account. */
    val files = HashMap<String, Pair<String, ByteArray>>()
    /**
     * Path prefix such as public/avatars/5, set by uploadAvatar. While it is null, logged reports
     * the avatar as null.
     */
    var avatarPath: String? = null
}

/**
 * Reads the data files once, at construction, and keeps all changing state in this instance.
 * Requests enter only through handle, and expireTokens is the only other public call; both are
 * synchronized, so the maps are used by one request at a time.
 */
internal class Backend(dataDir: File) {
    private val accounts: List<Account>
    private val brands: List<Map<String, Any?>>
    private val firmware: List<Map<String, Any?>>
    private val validations: Map<String, Any?>
    private val appVersions: Map<String, Any?>
    /**
     * Bearer token -> (its account, expiry as epoch milliseconds).
     */
    private val tokens = HashMap<String, Pair<Account, Long>>()
    /** Files served without a token (avatars, brand logos), path -> (content type, bytes). */
    private val publicFiles = HashMap<String, Pair<String, ByteArray>>()
    /**
     * One counter for cars, measurements, performances and avatar folders. An id is therefore
     * never repeated across kinds: a car that gets 1 is followed by a measurement that gets 2.
     */
    private var nextId = 1
    /**
     * Lifetime in seconds. It comes from STUB_SERVER_TOKEN_TTL when that parses as a Long, else
     * 86400, which is one day.
     */
    private val tokenLifetimeS: Long = System.getenv("STUB_SERVER_TOKEN_TTL")?.toLongOrNull() ?: 86400L

    /**
     * Each file must hold a JSON object with the expected list. A different shape stops
     * construction with a null or cast error. Settings are copied into a mutable map so that
     * updateSettings can change them.
     */
    init {
        fun read(name: String) = Json.parse(File(dataDir, name).readText()).asMap() ?: error("$name: not a JSON object")
        accounts = read("accounts.json")["accounts"].asList()!!.map { a ->
            val m = a.asMap()!!
            Account(m["email"] as String, m["password"] as String, m["name"] as? String, LinkedHashMap(m["settings"].asMap() ?: emptyMap()))
        }
        brands = read("vehicles.json")["brands"].asList()!!.map { it.asMap()!! }
        firmware = read("firmware.json")["firmware"].asList()!!.map { it.asMap()!! }
        validations = read("validations.json")
        appVersions = read("app_versions.json")
    }

    /**
     * Drops every token, so each later authenticated call gets 401 until the client logs in again.
     */
    @Synchronized
    fun expireTokens() = tokens.clear()

    /**
     * Only HttpError is turned into a reply; any other exception reaches the caller.
     */
    @Synchronized
    fun handle(req: Req): Resp = try {
        route(req)
    } catch (e: HttpError) {
        Resp.json(e.body, e.status)
    }

    /**
     * Routes that need no token are matched first. Everything after authenticate needs a live
     * token, so an unknown path sent without a token gets 401 rather than 404.
     */
    private fun route(req: Req): Resp {
        val p = req.path
        val m = req.method
        // A "*" matches any one segment, but the counts must be equal. at("api", "cars", "*")
        // matches api/cars/7 but not api/cars/7/x.
        fun at(vararg parts: String) = p.size == parts.size && parts.indices.all { parts[it] == "*" || parts[it] == p[it] }
        // Once the path has matched, a wrong method gives 405 instead of falling through to 404.
        fun only(method: String, block: () -> Resp): Resp = if (m == method) block() else throw HttpError(405, mapOf("message" to "Method $m is not allowed here."))
        // Routes that carry no Authorization header.
        when {
            at("weather") -> return only("GET") { weather(req) }
            // Public files are keyed by the whole joined path, e.g. public/avatars/3/large.jpg.
            p.firstOrNull() == "public" -> return only("GET") { file(publicFiles[p.joinToString("/")]) }
            at("api", "login") -> return only("POST") { login(req) }
            at("api", "authorize") -> return only("POST") { authorize(req) }
            at("api", "version", "android", "validate") -> return only("POST") { validateVersion(req) }
        }
        val account = authenticate(req)
        return when {
            at("api", "logged") -> only("GET") { Resp.json(logged(account, req)) }
            at("api", "avatar") -> only("POST") { uploadAvatar(account, req) }
            at("api", "cars") -> if (m == "GET") Resp.json(page(account.cars.values.map { carView(it) }, req))
                else only("POST") { createCar(account, req) }
            at("api", "cars", "*") -> {
                // The id must be an integer key of this account's own map. Another account's id,
                // or text such as "abc", gives 404.
                val car = owned(account.cars, p[2])
                if (m == "DELETE") deleteCar(account, car) else only("PATCH") { updateCar(car, req) }
            }
            at("api", "measurements") -> if (m == "GET") Resp.json(page(account.measurements.values.map { measurementView(account, it, req) }, req))
                else only("POST") { createMeasurement(account, req) }
            at("api", "measurements", "compare") -> only("POST") { compare(account, req) }
            at("api", "measurements", "*") -> {
                val measurement = owned(account.measurements, p[2])
                if (m == "DELETE") delete(account.measurements, measurement) else only("PATCH") { updateMeasurement(account, measurement, req) }
            }
            at("api", "performances") -> if (m == "GET") Resp.json(page(account.performances.values.map { performanceView(it) }, req))
                else only("POST") { createPerformance(account, req) }
            at("api", "performances", "*") -> only("DELETE") { delete(account.performances, owned(account.performances, p[2])) }
            at("api", "settings") -> if (m == "GET") Resp.json(settingsView(account)) else only("PATCH") { updateSettings(account, req) }
            at("api", "settings", "chart", "preview") -> only("POST") { previewHeader(req) }
            at("api", "validations", "*", "*") -> only("GET") {
                // Gives 404 when validations.json has no rules for that model and method.
                Resp.json(mapOf("method" to p[3], "model" to p[2], "rules" to (rules(p[2], p[3]) ?: throw notFound())))
            }
            // The brands are sorted, then sliced, then passed to brandView, so logo files are made
            // only for the brands on the requested page.
            at("api", "v1", "mapeditor", "brands") -> only("GET") { Resp.json(mapOf("collection" to slice(sort(brands, req).map { brandView(it, req) }, req))) }
            at("api", "v1", "mapeditor", "brands", "*", "models") -> only("GET") { Resp.json(mapOf("collection" to slice(sort(brandItems(p[4], "models"), req), req))) }
            at("api", "v1", "mapeditor", "brands", "*", "engines") -> only("GET") { Resp.json(mapOf("collection" to slice(sort(brandItems(p[4], "engines"), req), req))) }
            at("api", "firmware", "list", "sn", "*") -> only("GET") {
                // firmwareFor sorts in ascending version order, so the newest version is listed
                // last.
                Resp.json(mapOf("data" to slice(firmwareFor(p[4]).map { mapOf("version" to it["version"]) }, req)))
            }
            at("api", "firmware", "download", "sn", "*", "*") -> only("GET") {
                val entry = firmwareFor(p[4]).firstOrNull { it["version"] == p[5] } ?: throw notFound()
                // The entry's "file" value is written back as the whole JSON body.
                Resp(200, "application/json", Json.write(entry["file"]).toByteArray(Charsets.UTF_8))
            }
            // Charts are looked up only in the requesting account's files, so another account's
            // chart_url gives 404.
            p.firstOrNull() == "charts" -> only("GET") { file(account.files[p.joinToString("/")]) }
            else -> throw notFound()
        }
    }

    private fun notFound() = HttpError(404, mapOf("message" to "Not Found"))
    private fun file(entry: Pair<String, ByteArray>?) = entry?.let { Resp(200, it.first, it.second) } ?: throw notFound()
    /**
     * UTC time in the form yyyy-MM-dd HH:mm:ss, stored as updated_at and created_at.
     */
    private fun now(): String = LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    /**
     * Built from the request's host, so absolute URLs point back at the address the client used.
     */
    private fun hostUrl(req: Req) = "http://${req.host}/"

    // ---- auth ----------------------------------------------------------------------------------

    private fun authenticate(req: Req): Account {
        // The headers map is read with the lower-case name.
        val header = req.headers["authorization"]
        // Only the exact prefix "Bearer " is taken. Any other scheme leaves the token null, which
        // gives 401.
        val token = header?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        val entry = token?.let { tokens[it] }
        // An expired token is deleted the first time it is presented, and the call gets 401.
        if (entry == null || entry.second < System.currentTimeMillis()) {
            if (entry != null) tokens.remove(token)
            throw HttpError(401, mapOf("message" to "Unauthenticated."))
        }
        return entry.first
    }

    private fun login(req: Req): Resp {
        val body = req.json()
        val errors = Validation.check(mapOf("username" to listOf("required", "string"), "password" to listOf("required", "string")), body)
        if (errors.isNotEmpty()) throw invalid(errors)
        // The email is compared without regard to case; the password must match exactly. No match
        // gives 400, not 401.
        val account = accounts.firstOrNull { it.email.equals(body["username"] as String, ignoreCase = true) && it.password == body["password"] }
            ?: throw HttpError(400, mapOf("message" to "These credentials do not match our records."))
        // 32 hex characters, a UUID with its dashes removed. The refresh_token is random and
        // nothing stores it. expire_at is the lifetime in seconds, not a point in time.
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = account to System.currentTimeMillis() + tokenLifetimeS * 1000
        return Resp.json(mapOf("token" to token, "token_type" to "Bearer",
            "refresh_token" to UUID.randomUUID().toString().replace("-", ""), "expire_at" to tokenLifetimeS))
    }

    /** The licence server stand-in: it checks the request's shape, then always refuses (HTTP 403). */
    private fun authorize(req: Req): Resp {
        val body = req.json()
        val errors = Validation.check(rules("Device", "AuthorizeRequest") ?: emptyMap(), body)
        if (errors.isNotEmpty()) throw invalid(errors)
        throw HttpError(403, mapOf("message" to "Device ${body["serial_number"]} has no licence on this server."))
    }

    /**
     * Avatar URLs are absolute and share the folder that uploadAvatar wrote both sizes into.
     */
    private fun logged(account: Account, req: Req) = mapOf(
        "avatar" to account.avatarPath?.let { mapOf("large" to hostUrl(req) + "$it/large.jpg", "small" to hostUrl(req) + "$it/small.jpg") },
        "email" to account.email, "name" to account.name)

    private fun uploadAvatar(account: Account, req: Req): Resp {
        // The boundary is the text after "boundary=" in Content-Type, with its quotes removed. If
        // it is missing, the reply is 415.
        val boundary = req.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: throw HttpError(415, mapOf("message" to "multipart/form-data with a boundary is required."))
        val bytes = multipartFile(req.body, boundary, "file")
            ?: throw invalid(mapOf("file" to listOf("The file field is required.")))
        // Each upload takes a new folder from nextId. Earlier avatar files stay in publicFiles.
        val path = "public/avatars/${nextId++}"
        // When Pictures.scaled returns null, the uploaded bytes are stored unscaled.
        publicFiles["$path/large.jpg"] = "image/jpeg" to (Pictures.scaled(bytes, 1024) ?: bytes)
        publicFiles["$path/small.jpg"] = "image/jpeg" to (Pictures.scaled(bytes, 128) ?: bytes)
        account.avatarPath = path
        return Resp.json(logged(account, req))
    }

    private fun multipartFile(body: ByteArray, boundary: String, field: String): ByteArray? {
        // ISO-8859-1 maps each byte to one char and back, so binary image data survives split and
        // substring unchanged.
        val text = String(body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary")) {
            val headerEnd = part.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: continue
            val headers = part.substring(0, headerEnd)
            // The name must end right after the field name, with or without quotes, so a part
            // named file2 is not taken.
            if (!Regex("name=\"?${Regex.escape(field)}\"?(;|\\s|$)").containsMatchIn(headers)) continue
            // The content lies between the blank line and the CRLF before the next boundary. Empty
            // content gives null, which the caller reports as 422.
            return part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1).takeIf { it.isNotEmpty() }
        }
        return null
    }

    /**
     * Example: with minimum 2.0.0 and latest 2.3.0, a sent 1.9.9 gives deprecated, 2.1.0 gives
     * out-of-date, and 2.3.0 or 3.0.0 gives up-to-date.
     */
    private fun validateVersion(req: Req): Resp {
        val body = req.json()
        val android = appVersions["android"].asMap()!!
        // A missing version, or one with no x.y.z in it, gives 422.
        val sent = version(body["version"] as? String) ?: throw invalid(mapOf("version" to listOf("The version field must hold x.y.z.")))
        val latest = version(android["latest_version"] as String)!!
        val status = when {
            compare(sent, version(android["minimum_version"] as String)!!) < 0 -> "deprecated"
            compare(sent, latest) < 0 -> "out-of-date"
            else -> "up-to-date"
        }
        return Resp.json(mapOf("api_version" to android["api_version"], "latest_os_version" to android["latest_version"], "status" to status))
    }

    private fun version(text: String?): List<Int>? =
        text?.let { Regex("(\\d+)\\.(\\d+)\\.(\\d+)").find(it) }?.groupValues?.drop(1)?.map { it.toInt() }

    /**
     * Compares part by part and the first difference decides, so [2, 10, 0] is greater than [2, 9,
     * 5]. Both lists come from version and hold three numbers.
     */
    private fun compare(a: List<Int>, b: List<Int>): Int = a.indices.map { a[it].compareTo(b[it]) }.firstOrNull { it != 0 } ?: 0

    // ---- helpers for the record endpoints ----------------------------------------------------------

    private fun invalid(errors: Map<String, List<String>>) = HttpError(422, mapOf("message" to "The given data was invalid.", "errors" to errors))

    /**
     * validations.json maps model -> method -> field -> rule list. Null when the model or method
     * is absent or is not an object.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rules(model: String, method: String): Map<String, List<String>>? =
        validations[model].asMap()?.get(method) as? Map<String, List<String>>

    /**
     * Passes partial through to Validation.check; the PATCH handlers set it to true. Any errors
     * become a 422 through invalid.
     */
    private fun validate(model: String, method: String, body: Map<String, Any?>, partial: Boolean = false) {
        val errors = Validation.check(rules(model, method) ?: emptyMap(), body, partial)
        if (errors.isNotEmpty()) throw invalid(errors)
    }

    private fun owned(records: Map<Int, MutableMap<String, Any?>>, id: String) = id.toIntOrNull()?.let { records[it] } ?: throw notFound()

    /**
     * Removes the record by its own id and echoes that id with deleted: true.
     */
    private fun delete(records: MutableMap<Int, MutableMap<String, Any?>>, record: Map<String, Any?>): Resp {
        records.remove(record["id"] as Int)
        return Resp.json(mapOf("id" to record["id"], "deleted" to true))
    }

    /**
     * car_id is optional. When it is sent, it must name one of this account's cars, else the reply
     * is 422.
     */
    private fun checkCar(account: Account, body: Map<String, Any?>) {
        val carId = body["car_id"] ?: return
        if (account.cars[carId.asInt()] == null) throw invalid(mapOf("car_id" to listOf("The selected car_id is invalid.")))
    }

    /** Laravel-style page of [items] after the `page` and `per_page` query (per_page may be Int.MAX_VALUE). */
    private fun page(items: List<Any?>, req: Req): Map<String, Any?> {
        // Example: 31 items with per_page=15 give last_page 3, and page=3 holds one item. The data
        // itself comes from slice, which reads page and per_page again.
        val page = (req.query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        // Longs keep a per_page as large as Int.MAX_VALUE from overflowing in items.size + perPage
        // - 1.
        val perPage = (req.query["per_page"]?.toLongOrNull() ?: 15L).coerceIn(1L, Int.MAX_VALUE.toLong())
        val lastPage = maxOf(1L, (items.size + perPage - 1) / perPage)
        return mapOf("current_page" to page, "last_page" to lastPage, "per_page" to perPage, "total" to items.size, "data" to slice(items, req))
    }

    /**
     * Example: 25 items with page=2 and per_page=10 give items 10 to 19. A page that starts past
     * the end gives an empty list. Without per_page, the whole list is one page.
     */
    private fun <T> slice(items: List<T>, req: Req): List<T> {
        val page = (req.query["page"]?.toLongOrNull() ?: 1L).coerceAtLeast(1L)
        val perPage = (req.query["per_page"]?.toLongOrNull() ?: items.size.toLong().coerceAtLeast(1L)).coerceIn(1L, Int.MAX_VALUE.toLong())
        val from = (page - 1) * perPage
        if (from >= items.size) return emptyList()
        return items.subList(from.toInt(), minOf(items.size.toLong(), from + perPage).toInt())
    }

    /** Sorts after the `q[sort]` query, e.g. "name ASC" or "id DESC". */
    private fun sort(items: List<Map<String, Any?>>, req: Req): List<Map<String, Any?>> {
        // A value such as "name", with no direction, sorts ascending.
        val (field, dir) = (req.query["q[sort]"] ?: return items).trim().split(Regex("\\s+")).let { it[0] to it.getOrElse(1) { "ASC" } }
        // Numbers are compared by value and strings without regard to case. An item whose field is
        // missing or not a number gets a null key, and compareBy sorts those first.
        val sorted = items.sortedWith(compareBy<Map<String, Any?>> { (it[field] as? Number)?.toDouble() }.thenBy { (it[field] as? String)?.lowercase() })
        // DESC reverses the whole ascending list, so nulls then come last.
        return if (dir.equals("DESC", ignoreCase = true)) sorted.reversed() else sorted
    }

    // ---- cars ------------------------------------------------------------------------------------

    private val carKeys = listOf("brand", "brand_id", "engine", "gear", "gear_ratio", "mass", "model", "name", "power",
        "registration_number", "rim_diameter", "tire_ar", "tire_width", "trans", "vin")

    /**
     * Tries brand_id first, then the brand name, trimmed and compared without regard to case. Null
     * when neither matches a catalogue brand.
     */
    private fun brandOf(car: Map<String, Any?>): Map<String, Any?>? =
        car["brand_id"].asInt()?.let { id -> brands.firstOrNull { it["id"].asInt() == id } }
            ?: (car["brand"] as? String)?.let { name -> brands.firstOrNull { (it["name"] as String).equals(name.trim(), ignoreCase = true) } }

    /**
     * A 96-pixel logo drawn for the brand's name. Null when the car has no known brand.
     */
    private fun logoBase64(car: Map<String, Any?>) =
        brandOf(car)?.let { Base64.getEncoder().encodeToString(Pictures.brandLogo(it["name"] as String, 96)) }

    /**
     * Fills brand_id from the resolved brand when the car has none, turns power into an Int and
     * adds the logo; the stored map is not changed.
     */
    private fun carView(car: Map<String, Any?>): Map<String, Any?> =
        car + mapOf("brand_id" to (car["brand_id"] ?: brandOf(car)?.get("id")), "power" to car["power"].asInt(), "brand_logo_base64" to logoBase64(car))

    private fun createCar(account: Account, req: Req): Resp {
        val body = req.json()
        validate("Car", "CreateRequest", body)
        // Only keys in carKeys are kept. id and updated_at always come from the server.
        val car = LinkedHashMap<String, Any?>(body.filterKeys { it in carKeys })
        car["id"] = nextId++
        car["updated_at"] = now()
        account.cars[car["id"] as Int] = car
        // 201 with a short summary, not the full carView.
        return Resp.json(mapOf("id" to car["id"], "name" to car["name"], "brand_logo_base64" to logoBase64(car)), 201)
    }

    /** As the backend's foreign keys do: a car's measurements and performances go with it. */
    private fun deleteCar(account: Account, car: Map<String, Any?>): Resp {
        // Removing from the values view removes the map entries, so every measurement and
        // performance with this car_id goes.
        account.measurements.values.removeIf { it["car_id"].asInt() == car["id"] }
        account.performances.values.removeIf { it["car_id"].asInt() == car["id"] }
        return delete(account.cars, car)
    }

    private fun updateCar(car: MutableMap<String, Any?>, req: Req): Resp {
        val body = req.json()
        validate("Car", "CreateRequest", body, partial = true)
        // A new brand name sent without brand_id drops the old id. Otherwise brandOf, which checks
        // the id first, would go on returning the old brand.
        if (body.containsKey("brand") && !body.containsKey("brand_id")) car.remove("brand_id")
        // Merges the sent keys; stored keys that were not sent keep their values.
        car.putAll(body.filterKeys { it in carKeys })
        car["updated_at"] = now()
        return Resp.json(carView(car))
    }

    // ---- measurements --------------------------------------------------------------------------------

    private val measurementKeys = listOf("car_id", "data", "gear_ratio", "vmax", "name", "normalization", "raw_data", "rim_diameter",
        "sn", "e_t", "e_p", "tire_ar", "tire_width", "trans", "gear_no", "mass", "p", "pr", "t", "tr", "w", "wr", "x", "xr",
        "smoothness", "display_power_loss")
    /** Summary values that the backend reads out of the device's chart (chartSummary); kept if sent, else 0. */
    private val summaryKeys = listOf("p", "pr", "t", "tr", "w", "wr", "x", "xr", "e_p")
    /**
     * The fields of a measurement reply, in this order. A key with no value comes out as null.
     */
    private val measurementViewKeys = listOf("id", "car_id", "name", "data", "normalization", "sn", "trans", "gear_no", "gear_ratio",
        "mass", "vmax", "p", "pr", "t", "tr", "w", "wr", "x", "xr", "e_t", "e_p", "rim_diameter", "tire_ar", "tire_width",
        "wheel_dm", "raw_data", "display_power_loss", "updated_at")

    /**
     * Precedence: a stored value wins, then the value read from the chart, then 0 for the summary
     * keys and e_t. mass and gear_no fall back to the car's mass and gear.
     */
    private fun measurementView(account: Account, m: Map<String, Any?>, req: Req?): Map<String, Any?> {
        val car = m["car_id"].asInt()?.let { account.cars[it] }
        val full = LinkedHashMap(m)
        chartSummary(m["data"]).forEach { (key, value) -> full.putIfAbsent(key, value) }
        summaryKeys.forEach { full.putIfAbsent(it, 0) }
        full.putIfAbsent("e_t", 0)
        if (full["mass"] == null) full["mass"] = car?.get("mass")
        if (full["gear_no"] == null) full["gear_no"] = car?.get("gear")
        val rim = m["rim_diameter"].asDouble(); val width = m["tire_width"].asDouble(); val ar = m["tire_ar"].asDouble()
        // Rim inches to metres plus two sidewalls of width mm times aspect %. Example: rim 17,
        // width 225, ar 45 give 0.4318 + 0.2025 = 0.6343 m, rounded to four places.
        if (rim != null && width != null && ar != null) full["wheel_dm"] = Math.round((rim * 0.0254 + 2 * width * ar / 100_000.0) * 10000) / 10000.0
        // hide is a comma list of keys to leave out, e.g. hide=data,raw_data.
        val hidden = req?.query?.get("hide")?.split(',')?.map { it.trim() }.orEmpty()
        return measurementViewKeys.filter { it !in hidden }.associateWith { full[it] }
    }

    private fun createMeasurement(account: Account, req: Req): Resp {
        val body = req.json()
        validate("Measurement", "CreateRequest", body)
        checkCar(account, body)
        val m = LinkedHashMap<String, Any?>(body.filterKeys { it in measurementKeys })
        m["id"] = nextId++
        m["updated_at"] = now()
        account.measurements[m["id"] as Int] = m
        return Resp.json(mapOf("id" to m["id"], "name" to m["name"], "sn" to m["sn"], "trans" to m["trans"].asInt()), 201)
    }

    private fun updateMeasurement(account: Account, m: MutableMap<String, Any?>, req: Req): Resp {
        val body = req.json()
        validate("Measurement", "UpdateRequest", body, partial = true)
        m.putAll(body.filterKeys { it in measurementKeys })
        // Recalculates whenever a run key is in the body, even if its value did not change.
        if (runKeys.any { it in body }) recalculate(m)
        m["updated_at"] = now()
        return Resp.json(measurementView(account, m, req))
    }

    /** The app's normalisation names, in the order of the device's `norm` codes. */
    private val norms = listOf("NONE", "DIN 70020", "SAE J1349", "EWG 80/1269")
    /** Changed values that the device's calculation of a run depends on. */
    private val runKeys = listOf("mass", "normalization", "e_t", "e_p", "tire_ar", "tire_width", "rim_diameter")

    /** Base64 pieces one after the other (each with its own padding), decoded; null if [text] is not such. */
    private fun decodeConcatenated(text: String): ByteArray? {
        // Each 4-character group is decoded alone, so padded groups in the middle, which one
        // decode of the whole text would refuse, are accepted. A length that is not a multiple of
        // 4, or any bad group, gives null.
        if (text.length % 4 != 0) return null
        val out = ByteArrayOutputStream()
        text.chunked(4).forEach { out.write(runCatching { Base64.getDecoder().decode(it) }.getOrNull() ?: return null) }
        return out.toByteArray()
    }

    /**
     * What the backend reads out of the device's chart as the app sends it (the chunks read from the device, each
     * base64 on its own, one after the other; stubs/device RunResult.toChartBytes): the run's mass and air pressure,
     * and the peaks of engine and wheel power and torque with their rpm, as the device's get_measure gives them.
     */
    private fun chartSummary(data: Any?): Map<String, Any?> {
        // A value that is not a string, or does not decode, gives an empty map, so measurementView
        // falls back to stored values and zeros.
        val bytes = (data as? String)?.let { decodeConcatenated(it) } ?: return emptyMap()
        val header = RunResult.CHART_HEADER_BYTES
        // The data must start with the DRC1 tag and hold at least the whole header.
        if (bytes.size < header || String(bytes, 0, 4, Charsets.ISO_8859_1) != "DRC1") return emptyMap()
        val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        // The int at byte 4 is the point count. Each point is 24 bytes: six little-endian floats
        // after the header.
        val n = buf.getInt(4)
        if (n < 0 || bytes.size < header + n * 24L) return emptyMap()
        val points = List(n) { i -> FloatArray(6) { buf.getFloat(header + i * 24 + it * 4) } }
        // Rounds to one decimal, e.g. 123.46 gives 123.5.
        fun tenths(v: Float) = Math.round(v * 10.0) / 10.0
        // The int at byte 16 is the mass, and the float at byte 32 is the pressure.
        val summary = mutableMapOf<String, Any?>("mass" to buf.getInt(16), "e_p" to tenths(buf.getFloat(32)))
        listOf(Triple(1, "p", "pr"), Triple(2, "t", "tr"), Triple(3, "w", "wr"), Triple(4, "x", "xr")).forEach { (column, peak, rpm) ->
            points.maxByOrNull { it[column] }?.let { summary[peak] = tenths(it[column]); summary[rpm] = Math.round(it[0]) }
        }
        return summary
    }

    /**
     * The run calculated again from its raw data (the device's, as the app stored it) with the measurement's values
     * now (mass, normalisation, temperature, pressure; the recorded wheel and ratio stay, as on the device): the
     * new chart replaces the old one, and so do the peaks read out of it.
     */
    private fun recalculate(m: MutableMap<String, Any?>) {
        // When any piece is missing or unreadable, the function returns early and the stored data
        // is left as it was.
        val chunks = m["raw_data"].asMap()?.get("chunks").asList() ?: return
        val raw = ByteArrayOutputStream()
        // The return inside this inline forEach leaves recalculate, so one undecodable chunk stops
        // the whole recalculation.
        chunks.forEach { chunk -> raw.write((chunk.asMap()?.get("data") as? String)?.let { decodeConcatenated(it) } ?: return) }
        val old = chartSummary(m["data"])
        // mass and pressure fall back to the values read from the old chart. A mass that is still
        // missing stops the recalculation.
        val car = CarData(massKg = (m["mass"] ?: old["mass"]).asInt() ?: return, norm = norms.indexOf(m["normalization"]).coerceAtLeast(0),
            temperatureC = m["e_t"].asDouble()?.toFloat(), pressureHPa = (m["e_p"] ?: old["e_p"]).asDouble()?.toFloat())
        val trace = RunTrace.fromRawBytes(raw.toByteArray(), car) ?: return
        // Uses 20 °C and 1013 hPa when the measurement gives no temperature or pressure.
        val result = RunResult.calculate(trace, car.temperatureC ?: 20f, car.pressureHPa ?: 1013f)
        // Written back in the same base64-per-chunk form that chartSummary reads, so the next view
        // shows the new peaks.
        m["data"] = StubDevice.chunksOf(result.toChartBytes()).joinToString("") { it.second }
    }

    /**
     * Every id must be one of this account's measurements, else 422. The views are built with no
     * hide list, so every field reaches the chart.
     */
    private fun compare(account: Account, req: Req): Resp {
        val body = req.json()
        validate("Measurement", "CompareRequest", body)
        val ids = body["measurements"].asList()!!
        val chosen = ids.map { id -> id.asInt()?.let { account.measurements[it] } ?: throw invalid(mapOf("measurements" to listOf("Measurement $id is not yours."))) }
            .map { measurementView(account, it, null) }
        val smoothness = body["smoothness"].asInt() ?: 1
        val type = body["type"] as String
        // The type sent becomes the file extension. "pdf" gives a PDF, and any other type gives a
        // JPEG. The random name keeps each comparison separate, and the relative URL is served by
        // the charts route to this account only.
        val path = "charts/${UUID.randomUUID()}.$type"
        account.files[path] = if (type == "pdf") "application/pdf" to Pictures.comparePdf(chosen, smoothness)
            else "image/jpeg" to Pictures.compareJpg(chosen, smoothness)
        return Resp.json(mapOf("chart_url" to "/$path"))
    }

    // ---- performances ---------------------------------------------------------------------------------

    private val performanceKeys = listOf("car_id", "distance", "vmax", "slope", "speed", "time", "total_distance", "total_time")

    /**
     * The reply fields are id and created_at, then performanceKeys. Keys that were not sent come
     * out as null.
     */
    private fun performanceView(p: Map<String, Any?>) = (listOf("id", "created_at") + performanceKeys).associateWith { p[it] }

    private fun createPerformance(account: Account, req: Req): Resp {
        val body = req.json()
        validate("Performance", "CreateRequest", body)
        checkCar(account, body)
        val p = LinkedHashMap<String, Any?>(body.filterKeys { it in performanceKeys })
        p["id"] = nextId++
        p["created_at"] = now()
        account.performances[p["id"] as Int] = p
        return Resp.json(performanceView(p), 201)
    }

    // ---- settings ----------------------------------------------------------------------------------

    private val settingsViewKeys = listOf("calibration_default_gear", "calibration_duration", "calibration_rpm", "calibration_time",
        "address", "city", "company_name", "country", "curve", "email", "compare_from", "phone", "www", "zip_code",
        "display_car_name", "display_car_plate", "display_car_vin", "auto_connection", "bluetooth_mode", "measurement_rpm",
        "measurement_time_down", "measurement_time_up", "normalization", "power", "temperature", "torque", "type", "unit_of_speed")

    /**
     * Only these keys are shown. An unset key comes out as null.
     */
    private fun settingsView(account: Account) = settingsViewKeys.associateWith { account.settings[it] }

    private fun updateSettings(account: Account, req: Req): Resp {
        val body = req.json()
        validate("Settings", "UpdateRequest", body, partial = true)
        // Null values are skipped, so a PATCH cannot reset a stored setting to null. Keys outside
        // settingsViewKeys are stored but never shown.
        account.settings.putAll(body.filterValues { it != null })
        return Resp.json(settingsView(account))
    }

    private fun previewHeader(req: Req): Resp {
        val body = req.json()
        validate("Settings", "PreviewChartRequest", body)
        // Accepts a data URL: the text after the first comma is decoded, or the whole text when
        // there is no comma. A blank logo means none, and text that does not decode gives 422.
        val logo = (body["logo"] as? String)?.takeIf { it.isNotBlank() }?.let {
            runCatching { Base64.getMimeDecoder().decode(it.substringAfter(',')) }.getOrElse { throw invalid(mapOf("logo" to listOf("The logo must be base64."))) }
        }
        // Five lines: company name, address, "zip city" trimmed, country, and the non-blank phone,
        // email and www joined with "  |  ". Missing fields become empty strings.
        val lines = listOf("company_name", "address").map { body[it] as? String ?: "" } +
            listOf("${body["zip_code"] ?: ""} ${body["city"] ?: ""}".trim(), body["country"] as? String ?: "",
                listOf("phone", "email", "www").mapNotNull { body[it] as? String }.filter { it.isNotBlank() }.joinToString("  |  "))
        return Resp.json(mapOf("base64_header" to Base64.getEncoder().encodeToString(Pictures.headerPdf(lines, logo))))
    }

    // ---- catalogue and firmware --------------------------------------------------------------------

    private val densities = linkedMapOf("ldpi" to 36, "hdpi" to 72, "xhdpi" to 96, "xxhdpi" to 144, "xxxhdpi" to 192, "original" to 256)

    private fun brandView(brand: Map<String, Any?>, req: Req): Map<String, Any?> {
        val id = brand["id"].asInt()
        // Each logo is drawn the first time it is asked for and kept in publicFiles, so later
        // listings reuse it.
        val urls = densities.mapValues { (density, size) ->
            val path = "public/logos/$id/$density.png"
            publicFiles.getOrPut(path) { "image/png" to Pictures.brandLogo(brand["name"] as String, size) }
            hostUrl(req) + path
        }
        return mapOf("id" to id, "name" to brand["name"], "logo_urls" to urls)
    }

    /**
     * An unknown brand id, or a brand without that key, gives 404.
     */
    private fun brandItems(brandId: String, key: String): List<Map<String, Any?>> =
        brands.firstOrNull { it["id"].asInt() == brandId.toIntOrNull() }?.get(key).asList()?.map { it.asMap()!! } ?: throw notFound()

    /**
     * An entry listing "*" applies to every serial; other serials are compared without regard to
     * case. Every version must hold x.y.z, or the !! throws.
     */
    private fun firmwareFor(serial: String): List<Map<String, Any?>> = firmware
        .filter { entry -> entry["serial_numbers"].asList().orEmpty().any { it == "*" || (it as String).equals(serial, ignoreCase = true) } }
        .sortedWith { a, b -> compare(version(a["version"] as String)!!, version(b["version"] as String)!!) }

    // ---- weather (OpenWeatherMap `weather`) ----------------------------------------------------------

    /** Weather computed from the coordinates: latitude and season set the mean, local solar time the daily swing. */
    private fun weather(req: Req): Resp {
        // Any non-blank appid is accepted; a missing one gives 401.
        if (req.query["appid"].isNullOrBlank()) throw HttpError(401, mapOf("cod" to 401, "message" to "Invalid API key."))
        val lat = req.query["lat"]?.toDoubleOrNull()?.takeIf { it in -90.0..90.0 } ?: throw HttpError(400, mapOf("cod" to "400", "message" to "wrong latitude"))
        val lon = req.query["lon"]?.toDoubleOrNull()?.takeIf { it in -180.0..180.0 } ?: throw HttpError(400, mapOf("cod" to "400", "message" to "wrong longitude"))
        val nowUtc = LocalDateTime.now(ZoneOffset.UTC)
        // Example: on day 15, cos(0) = 1, so season is -1 in the north and +1 in the south. Near
        // mid-July it is about +1 in the north.
        val season = -cos(2 * PI * (nowUtc.dayOfYear - 15) / 365.0) * (if (lat >= 0) 1 else -1)
        // Adds lon/15 hours to UTC. The +24 and %24 keep the hour in 0 to 24, e.g. 12:00 UTC at
        // lon -90 gives 6.
        val solarHour = (nowUtc.hour + nowUtc.minute / 60.0 + lon / 15.0 + 24) % 24
        // Example: at lat 0 this is 28 ± 4 °C, with the 32 °C peak at solar hour 15. At lat 50
        // with season +1 it is 28 - 22.5 + 11 = 16.5 ± 4.
        val celsius = 28 - 0.45 * abs(lat) + 0.22 * abs(lat) * season + 4 * sin(2 * PI * (solarHour - 9) / 24)
        val pressure = 1013.0 + 8 * sin(lat * PI / 45) * cos(lon * PI / 90)
        val humidity = (55 + 30 * cos(lat * PI / 60) * sin(lon * PI / 120)).coerceIn(5.0, 100.0)
        // Kelvin unless units asks for metric or imperial.
        val temp = when (req.query["units"]) {
            "metric" -> celsius
            "imperial" -> celsius * 9 / 5 + 32
            else -> celsius + 273.15
        }
        // Rounds to d decimals, two by default.
        fun r(v: Double, d: Int = 2) = Math.round(v * Math.pow(10.0, d.toDouble())) / Math.pow(10.0, d.toDouble())
        // timezone is the longitude in whole hours, as seconds. Example: lon 22.5 gives
        // Math.round(1.5) = 2, which is 7200.
        return Resp.json(mapOf(
            "coord" to mapOf("lon" to r(lon, 4), "lat" to r(lat, 4)),
            "weather" to listOf(mapOf("id" to 800, "main" to "Clear", "description" to "clear sky", "icon" to "01d")),
            "base" to "stations",
            "main" to mapOf("temp" to r(temp), "feels_like" to r(temp), "temp_min" to r(temp - 1), "temp_max" to r(temp + 1),
                "pressure" to Math.round(pressure), "humidity" to Math.round(humidity)),
            "dt" to System.currentTimeMillis() / 1000, "timezone" to Math.round(lon / 15) * 3600, "name" to "", "cod" to 200))
    }
}
