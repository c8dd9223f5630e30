/*
 * STAND-IN for the MideLor game server (not part of the game, which only has the client
 * com.zalsavex.free.multiplayer.rest.MideLorClient). The real server is not available, so this
 * small HTTP server answers every call the client makes, with the contract the client expects:
 * HTTP 200 with a JSON body, or HTTP 500 with a com.midelor.dto.ErrorCode as JSON. Users, friend
 * requests and battles are held in memory. The client reaches it on 127.0.0.1:8888 through
 * -Djdk.net.hosts.file=stubs/hosts, which names the client's host.
 */
package com.midelor.server;

import com.google.gson.Gson;
import com.midelor.dto.BattleDTO;
import com.midelor.dto.BattleRequestDTO;
import com.midelor.dto.BattleStateDTO;
import com.midelor.dto.ErrorCode;
import com.midelor.dto.RequestException;
import com.midelor.dto.SignUpDTO;
import com.midelor.dto.UserDTO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MideLorServer implements HttpHandler {

    private static final String SECRET = "SIGNING_SECRET_PLACEHOLDER";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<Long, User> users = new LinkedHashMap<Long, User>();
    private final Map<Long, Set<Long>> friendRequests = new HashMap<Long, Set<Long>>();
    private final Map<Long, Set<Long>> friends = new HashMap<Long, Set<Long>>();
    private final Map<Long, BattleDTO> battles = new LinkedHashMap<Long, BattleDTO>();
    private long nextId = 1;

    private static class User {
        long id;
        String username;
        String email;
        String password;

        UserDTO toDTO() {
            return new UserDTO(id, username);
        }
    }

    public MideLorServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
        server.createContext("/rest/", this);
    }

    public static void main(String[] args) throws IOException {
        new MideLorServer().start();
        System.out.println("MideLor server stand-in listening on 127.0.0.1:8888");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean areFriends(long userId, long friendId) {
        return ids(friends, userId).contains(friendId);
    }

    public synchronized boolean isWaiting(long userId) {
        for (BattleDTO battle : battles.values()) {
            if (battle.getPlayer2() == null && battle.getPlayer1().getId() == userId) {
                return true;
            }
        }
        return false;
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object result;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            result = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("X-CHECKSUM"), params(exchange.getRequestURI().getRawQuery()), body);
        } catch (RequestException e) {
            code = 500;
            result = e.getErrorCode();
        } catch (Exception e) {
            code = 500;
            result = ErrorCode.INTERNAL_ERROR;
        }
        byte[] bytes = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private Object route(String method, String path, String checksum, Map<String, String> params, String body) throws Exception {
        if (method.equals("POST")) {
            checkSignature(path, checksum);
            if (path.equals("/rest/users")) {
                return signUp(gson.fromJson(body, SignUpDTO.class));
            } else if (path.equals("/rest/battle/startOrJoinBattle")) {
                return startOrJoinBattle(gson.fromJson(body, BattleRequestDTO.class));
            }
        } else if (path.equals("/rest/users")) {
            return login(params.get("username"), params.get("password"));
        } else if (path.equals("/rest/users/findplayer")) {
            return findPlayer(params.get("username"), params.get("email"));
        } else if (path.equals("/rest/users/sendfriendreq")) {
            ids(friendRequests, id(params, "toId")).add(id(params, "fromId"));
            return new HashMap<String, String>();
        } else if (path.equals("/rest/users/acceptfriendreq")) {
            for (Long fromId : answerFriendRequests(params)) {
                ids(friends, fromId).add(id(params, "toId"));
                ids(friends, id(params, "toId")).add(fromId);
            }
            return new HashMap<String, String>();
        } else if (path.equals("/rest/users/rejectfriendreq")) {
            answerFriendRequests(params);
            return new HashMap<String, String>();
        } else if (path.equals("/rest/battle/queryState")) {
            BattleDTO battle = battles.get(id(params, "battleId"));
            if (battle == null) {
                throw new RequestException(ErrorCode.INTERNAL_ERROR);
            }
            return battle;
        } else if (path.equals("/rest/battle/leave")) {
            leave(id(params, "userId"));
            return new HashMap<String, String>();
        }
        throw new RequestException(ErrorCode.INTERNAL_ERROR);
    }

    private void checkSignature(String path, String checksum) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        String expected = new BigInteger(1, md.digest((path + SECRET).getBytes(StandardCharsets.UTF_8))).toString(16);
        if (!expected.equals(checksum)) {
            throw new RequestException(ErrorCode.INTERNAL_ERROR);
        }
    }

    private UserDTO signUp(SignUpDTO signUp) throws RequestException {
        if (blank(signUp.getUsername()) || blank(signUp.getEmail()) || blank(signUp.getPassword())) {
            throw new RequestException(ErrorCode.INTERNAL_ERROR);
        }
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(signUp.getUsername().trim())) {
                throw new RequestException(ErrorCode.USERNAME_TAKEN);
            }
        }
        User user = new User();
        user.id = nextId++;
        user.username = signUp.getUsername().trim();
        user.email = signUp.getEmail().trim();
        user.password = signUp.getPassword();
        users.put(user.id, user);
        return user.toDTO();
    }

    private UserDTO login(String username, String password) throws RequestException {
        for (User user : users.values()) {
            if (user.username.equals(username) && user.password.equals(password)) {
                return user.toDTO();
            }
        }
        throw new RequestException(ErrorCode.LOGIN_FAILED);
    }

    private List<UserDTO> findPlayer(String username, String email) {
        List<UserDTO> found = new ArrayList<UserDTO>();
        for (User user : users.values()) {
            if (user.username.equalsIgnoreCase(username) || user.email.equalsIgnoreCase(email)) {
                found.add(user.toDTO());
            }
        }
        return found;
    }

    /**
     * Removes the friend requests to toId (only the one from fromId, if given) and returns their senders.
     */
    private Set<Long> answerFriendRequests(Map<String, String> params) throws RequestException {
        Set<Long> requests = ids(friendRequests, id(params, "toId"));
        Set<Long> answered = new HashSet<Long>(requests);
        if (params.containsKey("fromId")) {
            answered.retainAll(Set.of(id(params, "fromId")));
        }
        requests.removeAll(answered);
        return answered;
    }

    private BattleDTO startOrJoinBattle(BattleRequestDTO request) throws RequestException {
        User owner = request.getUser() != null ? users.get(request.getUser().getId()) : null;
        if (owner == null || request.getFaction() == null) {
            throw new RequestException(ErrorCode.INTERNAL_ERROR);
        }
        UserDTO user = owner.toDTO();
        for (BattleDTO battle : battles.values()) {
            if (battle.getPlayer2() == null && battle.getPlayer1().getId() != user.getId()) {
                battle.setPlayer2(user);
                battle.setPlayer2Faction(request.getFaction());
                battle.setStartedAt(new Date());
                return battle;
            }
        }
        BattleStateDTO state = new BattleStateDTO();
        state.setPlanets(request.getPlanets());
        BattleDTO battle = new BattleDTO(nextId++, user, request.getFaction(), null, null, state, null);
        battles.put(battle.getId(), battle);
        return battle;
    }

    private void leave(long userId) {
        Iterator<BattleDTO> it = battles.values().iterator();
        while (it.hasNext()) {
            BattleDTO battle = it.next();
            if (battle.getPlayer2() == null && battle.getPlayer1().getId() == userId) {
                it.remove();
            }
        }
    }

    private static Set<Long> ids(Map<Long, Set<Long>> map, long key) {
        Set<Long> ids = map.get(key);
        if (ids == null) {
            ids = new HashSet<Long>();
            map.put(key, ids);
        }
        return ids;
    }

    private static long id(Map<String, String> params, String name) throws RequestException {
        try {
            return Long.parseLong(params.get(name));
        } catch (NumberFormatException e) {
            throw new RequestException(ErrorCode.INTERNAL_ERROR);
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().length() == 0;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
