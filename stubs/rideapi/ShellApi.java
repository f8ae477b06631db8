package rideapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the ride API stand-in (see RideApiServer): the settings asked at start, sign-in and
 * logout.
 */
class ShellApi {

    static void register(RideApiServer server) {
        server.route("get_provider_setting_detail", request -> settingDetail(server, request));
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
