package app.ads;

@SerialModel
public final class LocationUpdateRequest {
    public static final LocationUpdateRequestCompanion Companion = new LocationUpdateRequestCompanion();
    public final String trackerId;
    public final LatLng location;
    public final int batteryLevel;
    public final boolean isWalking;

    public LocationUpdateRequest(int seen, String trackerId, LatLng location, int batteryLevel, boolean isWalking) {
        // The first three fields are required; isWalking is optional.
        if (7 != (seen & 7)) {
            MissingFieldErrors.throwMissingFields(seen, 7, LocationUpdateRequestSerializer.descriptor);
            // Unreachable when throwMissingFields always throws; the throw lets the compiler treat
            // the final fields as unassigned on this path.
            throw null;
        }
        this.trackerId = trackerId;
        this.location = location;
        this.batteryLevel = batteryLevel;
        // Bit 8 marks isWalking; when it is absent the field falls back to false, not to the
        // passed argument.
        if ((seen & 8) == 0) {
            this.isWalking = false;
        } else {
            this.isWalking = isWalking;
        }
    }

    /**
     * Direct construction always sets isWalking to true, unlike deserialization, where a missing
     * value becomes false.
     */
    public LocationUpdateRequest(String trackerId, LatLng location, int batteryLevel) {
        RuntimeChecks.checkNotNullParameter(trackerId, "tracker_id");
        this.trackerId = trackerId;
        this.location = location;
        this.batteryLevel = batteryLevel;
        this.isWalking = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationUpdateRequest)) {
            return false;
        }
        LocationUpdateRequest locationUpdateRequest = (LocationUpdateRequest) other;
        if (!RuntimeChecks.areEqual(this.trackerId, locationUpdateRequest.trackerId)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.location, locationUpdateRequest.location)) {
            return false;
        }
        if (this.batteryLevel != locationUpdateRequest.batteryLevel) {
            return false;
        }
        return this.isWalking == locationUpdateRequest.isWalking;
    }

    @Override
    public final int hashCode() {
        // Field hashes are folded with multiplier 31 in declaration order; it must stay consistent
        // with equals, which compares the same four fields.
        int trackerHash = this.trackerId.hashCode() * 31;
        int locationHash = (this.location.hashCode() + trackerHash) * 31;
        int combined = HashCodes.combine(this.batteryLevel, locationHash, 31);
        return Boolean.hashCode(this.isWalking) + combined;
    }

    @Override
    public final String toString() {
        return "LocationUpdateRequest(tracker_id=" + this.trackerId + ", location=" + this.location + ", battery_level=" + this.batteryLevel + ", is_walking=" + this.isWalking + ")";
    }
}
