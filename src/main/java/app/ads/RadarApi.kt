/*
 * Wraps the backend's REST endpoints behind suspend calls that share one Ktor client on the OkHttp
 * engine. Each call builds its URL from baseUrl and adds a bearer token, except getConfig. Bodies
 * go out as JSON, and a 2xx response is decoded into the shared model type. Any other status
 * throws a plain Exception whose message carries either the response text or only the status code.
 * The calls share no mutable state and need no particular order.
 */
package app.ads

import com.dorvalor.shared.Dog
import com.dorvalor.shared.LocationBatchRequest
import com.dorvalor.shared.LocationBatchResponse
import com.dorvalor.shared.LocationUpdateRequest
import com.dorvalor.shared.LocationUpdateResponse
import com.dorvalor.shared.ProximityCheckRequest
import com.dorvalor.shared.PublicAppConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Odpowiedzialność: Komunikacja z backendem przez Ktor.
 */
class RadarApi {

    /**
     * Read once when the instance is built, falling back to the default when the property is
     * unset, so later changes to the property do not affect an existing instance.
     */
    private val baseUrl = System.getProperty("dorvalor.backend.url", "https://backend.example")

    private val client = HttpClient(OkHttp) {
        install(ContentNegotiation) {
            // ignoreUnknownKeys lets responses carry fields the models lack without failing
            // decoding. isLenient accepts relaxed JSON syntax, and prettyPrint only changes how
            // request bodies are written.
            json(Json {
                prettyPrint = true
                isLenient = true
                ignoreUnknownKeys = true
            })
        }
        install(Logging) {
            // Only the request line and the status: headers carry the bearer token, bodies the positions.
            level = LogLevel.INFO
        }
    }

    // --- PSY ---

    suspend fun getDogs(token: String): List<Dog> {
        val response = client.get("$baseUrl/api/dogs") {
            header("Authorization", "Bearer $token")
        }
        if (response.status.isSuccess()) {
            return response.body<List<Dog>>()
        } else {
            // The server's raw error body becomes the exception message, so whatever the backend
            // returns on failure travels up to callers.
            throw Exception("Błąd pobierania psów: ${response.bodyAsText()}")
        }
    }

    // --- LOKALIZACJA I BEZPIECZEŃSTWO ---

    /**
     * Pobranie konfiguracji GPS (endpoint publiczny, bez tokenu).
     */
    suspend fun getConfig(): PublicAppConfig {
        // Sent without an Authorization header, and a failure reports only the numeric status.
        val response = client.get("$baseUrl/api/config")
        if (response.status.isSuccess()) {
            return response.body<PublicAppConfig>()
        } else {
            throw Exception("Blad pobierania konfiguracji GPS: ${response.status.value}")
        }
    }

    /**
     * Przesłanie pojedynczego fixu GPS.
     */
    suspend fun sendLocationUpdate(token: String, payload: LocationUpdateRequest): LocationUpdateResponse {
        val response = client.post("$baseUrl/api/locations") {
            // Declaring JSON is what makes ContentNegotiation serialize the payload object in
            // setBody below.
            contentType(ContentType.Application.Json)
            header("Authorization", "Bearer $token")
            setBody(payload)
        }
        if (response.status.isSuccess()) {
            return response.body<LocationUpdateResponse>()
        } else {
            throw Exception("Błąd przesyłu lokalizacji: ${response.bodyAsText()}")
        }
    }

    /**
     * Wysyłka paczki lokalizacji (od 1 do 100 punktów).
     */
    suspend fun sendLocationBatch(token: String, payload: LocationBatchRequest): LocationBatchResponse {
        // Throws IllegalArgumentException before any request when the batch is empty or oversized:
        // 100 points are sent, while 0 or 101 fail locally.
        require(payload.points.isNotEmpty() && payload.points.size <= 100)
        
        val response = client.post("$baseUrl/api/locations/batch") {
            contentType(ContentType.Application.Json)
            header("Authorization", "Bearer $token")
            setBody(payload)
        }
        if (response.status.isSuccess()) {
            return response.body<LocationBatchResponse>()
        } else {
            throw Exception("Blad przesylu paczki lokalizacji: ${response.status.value}")
        }
    }

    /**
     * Weryfikacja obszarów bezpieczeństwa (proximity check).
     */
    suspend fun checkSafetyZones(token: String, payload: ProximityCheckRequest) {
        val response = client.post("$baseUrl/api/proximity/check") {
            contentType(ContentType.Application.Json)
            header("Authorization", "Bearer $token")
            setBody(payload)
        }
        // The function returns Unit, so callers only learn that the check succeeded, while a
        // non-2xx status throws with just the status code.
        if (response.status.isSuccess()) {
            // Treść odpowiedzi jest odczytywana, ale nie jest dalej używana
            response.bodyAsText()
        } else {
            throw Exception("Blad sprawdzania stref bezpieczenstwa: ${response.status.value}")
        }
    }
}
