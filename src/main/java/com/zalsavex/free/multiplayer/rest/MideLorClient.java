package com.zalsavex.free.multiplayer.rest;

import com.zalsavex.free.multiplayer.activity.AbstractCommunicationHandler;
import com.zalsavex.free.multiplayer.activity.CommunicationHandler;
import com.google.gson.reflect.TypeToken;
import com.midelor.dto.BattleDTO;
import com.midelor.dto.BattleRequestDTO;
import com.midelor.dto.ErrorCode;
import com.midelor.dto.SignUpDTO;
import com.midelor.dto.UserDTO;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HTTP client specialized for requests to <code>MideLor</code> server.
 */
public class MideLorClient {

    /**
     * <code>HTTP</code> timeout.
     */
    private static final int TIMEOUT = 30000;

    /**
     * <code>MideLor</code> server host.
     */
    private static final String HOST = "game-server.example";

    /**
     * <code>MideLor</code> server port.
     */
    private static final int PORT = 8888;

    /**
     * <code>MideLor</code> server root context patch.
     */
    private static final String CONTEXT_PATH = "/rest/";

    /**
     * <code>MideLor</code> server base url.
     */
    private static final String BASE_URL = "http://" + HOST + ":" + PORT + CONTEXT_PATH;

    /**
     * <code>Apache</code> HTTP client.
     */
    private HttpClient httpClient;

    /**
     * Default constructor - instantiates the <code>HTTP</code> client.
     */
    public MideLorClient() {
        // instantiate the HTTP client
        DefaultHttpClient client = new DefaultHttpClient();
        // A default client only supplies the scheme registry and params. The client actually used
        // is rebuilt on a ThreadSafeClientConnManager because every request runs on its own thread
        // against the shared httpClient.
        ClientConnectionManager mgr = client.getConnectionManager();
        HttpParams params = client.getParams();
        // Connect and socket-read timeouts are both 30000 ms (30 s).
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        // This also limits the wait for a free pooled connection to 30 s.
        ConnManagerParams.setTimeout(params, TIMEOUT);


        httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
    }

    /**
     * Asynchronous request for account saving.
     *
     * @param username The username.
     * @param email    The email.
     * @param password The password.
     * @param handler  The specified handler.
     */
    public void doSignUp(final String username, final String email, final String password, final CommunicationHandler<UserDTO> handler) {

        // Each call starts a new thread, so every handler callback runs on that worker thread
        // rather than the caller's.
        new Thread(new Runnable() {
            public void run() {

                // onStart is called only after the request is built and signed. A failure before
                // that reaches onFailure without any onStart.
                try {
                    // generate the DTO and the payload
                    SignUpDTO signUpDTO = new SignUpDTO(username, email, password);
                    // instantiate the HTTP method
                    String urlPart = "users";
                    HttpPost request = new HttpPost(BASE_URL + urlPart);
                    request.setEntity(new StringEntity(GsonHelper.toJson(signUpDTO), "UTF-8"));
                    // sign the request
                    signRequest(urlPart, request);
                    // trigger the functionality that requires communication
                    handler.onStart();
                    // execute the request
                    String content = executeRequest(request);
                    // parse response
                    UserDTO user = GsonHelper.getObject(content, UserDTO.class);
                    // signal success
                    handler.onSuccess(user);
                } catch (RequestException e) {
                    // A RequestException keeps its server error code. Anything else, including
                    // signing or JSON parsing failures, becomes INTERNAL_ERROR.
                    handler.onFailure(e);
                } catch (Exception e) {
                    // map any other exception into an internal error
                    handler.onFailure(new RequestException(ErrorCode.INTERNAL_ERROR));
                }
            }
        }).start();
    }

    /**
     * Signs a <code>HTTP</code> POST requests with a checksum of the URL + key.
     *
     * @param url     The request URL.
     * @param request The request for signing.
     * @throws Exception If there is an error during signing.
     */
    private void signRequest(final String url, final HttpPost request) throws Exception {
        // generate the checksum
        MessageDigest md = MessageDigest.getInstance("MD5");
        // The digest covers CONTEXT_PATH plus the URL part, e.g. "/rest/users", followed by the
        // key bytes passed to digest(...). Query strings and the body are not included.
        md.update((CONTEXT_PATH + url).getBytes());
        // BigInteger(1, ...) keeps the value positive. toString(16) drops leading zeros, so the
        // hex checksum can be shorter than 32 characters.
        String signature = new BigInteger(1, md.digest("SIGNING_SECRET_PLACEHOLDER".getBytes())).toString(16);
        // add the header
        request.addHeader("X-CHECKSUM", signature);
    }


    /**
     * Asynchronous request for authentication.
     *
     * @param username The username.
     * @param password The password.
     * @param handler  The specified handler.
     */
    public void doLogin(final String username, final String password, final CommunicationHandler<UserDTO> handler) {

        // Threading is the same as doSignUp. GET requests are not signed.
        new Thread(new Runnable() {
            public void run() {

                try {

                    // generate the params string
                    String url = BASE_URL + "users"
                            + generateParams(Arrays.asList(new BasicNameValuePair("username", username),
                            new BasicNameValuePair("password", password)));
                    // instantiate the HTTP method
                    HttpGet request = new HttpGet(url);
                    // trigger the functionality that requires comm
                    handler.onStart();
                    // execute the request
                    String content = executeRequest(request);
                    // parse response
                    UserDTO user = GsonHelper.getObject(content, UserDTO.class);
                    // signal success
                    handler.onSuccess(user);
                } catch (RequestException e) {
                    handler.onFailure(e);
                }
            }
        }).start();
    }

    /**
     * Executes the specified <code>HTTP</code> request.
     *
     * @param request The specified request.
     * @return The response.
     * @throws RequestException If the requests cannot be executed properly or there are other communication problems.
     */
    private String executeRequest(final HttpRequestBase request) throws RequestException {

        // Only HTTP 200 yields content. A 500 body is parsed as an ErrorCode. Any other status or
        // a missing entity falls through to INTERNAL_ERROR.
        try {

            // execute the method
            HttpResponse httpResponse = httpClient.execute(request);
            HttpEntity entity = httpResponse.getEntity();

            if (entity != null) {
                // retrieve response
                int code = httpResponse.getStatusLine().getStatusCode();
                String content = IOUtils.toString(entity.getContent());
                if (content != null) {
                    switch (code) {
                        case HttpURLConnection.HTTP_OK:
                            // everything is fine
                            return content;
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            // parse error code
                            ErrorCode errorCode = GsonHelper.getObject(content, ErrorCode.class);
                            throw new RequestException(errorCode);
                        // Other status codes leave the switch and end at the INTERNAL_ERROR throw
                        // below.
                        default:
                    }
                }
            }
        } catch (RequestException re) {
            // Rethrown as is, so the generic catch below does not replace the server's error code.
            throw re;
        } catch (Exception e) {
            // map any other exception into an internal error
            throw new RequestException(ErrorCode.INTERNAL_ERROR);
        }

        // map any other exception into an internal error
        throw new RequestException(ErrorCode.INTERNAL_ERROR);
    }

    /**
     * Asynchronous request for finding a player.
     *
     * @param username The username.
     * @param email    The email.
     * @param handler  The specified handler.
     */
    public void findPlayer(final String username, final String email, final CommunicationHandler<List<UserDTO>> handler) {

        new Thread(new Runnable() {
            public void run() {

                try {

                    // generate the params string
                    String url = BASE_URL + "users/findplayer";
                    HttpGet request = new HttpGet(url
                            + generateParams(Arrays.asList(new BasicNameValuePair("username", username),
                            new BasicNameValuePair("email", email))));
                    // trigger the functionality that requires comm
                    handler.onStart();
                    // execute the request
                    String content = executeRequest(request);
                    // parse response
                    List<UserDTO> users = GsonHelper.getList(content, new TypeToken<List<UserDTO>>() {
                    }.getType(), UserDTO.class);
                    // signal success
                    handler.onSuccess(users);
                } catch (RequestException e) {
                    handler.onFailure(e);
                }
            }
        }).start();
    }

    /**
     * Asynchronous send of friend request.
     *
     * @param fromId  The ID of the sender.
     * @param toId    The ID of the recipient.
     */
    public void sendFriendRequest(final Long fromId, final Long toId) {

        // Fire-and-forget: there is no handler, and any RequestException is dropped. Both IDs must
        // be non-null, since toString() is called on them.
        new Thread(new Runnable() {
            public void run() {

                try {

                    // generate the params string
                    String url = BASE_URL + "users/sendfriendreq";
                    HttpGet request = new HttpGet(url
                            + generateParams(Arrays.asList(new BasicNameValuePair("fromId", fromId.toString()),
                            new BasicNameValuePair("toId", toId.toString()))));

                    // execute the request
                    executeRequest(request);

                } catch (RequestException e) {
                    // ignore
                }
            }
        }).start();
    }

    /**
     * Asynchronous send of rejection of all friend requests.
     *
     * @param toId    The ID of the recipient.
     */
    public void sendRejectAllFriendRequests(final Long toId) {
        // A null fromId makes generateParams omit that parameter, so only toId is sent.
        sendRejectFriendRequest(null, toId);
    }

    /**
     * Asynchronous send of rejection of friend request.
     *
     * @param fromId  The ID of the sender (if null then it rejects all friend requests).
     * @param toId    The ID of the recipient.
     */
    public void sendRejectFriendRequest(final Long fromId, final Long toId) {

        // Only toId must be non-null; fromId may be null.
        new Thread(new Runnable() {
            public void run() {

                try {

                    // generate the params string
                    String url = BASE_URL + "users/rejectfriendreq";
                    HttpGet request = new HttpGet(url
                            + generateParams(Arrays.asList(new BasicNameValuePair("fromId", fromId != null ? fromId.toString() : null),
                            new BasicNameValuePair("toId", toId.toString()))));

                    // execute the request
                    executeRequest(request);

                } catch (RequestException e) {
                    // ignore
                }
            }
        }).start();
    }

    /**
     * Asynchronous send of acceptance of all friend requests.
     *
     * @param toId    The ID of the recipient.
     */
    public void sendAcceptAllFriendRequests(final Long toId) {
        sendAcceptFriendRequest(null, toId);
    }

    /**
     * Asynchronous send of acceptance of friend request.
     *
     * @param fromId  The ID of the sender (if null then it accepts all friend requests).
     * @param toId    The ID of the recipient.
     */
    public void sendAcceptFriendRequest(final Long fromId, final Long toId) {

        // This mirrors sendRejectFriendRequest on the acceptfriendreq path.
        new Thread(new Runnable() {
            public void run() {

                try {

                    // generate the params string
                    String url = BASE_URL + "users/acceptfriendreq";
                    HttpGet request = new HttpGet(url
                            + generateParams(Arrays.asList(new BasicNameValuePair("fromId", fromId != null ? fromId.toString() : null),
                            new BasicNameValuePair("toId", toId.toString()))));

                    // execute the request
                    executeRequest(request);

                } catch (RequestException e) {
                    // ignore
                }
            }
        }).start();
    }

    /**
     * Generates the params string from the specified list of NVPs.
     *
     * @param params The NVPs.
     * @return The final parameters string (without the URL).
     */
    private String generateParams(final List<BasicNameValuePair> params) {

        // An empty list yields "". Null or blank values are skipped, so [username=bob, email=null]
        // gives "?username=bob", and a list of only blank values gives a bare "?". Only values are
        // URL-encoded; names are appended as given.
        if (params.size() != 0) {

            StringBuilder paramsStr = new StringBuilder("?");
            for (NameValuePair param : params) {

                String value = param.getValue();
                if (value != null && value.trim().length() > 0) {

                    // A length above 1 means a pair already follows the leading "?", so a
                    // separator is needed.
                    if (paramsStr.length() > 1) {
                        // append & if needed
                        paramsStr.append("&");
                    }
                    // add the name value pair
                    paramsStr.append(param.getName()).append("=").append(URLEncoder.encode(value));
                }
            }

            return paramsStr.toString();
        } else {

            return "";
        }
    }

    /**
     * Asynchronous send to start (create) or join a battle.
     *
     * @param battleRequestDTO The battle request DTO
     * @param handler          The specified handler.
     */
    public void startOrJoinBattle(final BattleRequestDTO battleRequestDTO, 
                                  final AbstractCommunicationHandler<BattleDTO> handler) {

        // The flow is the same as doSignUp: a signed POST with a JSON body, onStart after signing,
        // and other exceptions mapped to INTERNAL_ERROR.
        new Thread(new Runnable() {
            public void run() {

                try {
                    // instantiate the HTTP method
                    String urlPart = "battle/startOrJoinBattle";
                    HttpPost request = new HttpPost(BASE_URL + urlPart);
                    request.setEntity(new StringEntity(GsonHelper.toJson(battleRequestDTO), "UTF-8"));
                    // sign the request
                    signRequest(urlPart, request);
                    // trigger the functionality that requires communication
                    handler.onStart();
                    // execute the request
                    String content = executeRequest(request);
                    // parse response
                    BattleDTO battleDTO = GsonHelper.getObject(content, BattleDTO.class);
                    // signal success
                    handler.onSuccess(battleDTO);
                } catch (RequestException e) {
                    handler.onFailure(e);
                } catch (Exception e) {
                    // map any other exception into an internal error
                    handler.onFailure(new RequestException(ErrorCode.INTERNAL_ERROR));
                }
            }
        }).start();
    }

    /**
     * Polls battle state on a new thread. onStart is never called and failures are dropped, so the
     * handler hears only about successful polls, on the worker thread.
     */
    public void checkRequestStatus(final long battleId, final AbstractCommunicationHandler<BattleDTO> handler) {

        new Thread(new Runnable() {
            public void run() {

                try {

                    String url = BASE_URL + "battle/queryState";
                    HttpGet request = new HttpGet(url
                            + generateParams(Arrays.asList(new BasicNameValuePair("battleId", String.valueOf(battleId)))));

                    // execute the request
                    String content = executeRequest(request);
                    // parse response
                    BattleDTO battleDTO = GsonHelper.getObject(content, BattleDTO.class);
                    handler.onSuccess(battleDTO);

                } catch (RequestException e) {
                    // ignore
                }
            }
        }).start();
    }

    /**
     * Asynchronous leave.
     *
     * @param userId  The ID of the user.
     */
    public void leave(final long userId) {

        // Fire-and-forget; the result and any failure are discarded.
        new Thread(new Runnable() {
            public void run() {

                try {

                    // generate the params string
                    String url = BASE_URL + "battle/leave";
                    HttpGet request = new HttpGet(url
                            + generateParams(Arrays.asList(new BasicNameValuePair("userId", String.valueOf(userId)))));

                    // execute the request
                    executeRequest(request);

                } catch (RequestException e) {
                    // ignore
                }
            }
        }).start();
    }
}
