package rideapi;

import com.google.gson.JsonObject;

/**
 * Part of the ride API stand-in (see RideApiServer): the invoice and the rating of a driver's
 * finished trip.
 */
class TripApi {

    /** Answers a request about the signed-in driver's trip that trip_id names. */
    private interface TripRoute {
        JsonObject answer(JsonObject provider, JsonObject trip, RideApiServer.Request request);
    }

    static void register(RideApiServer server) {
        route(server, "getproviderinvoice", TripApi::invoice);
        route(server, "provider_submit_invoice", (provider, trip, request) -> {
            trip.addProperty("is_invoice_submitted", 1);
            return RideApiServer.success();
        });
        route(server, "providergiverating", (provider, trip, request) -> {
            trip.add("provider_rating", request.body.get("rating"));
            trip.add("provider_review", request.body.get("review"));
            trip.addProperty("is_provider_rated", 1);
            return RideApiServer.success();
        });
    }

    /** Checks the session (error 405) and that the trip is the driver's (error 452). */
    private static void route(RideApiServer server, String path, TripRoute route) {
        server.route(path, request -> {
            JsonObject provider = server.signedIn(request);
            if (provider == null) {
                return RideApiServer.error(405);
            }
            JsonObject trip = server.find("trips", "_id", request.text("trip_id"));
            if (trip == null || !trip.get("provider_id").equals(provider.get("_id"))) {
                return RideApiServer.error(452);
            }
            return route.answer(provider, trip, request);
        });
    }

    /** The trip's fare parts and total, in the driver's currency. */
    private static JsonObject invoice(JsonObject provider, JsonObject trip,
                                      RideApiServer.Request request) {
        JsonObject answer = RideApiServer.success();
        for (String part : new String[]{"base_fare", "distance_cost", "time_cost", "tax",
                "referral_bonus", "total"}) {
            answer.add(part, trip.get(part));
        }
        answer.add("currency", provider.get("wallet_currency_code"));
        return answer;
    }
}
