package rideapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the ride API stand-in (see RideApiServer): applying a referral code and the credit
 * a driver earns from the drivers who applied the driver's own code.
 */
class ReferralApi {

    static void register(RideApiServer server) {
        server.route("apply_provider_referral_code", request -> apply(server, request));
        server.route("get_provider_referal_credit", request -> credit(server, request));
    }

    /** Skip, or another driver's code (referred_by that driver); an unknown or own code: 478. */
    static JsonObject apply(RideApiServer server, RideApiServer.Request request) {
        JsonObject provider = server.signedIn(request);
        if (provider == null) {
            return RideApiServer.error(405);
        }
        JsonObject answer = RideApiServer.success();
        if ("1".equals(request.text("is_skip"))) {
            answer.addProperty("message", "Referral skipped.");
        } else {
            JsonObject referrer = server.find("providers", "referral_code",
                    request.text("referral_code"));
            if (referrer == null || referrer == provider) {
                return RideApiServer.error(478);
            }
            provider.add("referred_by", referrer.get("_id"));
            answer.addProperty("message", "Referral code applied.");
        }
        provider.addProperty("referral_status", 1);
        return answer;
    }

    /** The referral bonus times the number of drivers this driver referred. */
    static JsonObject credit(RideApiServer server, RideApiServer.Request request) {
        JsonObject provider = server.signedIn(request);
        if (provider == null) {
            return RideApiServer.error(405);
        }
        int referred = 0;
        for (JsonElement element : server.list("providers")) {
            JsonElement by = element.getAsJsonObject().get("referred_by");
            if (by != null && by.equals(provider.get("_id"))) {
                referred++;
            }
        }
        JsonObject answer = RideApiServer.success();
        answer.addProperty("total_referral_credit",
                referred * server.state.getAsJsonObject("settings").get("referral_bonus").getAsDouble());
        return answer;
    }
}
