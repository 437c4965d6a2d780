// Backend stand-in (test side): the maker's SDK protocol. Every POST of {"act", "data", "uuid", "uid"}
// (user centre, game service, points, version, gifts, attachments) is answered here by its "act".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class SdkApi {

    private SdkApi() {
    }

    static BackendServer.Resp handle(State s, BackendServer.Req req) {
        BackendServer.SdkCall c = BackendServer.parseSdk(req.body);
        JsonObject reply = dispatch(s, c);
        return BackendServer.Resp.json(reply);
    }

    static JsonObject ok(String tips, JsonObject data) {
        return J.obj("code", "0", "tips", tips, "data", data == null ? new JsonObject() : data);
    }

    static JsonObject fail(String tips) {
        return J.obj("code", "1", "tips", tips, "data", new JsonObject());
    }

    /** The account the call is about: the data's "uuid" when it names one, else the body's. */
    private static State.User caller(State s, BackendServer.SdkCall c) {
        String id = J.str(c.data, "uuid");
        State.User u = s.users.get(id);
        return u != null ? u : s.users.get(c.uuid);
    }

    private static JsonObject dispatch(State s, BackendServer.SdkCall c) {
        switch (c.act) {
            case "user/active": return active(s, c);
            case "ucenter/regist": return regist(s, c);
            case "ucenter/login": return login(s, c);
            case "ucenter/logout": return logout(s, c);
            case "ucenter/thirdlogin": return thirdLogin(s, c);
            case "member/accountrecord": return accountRecord(s, c);
            case "member/guide": return guide(s, c);
            case "member/registUserToken": return registToken(s, c, true);
            case "member/removeUserToken": return registToken(s, c, false);
            case "member/show": return show(s, c);
            case "member/profile": return profile(s, c);
            case "member/addUserExp": return addExp(s, c);
            case "attach/upload": return attach(s, c);
            case "usergame/matchGamePackage": return matchGames(s, c);
            case "message/getGamePushConfig": return pushConfig(s, c);
            case "version/update": return ok("", J.obj("version", s.version.deepCopy()));
            case "resource/giftpack": return giftList(s, c);
            case "syjh/action": return grab(s, c);
            case "integral/getIntegral": return getIntegral(s, c);
            case "integral/challenge": return challenge(s, c);
            case "integral/changeIntegral": return changeIntegral(s, c);
            case "honor/getHonorsByHid": return honorByHid(s, c);
            default: return fail("未知的请求：" + c.act);
        }
    }

    // ------------------------------------------------------------------ account

    private static JsonObject active(State s, BackendServer.SdkCall c) {
        String device = J.str(c.data, "deviceid");
        if (device.isEmpty()) {
            device = c.uid.isEmpty() ? "anonymous" : c.uid;
        }
        String uid = s.deviceUids.get(device);
        boolean isNew = uid == null;
        if (isNew) {
            uid = String.valueOf(s.nextDeviceUid++);
            s.deviceUids.put(device, uid);
        }
        return ok("", J.obj("uid", uid, "isNewUser", isNew ? "1" : "0"));
    }

    /** The logged-in account as the login/register replies carry it. */
    static JsonObject account(State s, State.User u) {
        u.sign = Long.toHexString(s.random.nextLong() & Long.MAX_VALUE);
        u.timestamp = String.valueOf(s.now() / 1000L);
        return J.obj("uuid", u.uuid, "username", u.username, "nickname", u.nickname, "sign", u.sign,
                "timestamp", u.timestamp, "sourceid", u.sourceid, "uniqueid", u.uniqueid,
                "userface", s.face(u), "member", member(s, u));
    }

    static JsonObject member(State s, State.User u) {
        return J.obj("uuid", u.uuid, "nickname", u.nickname, "gender", u.gender, "userface", s.face(u),
                "level", String.valueOf(State.level(u.exp)), "maxcount", String.valueOf(State.nextLevelExp(u.exp)),
                "nowcount", String.valueOf(u.exp));
    }

    private static void remember(State s, String deviceUid, State.User u) {
        String key = deviceUid == null || deviceUid.isEmpty() ? "anonymous" : deviceUid;
        List<String> list = s.deviceAccounts.get(key);
        if (list == null) {
            list = new ArrayList<String>();
            s.deviceAccounts.put(key, list);
        }
        list.remove(u.uuid);
        list.add(0, u.uuid);
    }

    private static JsonObject regist(State s, BackendServer.SdkCall c) {
        String name = J.str(c.data, "username").trim();
        String pwd = J.str(c.data, "password");
        if (name.isEmpty()) {
            return fail("用户名不能为空");
        }
        if (!name.matches("[A-Za-z][A-Za-z0-9_]{5,15}")) {
            return fail("用户名为6-16位字母、数字或下划线，以字母开头");
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            return fail("密码长度应为6-20位");
        }
        if (s.userByName(name) != null) {
            return fail("该用户名已被注册，请换一个");
        }
        State.User u = s.createUser(name, pwd, name, "m", null);
        // The source is the one sent; the account type stays "0" (name and password), since the
        // login screen's account history asks only for types 0, 1 and 5, not the "3" sent.
        u.sourceid = J.str(c.data, "sourceid");
        remember(s, c.uid, u);
        return ok("注册成功", account(s, u));
    }

    private static JsonObject login(State s, BackendServer.SdkCall c) {
        String name = J.str(c.data, "username").trim();
        String pwd = J.str(c.data, "password");
        State.User u = s.userByName(name);
        if (u == null || !"0".equals(u.accountType)) {
            return fail("用户名不存在");
        }
        if (!u.password.equals(pwd)) {
            return fail("密码错误，请重新输入");
        }
        remember(s, c.uid, u);
        return ok("登录成功", account(s, u));
    }

    private static JsonObject logout(State s, BackendServer.SdkCall c) {
        State.User u = s.users.get(c.uuid);
        if (u != null) {
            u.sign = "";
        }
        return ok("已退出登录", null);
    }

    private static JsonObject thirdLogin(State s, BackendServer.SdkCall c) {
        String source = J.str(c.data, "sourceid");
        String unique = J.str(c.data, "uniqueid");
        if (unique.isEmpty()) {
            return fail("第三方授权失败");
        }
        State.User u = null;
        for (State.User x : s.users.values()) {
            if (source.equals(x.sourceid) && unique.equals(x.uniqueid)) {
                u = x;
            }
        }
        if (u == null) {
            String prefix = "6".equals(source) ? "qq_" : "2".equals(source) ? "wb_" : "tp" + source + "_";
            String nick = J.str(c.data, "screenname");
            String gender = J.str(c.data, "gender");
            u = s.createUser(prefix + unique, "", nick.isEmpty() ? prefix + unique : nick,
                    "f".equals(gender) || "女".equals(gender) ? "f" : "m", J.str(c.data, "profileimage"));
            u.sourceid = source;
            u.uniqueid = unique;
            u.accountType = "1";
        }
        remember(s, c.uid, u);
        return ok("登录成功", account(s, u));
    }

    private static JsonObject accountRecord(State s, BackendServer.SdkCall c) {
        List<String> types = new ArrayList<String>();
        for (JsonElement e : J.arrOf(c.data, "accountTypes")) {
            types.add(e.getAsString());
        }
        List<String> list = s.deviceAccounts.get(c.uid.isEmpty() ? "anonymous" : c.uid);
        List<JsonElement> records = new ArrayList<JsonElement>();
        if (list != null) {
            for (String uuid : list) {
                State.User u = s.users.get(uuid);
                if (types.isEmpty() || types.contains(u.accountType)) {
                    records.add(J.obj("uuid", u.uuid, "username", u.username, "showname", u.nickname,
                            "sourceid", u.sourceid, "accountType", u.accountType, "userface", s.face(u)));
                }
            }
        }
        return ok("", J.obj("records", J.arr(records)));
    }

    /**
     * Per-game stats for the onboarding guide. The guide needs at least two games, so an account
     * with fewer gets the answer without "userStatBean" (the app then goes straight on).
     */
    private static JsonObject guide(State s, BackendServer.SdkCall c) {
        State.User u = caller(s, c);
        if (u == null) {
            JsonObject r = fail("用户不存在");
            r.add("result", J.obj("code", "1", "tips", "用户不存在"));
            return r;
        }
        JsonObject reply = ok("", null);
        reply.addProperty("command", "member/guide");
        reply.add("result", J.obj("code", "0", "tips", ""));
        if (u.games.size() >= 2) {
            List<JsonElement> stats = new ArrayList<JsonElement>();
            for (String gameid : u.games.keySet()) {
                State.Forum f = s.forumOfGame(gameid);
                if (f == null) {
                    continue;
                }
                Long[] times = u.games.get(gameid);
                int players = s.gameUsers(f);
                int order = 1;
                for (State.User other : s.users.values()) {
                    Long[] ot = other.games.get(gameid);
                    if (other != u && ot != null && ot[0] < times[0]) {
                        order++;
                    }
                }
                long days = Math.max(1, (s.now() - times[0]) / State.DAY);
                String start = State.day(times[0]);
                stats.add(J.obj("uuid", u.uuid, "gameid", gameid,
                        "gamename", f.name + "-" + (f.sanguo ? "1" : "0") + "-" + players + "-" + start,
                        "gameOrder", String.valueOf(order), "gameUserCount", String.valueOf(players),
                        "gameCounts", String.valueOf(players), "countDays", String.valueOf(days),
                        "gameStartTime", start, "activeTime", State.full(times[0]),
                        "loginTime", State.full(times[1]), "isShowMyself", "1", "isSanGuo", f.sanguo ? "1" : "0"));
            }
            reply.add("userStatBean", J.arr(stats));
        }
        return reply;
    }

    private static JsonObject registToken(State s, BackendServer.SdkCall c, boolean set) {
        State.User u = caller(s, c);
        if (u == null) {
            return fail("请先登录");
        }
        u.pushToken = set ? J.str(c.data, "token") : null;
        return ok(set ? "推送绑定成功" : "推送解绑成功", null);
    }

    // ------------------------------------------------------------------ profile

    private static JsonObject show(State s, BackendServer.SdkCall c) {
        State.User u = caller(s, c);
        if (u == null) {
            return fail("用户不存在");
        }
        return ok("", J.obj("member", member(s, u)));
    }

    private static JsonObject profile(State s, BackendServer.SdkCall c) {
        State.User u = caller(s, c);
        if (u == null) {
            return fail("请先登录");
        }
        String nick = J.str(c.data, "nickname").trim();
        if (nick.isEmpty()) {
            return fail("昵称不能为空");
        }
        for (State.User o : s.users.values()) {
            if (o != u && o.nickname.equals(nick)) {
                return fail("该昵称已被使用");
            }
        }
        u.nickname = nick;
        String gender = J.str(c.data, "gender");
        if (!gender.isEmpty()) {
            u.gender = gender;
        }
        String face = J.str(c.data, "userface");
        if (!face.isEmpty()) {
            String name = face.startsWith("avatar/") ? face.substring(7) : face;
            if (!s.uploads.containsKey(name)) {
                return fail("头像文件不存在，请重新上传");
            }
            u.userface = s.uploadUrl(name);
            String medal = s.awardMedal(u, "avatar");
            if (medal != null) {
                u.pendingProfileHonor = medal;
            }
        }
        return ok("保存成功", J.obj("member", member(s, u)));
    }

    private static JsonObject attach(State s, BackendServer.SdkCall c) {
        if (c.attach == null || c.attach.length == 0) {
            return fail("上传的文件为空");
        }
        String name = s.storeUpload(J.str(c.data, "suffix"), c.attach);
        return ok("上传成功", J.obj("attachInfo", J.obj("attach", s.uploadUrl(name), "attachlocal", "avatar/" + name)));
    }

    private static JsonObject addExp(State s, BackendServer.SdkCall c) {
        State.User u = caller(s, c);
        if (u == null) {
            return fail("请先登录");
        }
        String behavior = J.str(c.data, "exphavior");
        Integer amount = s.expTable.get(behavior);
        if (amount == null) {
            return fail("未知的经验行为");
        }
        if (s.today().equals(u.expDays.get(behavior))) {
            return fail("今天已经获得过该经验");
        }
        u.expDays.put(behavior, s.today());
        u.exp += amount;
        return ok("经验+" + amount, J.obj("count", String.valueOf(amount), "member", member(s, u)));
    }

    // ------------------------------------------------------------------ games, push, gifts

    private static JsonObject matchGames(State s, BackendServer.SdkCall c) {
        State.User u = caller(s, c);
        if (u == null) {
            return fail("请先登录");
        }
        String packages = J.str(c.data, "packages");
        u.uploadedPackages.add(packages);
        List<JsonElement> matched = new ArrayList<JsonElement>();
        for (String p : packages.split(",")) {
            p = p.trim();
            for (State.Forum f : s.forums.values()) {
                if (!p.isEmpty() && p.equals(f.sdkname)) {
                    Long[] times = u.games.get(f.gameid);
                    if (times == null) {
                        u.games.put(f.gameid, new Long[] {s.now(), s.now()});
                    }
                    s.follow(u, f.fid);
                    matched.add(J.obj("gameid", f.gameid, "fid", f.fid, "gamename", f.name));
                }
            }
        }
        return ok("", J.obj("games", J.arr(matched)));
    }

    private static JsonObject pushConfig(State s, BackendServer.SdkCall c) {
        State.User u = caller(s, c);
        if (u == null) {
            return fail("请先登录");
        }
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (String fid : u.follow) {
            State.Forum f = s.forums.get(fid);
            if (f != null) {
                list.add(J.obj("gameid", f.gameid, "gamename", f.name, "gameswitch", f.push ? "1" : "0"));
            }
        }
        return ok("", J.obj("list", J.arr(list)));
    }

    private static State.Forum giftForum(State s, JsonObject data) {
        State.Forum f = s.forums.get(J.str(data, "fid"));
        if (f == null) {
            String item = J.str(data, "itemid");
            for (State.Forum x : s.forums.values()) {
                if (x.gameid.equals(item)) {
                    f = x;
                }
            }
        }
        return f;
    }

    static JsonObject giftJson(State s, State.GiftPack g, State.User u) {
        String code = u == null ? null : g.given.get(u.uuid);
        return J.obj("qid", g.qid, "subject", g.subject, "isGetNumber", code != null ? "1" : "0",
                "resourceInfo", g.resourceInfo, "numberInfo", code != null ? code : "剩余" + g.codes.size() + "个",
                "iconPic", g.icon, "endTime", State.day(g.end), "desc", g.desc);
    }

    private static JsonObject giftList(State s, BackendServer.SdkCall c) {
        State.Forum f = giftForum(s, c.data);
        if (f == null) {
            return fail("没有找到该游戏");
        }
        State.User u = caller(s, c);
        List<JsonElement> mine = new ArrayList<JsonElement>();
        for (State.GiftPack g : f.gifts) {
            mine.add(giftJson(s, g, u));
        }
        return ok("", J.obj("giftpackList", J.arr(mine), "otherGiftpackList", new JsonArray()));
    }

    private static JsonObject grab(State s, BackendServer.SdkCall c) {
        State.User u = caller(s, c);
        if (u == null) {
            return fail("请先登录");
        }
        String qid = J.str(c.data, "aid");
        State.GiftPack pack = null;
        for (State.Forum f : s.forums.values()) {
            for (State.GiftPack g : f.gifts) {
                if (g.qid.equals(qid)) {
                    pack = g;
                }
            }
        }
        if (pack == null) {
            return fail("礼包不存在");
        }
        if (pack.given.containsKey(u.uuid)) {
            return fail("你已经领取过该礼包了，激活码：" + pack.given.get(u.uuid));
        }
        if (pack.end < s.now()) {
            return fail("礼包已过期");
        }
        if (pack.codes.isEmpty()) {
            return fail("礼包已经被抢光了");
        }
        String code = pack.codes.poll();
        pack.given.put(u.uuid, code);
        return ok("抢号成功", J.obj("numberInfo", code, "again", "0"));
    }

    // ------------------------------------------------------------------ points

    private static JsonObject getIntegral(State s, BackendServer.SdkCall c) {
        State.User u = caller(s, c);
        if (u == null) {
            return fail("用户不存在");
        }
        return ok("", J.obj("integralCount", String.valueOf(u.points)));
    }

    private static JsonObject challenge(State s, BackendServer.SdkCall c) {
        State.User u = caller(s, c);
        if (u == null) {
            return fail("请先登录");
        }
        u.challenge = String.valueOf(10000000 + s.random.nextInt(90000000));
        return ok("", J.obj("randomcode", u.challenge));
    }

    /** The key AddScorePromt makes: Base64 of the lower-case hex MD5 of "com.rallara" + code. */
    static String serverKey(String randomCode) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(("com.rallara" + randomCode).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject changeIntegral(State s, BackendServer.SdkCall c) {
        State.User u = caller(s, c);
        if (u == null) {
            return fail("请先登录");
        }
        String challenge = u.challenge;
        u.challenge = null;
        if (challenge == null || !serverKey(challenge).equals(J.str(c.data, "serverKey"))) {
            return fail("签名校验失败");
        }
        String behavior = J.str(c.data, "behavior");
        Integer amount = s.pointTable.get(behavior);
        if (amount == null) {
            return fail("未知的积分行为");
        }
        if (s.today().equals(u.pointDays.get(behavior))) {
            return fail("今天已经获得过该积分");
        }
        u.pointDays.put(behavior, s.today());
        u.points += amount;
        return ok("积分+" + amount, J.obj("count", String.valueOf(amount), "integralCount", String.valueOf(u.points)));
    }

    // ------------------------------------------------------------------ medals

    private static JsonObject honorByHid(State s, BackendServer.SdkCall c) {
        State.Medal m = s.medals.get(J.str(c.data, "honorid"));
        if (m == null) {
            return fail("勋章不存在");
        }
        return ok("", J.obj("honor", J.obj("honorid", m.honorid, "honorname", m.name, "honordescription", m.description,
                "honorurl", m.big(), "honoricon", m.icon(), "validity", m.validity)));
    }
}
