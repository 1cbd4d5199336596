/*
 * Stand-in for the Dorlebex SDK's server, which is not here: it takes the events bulks that
 * ApiManager.sendLogEvents posts, keeps their events in memory and answers as the server does.
 * It listens on 127.0.0.1 only. ApiManager is pointed at it with the system property
 * dorlebex.server=http://127.0.0.1:<port>/
 *
 * Start: java -cp <classes>:<android-all jar, for org.json> com.dorlebex.server.EventServerStandIn <port>
 */
package com.dorlebex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class EventServerStandIn {

    private static final String PUBLISHER_ID_HEADER = "X-Dorlebex-Publisher-Id";
    private static final String TOKEN_HEADER = "X-Dorlebex-Token";

    private final HttpServer server;
    private final List<JSONObject> events = new ArrayList<JSONObject>();
    private int requestCount;

    /** Starts listening on 127.0.0.1:port; port 0 takes a free one (see getPort()). */
    public EventServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/log_events", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleLogEvents(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The events of every bulk accepted so far, in the order they came. */
    public synchronized List<JSONObject> getEvents() {
        return new ArrayList<JSONObject>(events);
    }

    /** Every request to /log_events so far, accepted or not. */
    public synchronized int getRequestCount() {
        return requestCount;
    }

    public void stop() {
        server.stop(0);
    }

    private void handleLogEvents(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        String body = new String(in.readAllBytes(), "UTF-8");
        in.close();

        int code;
        String answer;
        synchronized (this) {
            requestCount++;
            List<JSONObject> bulkEvents = readBulk(body);
            if (!"POST".equals(exchange.getRequestMethod())) {
                code = 405;
                answer = "{\"success\":false,\"error\":\"POST only\"}";
            } else if (isEmpty(exchange.getRequestHeaders().getFirst(PUBLISHER_ID_HEADER))
                    || isEmpty(exchange.getRequestHeaders().getFirst(TOKEN_HEADER))) {
                code = 401;
                answer = "{\"success\":false,\"error\":\"app not identified\"}";
            } else if (bulkEvents == null) {
                code = 400;
                answer = "{\"success\":false,\"error\":\"not an events bulk\"}";
            } else {
                events.addAll(bulkEvents);
                code = 200;
                answer = "{\"success\":true,\"received\":" + bulkEvents.size() + "}";
            }
        }
        System.out.println("EventServerStandIn: " + exchange.getRequestMethod() + " -> " + code + " " + answer);

        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * An events bulk is {"events":[...]} with at least one event, each an object with an
     * "eventType" text and a "timeStamp" number. Returns its events, or null for anything else.
     */
    private static List<JSONObject> readBulk(String body) {
        try {
            JSONArray array = new JSONObject(body).getJSONArray("events");
            if (array.length() == 0) {
                return null;
            }
            List<JSONObject> bulkEvents = new ArrayList<JSONObject>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject event = array.getJSONObject(i);
                if (!(event.get("eventType") instanceof String) || !(event.get("timeStamp") instanceof Number)) {
                    return null;
                }
                bulkEvents.add(event);
            }
            return bulkEvents;
        } catch (JSONException e) {
            return null;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        EventServerStandIn standIn = new EventServerStandIn(port);
        System.out.println("EventServerStandIn listening on http://127.0.0.1:" + standIn.getPort() + "/log_events"
                + " (set -Ddorlebex.server=http://127.0.0.1:" + standIn.getPort() + "/)");
    }
}
