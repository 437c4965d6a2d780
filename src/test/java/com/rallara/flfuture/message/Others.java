/*
 * Acts as other accounts on their own devices by posting form-encoded requests straight to the
 * forum's HTTP API, outside the app being tested. thread, reply and comment each pass name and
 * value pairs to post. post fails the test when the JSON answer lacks a string code of "0".
 */
package com.rallara.flfuture.message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import backend.BackendServer;

/** Test set-up: what accounts do on their own devices, through the forum's HTTP API (plain java.net). */
final class Others {

    private Others() {
    }

    /** A new thread in 星际远征 by this account; returns its tid. */
    static String thread(String uuid, String subject) {
        post("/forum/v1/forumpost/postthread.json", "authorid", uuid, "fid", "101", "subject", subject, "content", subject);
        // The tid is looked up by subject, so each thread in a test needs a subject of its own.
        return BackendServer.tidOf(subject);
    }

    static void reply(String uuid, String tid, String text) {
        post("/forum/v1/forumpost/replaythread.json", "authorid", uuid, "tid", tid, "content", text);
    }

    /** A comment under a floor (pid). */
    static void comment(String uuid, String pid, String text) {
        post("/forum/comment/sendcomment.json", "uid", uuid, "pid", pid, "comment", text);
    }

    private static void post(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            // form holds name, value, name, value in turn; an odd count would throw on form[i +
            // 1]. Only values are URL-encoded, so ("content", "a b") gives "content=a+b".
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.gameforum.example" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            // The body must be written before getInputStream, which sends the request and waits
            // for its answer.
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // HttpURLConnection throws an IOException here on an error status such as 500, which
            // ends up as the RuntimeException below.
            InputStream in = c.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                reply.write(buf, 0, n);
            }
            in.close();
            String text = reply.toString("UTF-8");
            // This is a plain substring check: a numeric "code":0, or any other code, counts as
            // refused.
            if (!text.contains("\"code\":\"0\"")) {
                throw new AssertionError(path + " refused: " + text);
            }
        } catch (java.io.IOException e) {
            // The IOException is wrapped unchecked so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
