/*
 * Part of the stand-in for the app's backend (see ApiServer): one handler per server method, all
 * working on the in-memory Store. Replies carry the ID and fields that the client, rp.RPClient and
 * the protocol classes' fromJson, reads.
 */
package com.norrebex.stub;

import static com.norrebex.stub.Store.obj;
import static com.norrebex.stub.Store.put;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

final class Api {

    static final int PAGE = 10;

    /** Value-added categories: getAddSelected's ft, its reply ID (type extra 1-11 follows). */
    static final String[] CATS = {"auto", "financial", "electronics", "physicians", "healthcare",
            "business", "motherBaby", "game", "internet", "travel", "foodDrinks"};

    private final Store db;

    Api(Store db) {
        this.db = db;
    }

    // ---------------------------------------------------------------- helpers

    static String p(Map<String, String> f, String k) {
        String v = f.get(k);
        return v == null ? "" : v.trim();
    }

    static int pi(Map<String, String> f, String k) {
        try {
            return Integer.parseInt(p(f, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Wall-clock seconds. (java.time, because Robolectric fakes System.currentTimeMillis in the classes it loads.) */
    static int now() {
        return (int) java.time.Instant.now().getEpochSecond();
    }

    static String time(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000));
    }

    static JSONObject reply(int id, Object data) {
        return obj("ID", id, "data", data);
    }

    static JSONObject ret(String ret, String tip) {
        return obj("ret", ret, "tip", tip);
    }

    static JSONArray arr(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) a.put(r);
        return a;
    }

    /** One page (10 rows) of the list; page 0 or less means all of it. */
    static <T> List<T> page(List<T> rows, Map<String, String> f) {
        int page = pi(f, "page");
        if (page <= 0) return rows;
        int from = Math.min(rows.size(), (page - 1) * PAGE);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
    }

    static boolean is(JSONObject r, String k, Object v) {
        return String.valueOf(v).equals(r.optString(k));
    }

    static boolean contains(String s, String key) {
        return key.isEmpty() || s.contains(key);
    }

    static List<JSONObject> newestFirst(List<JSONObject> rows, String k) {
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong(k)).reversed());
        return rows;
    }

    JSONObject user(Object id) {
        return db.byId("users", id);
    }

    JSONObject userByEmail(String email) {
        return db.first("users", r -> r.optString("email").equalsIgnoreCase(email));
    }

    boolean follows(int a, int b) {
        return db.first("follows", r -> is(r, "uid", a) && is(r, "fid", b)) != null;
    }

    boolean friends(int a, int b) {
        return follows(a, b) && follows(b, a);
    }

    JSONObject member(int gid, int uid) {
        return db.first("group_members", r -> is(r, "gid", gid) && is(r, "uid", uid));
    }

    List<JSONObject> members(int gid) {
        return db.where("group_members", r -> is(r, "gid", gid) && r.optInt("status") == 1);
    }

    // ---------------------------------------------------------------- views

    /** A user as the user-shaped protocols read it (UserList, UserInfo, TheMission, StateMany...). */
    JSONObject userView(JSONObject u, int viewer) {
        int id = u.optInt("id");
        JSONObject remark = db.first("remarks", r -> is(r, "mid", viewer) && is(r, "uid", id));
        int fans = db.where("follows", r -> is(r, "fid", id)).size();
        int follow = db.where("follows", r -> is(r, "uid", id)).size();
        return obj("user_id", id, "id", id, "PLUID", u.optString("PLUID"),
                "nickname", u.optString("nickname"), "user_name", u.optString("email"),
                "username", u.optString("email"), "user_head", u.optString("user_head"),
                "head_img", u.optString("user_head"), "head", u.optString("user_head"),
                "head_url", u.optString("user_head"), "orderstr", u.optString("nickname").isEmpty()
                        ? "#" : u.optString("nickname").substring(0, 1),
                "gender", u.optInt("sex"), "user_gender", is(u, "sex", 1) ? "男" : is(u, "sex", 2) ? "女" : "",
                "createtime", u.optInt("signupdate"), "signupdate", u.optInt("signupdate"),
                "friflg", friends(viewer, id) ? 1 : follows(viewer, id) ? 2 : 3,
                "isfriend", friends(viewer, id) ? 1 : 0,
                "isblack", db.first("blacklist", r -> is(r, "mid", viewer) && is(r, "uid", id)) != null ? 1 : 0,
                "beizhu", remark == null ? "" : remark.optString("msg"),
                "user_info", u.optString("user_info"), "live_city", u.optString("cityname"),
                "mailadres", u.optString("email"), "leavemember", u.optInt("leavemember", 1),
                "isopen", privacy(id).optInt("isopen"), "follow_num", follow,
                "followme_num", String.valueOf(fans), "juli", 0,
                "friend_nums", String.valueOf(db.where("follows", r -> is(r, "uid", id) && friends(id, r.optInt("fid"))).size()),
                "group_nums", String.valueOf(db.where("group_members", r -> is(r, "uid", id) && r.optInt("status") == 1).size()),
                "commission", String.valueOf(u.optInt("commission")));
    }

    JSONObject groupView(JSONObject g, int uid) {
        int gid = g.optInt("id");
        JSONObject m = member(gid, uid);
        int n = members(gid).size();
        List<JSONObject> posts = db.where("posts", r -> is(r, "groupId", gid) && r.optInt("replyid") == 0);
        return obj("id", gid, "groupName", g.optString("groupName"), "group_head", g.optString("group_head"),
                "info", g.optString("info"), "groupTags", g.optString("groupTags"), "types", g.optInt("types"),
                "jointype", g.optInt("jointype"), "member_limit", g.optInt("member_limit"), "member_true", n,
                "member_nums", String.valueOf(n), "content_nums", String.valueOf(posts.size()),
                "content", posts.isEmpty() ? "" : posts.get(posts.size() - 1).optString("content_body"),
                "creatUid", g.optInt("creatUid"), "category", g.optInt("category"),
                "isrecommend", g.optInt("isrecommend"), "updatetime", g.optInt("updatetime"),
                "isjoin", m != null && m.optInt("status") == 1 ? 1 : 0, "isread", m == null ? 0 : m.optInt("isread"),
                "PLGID", "G" + (10000 + gid));
    }

    JSONArray images(JSONObject p) {
        JSONArray a = p.optJSONArray("imgarr");
        return a == null ? new JSONArray() : a;
    }

    /** A post as the post-shaped protocols read it (StateInfoContent, WeiBoInfo, Collect, Photo...). */
    JSONObject postView(JSONObject p) {
        int cid = p.optInt("id");
        JSONObject u = user(p.optInt("user_id"));
        JSONObject g = db.byId("groups", p.optInt("groupId"));
        JSONArray imgs = images(p);
        JSONObject v = obj("content_id", cid, "id", String.valueOf(cid), "user_id", p.optInt("user_id"),
                "groupId", p.optInt("groupId"), "groupName", g == null ? "" : g.optString("groupName"),
                "group_head", g == null ? "" : g.optString("group_head"),
                "content_body", p.optString("content_body"), "comment_body", p.optString("content_body"),
                "filetype", p.optString("filetype", "0"), "type", "0", "retid", p.optInt("retid"),
                "replyid", String.valueOf(p.optInt("replyid")),
                "replytimes", String.valueOf(db.where("posts", r -> is(r, "replyid", cid)).size()),
                "zftimes", db.where("posts", r -> is(r, "retid", cid) && r.optInt("replyid") == 0).size(),
                "ding_nums", db.where("dings", r -> is(r, "cid", cid)).size(),
                "posttime", time(p.optLong("posttime")), "sendtime", time(p.optLong("posttime")),
                "attime", p.optInt("posttime"), "nickname", u == null ? "" : u.optString("nickname"),
                "user_name", u == null ? "" : u.optString("email"), "user_head", u == null ? "" : u.optString("user_head"),
                "user_auth", "0", "city", u == null ? "" : u.optString("cityname"),
                "live_city", u == null ? "" : u.optString("cityname"), "imgarr", imgs,
                "img_url", imgs.length() > 0 ? imgs.optJSONObject(0).optString("img_s") : "",
                "img_url_big", imgs.length() > 0 ? imgs.optJSONObject(0).optString("img") : "");
        JSONObject ret = p.optInt("retid") > 0 ? db.byId("posts", p.optInt("retid")) : null;
        if (ret != null) {
            JSONObject ru = user(ret.optInt("user_id"));
            put(v, "ret_body", obj("nickname", ru == null ? "" : ru.optString("nickname"),
                    "content", ret.optString("content_body"), "imgarr", images(ret)));
        }
        if (u != null) put(v, "user", userView(u, 0));
        return v;
    }

    List<JSONObject> postViews(List<JSONObject> rows, Map<String, String> f) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : page(newestFirst(rows, "posttime"), f)) out.add(postView(r));
        return out;
    }

    int voteTimes(int vid) {
        List<Integer> uids = new ArrayList<>();
        for (JSONObject a : db.where("vote_answers", r -> is(r, "vid", vid)))
            if (!uids.contains(a.optInt("uid"))) uids.add(a.optInt("uid"));
        return uids.size();
    }

    JSONObject voteView(JSONObject v) {
        int vid = v.optInt("id");
        JSONObject u = user(v.optInt("uid"));
        int left = v.optInt("endtime") - now();
        boolean closed = v.optInt("status") == 9 || left <= 0;
        return obj("id", vid, "title", v.optString("title"), "info", v.optString("info"),
                "user_head", u == null ? "" : u.optString("user_head"), "nickname", u == null ? "" : u.optString("nickname"),
                "votetimes", String.valueOf(voteTimes(vid)), "samples", String.valueOf(v.optInt("samples")),
                "status", closed ? 9 : v.optInt("status"), "statusmsg", closed ? "已结束" : "进行中",
                "lasttime", v.optLong("endtime"), "startdata", time(v.optLong("starttime")),
                "qnums", db.where("questions", r -> is(r, "vote_id", vid)).size());
    }

    /** VoteViewProtocol: one question with its options, the counts and the user's own choice. */
    JSONObject questionView(JSONObject q, int uid) {
        int vid = q.optInt("vote_id"), qno = q.optInt("question_no");
        JSONObject vote = db.byId("votes", vid);
        List<JSONObject> answers = db.where("vote_answers", r -> is(r, "vid", vid) && is(r, "qno", qno));
        JSONArray opts = q.optJSONArray("options"), out = new JSONArray(), selected = new JSONArray();
        int total = 0;
        int[] counts = new int[opts.length()];
        for (JSONObject a : answers)
            for (String s : a.optString("val").split("a"))
                for (int i = 0; i < opts.length(); i++)
                    if (s.equals(opts.optJSONObject(i).optString("id"))) {
                        counts[i]++;
                        total++;
                        if (a.optInt("uid") == uid) selected.put(obj("id", s));
                    }
        for (int i = 0; i < opts.length(); i++) {
            JSONObject o = opts.optJSONObject(i);
            out.put(obj("id", o.optInt("id"), "vote_id", vid, "optionbody", o.optString("optionbody"),
                    "optiontimes", counts[i], "no", String.valueOf(i + 1), "css", String.valueOf(i),
                    "percent", total == 0 ? 0 : counts[i] * 100 / total));
        }
        boolean joined = uid > 0 && db.first("vote_answers", r -> is(r, "vid", vid) && is(r, "qno", qno) && is(r, "uid", uid)) != null;
        return obj("id", q.optInt("id"), "question_id", String.valueOf(q.optInt("id")), "question_no", qno,
                "vote_title", q.optString("vote_title"), "title", vote == null ? "" : vote.optString("title"),
                "type", String.valueOf(q.optInt("type")), "vote_type", q.optInt("type"),
                "qnums", db.where("questions", r -> is(r, "vote_id", vid)).size(), "jointimes", joined ? 1 : 0,
                "votetimes", String.valueOf(voteTimes(vid)), "replynums", String.valueOf(answers.size()),
                "voteopions", out, "selected", selected);
    }

    JSONObject privacy(int uid) {
        JSONObject r = db.first("privacy", x -> is(x, "uid", uid));
        if (r == null) r = db.insert("privacy", obj("uid", uid, "isinvite", 1, "isreciveMes", 1, "isreciveSurvey", 1,
                "issearch", 1, "ismessage", 1, "ringtype", 1, "isopen", 1, "islocation", 1));
        return r;
    }

    /** The object LoginResultProtocol reads: sta 1 plus the user's account and profile. */
    JSONObject login(JSONObject u) {
        int id = u.optInt("id");
        // username is the real name, "0" while the user has not given one.
        JSONObject o = obj("sta", 1, "ret", "ok", "tip", "登录成功", "id", id,
                "username", u.optString("realname").isEmpty() ? "0" : u.optString("realname"), "email", u.optString("email"),
                "head_url", u.optString("user_head"), "user_head", u.optString("user_head"),
                "pluid", u.optString("PLUID"), "PLUID", u.optString("PLUID"), "points", u.optInt("points"),
                "leavemember", u.optInt("leavemember", 1), "nickname", u.optString("nickname"));
        for (String k : new String[] {"sex", "idcard", "mobile", "birthday", "city", "cityname", "province",
                "provincename", "education", "eduname", "occupation", "occname", "industry", "indname",
                "companyScale", "comname", "personalIncome", "pincomename", "familyIncome", "fincomename",
                "alipyAccount"})
            put(o, k, u.optString(k));
        int fr = db.where("follows", r -> is(r, "uid", id) && friends(id, r.optInt("fid"))).size();
        put(o, "fnums", fr);
        put(o, "frinum", fr);
        JSONObject v = userView(u, id);
        put(o, "userInfo", obj("user_name", u.optString("email"), "user_info", u.optString("user_info"),
                "nickname", u.optString("nickname"), "PLUID", u.optString("PLUID"),
                "follow_num", String.valueOf(v.optInt("follow_num")), "followme_num", v.optString("followme_num"),
                "priread", unreadPrivate(id), "friend_nums", fr,
                "friend_newnums", requests(id).size(), "group_nums", Integer.parseInt(v.optString("group_nums"))));
        return o;
    }

    static JSONObject loginFailed(String why) {
        return obj("sta", 0, "ret", why, "tip", why, "id", 0, "username", "", "email", "", "head_url", "");
    }

    int unreadPrivate(int uid) {
        return db.where("messages", r -> is(r, "type", 2) && is(r, "touid", uid) && r.optInt("isread") == 0).size();
    }

    /** Users who asked to be friends with uid and are not followed back. */
    List<JSONObject> requests(int uid) {
        return db.where("follows", r -> is(r, "fid", uid) && !follows(uid, r.optInt("uid"))
                && db.first("blacklist", b -> is(b, "mid", uid) && is(b, "uid", r.optInt("uid"))) == null);
    }

    /** Metres between two users' last locations (a degree taken as 111 km). */
    static double metres(JSONObject me, JSONObject u) {
        return me == null ? 0 : Math.hypot(me.optDouble("lat", 0) - u.optDouble("lat", 0),
                me.optDouble("long", 0) - u.optDouble("long", 0)) * 111000;
    }

    /** The nearby filter: within `long` km of me (0: no limit), aged `ages` to `agee` by the birthday (yyyyMMdd) when known. */
    static boolean near(JSONObject me, JSONObject u, Map<String, String> f) {
        if (pi(f, "long") > 0 && metres(me, u) > pi(f, "long") * 1000.0) return false;
        String b = u.optString("birthday");
        if (!b.matches("\\d{8}")) return true;
        int age = java.time.Period.between(java.time.LocalDate.parse(b, java.time.format.DateTimeFormatter.BASIC_ISO_DATE),
                java.time.LocalDate.now()).getYears();
        return (p(f, "ages").isEmpty() || age >= pi(f, "ages")) && (p(f, "agee").isEmpty() || age <= pi(f, "agee"));
    }

    JSONObject newUser(String email, String pwd, String nickname) {
        return db.insert("users", obj("email", email, "pwd", pwd,
                "nickname", nickname.isEmpty() ? email.replaceAll("@.*", "") : nickname, "user_head", "",
                "PLUID", "U" + (10001 + db.table("users").size()), "points", 0, "leavemember", 1,
                "signupdate", now(), "unionid", ""));
    }

    /** The app's own channel (group 0, getGroupChat): the user's system messages as posts, read once shown. */
    List<JSONObject> appMessages(int uid, Map<String, String> f) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : page(newestFirst(db.where("messages", r -> is(r, "type", 1) && is(r, "touid", uid)), "time"), f)) {
            put(m, "isread", 1);
            out.add(obj("content_id", m.optInt("id"), "id", String.valueOf(m.optInt("id")), "groupId", 0,
                    "user_name", m.optString("subject"), "nickname", m.optString("subject"), "user_head", "",
                    "content_body", m.optString("content"), "filetype", "0", "replytimes", "0", "ding_nums", 0,
                    "posttime", time(m.optLong("time")), "sendtime", time(m.optLong("time")), "imgarr", new JSONArray()));
        }
        return out;
    }

    // ---------------------------------------------------------------- methods

    /** The reply to POST /AppApi/{method}, or null when the method is unknown. */
    JSONObject call(String method, Map<String, String> f) {
        int uid = pi(f, "uid");
        switch (method) {
            // ------------------------------------------------ start, account, home
            case "getUserLogin": {
                JSONObject u = userByEmail(p(f, "username"));
                if (u == null) return reply(201404, loginFailed("用户不存在"));
                if (!u.optString("pwd").equals(p(f, "password"))) return reply(201404, loginFailed("密码错误"));
                return reply(201404, login(u));
            }
            case "getUserRegister": {
                String email = p(f, "username");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                    return reply(201455, obj("sta", "-1", "message", "邮箱格式不正确"));
                if (userByEmail(email) != null)
                    return reply(201455, obj("sta", "-1", "message", "该邮箱已被注册"));
                if (p(f, "password").isEmpty()) return reply(201455, obj("sta", "-1", "message", "密码不能为空"));
                JSONObject u = newUser(email, p(f, "password"), "");
                JSONObject by = db.first("users", r -> !p(f, "invitecode").isEmpty() && is(r, "PLUID", p(f, "invitecode")));
                put(u, "invitedby", by == null ? 0 : by.optInt("id"));
                return reply(201455, obj("sta", "1", "message", "注册成功", "uid", u.optInt("id")));
            }
            case "BannerImglist": {
                String cat = p(f, "cat");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject b : db.where("banners", r -> is(r, "cat", cat)))
                    out.add(obj("id", b.optInt("id"), "imgFile", b.optString("imgFile")));
                return reply(cat.isEmpty() ? 2014692 : 20146921, arr(out));
            }
            case "appDIRRLS": {
                // Counts installs/logins/surveys/uses. The client reads no reply (its ID has no case).
                JSONObject s = db.first("stats", r -> true);
                if (s == null) s = db.insert("stats", obj("installand", 0, "loginand", 0, "surveyand", 0, "usedand", 0));
                for (String k : new String[] {"installand", "loginand", "surveyand", "usedand"})
                    if (pi(f, k) > 0) put(s, k, s.optInt(k) + 1);
                return reply(0, s);
            }
            case "getDataContent": {
                JSONObject c = db.byId("datacontent", p(f, "id"));
                return reply(201454, obj("id", p(f, "id"), "content", c == null ? "" : c.optString("content")));
            }
            case "norrebexPush": {
                int applies = 0;
                for (JSONObject g : db.where("groups", r -> is(r, "creatUid", uid))) {
                    int gid = g.optInt("id");
                    applies += db.where("group_members", r -> is(r, "gid", gid) && r.optInt("status") == 0).size();
                }
                int invites = db.where("group_members", r -> is(r, "uid", uid) && r.optInt("status") == 2).size();
                int sys = db.where("messages", r -> is(r, "type", 1) && is(r, "touid", uid) && r.optInt("isread") == 0).size();
                int comments = 0;
                for (JSONObject mine : db.where("posts", r -> is(r, "user_id", uid))) {
                    int cid = mine.optInt("id");
                    comments += db.where("posts", r -> is(r, "replyid", cid) && !is(r, "user_id", uid) && r.optLong("posttime") > mine.optLong("seen")).size();
                }
                List<JSONObject> gp = new ArrayList<>();
                for (JSONObject m : db.where("group_members", r -> is(r, "uid", uid) && r.optInt("status") == 1)) {
                    gp.addAll(db.where("posts", r -> is(r, "groupId", m.optInt("gid")) && !is(r, "user_id", uid)
                            && r.optLong("posttime") > m.optLong("jointime") && r.optInt("read_" + uid) == 0));
                }
                // @mentions of the user by others since the user last opened the mention list.
                JSONObject me = user(uid);
                int atnum = me == null ? 0 : db.where("posts", r -> !is(r, "user_id", uid) && r.optLong("posttime") > me.optLong("atseen")
                        && r.optString("content_body").contains("@" + me.optString("nickname"))).size();
                JSONObject last = newestFirst(db.where("messages", r -> is(r, "touid", uid)), "time").stream().findFirst().orElse(null);
                JSONObject ver = db.first("versions", r -> true);
                return reply(2014888, obj("pushnums", obj("message_num", sys, "shenhe_num", applies,
                        "yaoqing_num", invites, "bangpai_num", gp.size(), "friend_num", requests(uid).size(),
                        "norrebex_nums", sys, "lastcontent", last == null ? "" : last.optString("content"),
                        "v_no", ver == null ? 0 : ver.optInt("v_no"), "url", ver == null ? "" : ver.optString("url"),
                        "my_num", obj("priread", unreadPrivate(uid), "atnum", atnum, "comments", comments))));
            }
            case "weichatLogin": {
                String union = p(f, "unionid");
                JSONObject u = union.isEmpty() ? null : db.first("users", r -> is(r, "unionid", union));
                if (u == null) return reply(2014693, ret("nobind", "未绑定"));
                if (u.optString("user_head").isEmpty()) put(u, "user_head", p(f, "headimgurl"));
                return reply(2014693, ret("ok", login(u).toString()));
            }
            case "bindWeichat": {
                String email = p(f, "email"), pass = p(f, "pass"), union = p(f, "unionid");
                JSONObject u = userByEmail(email);
                if ("new".equals(p(f, "subtype"))) {
                    if (u != null) return reply(2014694, ret("error", "该邮箱已被注册"));
                    if (pass.isEmpty() || !email.contains("@")) return reply(2014694, ret("error", "请填写邮箱和密码"));
                    u = newUser(email, pass, "");
                } else {
                    if (u == null) return reply(2014694, ret("error", "用户不存在"));
                    if (!u.optString("pwd").equals(pass)) return reply(2014694, ret("error", "密码错误"));
                }
                put(u, "unionid", union);
                return reply(2014694, ret("ok", login(u).toString()));
            }
            case "getSaveGuestbook":
                db.insert("guestbook", obj("uid", uid, "cate", p(f, "cate"), "gid", pi(f, "gid"), "msg", p(f, "msg"), "time", now()));
                return reply(201463, ret("ok", "提交成功"));
            case "updateUserLocation": {
                JSONObject u = user(uid);
                if (u != null) {
                    put(u, "lat", p(f, "lat"));
                    put(u, "long", p(f, "long"));
                    if (!p(f, "addr").isEmpty()) put(u, "addr", p(f, "addr"));
                }
                return reply(0, ret(u == null ? "error" : "ok", ""));
            }

            // ------------------------------------------------ votes
            case "getListVote": {
                String mod = p(f, "mod"), key = p(f, "key");
                Predicate<JSONObject> m;
                if ("publish".equals(mod)) m = v -> is(v, "uid", uid);
                else if ("join".equals(mod)) m = v -> db.first("vote_answers", a -> is(a, "vid", v.optInt("id")) && is(a, "uid", uid)) != null;
                else if ("favorite".equals(mod)) m = v -> db.first("vote_favor", a -> is(a, "vid", v.optInt("id")) && is(a, "uid", uid)) != null;
                else m = v -> true;
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject v : page(newestFirst(db.where("votes", v -> m.test(v) && contains(v.optString("title"), key)), "starttime"), f))
                    out.add(voteView(v));
                return reply(201405, arr(out));
            }
            case "getVoteOne": {
                JSONObject v = db.byId("votes", pi(f, "vid"));
                return reply(201406, v == null ? obj() : voteView(v));
            }
            case "getVoteCommentList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject c : page(newestFirst(db.where("vote_comments", r -> is(r, "vid", pi(f, "vid"))), "time"), f)) {
                    JSONObject u = user(c.optInt("uid"));
                    out.add(obj("user_id", c.optInt("uid"), "nickname", u == null ? "" : u.optString("nickname"),
                            "user_head", u == null ? "" : u.optString("user_head"), "comments", c.optString("msg"),
                            "sendtime", time(c.optLong("time"))));
                }
                return reply(201425, arr(out));
            }
            case "getFavorVote": {
                int vid = pi(f, "vid");
                if (db.byId("votes", vid) == null) return reply(201426, ret("error", "投票不存在"));
                if (db.first("vote_favor", r -> is(r, "vid", vid) && is(r, "uid", uid)) != null)
                    return reply(201426, ret("error", "已收藏"));
                db.table("vote_favor").add(obj("vid", vid, "uid", uid));
                return reply(201426, ret("ok", "收藏成功"));
            }
            case "getSaveVotecanyu": {
                int vid = pi(f, "vid"), qno = pi(f, "qno");
                JSONObject v = db.byId("votes", vid);
                if (v == null || voteView(v).optInt("status") == 9) return reply(201427, obj("ret", "error"));
                if (db.first("questions", r -> is(r, "vote_id", vid) && is(r, "question_no", qno)) == null || p(f, "val").isEmpty())
                    return reply(201427, obj("ret", "error"));
                db.remove("vote_answers", r -> is(r, "vid", vid) && is(r, "qno", qno) && is(r, "uid", uid));
                db.table("vote_answers").add(obj("vid", vid, "uid", uid, "qno", qno, "val", p(f, "val")));
                return reply(201427, obj("ret", "ok"));
            }
            case "getVoteresult": {
                int vid = pi(f, "vid"), qno = pi(f, "qno");
                List<JSONObject> qs = db.where("questions", r -> is(r, "vote_id", vid) && (qno == 0 || is(r, "question_no", qno)));
                qs.sort(Comparator.comparingInt(r -> r.optInt("question_no")));
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject q : qs) out.add(questionView(q, uid));
                return reply(201428, arr(out));
            }
            case "getSaveVote": {
                int qno = pi(f, "qno");
                JSONObject v;
                if (qno <= 1) {
                    int end;
                    try {
                        end = (int) (new SimpleDateFormat("yyyyMMdd").parse(p(f, "endtime")).getTime() / 1000) + 86399;
                    } catch (Exception e) {
                        end = pi(f, "endtime") > 0 ? pi(f, "endtime") : now() + 30 * 86400;
                    }
                    v = db.insert("votes", obj("title", p(f, "vote_title"), "info", p(f, "vote_info"), "uid", uid,
                            "samples", pi(f, "samples"), "status", 1, "starttime", now(), "endtime", end, "cate", p(f, "cate")));
                    qno = 1;
                } else {
                    v = db.byId("votes", pi(f, "vid"));
                    if (v == null) return reply(201429, obj());
                }
                JSONArray opts = new JSONArray();
                int optId = 0;
                for (JSONObject q : db.table("questions"))
                    for (int i = 0; i < q.optJSONArray("options").length(); i++)
                        optId = Math.max(optId, q.optJSONArray("options").optJSONObject(i).optInt("id"));
                String body = p(f, "opt").replaceAll("^\\[|\\]$", "");
                for (String o : body.split(",\\s*")) if (!o.trim().isEmpty()) opts.put(obj("id", ++optId, "optionbody", o.trim()));
                db.insert("questions", obj("vote_id", v.optInt("id"), "question_no", qno, "vote_title", p(f, "vv_title"),
                        "type", pi(f, "type") == 0 ? 1 : pi(f, "type"), "options", opts));
                return reply(201429, voteView(v));
            }
            case "getSaveVotecomment": {
                int vid = pi(f, "voteid");
                if (db.byId("votes", vid) == null || p(f, "msg").isEmpty()) return reply(201430, obj("ret", "0"));
                JSONObject c = db.insert("vote_comments", obj("vid", vid, "uid", uid, "msg", p(f, "msg"), "time", now()));
                return reply(201430, obj("ret", String.valueOf(c.optInt("id"))));
            }
            case "delFavorVote": {
                int n = db.remove("vote_favor", r -> is(r, "vid", pi(f, "vid")) && is(r, "uid", uid));
                return reply(20146881, ret(n > 0 ? "1" : "0", n > 0 ? "删除成功" : "删除失败"));
            }
            case "delvote": {
                int vid = pi(f, "vid");
                int n = db.remove("votes", r -> is(r, "id", vid) && is(r, "uid", uid));
                if (n > 0) {
                    db.remove("questions", r -> is(r, "vote_id", vid));
                    db.remove("vote_answers", r -> is(r, "vid", vid));
                    db.remove("vote_favor", r -> is(r, "vid", vid));
                }
                return reply(20151027, ret(n > 0 ? "success" : "error", n > 0 ? "删除成功" : "只能删除自己发起的投票"));
            }

            // ------------------------------------------------ surveys
            case "getListProject": {
                // The paged survey list: the page'th ten of each list (the wall reads p2 from it).
                JSONObject l = surveyLists(uid);
                return reply(201407, obj("p1", page(l.optJSONArray("p1"), f), "p2", page(l.optJSONArray("p2"), f)));
            }
            case "getProjectOne": {
                JSONObject s = db.byId("surveys", pi(f, "pid"));
                if (s == null) return reply(201408, obj());
                if (db.first("survey_joins", r -> is(r, "pid", s.optInt("id")) && is(r, "uid", uid)) == null)
                    db.table("survey_joins").add(obj("pid", s.optInt("id"), "uid", uid));
                return reply(201408, obj("id", s.optInt("id"), "starttime", time(s.optLong("starttime")),
                        "points", String.valueOf(s.optInt("points")), "title", s.optString("title"), "info", s.optString("info"),
                        "PNO", s.optString("projectNo"), "img", s.optString("img"), "url", s.optString("url")));
            }
            case "getSurveyFriend": {
                String key = p(f, "keywords");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject u : page(db.where("users", r -> is(r, "invitedby", uid) && contains(r.optString("nickname") + r.optString("email"), key)), f)) {
                    JSONObject v = userView(u, uid);
                    int c = 0;
                    for (JSONObject pt : db.where("points", r -> is(r, "reUid", uid) && is(r, "did", u.optInt("id")))) c += pt.optInt("points");
                    put(v, "commission", String.valueOf(c));
                    out.add(v);
                }
                return reply(201409, arr(out));
            }

            // ------------------------------------------------ groups
            case "getListGroup": {
                String mod = p(f, "mod"), key = p(f, "keyword").isEmpty() ? p(f, "key") : p(f, "keyword");
                Predicate<JSONObject> m;
                if ("myjoin".equals(mod)) m = g -> member(g.optInt("id"), uid) != null && member(g.optInt("id"), uid).optInt("status") == 1;
                else if ("mycreate".equals(mod)) m = g -> is(g, "creatUid", uid);
                else m = g -> true;
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject g : page(newestFirst(db.where("groups", g -> m.test(g) && contains(g.optString("groupName") + g.optString("groupTags"), key)), "updatetime"), f))
                    out.add(groupView(g, uid));
                return reply("index".equals(mod) ? 2014571 : "mycreate".equals(mod) ? 2014572 : 201411, arr(out));
            }
            case "getGroupOne":
            case "getGroupChat": {
                int gid = pi(f, "gid");
                JSONObject g = db.byId("groups", gid);
                if (gid == 0 && "getGroupChat".equals(method)) return reply(201413, obj("content", arr(appMessages(uid, f))));
                if (g == null) return reply("getGroupOne".equals(method) ? 201412 : 201413, obj());
                for (JSONObject pst : db.where("posts", r -> is(r, "groupId", gid))) put(pst, "read_" + uid, 1);
                JSONObject o = obj("groupinfo", groupView(g, uid),
                        "content", arr(postViews(db.where("posts", r -> is(r, "groupId", gid) && r.optInt("replyid") == 0), f)));
                if ("getGroupChat".equals(method)) return reply(201413, o);
                JSONObject boss = user(g.optInt("creatUid"));
                put(o, "isjoing", groupView(g, uid).optInt("isjoin"));
                put(o, "bangzhu", obj("user_id", g.optInt("creatUid"), "user_name", boss == null ? "" : boss.optString("email"),
                        "nickname", boss == null ? "" : boss.optString("nickname")));
                return reply(201412, o);
            }
            case "TwoDimensionalCode": {
                // A scanned code is -U<uid> (a user's card) or -G<gid> (a group's card).
                String code = p(f, "code");
                int id = code.length() > 2 ? Integer.parseInt(code.substring(2)) : 0;
                if (code.startsWith("-G")) {
                    JSONObject g = db.byId("groups", id);
                    return reply(20147891, g == null ? obj() : groupView(g, uid));
                }
                JSONObject u = user(id);
                return reply(20147890, u == null ? obj() : userView(u, uid));
            }
            case "getListContent": {
                int gid = pi(f, "gid");
                return reply(201416, arr(postViews(db.where("posts", r -> is(r, "groupId", gid) && r.optInt("replyid") == 0), f)));
            }
            case "getGroupUser": {
                int gid = pi(f, "gid");
                JSONObject g = db.byId("groups", gid);
                String key = p(f, "keyword");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject m : page(db.where("group_members", r -> is(r, "gid", gid) && r.optInt("status") == 1
                        && user(r.optInt("uid")) != null && contains(user(r.optInt("uid")).optString("nickname"), key)), f)) {
                    JSONObject u = user(m.optInt("uid"));
                    JSONObject v = userView(u, uid);
                    put(v, "gid", gid);
                    out.add(v);
                }
                return reply(201414, obj("groupinfo", g == null ? obj() : groupView(g, uid), "user", arr(out)));
            }
            case "joinGroup": {
                int gid = pi(f, "gid");
                String type = p(f, "type");
                JSONObject g = db.byId("groups", gid);
                int id = "del".equals(type) ? 201442 : "draw".equals(type) ? 201441 : "invite".equals(type) ? 201440 : 201439;
                if (g == null) return reply(id, ret("error", "帮派不存在"));
                JSONObject m = member(gid, uid);
                switch (type) {
                    case "add":
                        if (m != null && m.optInt("status") == 1) return reply(id, ret("error", "已经加入"));
                        if (members(gid).size() >= g.optInt("member_limit", Integer.MAX_VALUE)) return reply(id, ret("error", "人数已满"));
                        if (m == null) m = db.insert("group_members", obj("gid", gid, "uid", uid, "inviteUid", 0, "jointime", now(), "isread", 0));
                        boolean wait = g.optInt("jointype") == 2 && m.optInt("status") != 2;
                        put(m, "status", wait ? 0 : 1);
                        put(m, "jointime", now());
                        return reply(id, ret(wait ? "Wait" : "OK", wait ? "等待审核" : "加入成功"));
                    case "del":
                        if (g.optInt("creatUid") == uid && pi(f, "mid") == 0) return reply(id, ret("error", "帮主不能退出"));
                        int who = pi(f, "mid") > 0 ? pi(f, "mid") : uid;
                        db.remove("group_members", r -> is(r, "gid", gid) && is(r, "uid", who));
                        return reply(id, ret("OK", "退出成功"));
                    case "draw":
                        if (g.optInt("creatUid") != uid) return reply(id, ret("error", "只有帮主可以解散"));
                        db.remove("groups", r -> is(r, "id", gid));
                        db.remove("group_members", r -> is(r, "gid", gid));
                        return reply(id, ret("OK", "解散成功"));
                    case "invite": {
                        // uid is the invitee, mid the member who invites; an applicant's request becomes an invitation.
                        int mid = pi(f, "mid");
                        if (user(uid) == null) return reply(id, ret("error", "用户不存在"));
                        if (m != null && m.optInt("status") == 1) return reply(id, ret("error", "已经加入"));
                        if (m == null) m = db.insert("group_members", obj("gid", gid, "uid", uid, "jointime", now(), "isread", 0));
                        put(m, "status", 2);
                        put(m, "inviteUid", mid);
                        return reply(id, ret("OK", "邀请成功"));
                    }
                    default:
                        return reply(id, ret("error", "未知操作"));
                }
            }
            case "getSaveupdGroup": {
                JSONObject g = db.byId("groups", pi(f, "gid"));
                if (g == null || g.optInt("creatUid") != uid) return reply(201443, ret("error", "只有帮主可以修改"));
                // memberlimit is the new cap in hundreds ("00" when left empty: unchanged), paid one point a place.
                JSONObject me = user(uid);
                int limit = pi(f, "memberlimit");
                if (me.optInt("points") < limit) return reply(201443, ret("error", "积分不足"));
                if (limit > 0) {
                    put(g, "member_limit", limit);
                    put(me, "points", me.optInt("points") - limit);
                }
                String[][] text = {{"title", "groupName"}, {"tags", "groupTags"}, {"infos", "info"}};
                String[][] nums = {{"types", "types"}, {"jointype", "jointype"}};
                for (String[] k : text) if (f.containsKey(k[0])) put(g, k[1], p(f, k[0]));
                for (String[] k : nums) if (f.containsKey(k[0])) put(g, k[1], pi(f, k[0]));
                put(g, "updatetime", now());
                return reply(201443, ret("ok", "保存成功"));
            }
            case "getSaveGroup": {
                if (p(f, "title").isEmpty()) return reply(201444, ret("error", "请填写帮派名称"));
                if (db.first("groups", r -> is(r, "groupName", p(f, "title"))) != null) return reply(201444, ret("error", "帮派名称已存在"));
                // Places beyond the first 100 cost a point each (200 places: 100 points); a user already in as
                // many groups as the level allows (level 1: 5 ... level 6: 15) pays 200 more.
                JSONObject me = user(uid);
                int[] most = {5, 5, 6, 8, 10, 12, 15};
                int groups = db.where("group_members", r -> is(r, "uid", uid) && r.optInt("status") == 1).size();
                int cost = Math.max(0, pi(f, "memberlimit") - 100)
                        + (me != null && groups >= most[Math.min(6, Math.max(1, me.optInt("leavemember", 1)))] ? 200 : 0);
                if (me == null || me.optInt("points") < cost) return reply(201444, ret("error", "积分不足"));
                put(me, "points", me.optInt("points") - cost);
                JSONObject g = db.insert("groups", obj("groupName", p(f, "title"), "group_head", p(f, "img_url"),
                        "info", p(f, "infos"), "groupTags", p(f, "tags"), "types", pi(f, "types"), "jointype", pi(f, "jointype"),
                        "member_limit", pi(f, "memberlimit") > 0 ? pi(f, "memberlimit") : 100, "creatUid", uid,
                        "category", 0, "isrecommend", 0, "updatetime", now()));
                int gid = g.optInt("id");
                db.insert("group_members", obj("gid", gid, "uid", uid, "status", 1, "inviteUid", 0, "jointime", now(), "isread", 1));
                Matcher mm = Pattern.compile("\\d+").matcher(p(f, "guids"));
                while (mm.find()) {
                    int fid = Integer.parseInt(mm.group());
                    if (fid != uid && user(fid) != null && member(gid, fid) == null)
                        db.insert("group_members", obj("gid", gid, "uid", fid, "status", 2, "inviteUid", uid, "jointime", now(), "isread", 0));
                }
                return reply(201444, ret("ok", String.valueOf(gid)));
            }
            case "getGroupAudit":
            case "getGroupJoin": {
                // cid is the membership row: a join request (audit, by the group's owner) or an invitation (join, by the invitee).
                boolean audit = "getGroupAudit".equals(method);
                int id = audit ? 201447 : 201448;
                JSONObject m = db.byId("group_members", pi(f, "cid"));
                if (m == null) return reply(id, ret("error", "记录不存在"));
                JSONObject g = db.byId("groups", m.optInt("gid"));
                if (audit ? g == null || g.optInt("creatUid") != uid : !is(m, "uid", uid)) return reply(id, ret("error", "无权操作"));
                if ("agree".equals(p(f, "type"))) put(m, "status", 1);
                else db.remove("group_members", r -> r == m);
                return reply(id, ret("ok", "操作成功"));
            }
            case "groupInvite": {
                int gid = pi(f, "gid");
                String key = p(f, "keyword");
                List<JSONObject> out = new ArrayList<>();
                List<JSONObject> pool = "gi".equals(p(f, "ft"))
                        ? db.where("users", u -> member(gid, u.optInt("id")) != null && member(gid, u.optInt("id")).optInt("status") == 2)
                        : db.where("users", u -> friends(uid, u.optInt("id")) && member(gid, u.optInt("id")) == null);
                for (JSONObject u : page(pool, f)) if (contains(u.optString("nickname"), key)) out.add(userView(u, uid));
                return reply(2014570, arr(out));
            }

            // ------------------------------------------------ friends
            case "getListFriend": {
                String ft = p(f, "ft"), key = p(f, "keywords");
                Predicate<JSONObject> m;
                int id;
                switch (ft) {
                    case "near": id = 20150525; m = u -> u.optInt("id") != uid && !u.optString("lat").isEmpty() && near(user(uid), u, f)
                            && (p(f, "sex").isEmpty() || "0".equals(p(f, "sex")) || is(u, "sex", p(f, "sex"))); break;
                    case "3": id = 20141503; m = key.isEmpty() ? u -> follows(uid, u.optInt("id")) : u -> u.optInt("id") != uid
                            && (u.optString("nickname").contains(key) || is(u, "PLUID", key) || is(u, "id", key) || is(u, "email", key)); break;
                    case "5": id = 20141506; m = u -> true; break; // my blacklist, below
                    case "1": id = 20141501; m = u -> follows(uid, u.optInt("id")); break;
                    case "2": id = 20141502; m = u -> friends(uid, u.optInt("id")); break;
                    default: id = 20141504; m = u -> friends(uid, u.optInt("id")) && contains(u.optString("nickname"), key);
                }
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject u : page(db.where("users", u -> m.test(u) && "5".equals(ft) == (db.first("blacklist", b -> is(b, "mid", uid) && is(b, "uid", u.optInt("id"))) != null)), f)) {
                    JSONObject v = userView(u, uid);
                    if ("near".equals(ft)) put(v, "juli", (int) metres(user(uid), u));
                    out.add(v);
                }
                return reply(id, arr(out));
            }
            case "getNewFriend20": {
                List<JSONObject> out = new ArrayList<>();
                List<JSONObject> all = newestFirst(db.where("users", u -> u.optInt("id") != uid && !friends(uid, u.optInt("id"))), "signupdate");
                for (JSONObject u : all.subList(0, Math.min(20, all.size()))) out.add(userView(u, uid));
                return reply(20151106, arr(out));
            }
            case "getDoFriend": {
                int fid = pi(f, "fid");
                if (user(fid) == null || fid == uid) return reply(201445, ret("error", "用户不存在"));
                String type = p(f, "type");
                if ("del".equals(type)) {
                    db.remove("follows", r -> (is(r, "uid", uid) && is(r, "fid", fid)) || (is(r, "uid", fid) && is(r, "fid", uid)));
                    return reply(201445, ret("ok", "删除成功"));
                }
                if ("reshenqing".equals(type)) db.remove("follows", r -> is(r, "uid", fid) && is(r, "fid", uid));
                if (!follows(uid, fid)) db.table("follows").add(obj("uid", uid, "fid", fid, "time", now()));
                return reply(201445, ret("ok", "agree".equals(type) ? "已同意" : "申请已发送"));
            }
            case "getsaveBlacklist": {
                int mid = pi(f, "mid");
                db.remove("blacklist", r -> is(r, "mid", mid) && is(r, "uid", uid));
                if ("add".equals(p(f, "type"))) {
                    db.table("blacklist").add(obj("mid", mid, "uid", uid));
                    db.remove("follows", r -> is(r, "uid", mid) && is(r, "fid", uid));
                }
                return reply(201446, ret("ok", "操作成功"));
            }
            case "friendRemark": {
                int mid = pi(f, "mid");
                db.remove("remarks", r -> is(r, "mid", mid) && is(r, "uid", uid));
                db.table("remarks").add(obj("mid", mid, "uid", uid, "msg", p(f, "msg")));
                return reply(2014567, ret("1", "修改成功"));
            }

            // ------------------------------------------------ posts
            case "getListPhoto": {
                String mod = p(f, "mod");
                return reply(201410, arr(postViews(db.where("posts", r -> images(r).length() > 0 && r.optInt("replyid") == 0
                        && ("index".equals(mod) || is(r, "user_id", uid))), f)));
            }
            case "getMychatList": {
                String mod = p(f, "mod");
                switch (mod) {
                    case "favor": {
                        List<JSONObject> out = new ArrayList<>();
                        for (JSONObject fav : page(newestFirst(db.where("favorites", r -> is(r, "uid", uid)), "attime"), f)) {
                            JSONObject pst = db.byId("posts", fav.optInt("cid"));
                            if (pst != null) out.add(put(postView(pst), "attime", fav.optInt("attime")));
                        }
                        return reply(201449, arr(out));
                    }
                    case "comments": {
                        // A comment opens the post it answers.
                        List<JSONObject> out = postViews(db.where("posts", r -> r.optInt("replyid") > 0 && !is(r, "user_id", uid)
                                && db.first("posts", o -> is(o, "id", r.optInt("replyid")) && is(o, "user_id", uid)) != null), f);
                        for (JSONObject c : out) put(c, "content_id", Integer.parseInt(c.optString("replyid")));
                        return reply(201451, arr(out));
                    }
                    case "ding":
                        return reply(201452, arr(postViews(db.where("posts", r -> db.first("dings", d -> is(d, "uid", uid) && is(d, "cid", r.optInt("id"))) != null), f)));
                    case "friend":
                        return reply(2014568, arr(postViews(db.where("posts", r -> r.optInt("replyid") == 0 && (friends(uid, r.optInt("user_id")) || is(r, "user_id", uid))), f)));
                    case "mention":
                        if (user(uid) != null && pi(f, "page") <= 1) put(user(uid), "atseen", now());
                        return reply(201450, arr(postViews(db.where("posts", r -> user(uid) != null && r.optString("content_body").contains("@" + user(uid).optString("nickname"))), f)));
                    default:
                        return reply(201418, arr(postViews(db.where("posts", r -> is(r, "user_id", uid) && r.optInt("replyid") == 0), f)));
                }
            }
            case "getSaveChat": {
                if (p(f, "msg").isEmpty() && !"4".equals(p(f, "filetype"))) return reply(201434, obj());
                int replyid = pi(f, "replyid");
                JSONArray imgs = new JSONArray();
                for (JSONObject up : db.where("uploads", r -> is(r, "uid", uid) && r.optInt("used") == 0 && "4".equals(p(f, "filetype")))) {
                    imgs.put(obj("img", up.optString("path"), "img_s", up.optString("path")));
                    put(up, "used", 1);
                }
                JSONObject pst = db.insert("posts", obj("user_id", uid, "groupId", pi(f, "groupid"), "content_body", p(f, "msg"),
                        "filetype", p(f, "filetype").isEmpty() ? "0" : p(f, "filetype"), "retid", pi(f, "retid"),
                        "replyid", replyid, "vid", pi(f, "vid"), "posttime", now(), "imgarr", imgs));
                if (replyid != 0) return reply(201435, obj("ret", "ok", "cid", pst.optInt("id")));
                return reply(201434, postView(pst));
            }
            case "getSavedingnums": {
                int cid = pi(f, "cid");
                if (db.byId("posts", cid) == null) return reply(201436, obj("ret", "error", "tip", "内容不存在", "cid", cid));
                if (db.first("dings", r -> is(r, "uid", uid) && is(r, "cid", cid)) != null)
                    return reply(201436, obj("ret", "error", "tip", "已经顶过了", "cid", cid));
                db.table("dings").add(obj("uid", uid, "cid", cid));
                return reply(201436, obj("ret", "success", "tip", "顶成功", "cid", cid));
            }
            case "getContentOne": {
                JSONObject pst = db.byId("posts", pi(f, "cid"));
                if (pst == null) return reply(201437, obj());
                int cid = pst.optInt("id");
                return reply(201437, obj("content", postView(pst),
                        "replist", arr(postViews(db.where("posts", r -> is(r, "replyid", cid)), f))));
            }
            case "savefavouchat": {
                int cid = pi(f, "cid");
                if (db.byId("posts", cid) == null) return reply(201464, ret("error", "内容不存在"));
                if (db.first("favorites", r -> is(r, "uid", uid) && is(r, "cid", cid)) == null)
                    db.table("favorites").add(obj("uid", uid, "cid", cid, "attime", now()));
                return reply(201464, ret("ok", "收藏成功"));
            }
            case "delfavor": {
                int n = db.remove("favorites", r -> is(r, "uid", uid) && is(r, "cid", pi(f, "cid")));
                return reply(2014688, ret(n > 0 ? "1" : "0", n > 0 ? "删除成功" : "删除失败"));
            }
            case "delChatByuser": {
                int cid = pi(f, "cid");
                int n = db.remove("posts", r -> is(r, "id", cid) && is(r, "user_id", uid));
                if (n > 0) db.remove("posts", r -> is(r, "replyid", cid));
                return reply(2014801, ret(n > 0 ? "ok" : "error", n > 0 ? "删除成功" : "删除失败"));
            }

            // ------------------------------------------------ profile
            case "getUserSpace": {
                JSONObject u = user(uid);
                if (u == null) return reply(201417, obj());
                int mid = pi(f, "mid");
                JSONObject v = userView(u, mid);
                put(v, "content", arr(postViews(db.where("posts", r -> is(r, "user_id", uid) && r.optInt("replyid") == 0), f)));
                JSONArray gl = new JSONArray();
                for (JSONObject m : db.where("group_members", r -> is(r, "uid", uid) && r.optInt("status") == 1)) {
                    JSONObject g = db.byId("groups", m.optInt("gid"));
                    if (g != null) gl.put(obj("id", g.optInt("id"), "groupName", g.optString("groupName"), "group_head", g.optString("group_head")));
                }
                put(v, "group_list", gl);
                put(v, "common_nums", String.valueOf(db.where("users", x -> friends(uid, x.optInt("id")) && friends(mid, x.optInt("id"))).size()));
                put(v, "msg_num", unreadPrivate(uid));
                return reply(201417, v);
            }
            case "getSaveMy": {
                JSONObject u = user(uid);
                if (u == null) return reply(201457, put(loginFailed("用户不存在"), "ret", "error"));
                String[][] map = {{"username", "realname"}, {"idno", "idcard"}, {"edu", "education"}, {"occ", "occupation"},
                        {"ind", "industry"}, {"comsale", "companyScale"}, {"perIncome", "personalIncome"},
                        {"famliIncome", "familyIncome"}, {"province", "province"}, {"mobile", "mobile"}, {"sex", "sex"},
                        {"city", "city"}, {"birthday", "birthday"}};
                for (String[] k : map) if (f.containsKey(k[0])) put(u, k[1], p(f, k[0]));
                names(u);
                return reply(201457, login(u));
            }
            case "saveUserInfo": {
                JSONObject u = user(uid);
                if (u == null) return reply(2014690, ret("0", "用户不存在"));
                if (f.containsKey("txt")) put(u, "user_info", p(f, "txt"));
                if (!p(f, "nickname").isEmpty()) put(u, "nickname", p(f, "nickname"));
                if (f.containsKey("sex")) put(u, "sex", p(f, "sex"));
                if (f.containsKey("province")) put(u, "province", p(f, "province"));
                if (f.containsKey("city")) put(u, "city", p(f, "city"));
                if (f.containsKey("addr")) put(u, "addr", p(f, "addr"));
                names(u);
                return reply(2014690, ret("1", "保存成功"));
            }
            case "getSelectData":
                return selectData(f);
            case "saveAccount": {
                JSONObject u = user(uid);
                if (u == null) return reply(20150722, ret("error", "用户不存在"));
                if (!p(f, "pass").isEmpty()) {
                    if (!u.optString("pwd").equals(p(f, "oldpass"))) return reply(20150722, ret("error", "原密码错误"));
                    if (!p(f, "pass").equals(p(f, "passok"))) return reply(20150722, ret("error", "两次密码不一致"));
                    put(u, "pwd", p(f, "pass"));
                }
                String email = p(f, "uemail");
                if (!email.isEmpty() && !email.equalsIgnoreCase(u.optString("email"))) {
                    if (userByEmail(email) != null) return reply(20150722, ret("error", "该邮箱已被注册"));
                    put(u, "email", email);
                }
                if (f.containsKey("alipyAccount")) put(u, "alipyAccount", p(f, "alipyAccount"));
                return reply(20150722, ret("ok", "保存成功"));
            }
            case "sendUpdmail": {
                JSONObject u = user(uid);
                if (u == null) return reply(20150723, ret("error", "用户不存在"));
                db.insert("mails", obj("to", u.optString("email"), "subject", "修改邮箱", "time", now()));
                return reply(20150723, ret("ok", "邮件已发送"));
            }
            case "getReciveStatus":
                return reply(201462, privacy(uid));
            case "getSaveRecive": {
                JSONObject pr = privacy(uid);
                String[][] map = {{"isrec", "isreciveSurvey"}, {"sea", "issearch"}, {"jg", "isinvite"}, {"isopen", "isopen"}, {"islocation", "islocation"}};
                for (String[] k : map) if (f.containsKey(k[0])) put(pr, k[1], pi(f, k[0]));
                return reply(201461, ret("ok", "保存成功"));
            }
            case "dotuihuiApi": {
                JSONObject u = user(uid);
                if (u == null) return reply(2014691, ret("error", "用户不存在"));
                db.insert("guestbook", obj("uid", uid, "cate", "tuihui", "msg", p(f, "tuihuiinfo"), "addr", p(f, "tuihuiadd"), "time", now()));
                put(u, "quit", 1);
                return reply(2014691, ret("ok", "申请已提交"));
            }
            case "vesion": {
                JSONObject v = db.first("versions", r -> true);
                return reply(2014777, v == null ? obj() : v);
            }

            // ------------------------------------------------ points
            case "getUserpoints":
                return reply(201424, integration(uid));
            case "hongbaoTop": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject u : db.table("users")) {
                    int t = 0;
                    for (JSONObject pt : db.where("points", r -> is(r, "reUid", u.optInt("id")) && r.optInt("detail") == 83)) t += pt.optInt("points");
                    if (t > 0) out.add(obj("uid", u.optInt("id"), "nickname", u.optString("nickname"), "total", t));
                }
                out.sort(Comparator.comparingInt((JSONObject r) -> r.optInt("total")).reversed());
                return reply(2015408, arr(out));
            }

            // ------------------------------------------------ messages
            case "getListMess": {
                int type = pi(f, "type");
                switch (type) {
                    case 1: {
                        List<JSONObject> out = new ArrayList<>();
                        for (JSONObject m : page(newestFirst(db.where("messages", r -> is(r, "type", 1) && is(r, "touid", uid)), "time"), f))
                            out.add(systemMessage(m));
                        return reply(201419, arr(out));
                    }
                    case 2: {
                        List<JSONObject> out = new ArrayList<>();
                        List<Integer> seen = new ArrayList<>();
                        for (JSONObject m : newestFirst(db.where("messages", r -> is(r, "type", 2) && (is(r, "touid", uid) || is(r, "fromuid", uid))), "time")) {
                            int other = m.optInt("fromuid") == uid ? m.optInt("touid") : m.optInt("fromuid");
                            if (seen.contains(other)) continue;
                            seen.add(other);
                            JSONObject o = user(other);
                            out.add(obj("id", m.optInt("id"), "senduid", String.valueOf(other), "sendtouid", String.valueOf(uid),
                                    "nickname", o == null ? "" : o.optString("nickname"), "head", o == null ? "" : o.optString("user_head"),
                                    "content", m.optString("content"), "time", time(m.optLong("time")),
                                    "isread", db.where("messages", r -> is(r, "type", 2) && is(r, "fromuid", other) && is(r, "touid", uid) && r.optInt("isread") == 0).size()));
                        }
                        return reply(201421, arr(page(out, f)));
                    }
                    case 3: {
                        List<JSONObject> out = new ArrayList<>();
                        for (JSONObject m : page(db.where("group_members", r -> is(r, "uid", uid) && r.optInt("status") == 2), f)) {
                            JSONObject g = db.byId("groups", m.optInt("gid"));
                            JSONObject inv = user(m.optInt("inviteUid"));
                            if (g == null) continue;
                            out.add(obj("id", m.optInt("id"), "gid", g.optInt("id"), "uid", uid, "creatUid", g.optInt("creatUid"),
                                    "inviteUid", m.optInt("inviteUid"), "jointime", m.optLong("jointime"), "updatetime", m.optLong("jointime"),
                                    "time", time(m.optLong("jointime")), "isread", m.optInt("isread"), "isuser", 0, "isinvite", 1,
                                    "isadmin", 0, "inviteuser", inv == null ? obj() : userView(inv, uid), "group", groupView(g, uid)));
                        }
                        return reply(201422, arr(out));
                    }
                    case 4: {
                        List<JSONObject> out = new ArrayList<>();
                        for (JSONObject m : page(db.where("group_members", r -> r.optInt("status") == 0
                                && db.first("groups", g -> is(g, "id", r.optInt("gid")) && is(g, "creatUid", uid)) != null), f)) {
                            JSONObject g = db.byId("groups", m.optInt("gid"));
                            JSONObject u = user(m.optInt("uid"));
                            out.add(obj("id", m.optInt("id"), "gid", String.valueOf(m.optInt("gid")), "uid", m.optInt("uid"),
                                    "inviteUid", String.valueOf(m.optInt("inviteUid")), "jointime", m.optLong("jointime"),
                                    "updatetime", m.optLong("jointime"), "time", time(m.optLong("jointime")),
                                    "isread", String.valueOf(m.optInt("isread")), "isuser", "1", "isinvite", "0", "isadmin", "0",
                                    "user", u == null ? obj() : userView(u, uid), "groupInfo", groupView(g, uid)));
                        }
                        return reply(201423, arr(out));
                    }
                    case 6: {
                        List<JSONObject> out = new ArrayList<>();
                        for (JSONObject r : page(requests(uid), f)) {
                            JSONObject u = user(r.optInt("uid"));
                            if (u != null) out.add(put(userView(u, uid), "createtime", r.optInt("time")));
                        }
                        return reply(2014223, arr(out));
                    }
                    default:
                        return reply(201420, new JSONArray());
                }
            }
            case "getMessageInfo": {
                int mid = pi(f, "mid");
                if (pi(f, "type") == 1) {
                    JSONObject m = db.byId("messages", mid);
                    if (m == null) return reply(201431, obj());
                    put(m, "isread", 1);
                    return reply(201431, systemMessage(m));
                }
                // A chat with user touid: both directions, oldest first; the ones sent to uid become read.
                int to = pi(f, "touid");
                List<JSONObject> thread = db.where("messages", r -> is(r, "type", 2)
                        && ((is(r, "fromuid", to) && is(r, "touid", uid)) || (is(r, "fromuid", uid) && is(r, "touid", to))));
                thread.sort(Comparator.comparingLong(r -> r.optLong("time")));
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject m : thread) {
                    if (is(m, "touid", uid)) put(m, "isread", 1);
                    out.add(chatMessage(m, uid));
                }
                return reply(201432, arr(out));
            }
            case "getSaveMessage": {
                int to = pi(f, "touid");
                if (user(to) == null || p(f, "content").isEmpty()) return reply(201433, ret("error", "发送失败"));
                db.insert("messages", obj("type", 2, "fromuid", uid, "touid", to, "subject", "", "content", p(f, "content"),
                        "img", p(f, "img"), "isread", 0, "time", now()));
                return reply(201433, ret("ok", "发送成功"));
            }
            case "delmymessages": {
                int to = pi(f, "touid");
                int n = db.remove("messages", r -> is(r, "type", 2)
                        && ((is(r, "fromuid", to) && is(r, "touid", uid)) || (is(r, "fromuid", uid) && is(r, "touid", to))));
                return reply(2014689, ret(n > 0 ? "ok" : "error", n > 0 ? "删除成功" : "删除失败"));
            }

            // ------------------------------------------------ value-added
            case "saveAddvalue": {
                // The category follows from the question keys sent (ADDVALUE); unknown keys are ignored.
                if (user(uid) == null) return reply(201459, ret("error", "用户不存在"));
                int saved = 0;
                for (Map.Entry<String, String> e : f.entrySet()) {
                    String[] cf = addvalueKey(e.getKey());
                    if (cf == null) continue;
                    JSONObject row = db.first("addvalue", r -> is(r, "uid", uid) && is(r, "cat", cf[0]));
                    if (row == null) row = db.insert("addvalue", obj("uid", uid, "cat", cf[0], "answers", obj()));
                    put(row.optJSONObject("answers"), e.getKey(), e.getValue());
                    put(row, "updatetime", now());
                    saved++;
                }
                return reply(201459, ret(saved > 0 ? "sucess" : "error", saved > 0 ? "保存成功" : "没有可保存的内容"));
            }
            case "getUserAddvalue": {
                JSONObject o = obj("id", uid, "uid", uid, "updatetime", 0);
                for (String c : CATS) put(o, c, db.first("addvalue", r -> is(r, "uid", uid) && is(r, "cat", c)) != null ? 1 : 0);
                return reply(201460, o);
            }
            case "getAddSelected": {
                String ft = p(f, "ft");
                int i = java.util.Arrays.asList(CATS).indexOf(ft);
                if (i < 0) return null;
                JSONObject row = db.first("addvalue", r -> is(r, "uid", uid) && is(r, "cat", ft));
                JSONObject o = obj();
                if (row != null)
                    for (String q : row.optJSONObject("answers").keySet()) {
                        String[] cf = addvalueKey(q);
                        if (cf == null) continue;
                        String ids = row.optJSONObject("answers").optString(q);
                        put(o, cf[1], ids);
                        if (cf[2] != null) put(o, cf[2], addvalueText(PICKER.getOrDefault(q, q.substring(1)), ids));
                    }
                put(o, "uid", uid);
                put(o, "updatetime", row == null ? 0 : row.optLong("updatetime"));
                return reply(2014555 + i, o);
            }
            default:
                return null;
        }
    }

    /**
     * saveAddvalue's question keys per category (CATS order): each with the field getAddSelected returns its value under
     * and, where the questionnaire shows the answer, the key it reads the answer's text from.
     */
    static final String[] ADDVALUE = {
            "q1 ownernums q1,q2 buyYear q2,q3 make q3,q4 palnYear q4,q5 planMke q5,q311 make2 q3a,q312 make3 q3b,"
                    + "q511 planBrand q51,q3110 brand q31,q3111 brand2 q31a,q3112 brand3 q31b,q3120 model,q3121 model2,"
                    + "q3122 model3,q5110 planModel",
            "q6 cashCard q1,q7 creditCard q2,q8 types q3,q9 household q4,q10 onlineBank q5",
            "q11 eleProducts q1,q12 brand q2,q13 mobileOS q3,q14 smartyPhone q4",
            "q15 workLong q1,q16 register q2,q17 place q3,q18 department q4,q19 position q5,q20 patients q6,q21 rxPer q7,"
                    + "q22 rxReper q8",
            "q23 isGlass q1,q24 hearingAid q2,q25 patient q3,q26 diagnosed q31,q27 patientFamily q4,"
                    + "q28 diagnosedFamily q41,q29 healthAdvisory q5",
            "q30 anualTrnover q1,q31 role q2",
            "q32 childrenNums q1,q33 childrenAge1 q2,q34 childrenSex q3,q35 foodBrand q4,q36 childAllergies q5,"
                    + "q331 childrenAge2 q21,q332 childrenAge3 q22",
            "q37 device q1,q38 platform q2,q39 hours q3,q40 moneys q4,q41 types q5",
            "q42 lineType q1,q43 netSb q2,q44 haveWebsite q3,q45 social q4,q46 doWhat q5,q47 doLong q6,q451 useMesToll q41",
            "q48 airline q1,q49 frequency q2,q50 purpose q3,q51 hotel q4,q52 whereOneyear q5,q53 travelPurpose q6",
            "q54 shopper q1,q55 drinkTypes q2,q56 types q21,q57 wastage q22,q58 food q3,q59 foodWastage q31"};

    /** The picker list (itype) a question's options come from, where it is not the question's own number. */
    static final Map<String, String> PICKER = Map.of("q311", "3", "q312", "3", "q511", "3110", "q3111", "3110",
            "q3112", "3110", "q18", "181");

    /** {category, field, text key or null} for a saveAddvalue key, or null. */
    static String[] addvalueKey(String q) {
        for (int i = 0; i < ADDVALUE.length; i++)
            for (String entry : ADDVALUE[i].split(",")) {
                String[] k = entry.split(" ");
                if (k[0].equals(q)) return new String[] {CATS[i], k[1], k.length > 2 ? k[2] : null};
            }
        return null;
    }

    /** MyMessageInfoProtocol: iscommsg 1 for uid's own message (right), 2 for the other's (left). */
    JSONObject chatMessage(JSONObject m, int uid) {
        JSONObject u = user(m.optInt("fromuid"));
        return obj("id", m.optInt("id"), "user_id", String.valueOf(m.optInt("fromuid")),
                "head", u == null ? "" : u.optString("user_head"), "messagebody", m.optString("content"),
                "img", m.optString("img"), "time", time(m.optLong("time")), "iscommsg", is(m, "fromuid", uid) ? "1" : "2");
    }

    /**
     * The answer's text: the titles of the picked options, a single id or several as "-1-3-" (options may sit in a
     * group's child list); "-1" is nothing picked, and a value that names no option is its own text.
     */
    String addvalueText(String itype, String ids) {
        if ("-1".equals(ids)) return "";
        List<String> names = new ArrayList<>();
        for (String id : ids.split("-")) {
            for (JSONObject r : db.where("selectdata", x -> is(x, "types", "addval") && is(x, "itype", itype))) {
                JSONArray ch = r.optJSONArray("child");
                for (int k = -1; k < (ch == null ? 0 : ch.length()); k++) {
                    JSONObject o = k < 0 ? r : ch.optJSONObject(k);
                    if (!id.isEmpty() && is(o, "id", id)) names.add(o.has("title") ? o.optString("title") : o.optString("name"));
                }
            }
        }
        return names.isEmpty() ? ids : String.join(",", names);
    }

    JSONObject systemMessage(JSONObject m) {
        return obj("id", m.optInt("id"), "updatetime", m.optLong("time"), "tocate", "1", "isread", m.optInt("isread"),
                "remark", "", "time", time(m.optLong("time")), "uid", String.valueOf(m.optInt("touid")),
                "fromuid", String.valueOf(m.optInt("fromuid")), "subject", m.optString("subject"), "content", m.optString("content"));
    }

    /** Fills the name fields of the profile from the ids, using the pick lists. */
    void names(JSONObject u) {
        String[][] map = {{"education", "eduname", "edu"}, {"occupation", "occname", "occ"}, {"industry", "indname", "ind"},
                {"companyScale", "comname", "com"}, {"personalIncome", "pincomename", "income"}, {"familyIncome", "fincomename", "income"}};
        for (String[] k : map) {
            JSONObject r = db.first("selectdata", x -> is(x, "types", k[2]) && is(x, "id", u.optString(k[0])));
            if (r != null) put(u, k[1], r.optString("title"));
        }
        JSONObject prov = db.first("selectdata", x -> is(x, "types", "city") && is(x, "id", u.optString("province")));
        if (prov != null) {
            put(u, "provincename", prov.optString("name"));
            JSONArray ch = prov.optJSONArray("child");
            for (int i = 0; ch != null && i < ch.length(); i++)
                if (is(ch.optJSONObject(i), "id", u.optString("city"))) put(u, "cityname", ch.optJSONObject(i).optString("name"));
        }
    }

    /** SurveyListResultProtocol: p1 the open surveys the user has not joined, p2 the ones joined. */
    JSONObject surveyLists(int uid) {
        JSONArray p1 = new JSONArray(), p2 = new JSONArray();
        for (JSONObject s : db.table("surveys")) {
            boolean joined = db.first("survey_joins", r -> is(r, "pid", s.optInt("id")) && is(r, "uid", uid)) != null;
            JSONObject v = obj("projectId", String.valueOf(s.optInt("id")), "projectNo", s.optString("projectNo"),
                    "title", s.optString("title"), "img", s.optString("img"), "points", String.valueOf(s.optInt("points")),
                    "status", String.valueOf(s.optInt("status")), "isjoined", joined ? "1" : "0");
            if (joined) p2.put(v);
            else if (s.optInt("status") == 1) p1.put(v);
        }
        return obj("p1", p1, "p2", p2);
    }

    /** One page of a JSON array, as page does for a list. */
    static JSONArray page(JSONArray rows, Map<String, String> f) {
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) all.add(rows.opt(i));
        return new JSONArray(page(all, f));
    }

    int openSurveys(int uid) {
        return surveyLists(uid).optJSONArray("p1").length();
    }

    /** IntegrationProtocol, from the user's points and exchange rows. */
    JSONObject integration(int uid) {
        JSONObject u = user(uid);
        int survey = 0, login = 0, commission = 0, bag = 0, converted = 0, exchanged = 0, applying = 0, applymoney = 0, reject = 0, rejectmoney = 0;
        for (JSONObject pt : db.where("points", r -> is(r, "reUid", uid))) {
            int n = pt.optInt("points");
            if (pt.optInt("istrue") == 9) converted += n; // 已转积分, the list getPointslist istrue=9 gives
            if (pt.optInt("detail") == 83) bag++;
            else if ("yes".equals(pt.optString("recommend"))) commission += n;
            else if (pt.optInt("projectId") > 0) survey += n;
            else login += n;
        }
        for (JSONObject e : db.where("exchanges", r -> is(r, "uid", uid))) {
            int st = e.optInt("statuse");
            if (st == 4) exchanged += e.optInt("points");
            else if (st == 0) { applying += e.optInt("points"); applymoney += e.optInt("applyCash"); }
            else if (st == 9) { reject += e.optInt("points"); rejectmoney += e.optInt("applyCash"); }
        }
        int now = u == null ? 0 : u.optInt("points");
        return obj("id", uid, "uid", uid, "nowpoints", now, "total", now + exchanged + applying, "exchanged", exchanged,
                "applying", applying, "applymoney", applymoney, "reject", reject, "rejectmoney", rejectmoney,
                "survey", survey, "login", login, "commission", commission, "bagnum", bag, "freeze", 0, "freezenew", 0,
                "temporary", converted, "exchangeAble", now, "money", now / 100, "marking", 0, "mark", 0, "updatetime", now());
    }

    JSONObject selectData(Map<String, String> f) {
        String types = p(f, "types"), itype = p(f, "itype"), pid = p(f, "pid");
        List<JSONObject> rows = db.where("selectdata", r -> is(r, "types", types)
                && (!"addval".equals(types) || is(r, "itype", itype)) && (pid.isEmpty() || is(r, "pid", pid)));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) {
            JSONObject c = Store.copy(r);
            c.remove("types");
            c.remove("itype");
            out.add(c);
        }
        boolean named = !rows.isEmpty() && rows.get(0).has("name"), child = !rows.isEmpty() && rows.get(0).has("child");
        int id = "city".equals(types) ? 2014996 : !"addval".equals(types) ? 2014999
                : child && named ? 2014996 : child ? 2014900 : !pid.isEmpty() && named ? 2014997 : named ? 2014998 : 2014999;
        return reply(id, arr(out));
    }

    // ---------------------------------------------------------------- the other hosts

    /** POST bank.points-host.example/...: raw JSON with no "ID" anywhere in it. */
    String points(String path, Map<String, String> f) {
        int uid = pi(f, "uid");
        if (path.endsWith("/Apply/applying")) {
            JSONObject u = user(uid);
            int pts = pi(f, "points");
            if (u == null) return ret("error", "用户不存在").toString();
            if (pts <= 0 || pts > u.optInt("points")) return ret("error", "积分不足").toString();
            put(u, "points", u.optInt("points") - pts);
            db.insert("exchanges", obj("uid", uid, "points", pts, "applyCash", pi(f, "cash"), "applycount", pi(f, "payCount"),
                    "applytime", now(), "statuse", 0, "confirmtime", 0, "paycash", 0, "paytime", 0, "auditor", "", "payuser", "",
                    "remark", "申请中", "country", p(f, "country")));
            return ret("ok", "申请成功").toString();
        }
        if (path.endsWith("/Apply/exchangeList")) {
            String sta = p(f, "sta");
            List<JSONObject> rows = newestFirst(db.where("exchanges", r -> is(r, "uid", uid)
                    && ("4".equals(sta) ? r.optInt("statuse") == 4 : r.optInt("statuse") != 4)), "applytime");
            JSONArray a = new JSONArray();
            for (JSONObject e : page(rows, f)) {
                JSONObject c = Store.copy(e);
                put(c, "temporary_status", e.optInt("statuse") == 4 ? "已支付" : "审核中");
                a.put(c);
            }
            return a.toString();
        }
        if (path.endsWith("/PointMod/pointsList")) {
            Predicate<JSONObject> m = "9".equals(p(f, "istrue")) ? r -> r.optInt("istrue") == 9
                    : "yes".equals(p(f, "recommend")) ? r -> "yes".equals(r.optString("recommend"))
                    : "83".equals(p(f, "detail")) ? r -> r.optInt("detail") == 83 : r -> true;
            List<JSONObject> rows = page(newestFirst(db.where("points", r -> is(r, "reUid", uid) && m.test(r)), "updatetime"), f);
            if (rows.isEmpty()) return "null";
            JSONObject u = user(uid);
            JSONArray a = new JSONArray();
            for (JSONObject r : rows) a.put(put(Store.copy(r), "pointsNow", u == null ? 0 : u.optInt("points")));
            return a.toString();
        }
        return null;
    }

    /** POST www.push-host.example/AppPush/...: unread private messages / new group posts for uid. */
    JSONObject push(String path, Map<String, String> f) {
        int uid = pi(f, "uid");
        if (path.contains("getNewMessages")) {
            List<JSONObject> out = new ArrayList<>();
            // The unread ones from touid to uid, in order; they become read, so each comes once.
            int to = pi(f, "touid");
            List<JSONObject> rows = db.where("messages", r -> is(r, "type", 2) && is(r, "fromuid", to) && is(r, "touid", uid) && r.optInt("isread") == 0);
            rows.sort(Comparator.comparingLong(r -> r.optLong("time")));
            for (JSONObject m : rows) {
                put(m, "isread", 1);
                out.add(chatMessage(m, uid));
            }
            return reply(20141001, arr(out));
        }
        if (path.contains("getNewGroupchat")) {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : db.where("group_members", r -> is(r, "uid", uid) && r.optInt("status") == 1))
                rows.addAll(db.where("posts", r -> is(r, "groupId", m.optInt("gid")) && !is(r, "user_id", uid) && r.optInt("read_" + uid) == 0));
            return reply(20141002, arr(postViews(rows, f)));
        }
        return null;
    }

    /** GET on the survey hosts (api.php/...): counts and the multi-part survey lists. */
    String surveyGet(String path, Map<String, String> q) {
        Matcher m = Pattern.compile("/uid/(\\d+)").matcher(path);
        int uid = m.find() ? Integer.parseInt(m.group(1)) : pi(q, "uid");
        if (path.contains("/ProjectMemberNum/")) return "\uFEFF" + openSurveys(uid);
        if (path.contains("/AllPanelList2/")) {
            Matcher pm = Pattern.compile("/pid/(\\d+)").matcher(path);
            return obj("data", surveyLists(pm.find() ? Integer.parseInt(pm.group(1)) : uid)).toString();
        }
        if (path.contains("/ProjectDuoBoSubList")) {
            JSONArray a = new JSONArray();
            // The project's own row first (the screen's header), then its waves.
            JSONObject head = db.first("duobo", r -> is(r, "Qid", pi(q, "Qid")));
            if (head != null) a.put(put(Store.copy(head), "uid", uid));
            for (JSONObject r : db.where("duobo_sub", r -> is(r, "Qid", pi(q, "Qid")))) a.put(put(Store.copy(r), "uid", uid));
            return a.toString();
        }
        if (path.contains("/ProjectDuoBo")) {
            JSONArray a = new JSONArray();
            for (JSONObject r : db.table("duobo")) a.put(put(Store.copy(r), "uid", uid));
            return a.toString();
        }
        return null;
    }

    /** A multipart upload (file.FileUpload.postFile/postFiles): stores the file, replies HeadImageProtocol. */
    JSONObject upload(Map<String, String> f, List<String> paths) {
        String path = paths.isEmpty() ? "" : paths.get(0);
        int uid = pi(f, "user_id") > 0 ? pi(f, "user_id") : pi(f, "uid") > 0 ? pi(f, "uid") : pi(f, "updatatype") == 2 ? pi(f, "id") : 0;
        int gid = pi(f, "groupId") > 0 ? pi(f, "groupId") : pi(f, "gid");
        JSONObject u = user(uid);
        if (gid > 0 && db.byId("groups", gid) != null) {
            put(db.byId("groups", gid), "group_head", path);
            return reply(0, obj("user_id", "", "groupId", String.valueOf(gid), "c_id", "", "head_url", path));
        }
        if (u != null && pi(f, "updatatype") != 1) {
            put(u, "user_head", path);
            return reply(0, obj("user_id", String.valueOf(uid), "groupId", "", "c_id", "", "head_url", path));
        }
        int cid = 0;
        for (String s : paths) cid = db.insert("uploads", obj("uid", uid, "path", s, "used", 0)).optInt("id");
        return reply(0, obj("user_id", "", "groupId", "", "c_id", String.valueOf(cid), "head_url", path));
    }
}
