/*
 * Part of the backend stand-in (see BackendServer): users' profiles, kept on the user objects of
 * the accounts that Accounts holds, and the places its address search knows. No map service is
 * reached: the search looks through the places put in with POST /stub/place.
 *
 * - POST /user/info {user_id} or {uid}: the user with this id (or number; user_id may hold either) as the app reads it (its profile fields, no
 *   token; a game record {win, lose, experience, level, escape}, all zeros for a new user; gift [{type, count}]
 *   the gifts received that Gifts keeps, when any, with the gift manifest's categories as gift_cat_meta
 *   unless set; mini_game_datas: the user's figures per mini game held, kept by MiniGames), else code 1001.
 * - POST /account/changeProfile {name, gender, signature, avatar, country_code}: saved on the user
 *   of the x-access-token (avatar and country_code only when given).
 * - POST /account/updatePhotos {photos: [{id, url}]}: that user's photo wall.
 * - POST /user/update_location {location}: that user's location_v2 {s: the place's name}.
 * - POST /user/updatePrivacy {state} or ?state=: that user's privacy {state} (its bits).
 * - POST /api/map/search {keyWord}: the known places whose name or display_name holds the word
 *   (any case).
 * - POST /api/map/reverse {lat, lon}: the known place nearest to that position, else code 1001.
 * - POST /stub/user {id, ...}: fields of another user's profile (game {level}, photos, gift,
 *   signature ...) as that user's own requests would set them, merged into that user.
 * - POST /stub/place {place_id, name, display_name, lat, lon, address {city, county, state, country,
 *   country_code}}: a place the search knows, as a map search gives it.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Profiles {

    private final Accounts accounts;
    private final Gifts gifts;
    private final MiniGames miniGames;
    private final List<JSONObject> places = new CopyOnWriteArrayList<>();

    public Profiles(Accounts accounts, Gifts gifts, MiniGames miniGames) {
        this.accounts = accounts;
        this.gifts = gifts;
        this.miniGames = miniGames;
    }

    public boolean handles(String path) {
        switch (path) {
            case "/user/info":
            case "/account/changeProfile":
            case "/account/updatePhotos":
            case "/user/update_location":
            case "/user/updatePrivacy":
            case "/api/map/search":
            case "/api/map/reverse":
            case "/stub/user":
            case "/stub/place":
                return true;
            default:
                return false;
        }
    }

    public Object answer(String path, JSONObject body, Map<String, String> query, String token) throws Exception {
        switch (path) {
            case "/user/info": {
                // The search asks by the user's number (uid, or user_id holding the number), the other screens by id.
                JSONObject user = body.has("uid") ? accounts.userByUid(body.optString("uid")) : accounts.userById(body.optString("user_id"));
                if (user == null) {
                    user = accounts.userByUid(body.optString("user_id"));
                }
                if (user == null) {
                    throw new Accounts.Refused(1001, "No such user");
                }
                if (!user.has("game")) {
                    // every user has a game record; a new one's is all zeros
                    user.put("game", new JSONObject().put("win", 0).put("lose", 0).put("experience", 0).put("level", 0).put("escape", 0));
                }
                JSONObject copy = new JSONObject(user.toString());
                copy.remove("token");
                JSONArray received = gifts.receivedCounts(user.optString("id"));
                if (received.length() > 0) {
                    // the gift tile lists them under the gift manifest's categories (its tabs)
                    copy.put("gift", received);
                    if (!copy.has("gift_cat_meta")) {
                        copy.put("gift_cat_meta", gifts.categories());
                    }
                }
                JSONObject figures = miniGames.figures(user.optString("id"));
                if (figures != null) {
                    // the mini games the user held (MiniGames), per game
                    copy.put("mini_game_datas", figures);
                }
                return copy;
            }
            case "/account/changeProfile": {
                JSONObject user = own(token);
                user.put("name", body.optString("name"));
                user.put("sex", body.optInt("gender"));
                user.put("signature", body.optString("signature"));
                if (body.has("avatar")) {
                    user.put("image", body.getString("avatar"));
                }
                if (body.has("country_code")) {
                    user.put("country_code", body.getString("country_code"));
                }
                return new JSONObject();
            }
            case "/account/updatePhotos": {
                JSONArray photos = new JSONArray();
                JSONArray sent = body.optJSONArray("photos");
                for (int i = 0; sent != null && i < sent.length(); i++) {
                    JSONObject photo = sent.getJSONObject(i);
                    photos.put(new JSONObject().put("id", photo.optString("id")).put("url", photo.optString("url"))
                            .put("thumbnail_url", photo.optString("url")));
                }
                own(token).put("photos", photos);
                return new JSONObject();
            }
            case "/user/update_location": {
                JSONObject location = body.optJSONObject("location");
                String name = location == null ? "" : location.optString("name");
                if (name.isEmpty() && location != null) {
                    name = location.optString("display_name");
                }
                own(token).put("location_v2", new JSONObject().put("s", name));
                return new JSONObject();
            }
            case "/user/updatePrivacy": {
                // the privacy bits (state), sent in the body or the query
                int state = body.has("state") ? body.optInt("state") : Integer.parseInt(query.getOrDefault("state", "0"));
                own(token).put("privacy", new JSONObject().put("state", state));
                return new JSONObject();
            }
            case "/api/map/search": {
                String word = body.optString("keyWord").toLowerCase(Locale.ROOT);
                JSONArray found = new JSONArray();
                for (JSONObject place : places) {
                    String text = (place.optString("name") + "\n" + place.optString("display_name")).toLowerCase(Locale.ROOT);
                    if (!word.isEmpty() && text.contains(word)) {
                        found.put(place);
                    }
                }
                return found;
            }
            case "/api/map/reverse": {
                JSONObject nearest = null;
                double best = Double.MAX_VALUE;
                for (JSONObject place : places) {
                    double dLat = place.optDouble("lat") - body.optDouble("lat"), dLon = place.optDouble("lon") - body.optDouble("lon");
                    if (dLat * dLat + dLon * dLon < best) {
                        best = dLat * dLat + dLon * dLon;
                        nearest = place;
                    }
                }
                if (nearest == null) {
                    throw new Accounts.Refused(1001, "No place is known near there");
                }
                return nearest;
            }
            case "/stub/user": {
                JSONObject user = accounts.userById(body.optString("id"));
                if (user == null) {
                    throw new Accounts.Refused(1001, "No such user");
                }
                for (Iterator<String> it = body.keys(); it.hasNext(); ) {
                    String key = it.next();
                    user.put(key, body.get(key));
                }
                return new JSONObject(user.toString());
            }
            case "/stub/place":
                places.add(body);
                return body;
            default:
                throw new Accounts.Refused(1001, "unknown path " + path);
        }
    }

    private JSONObject own(String token) throws Accounts.Refused {
        JSONObject user = accounts.userByToken(token);
        if (user == null) {
            throw new Accounts.Refused(1004, "Please log in again");
        }
        return user;
    }
}
