// Backend stand-in (test side): the forum API (http://api.gameforum.example/...) and the activity API
// (http://act.gamehub.example/sq/newyear/...), answered from the state in the JSON shapes the app's
// beans (model/bean) read with Gson.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ForumApi {

    private ForumApi() {
    }

    static final int THREAD_PAGE = 20;
    static final int MESSAGE_PAGE = 10;

    /** Null when the request is not one of these APIs. */
    static BackendServer.Resp handle(State s, BackendServer.Req r) {
        JsonObject o = null;
        if (r.host.equals("api.gameforum.example")) {
            o = forum(s, r);
        } else if (r.host.equals("act.gamehub.example")) {
            o = act(s, r);
        }
        return o == null ? null : BackendServer.Resp.json(o);
    }

    private static JsonObject forum(State s, BackendServer.Req r) {
        String p = r.path;
        switch (p) {
            case "/flsq/user/getfid.json": return getFid(s, r);
            case "/forum/v1/forumindexnew/index.json": return home(s, r);
            case "/forum/v1/forumindex/index.json": return myForums(s, r);
            case "/forum/v1/forumdisplay/lists.json": return threadList(s, r);
            case "/forum/v1/signprize/index.json": return signInfo(s, r);
            case "/forum/v1/forumindex/checkIn.json": return checkIn(s, r);
            case "/forum/v1/signprize/signin.json": return signIn(s, r);
            case "/forum/v1/viewthread/thread.json": return thread(s, r, false);
            case "/forum/v1/viewthread/threadlz.json": return thread(s, r, true);
            case "/forum/comment/getcomment.json": return commentDetail(s, r);
            case "/forum/v1/forumpost/recommend.json": return recommend(s, r);
            case "/forum/v1/forumpost/addpoll.json": return vote(s, r);
            case "/forum/v1/forumpost/getAcShare": return actShare(s, r);
            case "/forum/v1/forumpost/AcShareBack": return shareBack(s, r);
            case "/forum/v1/forumpost/threadclass": return threadTypes(s, r);
            case "/forum/v1/forumpost/uploadimage.json": return uploadImage(s, r);
            case "/forum/v1/forumpost/postthread.json": return postThread(s, r);
            case "/forum/v1/forumpost/replaythread.json": return reply(s, r);
            case "/forum/comment/sendcomment.json": return comment(s, r);
            case "/forum/v1/forumpost/gethonor": return medals(s, r);
            case "/forum/v1/forumpost/honorred": return honorRed(s, r);
            case "/forum/v1/forumpost/delhonorred": return delHonorRed(s, r);
            case "/forum/v1/forumpost/profilehonor": return profileHonor(s, r);
            case "/forum/v1/user/usermobile": return mobile(s, r);
            case "/forum/v1/user/usermobilecaptcha": return captcha(s, r);
            case "/forum/v1/user/usermobileset": return bindMobile(s, r);
            case "/forum/recommendgame/getgame.json": return userGames(s, r);
            case "/forum/message/msglists.json": return messages(s, r, "all");
            case "/forum/v1/messagenew/replylists.json": return messages(s, r, "reply");
            case "/forum/v1/messagenew/notifylists.json": return messages(s, r, "notify");
            case "/forum/v1/messagenew/letterlists.json": return letterList(s, r);
            case "/forum/v1/messagenew/letterdetail.json": return letterDetail(s, r);
            case "/forum/v1/messagenew/newpm.json": return newPm(s, r);
            default: return null;
        }
    }

    private static JsonObject act(State s, BackendServer.Req r) {
        switch (r.path) {
            case "/sq/newyear/getmybackpack": return backpack(s, r);
            case "/sq/newyear/togetprize": return usePrize(s, r);
            case "/sq/newyear/getunread": return unreadPack(s, r);
            default: return null;
        }
    }

    /** The account a request is about: "uuid", else "uid", else the base parameter "fluuid". */
    private static State.User user(State s, BackendServer.Req r, String... keys) {
        String[] order = keys.length > 0 ? keys : new String[] {"uuid", "uid", "fluuid"};
        for (String k : order) {
            State.User u = s.who(r.q(k).isEmpty() ? r.f(k) : r.q(k));
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject needLogin() {
        return J.fail("请先登录");
    }

    // ------------------------------------------------------------------ home and forums

    private static JsonObject getFid(State s, BackendServer.Req r) {
        State.User u = s.users.get(r.q("uuid"));
        if (u == null) {
            return J.fail("用户不存在");
        }
        JsonObject o = J.ok("");
        o.add("userinfo", J.obj("uid", u.forumUid));
        return o;
    }

    static JsonObject forumItem(State s, State.Forum f, State.User u) {
        Long[] times = u == null ? null : u.games.get(f.gameid);
        boolean gifts = !f.gifts.isEmpty();
        State.Act act = null;
        for (State.Act a : s.acts.values()) {
            if (a.fid.equals(f.fid)) {
                act = a;
            }
        }
        return J.obj("forumid", f.fid, "forumname", f.name, "gameid", f.gameid, "forumpicurl", f.icon(),
                "sdkname", f.sdkname, "website", f.website, "todayposts", String.valueOf(s.forumPostsToday(f)),
                "posts", String.valueOf(s.forumPosts(f)), "gameUserCount", String.valueOf(s.gameUsers(f)),
                "statLastTime", times == null ? "暂无" : State.day(times[1]), "forumStatus", f.status,
                "forumContent", f.content, "checkIn", u != null && s.signedToday(u, f.fid) ? "1" : "0",
                "itemid", f.gameid, "itemidStatus", gifts ? "1" : "0", "itemidStatusShow", gifts ? "1" : "0",
                "aid", act == null ? "" : act.acid, "acType", act == null ? "0" : "1",
                "acImage", act == null ? "" : State.STATIC + "/images/act/" + act.acid + ".png");
    }

    private static JsonObject homeAd(State s, JsonObject seed) {
        String url;
        String image = J.str(seed, "image");
        String type;
        if (!J.str(seed, "tid").isEmpty()) {
            State.Topic t = s.threads.get(J.str(seed, "tid"));
            url = s.threadUrl(t.tid);
            type = "thread";
        } else {
            State.Act a = s.acts.get(J.str(seed, "acid"));
            url = s.actUrl(a);
            type = "act";
        }
        // HomeActicity shows typeName as the caption of a banner image or text ad
        return J.obj("image", image, "title", J.str(seed, "title"), "typeName", J.str(seed, "title"), "type", type, "url", url);
    }

    private static JsonObject threadAd(State s, String tid) {
        State.Topic t = s.threads.get(tid);
        State.Forum f = s.forums.get(t.fid);
        List<String> images = State.imagesIn(t.first().message);
        return J.obj("image", images.isEmpty() ? f.icon() : images.get(0), "title", t.subject, "typeName", f.name,
                "type", t.subject, "url", s.threadUrl(t.tid)); // type: the caption of an entertainment image
    }

    private static JsonObject home(State s, BackendServer.Req r) {
        State.User u = user(s, r);
        List<JsonElement> forums = new ArrayList<JsonElement>();
        for (State.Forum f : s.forums.values()) {
            forums.add(forumItem(s, f, u));
        }
        List<JsonElement> top = new ArrayList<JsonElement>();
        for (JsonElement e : J.arrOf(s.home, "topAd")) {
            top.add(homeAd(s, e.getAsJsonObject()));
        }
        List<JsonElement> text = new ArrayList<JsonElement>();
        for (JsonElement e : J.arrOf(s.home, "textAD")) {
            text.add(homeAd(s, e.getAsJsonObject()));
        }
        List<JsonElement> strategy = new ArrayList<JsonElement>();
        for (JsonElement e : J.arrOf(s.home, "strategy")) {
            strategy.add(threadAd(s, e.getAsString()));
        }
        List<JsonElement> ent = new ArrayList<JsonElement>();
        for (JsonElement e : J.arrOf(s.home, "ent")) {
            ent.add(threadAd(s, e.getAsString()));
        }
        JsonObject o = J.ok("");
        o.add("result", J.obj("msglists", u == null ? "0" : String.valueOf(unread(s, u)), "forumlists", J.arr(forums),
                "topAd", J.arr(top), "textAD", J.arr(text), "strategy", J.arr(strategy), "ent", J.arr(ent)));
        return o;
    }

    private static JsonObject myForums(State s, BackendServer.Req r) {
        State.User u = user(s, r);
        if (u == null) {
            return needLogin();
        }
        List<JsonElement> forums = new ArrayList<JsonElement>();
        for (String fid : u.follow) {
            State.Forum f = s.forums.get(fid);
            if (f != null) {
                forums.add(forumItem(s, f, u));
            }
        }
        JsonObject o = J.ok("");
        o.add("result", J.obj("msglists", String.valueOf(unread(s, u)), "forumlists", J.arr(forums)));
        return o;
    }

    // ------------------------------------------------------------------ threads

    /** The fields every thread row and every post of a thread share. */
    private static JsonObject threadFields(State s, State.Topic t, State.User viewer) {
        State.Forum f = s.forums.get(t.fid);
        State.Post last = t.last();
        List<JsonElement> icons = new ArrayList<JsonElement>();
        if (t.digest == 1) {
            icons.add(J.obj("icon", State.STATIC + "/images/title/digest.png", "name", "精华"));
        }
        if (t.poll != null) {
            icons.add(J.obj("icon", State.STATIC + "/images/title/vote.png", "name", "投票"));
        }
        JsonObject o = J.obj("fid", t.fid, "tid", t.tid, "typeid", t.typeid, "typeName", f.typeName(t.typeid),
                "subject", t.subject, "lastpost", State.secs(last.time), "lastposter", s.users.get(last.author).nickname,
                "views", String.valueOf(t.views), "replies", String.valueOf(t.posts.size() - 1),
                "displayorder", String.valueOf(t.displayorder), "digest", String.valueOf(t.digest),
                "heats", String.valueOf(t.likes.size()), "status", "0", "hidden", "0",
                "iRecommend", viewer != null && t.likes.contains(viewer.uuid) ? "1" : "0",
                "acDisplay", t.acDisplay, "acType", t.acType,
                "acUrl", t.acid.isEmpty() ? "" : s.actUrl(s.acts.get(t.acid)),
                "forumname", f.name, "forumpicurl", f.icon(), "TitleIcon", J.arr(icons),
                "cmdate", State.display(t.first().time));
        if (t.poll != null) {
            State.Poll poll = t.poll;
            boolean voted = viewer != null && poll.voters.contains(viewer.uuid);
            List<JsonElement> options = new ArrayList<JsonElement>();
            for (State.Option op : poll.options) {
                options.add(J.obj("voteid", op.id, "votetitle", op.title, "image", op.image,
                        "votedcount", String.valueOf(op.votes.size()),
                        "hasvoted", viewer != null && op.votes.contains(viewer.uuid) ? "1" : "0"));
            }
            o.addProperty("isvote", "1");
            o.addProperty("isvotefinish", poll.finished ? "1" : "0");
            o.addProperty("isvotesingle", poll.single ? "0" : "1");
            o.addProperty("isvoteresultvisible", poll.resultHidden ? "1" : "0");
            o.addProperty("hasvoted", voted ? "1" : "0");
            o.addProperty("votepersoncount", String.valueOf(poll.personCount()));
            o.addProperty("voteTips", poll.tips);
            o.add("voteInfo", J.arr(options));
        } else {
            o.addProperty("isvote", "0");
        }
        return o;
    }

    /** The author and body fields of one post. */
    private static void postFields(State s, JsonObject o, State.Topic t, State.Post p) {
        State.User a = s.users.get(p.author);
        List<JsonElement> images = new ArrayList<JsonElement>();
        for (String url : State.imagesIn(p.message)) {
            images.add(J.obj("small", url, "big", url));
        }
        o.addProperty("pid", p.pid);
        o.addProperty("author", a.nickname);
        o.addProperty("authorid", a.forumUid);
        o.addProperty("fluuid", a.uuid);
        o.addProperty("authoravatar", s.face(a));
        o.addProperty("UserLv", String.valueOf(State.level(a.exp)));
        o.addProperty("UserGroupId", a.groupId);
        o.add("HonorIcon", s.honorIcons(a));
        o.addProperty("message", p.message);
        o.addProperty("dateline", State.secs(p.time));
        o.addProperty("position", String.valueOf(p.position));
        o.addProperty("first", p.position == 1 ? "1" : "0");
        o.addProperty("islouzhu", p.author.equals(t.author) ? "1" : "0");
        o.addProperty("attachment", images.isEmpty() ? "0" : "1");
        o.add("images", J.arr(images));
        o.addProperty("contentid", p.pid);
        o.addProperty("replyType", "1");
        o.addProperty("comment", String.valueOf(p.comments.size()));
    }

    static JsonObject threadRow(State s, State.Topic t, State.User viewer) {
        JsonObject o = threadFields(s, t, viewer);
        postFields(s, o, t, t.first());
        return o;
    }

    private static JsonObject commentItem(State s, State.Topic t, State.Comment c) {
        State.User a = s.users.get(c.author);
        State.Post p = s.posts.get(c.pid);
        State.User to = s.who(c.replyTo);
        String text = c.text;
        if (to != null && !to.uuid.equals(p.author)) {
            text = "回复" + to.nickname + "：" + c.text;
        }
        return J.obj("id", c.id, "tid", c.tid, "pid", c.pid, "author", a.nickname, "authorid", a.forumUid,
                "dateline", State.display(c.time), "comment", text, "contentid", c.id, "replyType", c.replyType,
                "fid", t.fid, "islouzhu", c.author.equals(t.author) ? "1" : "0", "Bright", "0");
    }

    private static JsonObject threadList(State s, BackendServer.Req r) {
        State.Forum f = s.forums.get(r.q("fid"));
        if (f == null) {
            JsonObject o = J.fail("版块不存在");
            o.add("result", new JsonArray());
            return o;
        }
        State.User viewer = user(s, r, "uid", "fluuid");
        List<State.Topic> all = s.threadsOf(f.fid);
        int offset = Math.max(0, J.num(J.obj("v", r.q("offset")), "v", 0));
        List<JsonElement> rows = new ArrayList<JsonElement>();
        for (int i = offset; i < all.size() && i < offset + THREAD_PAGE; i++) {
            rows.add(threadRow(s, all.get(i), viewer));
        }
        JsonObject o = J.ok("");
        o.add("result", J.arr(rows));
        return o;
    }

    private static JsonObject thread(State s, BackendServer.Req r, boolean authorOnly) {
        State.Topic t = s.threads.get(r.q("tid"));
        if (t == null) {
            JsonObject o = J.fail("帖子不存在或已被删除");
            o.add("result", new JsonArray());
            return o;
        }
        State.User viewer = user(s, r, "uid", "fluuid");
        List<State.Post> list = new ArrayList<State.Post>();
        for (State.Post p : t.posts) {
            if (!authorOnly || p.author.equals(t.author)) {
                list.add(p);
            }
        }
        int offset = Math.max(0, J.num(J.obj("v", r.q("offset")), "v", 0));
        if (offset == 0) {
            t.views++;
        }
        List<JsonElement> rows = new ArrayList<JsonElement>();
        for (int i = offset; i < list.size() && i < offset + THREAD_PAGE; i++) {
            State.Post p = list.get(i);
            JsonObject o = threadFields(s, t, viewer);
            postFields(s, o, t, p);
            List<JsonElement> preview = new ArrayList<JsonElement>();
            for (int c = 0; c < p.comments.size() && c < 3; c++) {
                preview.add(commentItem(s, t, p.comments.get(c)));
            }
            o.add("commentList", J.arr(preview));
            o.addProperty("commentLastCount", String.valueOf(Math.max(0, p.comments.size() - 3)));
            rows.add(o);
        }
        JsonObject o = J.ok("");
        o.add("result", J.arr(rows));
        return o;
    }

    private static JsonObject commentDetail(State s, BackendServer.Req r) {
        State.Post p = s.posts.get(r.q("pid"));
        if (p == null) {
            State.Comment c = s.comments.get(r.q("contentid"));
            p = c == null ? null : s.posts.get(c.pid);
        }
        if (p == null) {
            return J.fail("楼层不存在");
        }
        State.Topic t = s.threads.get(p.tid);
        State.User a = s.users.get(p.author);
        JsonObject header = J.obj("tid", t.tid, "pid", p.pid, "author", a.nickname, "authorid", a.forumUid,
                "message", p.message, "dateline", State.display(p.time), "position", String.valueOf(p.position),
                "replyType", "1", "authoravatar", s.face(a), "contentid", p.pid, "fid", t.fid, "fluuid", a.uuid,
                "UserLv", String.valueOf(State.level(a.exp)), "UserGroupId", a.groupId, "HonorIcon", s.honorIcons(a));
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (State.Comment c : p.comments) {
            list.add(commentItem(s, t, c));
        }
        List<JsonElement> posts = new ArrayList<JsonElement>();
        posts.add(header);
        JsonObject o = J.ok("");
        o.add("result", J.obj("post", J.arr(posts), "comment", J.arr(list)));
        return o;
    }

    private static JsonObject recommend(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        State.Topic t = s.threads.get(r.q("tid"));
        if (t == null) {
            return J.fail("帖子不存在或已被删除");
        }
        if (t.likes.contains(u.uuid)) {
            return J.fail("你已经赞过了");
        }
        t.likes.add(u.uuid);
        return J.ok("点赞成功");
    }

    private static JsonObject vote(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        State.Topic t = s.threads.get(r.q("tid"));
        if (t == null || t.poll == null) {
            return J.fail("投票不存在");
        }
        if (t.poll.finished) {
            return J.fail("投票已结束");
        }
        if (t.poll.voters.contains(u.uuid)) {
            return J.fail("你已经投过票了");
        }
        for (State.Option op : t.poll.options) {
            if (op.id.equals(r.q("polloptionid"))) {
                op.votes.add(u.uuid);
                t.poll.voters.add(u.uuid);
                return J.ok("投票成功");
            }
        }
        return J.fail("投票选项不存在");
    }

    private static JsonObject actShare(State s, BackendServer.Req r) {
        State.Act a = s.acts.get(r.q("acid"));
        if (a == null) {
            return J.fail("该页面没有分享信息");
        }
        String icon = State.STATIC + "/images/act/" + a.acid + ".png";
        JsonObject o = J.ok("");
        o.add("content", J.obj("icon", icon, "weiboicon", State.STATIC + "/images/act/" + a.acid + "-weibo.png",
                "title", a.title, "subject", a.subject, "description", a.description,
                "weixinurl", "http://act.gamehub.example/act/share?acid=" + a.acid,
                "weibourl", "http://act.gamehub.example/act/share?acid=" + a.acid + "&from=weibo"));
        return o;
    }

    private static JsonObject shareBack(State s, BackendServer.Req r) {
        State.User u = s.users.get(r.q("uuid"));
        if (u == null) {
            return needLogin();
        }
        State.Act a = s.acts.get(r.q("acid"));
        if (a == null) {
            return J.fail("活动不存在");
        }
        u.shares.add(a.acid);
        s.awardMedal(u, "share");
        return J.ok("分享成功");
    }

    // ------------------------------------------------------------------ writing

    private static JsonObject threadTypes(State s, BackendServer.Req r) {
        State.Forum f = s.forums.get(r.q("fid"));
        if (f == null) {
            return J.fail("版块不存在");
        }
        List<JsonElement> types = new ArrayList<JsonElement>();
        for (String[] t : f.types) {
            types.add(J.obj("typeid", t[0], "name", t[1]));
        }
        JsonObject o = J.ok("");
        o.add("result", J.obj("code", "0", "tips", "", "typeid", J.arr(types)));
        return o;
    }

    private static String storeFile(State s, BackendServer.Part part) {
        String name = part.fileName == null ? "" : part.fileName;
        int dot = name.lastIndexOf('.');
        return s.storeUpload(dot >= 0 ? name.substring(dot) : ".jpg", part.data);
    }

    private static JsonObject uploadImage(State s, BackendServer.Req r) {
        List<BackendServer.Part> parts = r.files.get("images");
        if (parts == null || parts.isEmpty() || parts.get(0).data.length == 0) {
            return J.fail("没有收到图片");
        }
        String name = storeFile(s, parts.get(0));
        JsonObject o = J.ok("上传成功");
        o.add("result", J.obj("imageurl", s.uploadUrl(name)));
        return o;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>");
    }

    /** Every third post (thread, reply or comment) of an account brings the forum's surprise box. */
    private static JsonObject surprise(State s, State.User u, State.Forum f, JsonObject reply) {
        u.postCount++;
        if (f != null && f.surprise != null && u.postCount % s.surpriseEvery == 0) {
            State.Bp b = s.addToBackpack(u, f.fid, f.surprise);
            reply.add("surprise", J.obj("name", b.name, "isbackpack", 1, "images", b.img, "content", b.content));
        }
        return reply;
    }

    private static JsonObject postThread(State s, BackendServer.Req r) {
        State.User u = s.who(r.f("authorid"));
        if (u == null) {
            return needLogin();
        }
        State.Forum f = s.forums.get(r.f("fid"));
        if (f == null) {
            return J.fail("版块不存在");
        }
        String content = r.f("content").trim();
        String attachments = r.f("attachments");
        if (content.isEmpty() && attachments.replace("|", "").trim().isEmpty()) {
            return J.fail("内容不能为空");
        }
        String subject = r.f("subject").trim();
        if (subject.isEmpty()) {
            subject = content.length() > 40 ? content.substring(0, 40) : content;
        }
        String typeid = r.f("typeid");
        if (!typeid.isEmpty() && f.typeName(typeid).isEmpty()) {
            return J.fail("主题分类不存在");
        }
        StringBuilder html = new StringBuilder(escape(content));
        for (String url : attachments.split("\\|")) {
            if (!url.trim().isEmpty()) {
                html.append("<br/><img src=\"").append(url.trim()).append("\"/>");
            }
        }
        s.addThread(f.fid, u, subject, typeid, html.toString(), s.now());
        s.follow(u, f.fid);
        s.awardMedal(u, "thread");
        return surprise(s, u, f, J.ok("发帖成功"));
    }

    private static JsonObject reply(State s, BackendServer.Req r) {
        State.User u = s.who(r.f("authorid"));
        if (u == null) {
            return needLogin();
        }
        State.Topic t = s.threads.get(r.f("tid"));
        if (t == null) {
            return J.fail("帖子不存在或已被删除");
        }
        String content = r.f("content").trim();
        if (content.isEmpty()) {
            return J.fail("回复内容不能为空");
        }
        StringBuilder html = new StringBuilder(escape(content));
        List<BackendServer.Part> parts = r.files.get("images");
        if (parts != null) {
            for (BackendServer.Part part : parts) {
                if (part.data.length > 0) {
                    html.append("<br/><img src=\"").append(s.uploadUrl(storeFile(s, part))).append("\"/>");
                }
            }
        }
        State.Post p = s.addPost(t, u, html.toString(), s.now());
        if (!t.author.equals(u.uuid)) {
            State.Message m = s.addMessage(t.author, "post", u.uuid, p.time);
            m.note = html.toString();
            m.reContent = t.subject;
            m.fid = t.fid;
            m.tid = t.tid;
            m.pid = p.pid;
            m.contentid = p.pid;
        }
        return surprise(s, u, s.forums.get(t.fid), J.ok("回复成功"));
    }

    private static JsonObject comment(State s, BackendServer.Req r) {
        State.User u = s.who(r.f("uid"));
        if (u == null) {
            return needLogin();
        }
        State.Post p = s.posts.get(r.f("pid"));
        if (p == null) {
            return J.fail("楼层不存在");
        }
        String text = r.f("comment").trim();
        if (text.isEmpty()) {
            return J.fail("回复内容不能为空");
        }
        State.User to = s.who(r.f("replyid"));
        State.Comment c = s.addComment(p, u, escape(text), to == null ? p.author : to.uuid, s.now());
        if (!"".equals(r.f("replyType"))) {
            c.replyType = r.f("replyType").equals("1") ? "2" : r.f("replyType");
        }
        State.Topic t = s.threads.get(p.tid);
        List<String> notify = new ArrayList<String>();
        notify.add(p.author);
        if (to != null && !notify.contains(to.uuid)) {
            notify.add(to.uuid);
        }
        for (String target : notify) {
            if (!target.equals(u.uuid)) {
                State.Message m = s.addMessage(target, "pcomment", u.uuid, c.time);
                m.note = c.text;
                m.reContent = State.plain(p.message);
                m.fid = t.fid;
                m.tid = t.tid;
                m.pid = p.pid;
                m.contentid = c.id;
            }
        }
        return surprise(s, u, s.forums.get(t.fid), J.ok("回复成功"));
    }

    // ------------------------------------------------------------------ sign-in

    private static JsonObject signInfo(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        State.Forum f = s.forums.get(r.q("fid"));
        if (u == null || f == null) {
            return u == null ? needLogin() : J.fail("版块不存在");
        }
        int done = s.signCount(u, f);
        boolean today = s.signedToday(u, f.fid);
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (State.Prize p : f.prizes) {
            int already = p.signNo <= done ? 1 : (!today && p.signNo == done + 1 ? 2 : 0);
            boolean backpack = !"points".equals(p.kind);
            list.add(J.obj("id", p.id, "signNo", String.valueOf(p.signNo), "fid", f.fid,
                    "startTime", s.today(), "endTime", State.day(s.now() + 30 * State.DAY),
                    "PrizePic", p.pic, "PrizeTitle", p.title, "PrizeNum", String.valueOf(p.num),
                    "PrizeExplain", p.explain, "PrizeVIP", p.vip, "PrizeVIPtimes", p.viptimes,
                    "already", already, "PrizeStatus", backpack ? 1 : 0, "Backpack", backpack ? "1" : "0"));
        }
        JsonObject o = J.ok("");
        o.add("result", J.arr(list));
        return o;
    }

    private static State.Sign sign(State s, State.User u, State.Forum f) {
        int count = s.signCount(u, f);
        State.Sign sign = u.signs.get(f.fid);
        if (sign == null) {
            sign = new State.Sign();
            u.signs.put(f.fid, sign);
        }
        sign.count = count + 1;
        sign.lastDay = s.today();
        s.follow(u, f.fid);
        s.awardMedal(u, "signin");
        return sign;
    }

    private static JsonObject checkIn(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "uid", "fluuid");
        State.Forum f = s.forums.get(r.q("fid"));
        if (u == null || f == null) {
            return u == null ? needLogin() : J.fail("版块不存在");
        }
        if (s.signedToday(u, f.fid)) {
            return J.fail("今天已经签到过了，明天再来吧");
        }
        State.Sign sign = sign(s, u, f);
        u.exp += 5;
        return J.ok("签到成功，经验+5，已连续签到" + sign.count + "天");
    }

    private static JsonObject signIn(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "uid", "fluuid");
        State.Forum f = s.forums.get(r.q("fid"));
        if (u == null || f == null) {
            return u == null ? needLogin() : J.fail("版块不存在");
        }
        if (s.signedToday(u, f.fid)) {
            return J.fail("今天已经签到过了，明天再来吧");
        }
        int done = s.signCount(u, f);
        if (done >= f.prizes.size() || !String.valueOf(done + 1).equals(r.q("signNo"))) {
            return J.fail("还不能领取这一天的奖励");
        }
        State.Prize p = f.prizes.get(done);
        if (!p.id.equals(r.q("PrizeId"))) {
            return J.fail("奖励不存在");
        }
        sign(s, u, f);
        if ("points".equals(p.kind)) {
            u.points += p.num;
        } else {
            s.addToBackpack(u, f.fid, p);
        }
        return J.ok("签到成功，获得" + p.title + " x" + p.num);
    }

    // ------------------------------------------------------------------ medals

    private static JsonObject medals(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        boolean all = "1".equals(r.q("isAll"));
        String type = r.q("type");
        List<JsonElement> list = new ArrayList<JsonElement>();
        int owned = 0;
        int order = 1;
        for (State.Medal m : s.medals.values()) {
            String status = s.medalStatus(u, m);
            if ("2".equals(status)) {
                owned++;
            }
            if ((!all && !"2".equals(status)) || (!type.isEmpty() && !"0".equals(type) && !type.equals(m.type))) {
                continue;
            }
            String tips = "1".equals(status) ? m.description + "，即可获得「" + m.name + "」" : "";
            list.add(J.obj("honordescription", m.description, "honorgray", m.gray(), "order", String.valueOf(order++),
                    "honorid", m.honorid, "honoricon", m.icon(), "type", m.type, "honorname", m.name, "uuid", u.uuid,
                    "tipsvalue", "1".equals(status) ? m.name : "", "validity", m.validity, "tips", tips,
                    "honorurl", m.big(), "status", status));
        }
        JsonObject o = J.ok("");
        o.add("userhonors", J.obj("honors", J.arr(list), "toptips", "你已获得" + owned + "枚勋章，继续加油！",
                "toptipsvalue", String.valueOf(owned)));
        return o;
    }

    private static JsonObject honorRed(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        int n = 0;
        for (Boolean isNew : u.medals.values()) {
            if (isNew) {
                n++;
            }
        }
        JsonObject o = J.ok("");
        o.add("result", J.obj("honorred", String.valueOf(n)));
        return o;
    }

    private static JsonObject delHonorRed(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        for (String id : u.medals.keySet()) {
            u.medals.put(id, Boolean.FALSE);
        }
        return J.ok("");
    }

    private static JsonObject profileHonor(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        State.Medal m = u.pendingProfileHonor == null ? null : s.medals.get(u.pendingProfileHonor);
        u.pendingProfileHonor = null;
        if (m == null) {
            return J.fail("没有新勋章");
        }
        JsonObject o = J.ok("恭喜获得新勋章");
        o.add("result", J.obj("HONORICONBIG", m.big(), "HONORGRAY", m.gray(), "HONORICONMIDDLE", m.middle(),
                "HONORICON", m.icon(), "HONORURL", m.big(), "type", m.type, "isShow", "1", "FID", "",
                "order", "1", "VALIDITY", m.validity, "HONORID", m.honorid, "DAIHAO", "", "HONORNAME", m.name,
                "HONORDESCRIPTION", m.description));
        return o;
    }

    // ------------------------------------------------------------------ mobile

    private static JsonObject mobile(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        JsonArray list = new JsonArray();
        if (!u.mobile.isEmpty()) {
            list.add(J.obj("forum_user_id", u.forumUid, "fl_user_id", u.uuid, "mobile", u.mobile,
                    "bindtime", State.full(u.mobileBound)));
        }
        JsonObject o = J.ok(u.mobile.isEmpty() ? "未绑定手机" : "已绑定手机");
        o.add("userMobile", list);
        return o;
    }

    private static boolean validMobile(String m) {
        return m.matches("1[3-9]\\d{9}");
    }

    private static JsonObject captcha(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        String mobile = r.q("mobile");
        if (u == null) {
            return J.obj("ret", "0", "tips", "请先登录");
        }
        if (!validMobile(mobile)) {
            return J.obj("ret", "0", "tips", "手机号码格式不正确");
        }
        for (State.User o : s.users.values()) {
            if (o != u && mobile.equals(o.mobile)) {
                return J.obj("ret", "0", "tips", "该手机号已绑定其他账号");
            }
        }
        String code = String.valueOf(100000 + s.random.nextInt(900000));
        s.smsCodes.put(mobile, code);
        return J.obj("ret", "1", "tips", "验证码已发送，请注意查收短信");
    }

    private static JsonObject bindMobile(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        String mobile = r.q("mobile");
        if (u == null) {
            return J.obj("ret", "0", "tips", "请先登录");
        }
        String code = s.smsCodes.get(mobile);
        if (code == null || !code.equals(r.q("captcha"))) {
            return J.obj("ret", "0", "tips", "验证码错误，请重新输入");
        }
        s.smsCodes.remove(mobile);
        u.mobile = mobile;
        u.mobileBound = s.now();
        return J.obj("ret", "1", "tips", "绑定成功");
    }

    // ------------------------------------------------------------------ games

    private static JsonObject gameInfo(State s, State.User u, String gameid) {
        State.Forum f = s.forumOfGame(gameid);
        Long[] t = u.games.get(gameid);
        return J.obj("uuid", u.uuid, "gameid", gameid, "statLastTime", State.day(t[1]),
                "gameUserCount", String.valueOf(s.gameUsers(f)),
                "countDays", String.valueOf(Math.max(1, (s.now() - t[0]) / State.DAY)),
                "loginTime", State.display(t[1]), "forumpicurl", f.icon(), "forumname", f.name);
    }

    /**
     * Another account's page: infotype "1", up = games both play, down = the other's remaining games.
     * One's own: infotype "0", up = played in the last 7 days, down = the others.
     */
    private static JsonObject userGames(State s, BackendServer.Req r) {
        State.User me = s.who(r.q("uuid"));
        State.User other = s.who(r.q("otherid"));
        if (other == null) {
            other = me;
        }
        if (other == null) {
            return J.fail("用户不存在");
        }
        List<JsonElement> up = new ArrayList<JsonElement>();
        List<JsonElement> down = new ArrayList<JsonElement>();
        boolean self = me == null || me == other;
        for (String gameid : other.games.keySet()) {
            if (s.forumOfGame(gameid) == null) {
                continue;
            }
            boolean first = self ? s.now() - other.games.get(gameid)[1] <= 7 * State.DAY : me.games.containsKey(gameid);
            (first ? up : down).add(gameInfo(s, other, gameid));
        }
        JsonObject o = J.ok("");
        o.add("result", J.obj("up", J.arr(up), "down", J.arr(down), "infotype", self ? "0" : "1"));
        return o;
    }

    // ------------------------------------------------------------------ messages

    static int unread(State s, State.User u) {
        int n = 0;
        for (State.Message m : s.messages) {
            if (m.to.equals(u.uuid) && m.isNew) {
                n++;
            }
        }
        for (State.Letter l : s.letters) {
            if (l.to.equals(u.uuid) && l.isNew) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject messageItem(State s, State.Message m) {
        State.User from = s.users.get(m.from);
        State.Forum f = s.forums.get(m.fid);
        JsonObject o = J.obj("id", m.id, "type", m.kind, "isnew", m.isNew ? "1" : "0", "uid", s.users.get(m.to).forumUid,
                "note", m.note, "noteReContent", m.reContent, "dateline", State.display(m.time),
                "fid", m.fid, "tid", m.tid, "pid", m.pid, "contentid", m.contentid,
                "forumPlateName", f == null ? "" : f.name, "forumName", f == null ? "" : f.name,
                "url", m.url, "contentType", m.contentType, "title", m.title, "TitleIcon", new JsonArray());
        if (from != null) {
            o.addProperty("authorid", from.forumUid);
            o.addProperty("author", from.nickname);
            o.addProperty("authoravatar", s.face(from));
            o.addProperty("fluuid", from.uuid);
            o.addProperty("UserLv", String.valueOf(State.level(from.exp)));
            o.addProperty("UserGroupId", from.groupId);
            o.add("HonorIcon", s.honorIcons(from));
        } else {
            o.add("HonorIcon", new JsonArray());
        }
        return o;
    }

    private static int page(BackendServer.Req r) {
        return Math.max(1, J.num(J.obj("v", r.q("page")), "v", 1));
    }

    /** which: "all" (replies and notices), "reply" (replies and comments), "notify" (notices). */
    private static JsonObject messages(State s, BackendServer.Req r, String which) {
        State.User u = user(s, r, "uid", "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        List<State.Message> list = new ArrayList<State.Message>();
        for (State.Message m : s.messages) {
            boolean notice = "systemQa".equals(m.kind);
            if (m.to.equals(u.uuid) && ("all".equals(which) || ("notify".equals(which) == notice))) {
                list.add(m);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        int from = (page(r) - 1) * MESSAGE_PAGE;
        List<JsonElement> rows = new ArrayList<JsonElement>();
        for (int i = from; i < list.size() && i < from + MESSAGE_PAGE; i++) {
            rows.add(messageItem(s, list.get(i)));
            list.get(i).isNew = false;
        }
        JsonObject o = J.ok("");
        o.add("result", J.arr(rows));
        return o;
    }

    /** The accounts this one has letters with, latest conversation first. */
    private static List<String> partners(State s, State.User u) {
        List<State.Letter> mine = new ArrayList<State.Letter>();
        for (State.Letter l : s.letters) {
            if (l.to.equals(u.uuid) || l.from.equals(u.uuid)) {
                mine.add(l);
            }
        }
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        List<String> out = new ArrayList<String>();
        for (State.Letter l : mine) {
            String other = l.from.equals(u.uuid) ? l.to : l.from;
            if (!out.contains(other)) {
                out.add(other);
            }
        }
        return out;
    }

    /** The letters between u and other (every letter of u when other is null), newest first. */
    private static List<State.Letter> conversation(State s, State.User u, String other) {
        List<State.Letter> list = new ArrayList<State.Letter>();
        for (State.Letter l : s.letters) {
            if ((l.from.equals(u.uuid) && (other == null || l.to.equals(other))) || (l.to.equals(u.uuid) && (other == null || l.from.equals(other)))) {
                list.add(l);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private static JsonObject letterList(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uid", "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        List<String> partners = partners(s, u);
        int from = (page(r) - 1) * MESSAGE_PAGE;
        List<JsonElement> rows = new ArrayList<JsonElement>();
        for (int i = from; i < partners.size() && i < from + MESSAGE_PAGE; i++) {
            State.User other = s.users.get(partners.get(i));
            List<State.Letter> conv = conversation(s, u, other.uuid);
            State.Letter last = conv.get(0);
            boolean isNew = false;
            for (State.Letter l : conv) {
                if (l.to.equals(u.uuid) && l.isNew) {
                    isNew = true;
                    l.isNew = false;
                }
            }
            State.User sender = s.users.get(last.from);
            State.User receiver = s.users.get(last.to);
            JsonObject o = J.obj("id", "pl" + other.uuid, "type", "letter", "isnew", isNew ? "1" : "0",
                    "uid", u.forumUid, "authorid", other.forumUid, "author", other.nickname,
                    "authoravatar", s.face(other), "lastauthoravatar", s.face(sender), "fluuid", other.uuid,
                    "msgfrom", sender.nickname, "msgto", receiver.nickname, "msgfromid", sender.forumUid,
                    "msgtoid", receiver.forumUid, "message", last.message, "note", last.message, "noteReContent", "",
                    "dateline", State.display(last.time), "url", "", "title", "", "contentType", "0",
                    "UserLv", String.valueOf(State.level(other.exp)), "UserGroupId", other.groupId,
                    "HonorIcon", s.honorIcons(other), "TitleIcon", new JsonArray());
            rows.add(o);
        }
        JsonObject o = J.ok("");
        o.add("result", J.arr(rows));
        return o;
    }

    /** A conversation, newest first, 10 a page; plid is the other account (uuid or forum uid), "" all of the account's letters. */
    private static JsonObject letterDetail(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uid", "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        String plid = r.q("plid");
        if (plid.startsWith("pl")) {
            plid = plid.substring(2);
        }
        State.User other = s.who(plid);
        List<JsonElement> rows = new ArrayList<JsonElement>();
        if (other != null || plid.isEmpty()) {
            List<State.Letter> conv = conversation(s, u, other == null ? null : other.uuid);
            int from = (page(r) - 1) * MESSAGE_PAGE;
            for (int i = from; i < conv.size() && i < from + MESSAGE_PAGE; i++) {
                State.Letter l = conv.get(i);
                if (l.to.equals(u.uuid)) {
                    l.isNew = false;
                }
                rows.add(J.obj("isown", l.from.equals(u.uuid) ? "1" : "0", "message", l.message,
                        "authoravatar", s.face(s.users.get(l.from))));
            }
        }
        JsonObject o = J.ok("");
        o.add("result", J.arr(rows));
        return o;
    }

    private static JsonObject newPm(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uid", "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        boolean reply = false;
        boolean notify = false;
        boolean letter = false;
        for (State.Message m : s.messages) {
            if (m.to.equals(u.uuid) && m.isNew) {
                if ("systemQa".equals(m.kind)) {
                    notify = true;
                } else {
                    reply = true;
                }
            }
        }
        for (State.Letter l : s.letters) {
            if (l.to.equals(u.uuid) && l.isNew) {
                letter = true;
            }
        }
        JsonObject o = J.ok("");
        o.add("result", J.obj("newreply", reply ? "1" : "0", "newnotify", notify ? "1" : "0", "newletter", letter ? "1" : "0"));
        return o;
    }

    // ------------------------------------------------------------------ backpack

    private static JsonObject bpItem(State s, State.Bp b) {
        return J.obj("bpid", b.bpid, "uuid", b.owner, "fid", b.fid, "Fid", b.fid, "prizeid", b.prizeid, "PrizeID", b.prizeid,
                "prizename", b.name, "prizecontent", b.content, "limitcontent", b.limit, "img", b.img,
                "sort", b.sort, "isget", b.isget, "iscountdown", b.countdown ? "1" : "0",
                "deadline", b.countdown ? State.full(b.deadline) : "", "currentTime", State.full(s.now()),
                "AddTime", State.full(b.added), "prizetype", b.sort, "tycode", b.code, "androidcode", "",
                "ioscode", "", "yycode", "", "ayycode", "", "getoktip", b.getoktip, "Round", "1", "Plat", "120");
    }

    /** type "0" all, "1" gift boxes, "2" items. Listing marks the account's entries as seen. */
    private static JsonObject backpack(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        String type = r.q("type");
        List<JsonElement> rows = new ArrayList<JsonElement>();
        List<State.Bp> mine = new ArrayList<State.Bp>();
        for (State.Bp b : s.backpack) {
            if (b.owner.equals(u.uuid)) {
                mine.add(b);
            }
        }
        mine.sort((a, b) -> Long.compare(b.added, a.added));
        for (State.Bp b : mine) {
            boolean box = "1".equals(b.sort);
            if (type.isEmpty() || "0".equals(type) || ("1".equals(type) == box)) {
                rows.add(bpItem(s, b));
            }
            b.isNew = false;
        }
        JsonObject o = J.ok("");
        o.add("result", J.arr(rows));
        return o;
    }

    /** sort "1" claims a gift box (once); sort "2" uses an item, which leaves the backpack. Only the sender's own entries. */
    private static JsonObject usePrize(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        State.Bp found = null;
        for (Iterator<State.Bp> it = s.backpack.iterator(); it.hasNext(); ) {
            State.Bp b = it.next();
            if (b.bpid.equals(r.q("bpid")) && u != null && b.owner.equals(u.uuid)) {
                found = b;
            }
        }
        if (found == null) {
            return J.fail("背包中没有这件物品");
        }
        if ("1".equals(found.sort)) {
            if ("1".equals(found.isget)) {
                return J.fail("礼盒已经领取过了");
            }
            found.isget = "1";
            return J.ok(found.getoktip);
        }
        if (found.countdown && found.deadline > s.now()) {
            return J.fail("还没到使用时间");
        }
        s.backpack.remove(found);
        return J.ok(found.getoktip);
    }

    private static JsonObject unreadPack(State s, BackendServer.Req r) {
        State.User u = user(s, r, "uuid", "fluuid");
        if (u == null) {
            return needLogin();
        }
        boolean any = false;
        for (State.Bp b : s.backpack) {
            if (b.owner.equals(u.uuid) && b.isNew) {
                any = true;
            }
        }
        JsonObject o = J.ok("");
        o.addProperty("result", any ? "1" : "0");
        return o;
    }
}
