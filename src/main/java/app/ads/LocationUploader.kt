package app.ads

import android.location.Location
import android.util.Log
import com.dorvalor.app.LocationTrackingService
import com.dorvalor.shared.GeoPoint
import com.dorvalor.shared.LocationUpdateRequest

class LocationUploader(
    private val service: LocationTrackingService,
    private val token: String,
    private val name: String,
    private val location: Location,
    private val radius: Int
) {
    /**
     * On a failure before the position is sent, it is queued again, so nothing is lost while offline.
     */
    suspend fun upload() {
        var sent = false
        try {
            // Queued positions are flushed before the new one is sent.
            LocationTrackingService.uploadQueue(service, token)
            val api = service.apiClient
            // With no API client the send is skipped, but the zone check still runs.
            if (api != null) {
                api.sendLocationUpdate(token, LocationUpdateRequest(name, GeoPoint(location.latitude, location.longitude), radius))
                sent = true
            }
            LocationTrackingService.checkZone(service, token, location)
        } catch (e: Exception) {
            if (!sent) LocationTrackingService.appendQueuedLocation(service, name, location, radius)
            Log.e("LocationTracking", "Błąd wysyłania pozycji na serwer: ${e.message}")
        } finally {
            // Always clears the flag, even on failure, so a later upload can start.
            service.uploadInProgress.set(false)
        }
    }
}
