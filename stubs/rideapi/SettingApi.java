package rideapi;

import com.google.gson.JsonObject;

/**
 * Part of the ride API stand-in (see RideApiServer): the languages a driver can speak, and the
 * driver's choice of them.
 */
class SettingApi {

    static void register(RideApiServer server) {
        server.route("getlanguages", request -> {
            JsonObject answer = RideApiServer.success();
            answer.add("languages", server.list("languages").deepCopy());
            return answer;
        });
        server.route("update_provider_setting", request -> {
            JsonObject provider = server.signedIn(request);
            if (provider == null) {
                return RideApiServer.error(405);
            }
            provider.add("languages", request.body.get("languages"));
            return RideApiServer.success();
        });
    }
}
