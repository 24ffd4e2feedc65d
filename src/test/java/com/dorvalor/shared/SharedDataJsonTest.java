package com.dorvalor.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.AbstractDecoder;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleKt;
import org.junit.Test;

/** JSON in and out of the shared data classes, through kotlinx Json and each class's own serializer. */
public class SharedDataJsonTest {
    /**
     * Json.Default rejects unknown keys and leaves values equal to their defaults out when
     * encoding.
     */
    private static final Json JSON = Json.Default;

    /** Decodes the wire text, checks the fields it landed in, and encodes it back to the same text. */
    private static void roundTrip(KSerializer serializer, String wire, String fields) {
        // toString shows which field each wire key landed in, so a renamed wire name fails here.
        Object value = JSON.decodeFromString(serializer, wire);
        assertEquals(fields, value.toString());
        // The text must come back exactly, so field order and number formatting count: 52.25 must
        // stay 52.25.
        assertEquals(wire, JSON.encodeToString(serializer, value));
        assertEquals(value, JSON.decodeFromString(serializer, JSON.encodeToString(serializer, value)));
    }

    @Test
    public void eachClassRoundTripsUnderItsWireNames() {
        // This point is reused inside the update, the update response and the proximity check.
        String point = "{\"lat\":52.25,\"lon\":21.5}";
        roundTrip(GeoPoint.Companion.serializer(), point, "GeoPoint(lat=52.25, lon=21.5)");
        roundTrip(User.Companion.serializer(),
                "{\"id\":\"u1\",\"email\":\"a@b.pl\",\"account_type\":\"owner\",\"about_me\":\"hi\",\"created_at\":\"2024-05-01\"}",
                "User(id=u1, email=a@b.pl, account_type=owner, about_me=hi, created_at=2024-05-01)");
        roundTrip(StatusResponse.Companion.serializer(), "{\"status\":\"ok\",\"version\":\"1.2\"}",
                "StatusResponse(status=ok, version=1.2)");
        roundTrip(RegisterRequest.Companion.serializer(),
                "{\"email\":\"a@b.pl\",\"password\":\"pw\",\"account_type\":\"walker\",\"about_me\":\"me\"}",
                "RegisterRequest(email=a@b.pl, password=pw, account_type=walker, about_me=me)");
        roundTrip(ChatMessage.Companion.serializer(),
                "{\"id\":\"m1\",\"sender_id\":\"s\",\"receiver_id\":\"r\",\"content\":\"hello\",\"created_at\":\"now\"}",
                "ChatMessage(id=m1, sender_id=s, receiver_id=r, content=hello, created_at=now)");
        String batchPoint = "{\"lat\":1.5,\"lon\":2.5,\"battery_level\":80,\"timestamp\":\"t1\"}";
        roundTrip(LocationBatchPoint.Companion.serializer(), batchPoint,
                "LocationBatchPoint(lat=1.5, lon=2.5, battery_level=80, timestamp=t1)");
        roundTrip(LocationBatchRequest.Companion.serializer(),
                "{\"tracker_id\":\"t\",\"points\":[" + batchPoint + "],\"dog_id\":\"d\"}",
                "LocationBatchRequest(tracker_id=t, points=[LocationBatchPoint(lat=1.5, lon=2.5, battery_level=80, timestamp=t1)], dog_id=d)");
        roundTrip(LocationBatchResponse.Companion.serializer(), "{\"status\":\"ok\",\"inserted\":3}",
                "LocationBatchResponse(status=ok, inserted=3)");
        roundTrip(LocationUpdateRequest.Companion.serializer(),
                "{\"tracker_id\":\"t\",\"location\":" + point + ",\"battery_level\":40,\"is_walking\":true}",
                "LocationUpdateRequest(tracker_id=t, location=GeoPoint(lat=52.25, lon=21.5), battery_level=40, is_walking=true)");
        // 9000000000 is above the Int maximum of 2147483647, so the id decodes only as a Long.
        roundTrip(LocationUpdateResponse.Companion.serializer(),
                "{\"id\":9000000000,\"dog_id\":\"d\",\"tracker_id\":\"t\",\"location\":" + point + ",\"battery_level\":40,\"status\":\"ok\"}",
                "LocationUpdateResponse(id=9000000000, dog_id=d, tracker_id=t, location=GeoPoint(lat=52.25, lon=21.5), battery_level=40, status=ok)");
        roundTrip(LoginRequest.Companion.serializer(), "{\"email\":\"a@b.pl\",\"password\":\"pw\"}",
                "LoginRequest(email=a@b.pl, password=pw)");
        roundTrip(ProximityCheckRequest.Companion.serializer(), "{\"location\":" + point + "}",
                "ProximityCheckRequest(location=GeoPoint(lat=52.25, lon=21.5))");
        // All values differ from the defaults, so all four are written back.
        roundTrip(PublicAppConfig.Companion.serializer(),
                "{\"gps_route_sample_seconds\":1,\"gps_location_publish_seconds\":2,\"gps_nearby_refresh_seconds\":3,\"hazard_visibility_hours\":4}",
                "PublicAppConfig(gps_route_sample_seconds=1, gps_location_publish_seconds=2, gps_nearby_refresh_seconds=3, hazard_visibility_hours=4)");
    }

    @Test
    public void missingRequiredFieldFailsNamingIt() {
        // Each case lacks exactly one required field, and the exception must name only that one.
        // The chat case also lacks id and created_at, which must therefore be optional.
        String[][] cases = {
                {"password", "{\"email\":\"a@b.pl\"}"},
                {"lon", "{\"lat\":1.0}"},
                {"location", "{\"tracker_id\":\"t\",\"battery_level\":5}"},
                {"content", "{\"sender_id\":\"s\",\"receiver_id\":\"r\"}"},
        };
        // This order must match cases, since they are paired by index.
        KSerializer[] serializers = {LoginRequest.Companion.serializer(), GeoPoint.Companion.serializer(),
                LocationUpdateRequest.Companion.serializer(), ChatMessage.Companion.serializer()};
        for (int i = 0; i < cases.length; i++) {
            KSerializer serializer = serializers[i];
            String wire = cases[i][1];
            MissingFieldException e = assertThrows(MissingFieldException.class, () -> JSON.decodeFromString(serializer, wire));
            assertEquals(java.util.List.of(cases[i][0]), e.getMissingFields());
        }
    }

    @Test
    public void absentOptionalFieldsTakeTheirDefaults() {
        // An empty object gives 5/15/15/24, and encoding it gives "{}" again because every value
        // is a default.
        PublicAppConfig config = (PublicAppConfig) JSON.decodeFromString(PublicAppConfig.Companion.serializer(), "{}");
        assertEquals("5/15/15/24", config.gpsRouteSampleSeconds + "/" + config.gpsLocationPublishSeconds + "/"
                + config.gpsNearbyRefreshSeconds + "/" + config.hazardVisibilityHours);
        assertEquals("{}", JSON.encodeToString(PublicAppConfig.Companion.serializer(), config));

        LocationUpdateRequest update = (LocationUpdateRequest) JSON.decodeFromString(LocationUpdateRequest.Companion.serializer(),
                "{\"tracker_id\":\"t\",\"location\":{\"lat\":1.0,\"lon\":2.0},\"battery_level\":5}");
        // is_walking defaults to false.
        assertFalse(update.isWalking);

        LocationBatchRequest batch = (LocationBatchRequest) JSON.decodeFromString(LocationBatchRequest.Companion.serializer(),
                "{\"tracker_id\":\"t\",\"points\":[]}");
        // dog_id defaults to null, and an empty points array is accepted.
        assertNull(batch.dogId);
        assertTrue(batch.points.isEmpty());
    }

    @Test
    public void unknownElementIndexThrows() {
        KSerializer[] serializers = {GeoPoint.Companion.serializer(), User.Companion.serializer(), StatusResponse.Companion.serializer(),
                RegisterRequest.Companion.serializer(), ChatMessage.Companion.serializer(), LocationBatchPoint.Companion.serializer(),
                LocationBatchRequest.Companion.serializer(), LocationBatchResponse.Companion.serializer(),
                LocationUpdateRequest.Companion.serializer(), LocationUpdateResponse.Companion.serializer(),
                LoginRequest.Companion.serializer(), ProximityCheckRequest.Companion.serializer(), PublicAppConfig.Companion.serializer()};
        // A decoder that answers the first index past the class's last element.
        AbstractDecoder decoder = new AbstractDecoder() {
            @Override
            public SerializersModule getSerializersModule() {
                // No contextual serializers are needed, so the empty module is enough.
                return SerializersModuleKt.getEmptySerializersModule();
            }

            @Override
            public int decodeElementIndex(SerialDescriptor descriptor) {
                // Indices run 0 to count − 1, so count is the first invalid one.
                return descriptor.getElementsCount();
            }
        };
        for (KSerializer serializer : serializers) {
            // Each serializer must throw rather than skip or loop. Its serial name tells which
            // class failed.
            assertThrows(serializer.getDescriptor().getSerialName(), UnknownFieldException.class, () -> serializer.deserialize(decoder));
        }
    }
}
