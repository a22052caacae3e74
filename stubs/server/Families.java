/*
 * Part of the backend stand-in (see BackendServer): families (the app's "groups") of the accounts
 * that Accounts holds, with their members and the applications to join them, kept in memory. The
 * requesting user is the account of the x-access-token header; a request without one (another
 * user's, sent with the start's `http` step) names its sender in the body's user_id.
 *
 * - POST /group/create {name, short_name, desc, image, country_code}: a family owned by the user, who is its
 *   first member; answers {group}. A family's _id (its group_id, the id of its chat) is "g" + a number, its gid the number. Each
 *   member's user carries its family ("group", with the member's title), as /user/info gives it.
 * - GET /group/find/gid/{gid}, /group/info/{_id}, /group/find/lc_id/{_id}: {group} with its members
 *   (the first maxUser) and whether the user has applied (sended_join_require).
 * - GET /group/members/{_id}?skip=&limit=: {groupId, skip, limit, total, datas} of its members,
 *   each with its online status ("1:<last login millis>" while signed in, else "0:...").
 * - POST /group/member/join_v2 {group_id, reason}: the user applies to join (kept until answered).
 * - GET /group/member/require_list_v2?skip=&limit=: {group_name, datas} of the users who applied
 *   to the family the user owns; /group/member/require_count_by_admin_v2: {count} their number.
 * - GET /group/member/accept/{user id} (the applicant joins), /group/member/ignore/{user id},
 *   /group/member/accept_all, /group/member/reject_all: answer the applications.
 * - GET /group/member/change_title/{user id}/{title}: the owner gives a member of the family a
 *   title (deputy, elder, elite, memeber), which the member keeps in the members lists and in the
 *   user's "group".
 * - POST /group/member/quit: the user leaves the family.
 * - GET /group/list_recommend: {groups} the families the user is not in.
 * - GET /group/list/broadcast?skip=&limit=: {groups, skip, limit, total} a page of all the families;
 *   GET /star/group/datas: [{type: "star_groups", datas}] all of them, the most members first.
 * - POST /group/update {name, short_name, desc, image, country_code}: the owner's family takes those
 *   fields; answers {group}.
 * - POST /group/background/get {groupId}: {max_image, upload_limit, upload_times, default_image,
 *   current, customs} the family's backgrounds (the default one is the family's image);
 *   /group/background/add {groupId, imageId, url} adds an uploaded one, /group/background/select
 *   {groupId, imageId} makes one of them the current one.
 * - GET /group/title/cfg: {cfg} the titles a family can have; POST /group/title/set {title_type}:
 *   the owner's family takes one of the titles it has (has_title_types) as its current one.
 * - POST /stub/family {gid, ...}: sets fields of a family as the game's server would give them
 *   (its honors, badges {datas: [{name, img}]}; the titles it has, has_title_types {datas:
 *   [{title_type, name}]}); POST /stub/family_titles {cfg}: the titles' config.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Families {

    private static class Family {
        final JSONObject group;
        final List<String> members = new CopyOnWriteArrayList<>();
        /** Applicants in the order they applied, with their reasons. */
        final Map<String, String> applicants = new java.util.LinkedHashMap<>();
        /** The titles the owner gave members (change_title); the others are plain members. */
        final Map<String, String> titles = new ConcurrentHashMap<>();

        Family(JSONObject group) {
            this.group = group;
        }
    }

    private final Map<String, Family> byId = new ConcurrentHashMap<>();
    private JSONArray titleConfig = new JSONArray();
    private final AtomicLong nextGid = new AtomicLong(1001);
    private final Accounts accounts;

    Families(Accounts accounts) {
        this.accounts = accounts;
    }

    boolean handles(String path) {
        return path.startsWith("/group/") || path.startsWith("/stub/family") || path.equals("/star/group/datas");
    }

    synchronized Object answer(String path, String requester, JSONObject body, Map<String, String> query) throws Exception {
        String user = requester.isEmpty() ? body.optString("user_id", query.getOrDefault("user_id", "")) : requester;
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (path.equals("/stub/family_titles")) {
            titleConfig = body.getJSONArray("cfg");
            return new JSONObject();
        }
        if (path.equals("/stub/family")) {
            Family family = found(byGid(body.getString("gid")));
            for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("gid")) {
                    family.group.put(key, body.get(key));
                }
            }
            return new JSONObject().put("group", view(family, user, 30));
        }
        if (path.equals("/group/title/cfg")) {
            return new JSONObject().put("cfg", titleConfig);
        }
        if (path.equals("/group/list/broadcast") || path.equals("/star/group/datas") || path.equals("/group/update")
                || path.equals("/group/background/get") || path.equals("/group/background/add") || path.equals("/group/background/select")) {
            return listsAndSettings(path, user, body, query);
        }
        if (path.equals("/group/create")) {
            Family family = create(user, body);
            recordOnMembers(family);
            return new JSONObject().put("group", view(family, user, 30));
        }
        if (path.startsWith("/group/find/gid/")) {
            return new JSONObject().put("group", view(found(byGid(last)), user, intOf(query.get("maxUser"), 30)));
        }
        if (path.startsWith("/group/info/") || path.startsWith("/group/find/lc_id/")) {
            return new JSONObject().put("group", view(found(byId.get(last)), user, intOf(query.get("maxUser"), 30)));
        }
        if (path.equals("/group/list_recommend")) {
            JSONArray groups = new JSONArray();
            for (Family family : byId.values()) {
                if (!family.members.contains(user)) {
                    groups.put(view(family, user, 0));
                }
            }
            return new JSONObject().put("groups", groups).put("skip", 0).put("limit", groups.length()).put("total", groups.length());
        }
        if (path.startsWith("/group/members/")) {
            Family family = found(byId.get(last));
            int skip = intOf(query.get("skip"), 0);
            int limit = intOf(query.get("limit"), 20);
            JSONArray datas = new JSONArray();
            for (int i = skip; i < Math.min(family.members.size(), skip + limit); i++) {
                String id = family.members.get(i);
                datas.put(member(id, family).put("status", accounts.onlineStatus(id)).put("active_point", 0));
            }
            return new JSONObject().put("groupId", last).put("skip", skip).put("limit", limit)
                    .put("total", family.members.size()).put("datas", datas);
        }
        Family own = owned(user);
        switch (path) {
            case "/group/member/join_v2": {
                Family family = found(byId.get(body.optString("group_id")));
                if (family.members.contains(user)) {
                    throw new Accounts.Refused(1001, "Already a member");
                }
                family.applicants.put(user, body.optString("reason"));
                return 0;
            }
            case "/group/member/require_list_v2": {
                JSONArray datas = new JSONArray();
                List<String> ids = own == null ? new ArrayList<>() : new ArrayList<>(own.applicants.keySet());
                int skip = intOf(query.get("skip"), 0);
                for (int i = skip; i < Math.min(ids.size(), skip + intOf(query.get("limit"), 20)); i++) {
                    JSONObject applicant = accounts.userById(ids.get(i));
                    datas.put(new JSONObject().put("id", ids.get(i)).put("name", applicant.optString("name"))
                            .put("image", applicant.optString("image")).put("sex", applicant.optInt("sex"))
                            .put("uid", applicant.optString("uid")).put("join_reason", own.applicants.get(ids.get(i))));
                }
                return new JSONObject().put("group_name", own == null ? "" : own.group.optString("name")).put("datas", datas);
            }
            case "/group/member/require_count_by_admin_v2":
                return new JSONObject().put("count", own == null ? 0 : own.applicants.size());
            case "/group/member/require_count_readed_by_admin":
                return own == null ? 0 : own.applicants.size();
            case "/group/member/accept_all":
            case "/group/member/reject_all":
                if (own != null) {
                    if (path.endsWith("accept_all")) {
                        own.members.addAll(own.applicants.keySet());
                        recordOnMembers(own);
                    }
                    own.applicants.clear();
                }
                return new JSONObject();
            case "/group/title/set": {
                JSONObject title = ownedTitle(found(own), body.optString("title_type"));
                own.group.put("current_title_type", title.getString("title_type")).put("titleTypeName", title.optString("name"));
                return new JSONObject();
            }
            case "/group/member/quit":
                for (Family family : byId.values()) {
                    family.members.remove(user);
                    family.titles.remove(user);
                    recordOnMembers(family);
                }
                accounts.userById(user).remove("group");
                return 0;
            default:
                break;
        }
        if (path.startsWith("/group/member/accept/") || path.startsWith("/group/member/ignore/")) {
            if (own == null || own.applicants.remove(last) == null) {
                throw new Accounts.Refused(1001, "No such application");
            }
            if (path.startsWith("/group/member/accept/")) {
                own.members.add(last);
                recordOnMembers(own);
            }
            return new JSONObject();
        }
        if (path.startsWith("/group/member/change_title/")) {
            String member = path.substring("/group/member/change_title/".length(), path.lastIndexOf('/'));
            if (own == null || !own.members.contains(member) || member.equals(user)) {
                throw new Accounts.Refused(1001, "Not a member of your family");
            }
            own.titles.put(member, last);
            recordOnMembers(own);
            return new JSONObject();
        }
        return new JSONObject();
    }

    /** The family lists, the owner's rename and the family's backgrounds. */
    private Object listsAndSettings(String path, String user, JSONObject body, Map<String, String> query) throws Exception {
        List<Family> all = new ArrayList<>(byId.values());
        all.sort((a, b) -> a.group.optString("_id").compareTo(b.group.optString("_id")));
        if (path.equals("/group/list/broadcast")) {
            int skip = intOf(query.get("skip"), 0);
            int limit = intOf(query.get("limit"), 20);
            JSONArray groups = new JSONArray();
            for (int i = skip; i < Math.min(all.size(), skip + limit); i++) {
                groups.put(view(all.get(i), user, 0));
            }
            return new JSONObject().put("groups", groups).put("skip", skip).put("limit", limit).put("total", all.size());
        }
        if (path.equals("/star/group/datas")) {
            all.sort((a, b) -> b.members.size() - a.members.size());
            JSONArray datas = new JSONArray();
            for (Family family : all) {
                datas.put(view(family, user, 0));
            }
            return new JSONArray().put(new JSONObject().put("type", "star_groups").put("datas", datas));
        }
        Family family = path.equals("/group/update") ? found(owned(user)) : found(byId.get(body.optString("groupId")));
        JSONObject backgrounds = family.group.optJSONObject("backgrounds");
        if (backgrounds == null) {
            backgrounds = new JSONObject().put("max_image", 5).put("upload_limit", 5).put("upload_times", 0)
                    .put("default_image", new JSONObject().put("image_id", "default").put("url", family.group.optString("image")))
                    .put("customs", new JSONArray());
            backgrounds.put("current", backgrounds.get("default_image"));
            family.group.put("backgrounds", backgrounds);
        }
        switch (path) {
            case "/group/update":
                for (String key : new String[]{"name", "short_name", "desc", "image", "country_code"}) {
                    if (body.has(key)) {
                        family.group.put(key, body.get(key));
                    }
                }
                recordOnMembers(family);
                return new JSONObject().put("group", view(family, user, 30));
            case "/group/background/add":
                backgrounds.getJSONArray("customs").put(new JSONObject().put("image_id", body.optString("imageId")).put("url", body.optString("url")));
                backgrounds.put("upload_times", backgrounds.optInt("upload_times") + 1);
                return new JSONObject();
            case "/group/background/select": {
                JSONArray customs = backgrounds.getJSONArray("customs");
                JSONObject picked = body.optString("imageId").equals("default") ? backgrounds.getJSONObject("default_image") : null;
                for (int i = 0; picked == null && i < customs.length(); i++) {
                    if (customs.getJSONObject(i).optString("image_id").equals(body.optString("imageId"))) {
                        picked = customs.getJSONObject(i);
                    }
                }
                if (picked == null) {
                    throw new Accounts.Refused(1001, "No such background");
                }
                backgrounds.put("current", picked);
                return new JSONObject();
            }
            default:
                return backgrounds;
        }
    }

    private Family create(String owner, JSONObject body) throws Exception {
        long gid = nextGid.getAndIncrement();
        JSONObject group = new JSONObject().put("_id", "g" + gid).put("gid", String.valueOf(gid)).put("lc_id", "g" + gid).put("group_id", "g" + gid)
                .put("name", body.optString("name")).put("short_name", body.optString("short_name"))
                .put("desc", body.optString("desc")).put("image", body.optString("image")).put("level", "1")
                .put("level_val", 1).put("own_id", owner).put("max_members", 50).put("active_point", 0)
                .put("created_at", System.currentTimeMillis()).put("country_code", body.optString("country_code"))
                .put("setting", new JSONObject().put("join_policy", new JSONObject().put("p_type", 1).put("min_level", 1)));
        Family family = new Family(group);
        family.members.add(owner);
        byId.put(group.getString("_id"), family);
        return family;
    }

    private JSONObject view(Family family, String user, int maxUser) throws Exception {
        JSONObject group = new JSONObject(family.group.toString());
        JSONArray members = new JSONArray();
        for (int i = 0; i < Math.min(maxUser, family.members.size()); i++) {
            members.put(member(family.members.get(i), family));
        }
        return group.put("members", members).put("member_count", family.members.size())
                .put("own_name", accounts.userById(family.group.optString("own_id")).optString("name"))
                .put("require_count", family.applicants.size())
                .put("sended_join_require", family.applicants.containsKey(user));
    }

    /** Records the family on its members' users (their "group", with each one's title), as the user info carries it. */
    private void recordOnMembers(Family family) throws Exception {
        for (String id : family.members) {
            accounts.userById(id).put("group", new JSONObject(family.group.toString())
                    .put("member_count", family.members.size()).put("title", member(id, family).getString("title")));
        }
    }

    private JSONObject member(String id, Family family) throws Exception {
        JSONObject user = accounts.userById(id);
        String title = id.equals(family.group.optString("own_id")) ? "owner" : family.titles.getOrDefault(id, "member");
        return new JSONObject().put("id", id).put("user_id", id).put("_id", id).put("name", user.optString("name"))
                .put("image", user.optString("image")).put("sex", user.optInt("sex")).put("title", title)
                .put("game", new JSONObject().put("level", 1));
    }

    /** The title of this type that the family has; refused when it has none such. */
    private static JSONObject ownedTitle(Family family, String type) throws Exception {
        JSONObject titles = family.group.optJSONObject("has_title_types");
        JSONArray datas = titles == null ? new JSONArray() : titles.optJSONArray("datas");
        for (int i = 0; datas != null && i < datas.length(); i++) {
            if (datas.getJSONObject(i).optString("title_type").equals(type)) {
                return datas.getJSONObject(i);
            }
        }
        throw new Accounts.Refused(1001, "The family has no such title");
    }

    private Family byGid(String gid) {
        for (Family family : byId.values()) {
            if (family.group.optString("gid").equals(gid)) {
                return family;
            }
        }
        return null;
    }

    private Family owned(String user) {
        for (Family family : byId.values()) {
            if (family.group.optString("own_id").equals(user)) {
                return family;
            }
        }
        return null;
    }

    private static Family found(Family family) throws Accounts.Refused {
        if (family == null) {
            throw new Accounts.Refused(1001, "No such family");
        }
        return family;
    }

    private static int intOf(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return otherwise;
        }
    }
}
