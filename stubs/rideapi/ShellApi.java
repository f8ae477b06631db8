package rideapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Part of the ride API stand-in (see RideApiServer): the settings asked at start, sign-in and
 * logout.
 */
class ShellApi {

    static void register(RideApiServer server) {
        server.route("get_provider_setting_detail", request -> settingDetail(server, request));
        server.route("providerslogin", request -> login(server, request));
        server.route("providerlogout", request -> logout(server, request));
    }

    /** Checks email and password (errors 411 and 412) and opens a new session. */
    static JsonObject login(RideApiServer server, RideApiServer.Request request) {
        JsonObject provider = server.find("providers", "email", request.text("email"));
        if (provider == null) {
            return RideApiServer.error(411);
        }
        if (!provider.get("password").getAsString().equals(request.text("password"))) {
            return RideApiServer.error(412);
        }
        provider.addProperty("token", UUID.randomUUID().toString());
        JsonObject answer = RideApiServer.success();
        addProvider(server, answer, provider);
        return answer;
    }

    /** Ends the session of a signed-in driver (error 405 for an unknown session). */
    static JsonObject logout(RideApiServer server, RideApiServer.Request request) {
        JsonObject provider = server.signedIn(request);
        if (provider == null) {
            return RideApiServer.error(405);
        }
        provider.add("token", JsonNull.INSTANCE);
        JsonObject answer = RideApiServer.success();
        answer.addProperty("message", "You are signed out.");
        return answer;
    }

    /**
     * The app settings; with a valid provider id and token also the driver's data and the
     * finished trip that waits for the driver's rating, if any.
     */
    static JsonObject settingDetail(RideApiServer server, RideApiServer.Request request) {
        JsonObject answer = RideApiServer.success();
        answer.add("setting_detail", server.state.get("settings").deepCopy());
        JsonObject provider = server.signedIn(request);
        if (provider != null) {
            addProvider(server, answer, provider);
        }
        return answer;
    }

    /** Adds the driver's data and the driver's unrated finished trip to an answer. */
    static void addProvider(RideApiServer server, JsonObject answer, JsonObject provider) {
        answer.add("provider_detail", server.providerView(provider));
        for (JsonElement element : server.list("trips")) {
            JsonObject trip = element.getAsJsonObject();
            if (trip.get("provider_id").getAsString().equals(provider.get("_id").getAsString())
                    && trip.get("is_trip_completed").getAsInt() == 1
                    && trip.get("is_provider_rated").getAsInt() == 0) {
                answer.add("trip_detail", trip.deepCopy());
            }
        }
    }
}
