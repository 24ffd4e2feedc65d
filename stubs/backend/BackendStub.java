/*
 * Stand-in for the app's backend (the server RadarApi talks to at https://backend.example): a small
 * in-memory server on the JDK's HttpServer, listening on 127.0.0.1, serving the five routes RadarApi
 * calls. It reads and writes JSON with the shared classes' own serializers.
 *
 * Standalone: java -cp <classes and dependencies> backend.BackendStub [port] [PublicAppConfig JSON] [tracker:dogId:name ...]
 */
package backend;

import com.dorvalor.shared.Dog;
import com.dorvalor.shared.GeoPoint;
import com.dorvalor.shared.LocationBatchPoint;
import com.dorvalor.shared.LocationBatchRequest;
import com.dorvalor.shared.LocationBatchResponse;
import com.dorvalor.shared.LocationUpdateRequest;
import com.dorvalor.shared.LocationUpdateResponse;
import com.dorvalor.shared.ProximityCheckRequest;
import com.dorvalor.shared.PublicAppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public final class BackendStub {
    /** Stored positions within this distance of a proximity check's location are answered. */
    static final double NEARBY_METERS = 1000;

    private final PublicAppConfig config;
    /** The dogs it holds, by the tracker each wears. */
    private final Map<String, Dog> dogsByTracker = new LinkedHashMap<>();
    public final List<LocationUpdateResponse> locations = new ArrayList<>();
    public final List<LocationBatchPoint> points = new ArrayList<>();
    public final List<ProximityCheckRequest> proximityChecks = new ArrayList<>();
    private HttpServer server;

    public BackendStub(PublicAppConfig config) {
        this.config = config;
    }

    public synchronized void addDog(String trackerId, Dog dog) {
        dogsByTracker.put(trackerId, dog);
    }

    public BackendStub start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/config", route("GET", false, body -> encode(PublicAppConfig.Companion.serializer(), config)));
        server.createContext("/api/locations", route("POST", true, this::location));
        server.createContext("/api/locations/batch", route("POST", true, this::batch));
        server.createContext("/api/proximity/check", route("POST", true, this::proximity));
        server.createContext("/api/dogs", route("GET", true, body -> encode(BuiltinSerializersKt.ListSerializer(Dog.Companion.serializer()), new ArrayList<>(dogsByTracker.values()))));
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Answer location(String body) {
        LocationUpdateRequest request = decode(LocationUpdateRequest.Companion.serializer(), body);
        Dog dog = dogsByTracker.get(request.trackerId);
        if (dog == null) {
            return new Answer(404, "unknown tracker " + request.trackerId);
        }
        LocationUpdateResponse stored = new LocationUpdateResponse(63, locations.size() + 1, dog.id, request.trackerId, request.location, request.batteryLevel, "stored");
        locations.add(stored);
        return encode(LocationUpdateResponse.Companion.serializer(), stored);
    }

    private Answer batch(String body) {
        LocationBatchRequest request = decode(LocationBatchRequest.Companion.serializer(), body);
        points.addAll(request.points);
        return encode(LocationBatchResponse.Companion.serializer(), new LocationBatchResponse(3, "stored", request.points.size()));
    }

    /** Answers the stored positions near the location asked about. */
    private Answer proximity(String body) {
        ProximityCheckRequest request = decode(ProximityCheckRequest.Companion.serializer(), body);
        proximityChecks.add(request);
        List<LocationUpdateResponse> near = new ArrayList<>();
        for (LocationUpdateResponse stored : locations) {
            if (meters(stored.location, request.location) <= NEARBY_METERS) {
                near.add(stored);
            }
        }
        return encode(BuiltinSerializersKt.ListSerializer(LocationUpdateResponse.Companion.serializer()), near);
    }

    /** Haversine distance on a 6371 km sphere. */
    private static double meters(GeoPoint a, GeoPoint b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private interface Handler {
        Answer answer(String body);
    }

    private record Answer(int status, String text) {}

    /** Thrown for a body the serializers can't read; answered 400. */
    private static final class BadBody extends RuntimeException {
        BadBody(Throwable cause) {
            super(cause.getMessage(), cause);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T decode(KSerializer serializer, String body) {
        try {
            return (T) Json.Default.decodeFromString(serializer, body);
        } catch (IllegalArgumentException e) { // SerializationException is one
            throw new BadBody(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Answer encode(KSerializer serializer, Object value) {
        return new Answer(200, Json.Default.encodeToString(serializer, value));
    }

    private HttpHandler route(String method, boolean needsToken, Handler handler) {
        return exchange -> {
            Answer answer;
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (!exchange.getRequestURI().getPath().equals(exchange.getHttpContext().getPath())) {
                answer = new Answer(404, "not found");
            } else if (!method.equals(exchange.getRequestMethod())) {
                answer = new Answer(405, "method not allowed");
            } else if (needsToken && (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank())) {
                answer = new Answer(401, "missing bearer token");
            } else {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                try {
                    synchronized (this) {
                        answer = handler.answer(body);
                    }
                } catch (BadBody e) {
                    answer = new Answer(400, "unreadable body: " + e.getMessage());
                }
            }
            send(exchange, answer);
        };
    }

    private static void send(HttpExchange exchange, Answer answer) throws IOException {
        byte[] bytes = answer.text().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.status() == 200 ? "application/json" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(answer.status(), bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String configJson = args.length > 1 ? args[1] : "{}";
        BackendStub stub = new BackendStub((PublicAppConfig) Json.Default.decodeFromString(PublicAppConfig.Companion.serializer(), configJson));
        for (int i = 2; i < args.length; i++) {
            String[] dog = args[i].split(":", 3); // tracker:dogId:name
            stub.addDog(dog[0], new Dog(dog[1], dog[2]));
        }
        stub.start(port);
        System.out.println("Backend stub on http://127.0.0.1:" + stub.port() + " (run the app with -Ddorvalor.backend.url=http://127.0.0.1:" + stub.port() + ")");
    }
}
