package rideapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Part of the ride API stand-in (see RideApiServer): the driver's documents.
 */
class DocumentApi {

    static void register(RideApiServer server) {
        server.route("getproviderdocument", request -> documents(server, request));
        server.route("uploaddocument", request -> upload(server, request));
    }

    /** The driver's documents. */
    static JsonObject documents(RideApiServer server, RideApiServer.Request request) {
        JsonObject provider = server.signedIn(request);
        if (provider == null) {
            return RideApiServer.error(405);
        }
        JsonObject answer = RideApiServer.success();
        answer.add("documents", of(server, provider));
        return answer;
    }

    static JsonArray of(RideApiServer server, JsonObject provider) {
        JsonArray documents = new JsonArray();
        for (JsonElement document : server.list("documents")) {
            if (document.getAsJsonObject().get("provider_id").equals(provider.get("_id"))) {
                documents.add(document);
            }
        }
        return documents;
    }

    /**
     * Keeps image, id number and expiry date of one of the driver's documents (else error 474);
     * once each mandatory one (option 1) has a picture, documents are done.
     */
    static JsonObject upload(RideApiServer server, RideApiServer.Request request) {
        JsonObject provider = server.signedIn(request);
        if (provider == null) {
            return RideApiServer.error(405);
        }
        JsonObject document = server.find("documents", "_id", request.text("document_id"));
        if (document == null || !document.get("provider_id").equals(provider.get("_id"))) {
            return RideApiServer.error(474);
        }
        String path = "uploads/" + request.text("document_id") + ".jpg";
        server.state.getAsJsonObject("uploads").addProperty(path,
                Base64.getEncoder().encodeToString(request.files.get("pictureData")));
        document.addProperty("document_picture", path);
        document.addProperty("unique_code", request.text("unique_code"));
        document.addProperty("expired_date", request.text("expired_date"));
        boolean done = true;
        for (JsonElement other : of(server, provider)) {
            done &= other.getAsJsonObject().get("option").getAsInt() != 1
                    || !other.getAsJsonObject().get("document_picture").getAsString().isEmpty();
        }
        if (done) {
            provider.addProperty("document_status", 1);
        }
        JsonObject answer = document.deepCopy();
        answer.addProperty("success", true);
        return answer;
    }
}
