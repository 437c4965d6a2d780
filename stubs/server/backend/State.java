// Backend stand-in (test side): everything the servers know, in memory, seeded from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class State {

    static final long HOUR = 3600000L;
    static final long DAY = 24 * HOUR;
    static final String STATIC = "http://static.example";

    // ------------------------------------------------------------------ model

    static final class User {
        String uuid;
        String forumUid;
        String username;
        String password;
        String nickname;
        String gender = "m";
        String userface;
        String groupId = "10";
        int exp;
        int points;
        long created;
        String sourceid = "5";
        String uniqueid = "";
        /** "0" password account, "1" third-party account. */
        String accountType = "0";
        String sign = "";
        String timestamp = "";
        String mobile = "";
        long mobileBound;
        String pushToken;
        final Map<String, Long[]> games = new LinkedHashMap<String, Long[]>(); // gameid → {start, last}
        final Map<String, Boolean> medals = new LinkedHashMap<String, Boolean>(); // honorid → new (red dot)
        final List<String> follow = new ArrayList<String>();
        final Map<String, String> expDays = new HashMap<String, String>(); // behavior → day
        final Map<String, String> pointDays = new HashMap<String, String>();
        String challenge;
        final Map<String, Sign> signs = new HashMap<String, Sign>(); // fid → sign-in state
        int postCount;
        String pendingProfileHonor;
        final List<String> shares = new ArrayList<String>();
        final List<String> uploadedPackages = new ArrayList<String>();
    }

    static final class Sign {
        int count;
        String lastDay = "";
    }

    static final class Forum {
        String fid;
        String name;
        String gameid;
        boolean sanguo;
        String sdkname;
        String website;
        int basePosts;
        int baseUsers;
        boolean push;
        String status;
        String content;
        final List<String[]> types = new ArrayList<String[]>(); // {typeid, name}
        final List<Prize> prizes = new ArrayList<Prize>();
        final List<GiftPack> gifts = new ArrayList<GiftPack>();
        Prize surprise;

        String icon() {
            return STATIC + "/images/forum/" + fid + ".png";
        }

        String typeName(String typeid) {
            for (String[] t : types) {
                if (t[0].equals(typeid)) {
                    return t[1];
                }
            }
            return "";
        }
    }

    /** A sign-in prize or a posting surprise. kind: "points", "box" (gift box with a code), "item". */
    static final class Prize {
        String id;
        int signNo;
        String title;
        String kind;
        int num;
        String explain;
        String vip = "0";
        String viptimes = "0";
        String pic;
        int countdownHours;
        final Deque<String> codes = new ArrayDeque<String>();
    }

    static final class GiftPack {
        String qid;
        String fid;
        String subject;
        String icon;
        long end;
        String desc;
        String resourceInfo;
        final Deque<String> codes = new ArrayDeque<String>();
        final Map<String, String> given = new LinkedHashMap<String, String>(); // uuid → code
    }

    static final class Topic {
        String tid;
        String fid;
        String author;
        String subject;
        String typeid = "";
        int displayorder;
        int digest;
        String acDisplay = "0";
        String acType = "0";
        String acid = "";
        int views;
        final Set<String> likes = new LinkedHashSet<String>();
        Poll poll;
        final List<Post> posts = new ArrayList<Post>();

        Post first() {
            return posts.get(0);
        }

        Post last() {
            return posts.get(posts.size() - 1);
        }
    }

    static final class Poll {
        boolean single = true;
        boolean resultHidden;
        boolean finished;
        String tips = "";
        final List<Option> options = new ArrayList<Option>();
        final Set<String> voters = new LinkedHashSet<String>();

        int personCount() {
            return voters.size();
        }
    }

    static final class Option {
        String id;
        String title;
        String image = "";
        final Set<String> votes = new LinkedHashSet<String>();
    }

    static final class Post {
        String pid;
        String tid;
        String author;
        String message;
        long time;
        int position;
        final List<Comment> comments = new ArrayList<Comment>();
    }

    static final class Comment {
        String id;
        String pid;
        String tid;
        String author;
        String text;
        long time;
        String replyTo = "";
        String replyType = "2";
    }

    /** A message in someone's box. kind: "post" (reply to a thread), "pcomment" (comment to a floor), "systemQa" (notice). */
    static final class Message {
        String id;
        String to;
        String kind;
        String from = "";
        String note = "";
        String reContent = "";
        String fid = "";
        String tid = "";
        String pid = "";
        String contentid = "";
        String url = "";
        String contentType = "0";
        String title = "";
        long time;
        boolean isNew = true;
    }

    static final class Letter {
        String id;
        String from;
        String to;
        String message;
        long time;
        boolean isNew = true;
    }

    static final class Medal {
        String honorid;
        String name;
        String type;
        String rule;
        String description;
        String validity;

        String icon() {
            return STATIC + "/images/medal/" + honorid + ".png";
        }

        String gray() {
            return STATIC + "/images/medal/" + honorid + "-gray.png";
        }

        String big() {
            return STATIC + "/images/medal/" + honorid + "-big.png";
        }

        String middle() {
            return STATIC + "/images/medal/" + honorid + "-middle.png";
        }
    }

    /** A backpack entry. sort: "1" gift box (get, then view its code), "2" item (use). */
    static final class Bp {
        String bpid;
        String owner;
        String fid = "";
        String prizeid = "";
        String name;
        String content = "";
        String limit = "";
        String img = "";
        String sort;
        String isget = "0";
        boolean countdown;
        long deadline;
        long added;
        String code = "";
        String getoktip = "";
        boolean isNew = true;
    }

    static final class Act {
        String acid;
        String fid;
        String title;
        String subject;
        String description;
    }

    // ------------------------------------------------------------------ state

    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Forum> forums = new LinkedHashMap<String, Forum>();
    final Map<String, Topic> threads = new LinkedHashMap<String, Topic>();
    final Map<String, Post> posts = new HashMap<String, Post>();
    final Map<String, Comment> comments = new HashMap<String, Comment>();
    final Map<String, Medal> medals = new LinkedHashMap<String, Medal>();
    final List<Message> messages = new ArrayList<Message>();
    final List<Letter> letters = new ArrayList<Letter>();
    final List<Bp> backpack = new ArrayList<Bp>();
    final Map<String, Act> acts = new LinkedHashMap<String, Act>();
    final Map<String, String> deviceUids = new HashMap<String, String>(); // deviceid → uid
    final Map<String, List<String>> deviceAccounts = new HashMap<String, List<String>>(); // uid → uuids, latest first
    final Map<String, String> smsCodes = new HashMap<String, String>(); // mobile → code
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>(); // name → bytes
    final List<String> defaultFollow = new ArrayList<String>();
    final List<JsonObject> notices = new ArrayList<JsonObject>();
    final List<JsonObject> everyoneLetters = new ArrayList<JsonObject>();
    JsonObject home = new JsonObject();
    JsonObject version = new JsonObject();
    final Map<String, Integer> expTable = new HashMap<String, Integer>();
    final Map<String, Integer> pointTable = new HashMap<String, Integer>();
    int surpriseEvery = 3;
    /** The box every account finds in its backpack at the start. */
    Prize welcomeGift;
    final Random random = new Random();
    final long started = System.currentTimeMillis();

    int nextUuid = 10101;
    int nextForumUid = 50101;
    int nextTid = 3001;
    int nextPid = 20001;
    int nextCid = 70001;
    int nextMsg = 90001;
    int nextLetter = 80001;
    int nextBp = 60001;
    int nextUpload = 1;
    int nextDeviceUid = 700001;

    long now() {
        return System.currentTimeMillis();
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    String today() {
        return day(now());
    }

    static String display(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static String full(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String secs(long ms) {
        return String.valueOf(ms / 1000L);
    }

    // ------------------------------------------------------------------ lookups

    /** A user by account uuid or forum uid. */
    User who(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        User u = users.get(id);
        if (u != null) {
            return u;
        }
        for (User x : users.values()) {
            if (id.equals(x.forumUid)) {
                return x;
            }
        }
        return null;
    }

    User userByName(String name) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(name)) {
                return u;
            }
        }
        return null;
    }

    static int level(int exp) {
        return Math.min(100, (int) Math.sqrt(exp / 10.0));
    }

    static int nextLevelExp(int exp) {
        int l = level(exp);
        return 10 * (l + 1) * (l + 1);
    }

    String face(User u) {
        return u.userface != null && !u.userface.isEmpty() ? u.userface : STATIC + "/images/avatar/default-" + u.uuid + ".png";
    }

    /** Threads of a forum: top threads first, then by last activity, newest first. */
    List<Topic> threadsOf(String fid) {
        List<Topic> list = new ArrayList<Topic>();
        for (Topic t : threads.values()) {
            if (t.fid.equals(fid)) {
                list.add(t);
            }
        }
        list.sort((a, b) -> {
            if (a.displayorder != b.displayorder) {
                return b.displayorder - a.displayorder;
            }
            return Long.compare(b.last().time, a.last().time);
        });
        return list;
    }

    int forumPosts(Forum f) {
        int n = f.basePosts;
        for (Topic t : threads.values()) {
            if (t.fid.equals(f.fid)) {
                n += t.posts.size();
            }
        }
        return n;
    }

    int forumPostsToday(Forum f) {
        String today = today();
        int n = 0;
        for (Topic t : threads.values()) {
            if (t.fid.equals(f.fid)) {
                for (Post p : t.posts) {
                    if (day(p.time).equals(today)) {
                        n++;
                    }
                }
            }
        }
        return n;
    }

    int gameUsers(Forum f) {
        int n = f.baseUsers;
        for (User u : users.values()) {
            if (u.games.containsKey(f.gameid)) {
                n++;
            }
        }
        return n;
    }

    Forum forumOfGame(String gameid) {
        for (Forum f : forums.values()) {
            if (f.gameid.equals(gameid)) {
                return f;
            }
        }
        return null;
    }

    boolean signedToday(User u, String fid) {
        Sign s = u.signs.get(fid);
        return s != null && s.lastDay.equals(today());
    }

    /** Sign-ins already done in the running cycle (a missed day or a full cycle starts again). */
    int signCount(User u, Forum f) {
        Sign s = u.signs.get(f.fid);
        if (s == null) {
            return 0;
        }
        if (s.lastDay.equals(today())) {
            return s.count;
        }
        boolean yesterday = s.lastDay.equals(day(now() - DAY));
        int cycle = f.prizes.isEmpty() ? Integer.MAX_VALUE : f.prizes.size();
        return yesterday && s.count < cycle ? s.count : 0;
    }

    void follow(User u, String fid) {
        if (!u.follow.contains(fid)) {
            u.follow.add(fid);
        }
    }

    // ------------------------------------------------------------------ changes

    User createUser(String username, String password, String nickname, String gender, String userface) {
        User u = new User();
        u.uuid = String.valueOf(nextUuid++);
        u.forumUid = String.valueOf(nextForumUid++);
        u.username = username;
        u.password = password;
        u.nickname = nickname;
        u.gender = gender == null || gender.isEmpty() ? "m" : gender;
        u.userface = userface;
        u.exp = 10;
        u.created = now();
        u.follow.addAll(defaultFollow);
        users.put(u.uuid, u);
        awardMedal(u, "register");
        welcome(u);
        return u;
    }

    /** The seeded notices, the letters sent to everyone and the welcome box reach a new account. */
    private void welcome(User u) {
        if (welcomeGift != null) {
            addToBackpack(u, "", welcomeGift).added = u.created;
        }
        for (JsonObject n : notices) {
            Message m = new Message();
            m.id = String.valueOf(nextMsg++);
            m.to = u.uuid;
            m.kind = "systemQa";
            m.from = "10001";
            m.title = J.str(n, "title");
            m.note = J.str(n, "message");
            m.reContent = J.str(n, "title");
            m.contentType = J.str(n, "contentType");
            m.fid = J.str(n, "fid");
            m.tid = J.str(n, "tid");
            if (!J.str(n, "acid").isEmpty()) {
                Act a = acts.get(J.str(n, "acid"));
                m.url = actUrl(a);
                m.fid = a.fid;
            }
            m.time = Math.max(u.created, now() - J.num(n, "hoursAgo", 0) * HOUR);
            messages.add(m);
        }
        for (JsonObject l : everyoneLetters) {
            String from = J.str(l, "from");
            if (!from.equals(u.uuid)) {
                addLetter(from, u.uuid, J.str(l, "message"), Math.max(u.created, now() - J.num(l, "hoursAgo", 0) * HOUR));
            }
        }
    }

    Letter addLetter(String from, String to, String text, long time) {
        Letter l = new Letter();
        l.id = String.valueOf(nextLetter++);
        l.from = from;
        l.to = to;
        l.message = text;
        l.time = time;
        letters.add(l);
        return l;
    }

    Message addMessage(String to, String kind, String from, long time) {
        Message m = new Message();
        m.id = String.valueOf(nextMsg++);
        m.to = to;
        m.kind = kind;
        m.from = from;
        m.time = time;
        messages.add(m);
        return m;
    }

    /** Gives the account the medal of this rule if it has not got it; returns its id or null. */
    String awardMedal(User u, String rule) {
        for (Medal m : medals.values()) {
            if (m.rule.equals(rule) && !u.medals.containsKey(m.honorid)) {
                u.medals.put(m.honorid, Boolean.TRUE);
                return m.honorid;
            }
        }
        return null;
    }

    /** "2" owned, "1" can still be earned by an action, "0" not reachable. */
    String medalStatus(User u, Medal m) {
        if (u.medals.containsKey(m.honorid)) {
            return "2";
        }
        return m.rule.equals("seed") ? "0" : "1";
    }

    JsonArray honorIcons(User u) {
        JsonArray a = new JsonArray();
        for (String id : u.medals.keySet()) {
            Medal m = medals.get(id);
            if (m != null) {
                a.add(J.obj("id", m.honorid, "url", m.icon()));
            }
        }
        return a;
    }

    Topic addThread(String fid, User author, String subject, String typeid, String message, long time) {
        Topic t = new Topic();
        t.tid = String.valueOf(nextTid++);
        t.fid = fid;
        t.author = author.uuid;
        t.subject = subject;
        t.typeid = typeid == null ? "" : typeid;
        threads.put(t.tid, t);
        addPost(t, author, message, time);
        return t;
    }

    Post addPost(Topic t, User author, String message, long time) {
        Post p = new Post();
        p.pid = String.valueOf(nextPid++);
        p.tid = t.tid;
        p.author = author.uuid;
        p.message = message;
        p.time = time;
        p.position = t.posts.isEmpty() ? 1 : t.last().position + 1;
        t.posts.add(p);
        posts.put(p.pid, p);
        return p;
    }

    Comment addComment(Post p, User author, String text, String replyTo, long time) {
        Comment c = new Comment();
        c.id = String.valueOf(nextCid++);
        c.pid = p.pid;
        c.tid = p.tid;
        c.author = author.uuid;
        c.text = text;
        c.replyTo = replyTo == null ? "" : replyTo;
        c.time = time;
        p.comments.add(c);
        comments.put(c.id, c);
        return c;
    }

    /** Puts a prize into the account's backpack (a box gets a code from the prize's pool). */
    Bp addToBackpack(User u, String fid, Prize p) {
        Bp b = new Bp();
        b.bpid = String.valueOf(nextBp++);
        b.owner = u.uuid;
        b.fid = fid;
        b.prizeid = p.id;
        b.name = p.title;
        b.content = p.explain;
        b.img = p.pic;
        b.added = now();
        if ("box".equals(p.kind)) {
            b.sort = "1";
            b.code = p.codes.isEmpty() ? "" : p.codes.poll();
            b.limit = "领取后可查看激活码";
            b.getoktip = "领取成功，激活码已放入礼盒";
        } else {
            b.sort = "2";
            b.limit = "放入背包后可使用";
            b.getoktip = "使用成功";
            if (p.countdownHours > 0) {
                b.countdown = true;
                b.deadline = now() + p.countdownHours * HOUR;
                b.limit = "到时后可使用";
            }
        }
        backpack.add(b);
        return b;
    }

    String actUrl(Act a) {
        return "http://act.gamehub.example/act/page?acid=" + a.acid + "&fid=" + a.fid;
    }

    String threadUrl(String tid) {
        return "http://bbs.forum.example/thread-" + tid + "-1-1.html";
    }

    /** Image URLs in an HTML message. */
    static List<String> imagesIn(String html) {
        List<String> out = new ArrayList<String>();
        Matcher m = Pattern.compile("<img[^>]*src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE).matcher(html == null ? "" : html);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out;
    }

    /** The text of an HTML message without tags. */
    static String plain(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    String storeUpload(String suffix, byte[] data) {
        String name = "u" + (nextUpload++) + (suffix == null || suffix.isEmpty() ? ".jpg" : suffix.startsWith(".") ? suffix : "." + suffix);
        uploads.put(name, data);
        return name;
    }

    String uploadUrl(String name) {
        return STATIC + "/uploads/" + name;
    }

    // ------------------------------------------------------------------ seed

    static State fromSeed() {
        State s = new State();
        s.load(readSeed());
        return s;
    }

    private static JsonObject readSeed() {
        try {
            InputStream in = State.class.getResourceAsStream("seed.json");
            if (in == null) {
                String prop = System.getProperty("backend.seed");
                File f = prop != null ? new File(prop) : null;
                String[] tries = {"stubs/server/backend/seed.json", "../stubs/server/backend/seed.json"};
                for (int i = 0; (f == null || !f.isFile()) && i < tries.length; i++) {
                    f = new File(tries[i]);
                }
                in = new FileInputStream(f);
            }
            byte[] data = BackendServer.readAll(in);
            return JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: seed.json not found", e);
        }
    }

    private void load(JsonObject seed) {
        long now = now();
        List<Object[]> seedBackpack = new ArrayList<Object[]>();
        for (JsonElement e : J.arrOf(seed, "medals")) {
            JsonObject o = e.getAsJsonObject();
            Medal m = new Medal();
            m.honorid = J.str(o, "honorid");
            m.name = J.str(o, "name");
            m.type = J.str(o, "type");
            m.rule = J.str(o, "rule");
            m.description = J.str(o, "description");
            m.validity = J.str(o, "validity");
            medals.put(m.honorid, m);
        }
        for (JsonElement e : J.arrOf(seed, "defaultFollow")) {
            defaultFollow.add(e.getAsString());
        }
        int prizeId = 1;
        if (seed.has("welcomeGift")) {
            welcomeGift = prize(seed.getAsJsonObject("welcomeGift"), String.valueOf(prizeId++));
        }
        for (JsonElement e : J.arrOf(seed, "forums")) {
            JsonObject o = e.getAsJsonObject();
            Forum f = new Forum();
            f.fid = J.str(o, "fid");
            f.name = J.str(o, "name");
            f.gameid = J.str(o, "gameid");
            f.sanguo = J.bool(o, "sanguo");
            f.sdkname = J.str(o, "sdkname");
            f.website = J.str(o, "website");
            f.basePosts = J.num(o, "basePosts", 0);
            f.baseUsers = J.num(o, "baseUsers", 0);
            f.push = J.bool(o, "push");
            f.status = J.str(o, "status");
            f.content = J.str(o, "content");
            for (JsonElement t : J.arrOf(o, "types")) {
                f.types.add(new String[] {J.str(t.getAsJsonObject(), "typeid"), J.str(t.getAsJsonObject(), "name")});
            }
            int signNo = 1;
            for (JsonElement pe : J.arrOf(o, "signPrizes")) {
                Prize p = prize(pe.getAsJsonObject(), String.valueOf(prizeId++));
                p.signNo = signNo++;
                f.prizes.add(p);
            }
            for (JsonElement ge : J.arrOf(o, "gifts")) {
                JsonObject g = ge.getAsJsonObject();
                GiftPack pack = new GiftPack();
                pack.qid = J.str(g, "qid");
                pack.fid = f.fid;
                pack.subject = J.str(g, "subject");
                pack.icon = STATIC + "/images/gift/" + pack.qid + ".png";
                pack.end = now + J.num(g, "endDaysAhead", 30) * DAY;
                pack.desc = J.str(g, "desc");
                pack.resourceInfo = J.str(g, "resourceInfo");
                for (JsonElement c : J.arrOf(g, "codes")) {
                    pack.codes.add(c.getAsString());
                }
                f.gifts.add(pack);
            }
            if (o.has("surprise")) {
                f.surprise = prize(o.getAsJsonObject("surprise"), String.valueOf(prizeId++));
                f.surprise.title = J.str(o.getAsJsonObject("surprise"), "name");
                f.surprise.explain = J.str(o.getAsJsonObject("surprise"), "content");
                f.surprise.kind = "box";
            }
            forums.put(f.fid, f);
        }
        for (JsonElement e : J.arrOf(seed, "acts")) {
            JsonObject o = e.getAsJsonObject();
            Act a = new Act();
            a.acid = J.str(o, "acid");
            a.fid = J.str(o, "fid");
            a.title = J.str(o, "title");
            a.subject = J.str(o, "subject");
            a.description = J.str(o, "description");
            acts.put(a.acid, a);
        }
        for (JsonElement e : J.arrOf(seed, "notices")) {
            notices.add(e.getAsJsonObject());
        }
        List<JsonObject> directLetters = new ArrayList<JsonObject>();
        for (JsonElement e : J.arrOf(seed, "letters")) {
            JsonObject o = e.getAsJsonObject();
            if ("*".equals(J.str(o, "to"))) {
                everyoneLetters.add(o);
            } else {
                directLetters.add(o);
            }
        }
        for (JsonElement e : J.arrOf(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uuid = J.str(o, "uuid");
            u.forumUid = J.str(o, "forumUid");
            u.username = J.str(o, "username");
            u.password = J.str(o, "password");
            u.nickname = J.str(o, "nickname");
            u.gender = J.str(o, "gender");
            u.groupId = J.str(o, "groupId");
            u.exp = J.num(o, "exp", 10);
            u.points = J.num(o, "points", 0);
            u.created = now - J.num(o, "daysAgo", 0) * DAY;
            for (JsonElement g : J.arrOf(o, "games")) {
                JsonObject go = g.getAsJsonObject();
                u.games.put(J.str(go, "gameid"), new Long[] {now - J.num(go, "daysAgo", 0) * DAY, now - J.num(go, "lastDaysAgo", 0) * DAY});
            }
            for (JsonElement m : J.arrOf(o, "medals")) {
                u.medals.put(m.getAsString(), Boolean.FALSE);
            }
            for (JsonElement f : J.arrOf(o, "follow")) {
                u.follow.add(f.getAsString());
            }
            for (JsonElement b : J.arrOf(o, "backpack")) {
                seedBackpack.add(new Object[] {u, prize(b.getAsJsonObject(), String.valueOf(prizeId++))});
            }
            if (!J.str(o, "mobile").isEmpty()) {
                u.mobile = J.str(o, "mobile");
                u.mobileBound = u.created;
            }
            users.put(u.uuid, u);
        }
        for (User u : users.values()) {
            welcome(u);
        }
        for (Object[] b : seedBackpack) {
            addToBackpack((User) b[0], "", (Prize) b[1]).isNew = false;
        }
        for (JsonObject o : directLetters) {
            Letter l = addLetter(J.str(o, "from"), J.str(o, "to"), J.str(o, "message"), now - J.num(o, "hoursAgo", 0) * HOUR);
            l.isNew = false;
        }
        for (JsonElement e : J.arrOf(seed, "threads")) {
            loadThread(e.getAsJsonObject(), now);
        }
        int fillTid = 1101;
        for (JsonElement e : J.arrOf(seed, "fillThreads")) {
            JsonObject o = e.getAsJsonObject();
            int count = J.num(o, "count", 0);
            long from = now - J.num(o, "hoursAgoFrom", 100) * HOUR;
            for (int i = 1; i <= count; i++) {
                Topic t = new Topic();
                t.tid = String.valueOf(fillTid++);
                t.fid = J.str(o, "fid");
                t.author = J.str(o, "author");
                t.subject = String.format(J.str(o, "subject"), i);
                t.typeid = J.str(o, "typeid");
                threads.put(t.tid, t);
                addPost(t, users.get(t.author), String.format(J.str(o, "message"), i), from + i * HOUR);
            }
        }
        home = seed.has("home") ? seed.getAsJsonObject("home") : new JsonObject();
        version = seed.has("version") ? seed.getAsJsonObject("version") : new JsonObject();
        JsonObject exp = seed.has("exp") ? seed.getAsJsonObject("exp") : new JsonObject();
        for (String k : exp.keySet()) {
            expTable.put(k, exp.get(k).getAsInt());
        }
        JsonObject pts = seed.has("points") ? seed.getAsJsonObject("points") : new JsonObject();
        for (String k : pts.keySet()) {
            pointTable.put(k, pts.get(k).getAsInt());
        }
        surpriseEvery = J.num(seed, "surpriseEvery", 3);
    }

    private Prize prize(JsonObject o, String id) {
        Prize p = new Prize();
        p.id = id;
        p.title = J.str(o, "title");
        p.kind = J.str(o, "kind");
        p.num = J.num(o, "num", 1);
        p.explain = J.str(o, "explain");
        if (!J.str(o, "vip").isEmpty()) {
            p.vip = J.str(o, "vip");
            p.viptimes = J.str(o, "viptimes");
        }
        p.countdownHours = J.num(o, "countdownHours", 0);
        p.pic = "points".equals(p.kind) ? STATIC + "/images/prize/points.png" : STATIC + "/images/prize/" + id + ".png";
        for (JsonElement c : J.arrOf(o, "codes")) {
            p.codes.add(c.getAsString());
        }
        return p;
    }

    private void loadThread(JsonObject o, long now) {
        Topic t = new Topic();
        t.tid = J.str(o, "tid");
        t.fid = J.str(o, "fid");
        t.author = J.str(o, "author");
        t.subject = J.str(o, "subject");
        t.typeid = J.str(o, "typeid");
        t.displayorder = J.num(o, "displayorder", 0);
        t.digest = J.num(o, "digest", 0);
        if (!J.str(o, "acDisplay").isEmpty()) {
            t.acDisplay = J.str(o, "acDisplay");
            t.acType = J.str(o, "acType");
            t.acid = J.str(o, "acid");
        }
        for (JsonElement l : J.arrOf(o, "likes")) {
            t.likes.add(l.getAsString());
        }
        threads.put(t.tid, t);
        addPost(t, users.get(t.author), J.str(o, "message"), now - J.num(o, "hoursAgo", 0) * HOUR);
        if (o.has("poll")) {
            JsonObject po = o.getAsJsonObject("poll");
            Poll poll = new Poll();
            poll.single = J.bool(po, "single");
            poll.resultHidden = J.bool(po, "resultHidden");
            poll.finished = J.bool(po, "finished");
            poll.tips = J.str(po, "tips");
            for (JsonElement oe : J.arrOf(po, "options")) {
                Option op = new Option();
                op.id = J.str(oe.getAsJsonObject(), "id");
                op.title = J.str(oe.getAsJsonObject(), "title");
                op.image = J.str(oe.getAsJsonObject(), "image");
                poll.options.add(op);
            }
            for (JsonElement ve : J.arrOf(po, "votes")) {
                String user = J.str(ve.getAsJsonObject(), "user");
                String option = J.str(ve.getAsJsonObject(), "option");
                for (Option op : poll.options) {
                    if (op.id.equals(option)) {
                        op.votes.add(user);
                        poll.voters.add(user);
                    }
                }
            }
            t.poll = poll;
        }
        for (JsonElement re : J.arrOf(o, "replies")) {
            JsonObject r = re.getAsJsonObject();
            Post p = addPost(t, users.get(J.str(r, "author")), J.str(r, "message"), now - J.num(r, "hoursAgo", 0) * HOUR);
            for (JsonElement ce : J.arrOf(r, "comments")) {
                JsonObject c = ce.getAsJsonObject();
                addComment(p, users.get(J.str(c, "author")), J.str(c, "comment"), p.author, now - J.num(c, "hoursAgo", 0) * HOUR);
            }
        }
        if (o.has("fillReplies")) {
            JsonObject fr = o.getAsJsonObject("fillReplies");
            JsonArray authors = J.arrOf(fr, "authors");
            long from = now - J.num(fr, "hoursAgoFrom", 10) * HOUR;
            int count = J.num(fr, "count", 0);
            for (int i = 0; i < count; i++) {
                User a = users.get(authors.get(i % authors.size()).getAsString());
                addPost(t, a, String.format(J.str(fr, "message"), i + 2), from + i * 60000L);
            }
        }
    }
}
