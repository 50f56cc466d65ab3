/*
 * Runs BackendServer on four free loopback ports and talks to it over plain HTTP, as the app's
 * requests would. It covers register and login with a salted hash, launching an event and fetching
 * the guest's invitation from the message queue, and storing and reading an object, including a
 * range. Each test gets a new server, stopped afterwards.
 */
package com.alnorex.weshare.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in backend over HTTP on free loopback ports, as the app's requests reach it. */
public class BackendServerTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Port 0 for each of the four asks for free ports; getPort(0) is the api port that call
        // posts to.
        server = new BackendServer(0, 0, 0, 0);
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void registerThenLoginWithTheSaltedHash() throws Exception {
        // Registration sends the hash of password plus salt, along with the salt itself.
        call("register", "{\"email\":\"a@x.cn\",\"passwd\":\"" + md5("secret" + "Ab12cd") + "\",\"salt\":\"Ab12cd\"}");
        // has_salt 0 asks only for the stored salt, which a client needs to rebuild the hash.
        JsonObject salt = call("login", "{\"email\":\"a@x.cn\",\"has_salt\":0}");
        assertEquals("Ab12cd", salt.get("salt").getAsString());
        JsonObject session = call("login", "{\"email\":\"a@x.cn\",\"has_salt\":1,\"passwd\":\"" + md5("secret" + "Ab12cd") + "\"}");
        assertEquals(100, session.get("cmd").getAsInt());
        assertTrue(session.get("id").getAsInt() > 0);
        // A hash of another password with the same salt gets cmd 101 instead of 100.
        assertEquals(101, call("login", "{\"email\":\"a@x.cn\",\"has_salt\":1,\"passwd\":\"" + md5("wrong" + "Ab12cd") + "\"}").get("cmd").getAsInt());
    }

    @Test
    public void launchedEventReadsBackAndInvitesThroughTheMessageQueue() throws Exception {
        int host = register("host@x.cn"), guest = register("guest@x.cn");
        // friends is a JSON array inside a string, holding the guest's id.
        JsonObject launched = call("launch_event", "{\"id\":" + host + ",\"subject\":\"野餐\",\"time\":\"2026-01-01 10:00:00\",\"endTime\":\"2026-01-01 10:00:00\","
                + "\"visibility\":0,\"latitude\":1.5,\"longitude\":2.5,\"friends\":\"[" + guest + "]\",\"code\":1}");
        int eventId = launched.get("event_id").getAsInt();
        JsonObject event = call("get_events", "{\"id\":" + host + ",\"sequence\":[" + eventId + "]}").getAsJsonArray("event_list").get(0).getAsJsonObject();
        assertEquals("野餐", event.get("subject").getAsString());
        assertTrue(event.get("isIn").getAsBoolean());
        // The host is in; the guest, only invited, is not counted as a member.
        assertEquals(1, event.get("member_count").getAsInt());

        // Logging in again with the hash h from register returns the guest's message range.
        JsonObject login = call("login", "{\"email\":\"guest@x.cn\",\"has_salt\":1,\"passwd\":\"h\"}");
        // operation 1 with the login's min_seq and max_seq fetches the guest's queued messages,
        // and the first one is the invitation.
        JsonObject fetched = call("push_message", "{\"operation\":1,\"id\":" + guest + ",\"min_seq\":" + login.get("min_seq") + ",\"max_seq\":" + login.get("max_seq") + "}");
        // A message's content is JSON text inside a string, so it is parsed a second time.
        JsonObject invitation = new JsonParser().parse(fetched.getAsJsonArray("list").get(0).getAsJsonObject().get("content").getAsString()).getAsJsonObject();
        assertEquals(997, invitation.get("cmd").getAsInt());
        assertEquals(eventId, invitation.get("event_id").getAsInt());
        assertEquals(host, invitation.get("promoter_id").getAsInt());
    }

    @Test
    public void objectStoreRoundTripWithRange() throws Exception {
        // The server hands out one URL per object and method; PUT and GET for the same object name
        // reach the same stored bytes.
        String put = call("get_file_url", "{\"object\":\"/video/v.mp4\",\"method\":\"PUT\"}").get("url").getAsString();
        byte[] data = "0123456789".getBytes(StandardCharsets.US_ASCII);
        HttpURLConnection c = (HttpURLConnection) new URL(put).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        // Fixed-length mode sends the ten bytes with a Content-Length header rather than in
        // chunks.
        c.setFixedLengthStreamingMode(data.length);
        try (OutputStream out = c.getOutputStream()) {
            out.write(data);
        }
        assertEquals(200, c.getResponseCode());
        String get = call("get_file_url", "{\"object\":\"/video/v.mp4\",\"method\":\"GET\"}").get("url").getAsString();
        c = (HttpURLConnection) new URL(get).openConnection();
        assertArrayEquals(data, read(c.getInputStream()));
        c = (HttpURLConnection) new URL(get).openConnection();
        // An open range from offset 4 must give 206 and the rest of the ten bytes, 4 through 9:
        // six bytes.
        c.setRequestProperty("Range", "bytes=4-");
        assertEquals(206, c.getResponseCode());
        assertEquals("456789", new String(read(c.getInputStream()), StandardCharsets.US_ASCII));
    }

    private int register(String email) throws Exception {
        // The hash h and salt s need not be real, because the login that follows repeats h.
        call("register", "{\"email\":\"" + email + "\",\"passwd\":\"h\",\"salt\":\"s\"}");
        return call("login", "{\"email\":\"" + email + "\",\"has_salt\":1,\"passwd\":\"h\"}").get("id").getAsInt();
    }

    private JsonObject call(String path, String json) throws Exception {
        // Posts the JSON body to the named path on the api port and parses the reply as one JSON
        // object.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort(0) + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toByteArray();
        }
    }

    private static String md5(String text) throws Exception {
        // Sign 1 keeps the digest positive, and %032x pads to 32 hex digits; a digest whose first
        // byte is 0x0f would otherwise lose its leading zero and print as 31.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }
}
