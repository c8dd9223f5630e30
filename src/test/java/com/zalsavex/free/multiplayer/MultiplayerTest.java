/*
 * Drives the multiplayer client and screens against a local server started once for the whole
 * class. Because all tests share that server, each test signs up usernames of its own. Server
 * calls answer on background threads. The tests collect answers through handlers that push into a
 * queue, and poll while idling the Robolectric main looper so that posted callbacks run. Private
 * parts of BattleView are reached through reflection. That lets late or empty server answers be
 * fed in, to check that the connecting dialog ignores them.
 */
package com.zalsavex.free.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalsavex.free.App;
import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.R;
import com.zalsavex.free.multiplayer.activity.AbstractCommunicationHandler;
import com.zalsavex.free.multiplayer.activity.RegisterActivity;
import com.zalsavex.free.multiplayer.rest.MideLorClient;
import com.zalsavex.free.view.battle.BattleView;
import com.midelor.dto.Association;
import com.midelor.dto.BattleDTO;
import com.midelor.dto.BattleRequestDTO;
import com.midelor.dto.Faction;
import com.midelor.dto.PlanetDTO;
import com.midelor.dto.PlanetType;
import com.midelor.dto.StructureType;
import com.midelor.dto.UserDTO;
import com.midelor.server.MideLorServer;

import device.Device;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Multiplayer against the MideLor server stand-in (needs -Djdk.net.hosts.file=stubs/hosts).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

    /**
     * Shared across all tests in the class. It is started before the first test and stopped after
     * the last one.
     */
    private static MideLorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MideLorServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void signsUpThenLogsIn() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // The four values fill the username, email, password and confirmation fields in that
        // order. A successful sign-up starts ExodusActivity.
        Intent intent = submit(activity, "alice", "alice@example.org", "secret", "secret");
        assertEquals(ExodusActivity.class.getName(), intent.getComponent().getClassName());
        App app = (App) activity.getApplication();
        long id = app.getLoggedInUser().getId();
        assertTrue(app.isMultiplayer());

        // The user is logged out first, so the log-in must set the user again rather than leave
        // the earlier one in place.
        app.setLoggedInUser(null);
        activity = Robolectric.setupActivity(RegisterActivity.class);
        // The switch button turns the form into a log-in, so the email and confirmation are left
        // empty. Logging in must give back the id that the sign-up produced.
        activity.findViewById(R.id.switchBtn).performClick();
        submit(activity, "alice", "", "secret", "");
        assertEquals(id, app.getLoggedInUser().getId());
    }

    @Test
    public void rejectsEmptyFieldAndTakenUsername() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // An empty form must set an error on the username field and make no request to the server.
        activity.findViewById(R.id.submitBtn).performClick();
        assertEquals(activity.getString(R.string.validation_required),
                ((EditText) activity.findViewById(R.id.usernameFld)).getError().toString());

        submit(activity, "bob", "bob@example.org", "secret", "secret");
        // The second sign-up reuses the username with other details, so no activity starts. The
        // toast that came instead carries the taken-username message.
        assertNull(submit(Robolectric.setupActivity(RegisterActivity.class), "bob", "bob2@example.org", "other", "other"));
        assertEquals(activity.getString(R.string.error_username_taken), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findsAPlayerAndBefriendsThem() throws Exception {
        MideLorClient client = new MideLorClient();
        UserDTO from = signUp(client, "carol");
        UserDTO to = signUp(client, "dave");
        BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
        // The player is found by email with an empty first field. The answer is the list of
        // matches, and the first match must be the user just signed up.
        client.findPlayer("", "dave@example.org", handler(results));
        List<UserDTO> found = (List<UserDTO>) next(results);
        assertEquals(to.getId(), found.get(0).getId());

        client.sendFriendRequest(from.getId(), to.getId());
        // Accept requests are retried every 20 ms, for about 10 seconds at most, until the server
        // records the friendship in either direction.
        for (int i = 0; i < 500 && !server.areFriends(to.getId(), from.getId()); i++) {
            client.sendAcceptFriendRequest(from.getId(), to.getId()); // does nothing until the request is there
            Thread.sleep(20);
        }
        assertTrue(server.areFriends(from.getId(), to.getId()));
    }

    @Test
    public void quickBattleJoinsTheWaitingPlayer() throws Exception {
        MideLorClient client = new MideLorClient();
        List<PlanetDTO> planets = new ArrayList<PlanetDTO>();
        planets.add(new PlanetDTO(1L, PlanetType.TYPE_1, Association.ALLY, 300, 200, new StructureType[] {}));
        BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
        // The rival starts a battle first and waits in the queue, so the player who joins next is
        // matched with them.
        client.startOrJoinBattle(new BattleRequestDTO(signUp(client, "rival"), Faction.INSECTS, planets), handler(results));
        long battleId = ((BattleDTO) next(results)).getId();
        UserDTO player = logIn(signUp(client, "quick"));

        Device device = Device.start();
        ProgressDialog dialog = chooseFaction(device);
        // Polls for up to 5 seconds, 50 steps of 0.1 s, until the dialog reports a match.
        for (int i = 0; i < 50 && !shadowOf(dialog).getMessage().toString().startsWith("Opponent found"); i++) {
            device.waitSeconds(0.1f);
        }
        assertEquals("Opponent found. Starting in 1...", shadowOf(dialog).getMessage().toString());
        // an answer with no battle in it has nothing to wait for
        deliver(get(device.getActivity(), "currentView"), null);
        // After 2.5 seconds the countdown text must still be unchanged.
        device.waitSeconds(2.5f);
        assertEquals("Opponent found. Starting in 1...", shadowOf(dialog).getMessage().toString());
        // The results queue was emptied by next, so it can be reused. The battle as the server now
        // has it must show the second player as the one logged in here, playing the Humans picked
        // in chooseFaction.
        client.checkRequestStatus(battleId, handler(results));
        BattleDTO battle = (BattleDTO) next(results);
        assertEquals(player.getId(), battle.getPlayer2().getId());
        assertEquals(Faction.HUMANS, battle.getPlayer2Faction());
        device.quit();
    }

    @Test
    public void cancellingTheConnectingDialogLeavesTheQueue() throws Exception {
        UserDTO player = logIn(signUp(new MideLorClient(), "alone"));
        Device device = Device.start();
        ProgressDialog dialog = chooseFaction(device);
        for (int i = 0; i < 50 && !shadowOf(dialog).getMessage().toString().startsWith("Waiting"); i++) {
            device.waitSeconds(0.1f);
        }
        assertEquals("Waiting for another player...", shadowOf(dialog).getMessage().toString());
        // The view is read before the dialog is cancelled, so the late answer goes to the same
        // view that made the request.
        Object battleView = get(device.getActivity(), "currentView");

        dialog.onBackPressed();
        // Leaving the queue reaches the server after a delay, so this waits up to 5 seconds for
        // the player to drop out of it.
        for (int i = 0; i < 50 && server.isWaiting(player.getId()); i++) {
            device.waitSeconds(0.1f);
        }
        assertFalse(server.isWaiting(player.getId()));
        assertFalse(dialog.isShowing());
        device.waitSeconds(1);
        // an opponent found after the user left changes nothing
        deliver(battleView, new BattleDTO(1L, player, Faction.HUMANS, new UserDTO(2L, "late"), Faction.INSECTS, null, null));
        assertTrue(device.screen().contains("Select your faction"));
        device.quit();
    }

    /**
     * Hands the battle view an answer of the server, as its communication handlers do.
     */
    private static void deliver(Object battleView, BattleDTO result) throws Exception {
        // The method is private, so it is looked up on BattleView by name and parameter type and
        // then made accessible. invoke runs it on the test thread.
        Method received = BattleView.class.getDeclaredMethod("serverResultReceived", BattleDTO.class);
        received.setAccessible(true);
        received.invoke(battleView, result);
    }

    /**
     * getDeclaredField looks only at the runtime class of the object, so the field must be
     * declared there and not in a superclass.
     */
    private static Object get(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /**
     * Leaves the player logged in and in multiplayer, as RegisterActivity does.
     */
    private UserDTO logIn(UserDTO user) {
        App app = (App) RuntimeEnvironment.getApplication();
        app.setLoggedInUser(user);
        app.setMultiplayer(true);
        return user;
    }

    /**
     * Picks the Humans on the faction screen and returns the connecting dialog.
     */
    private ProgressDialog chooseFaction(Device device) {
        // The first tap picks the faction. Waiting for the dialog takes up to 5 seconds, and the
        // method returns null if no dialog appeared by then.
        device.tap(180, 120);
        device.tap(235, 360); // "Select" (tapText would find "Select your faction" first)
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            device.waitSeconds(0.1f);
        }
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fills the form, submits it and waits for the started activity (null if a toast came instead).
     */
    private Intent submit(RegisterActivity activity, String... values) throws Exception {
        // At least four values are needed, one per field in this order. An empty string leaves a
        // field blank.
        int[] fields = {R.id.usernameFld, R.id.emailFld, R.id.passwordFld, R.id.confirmPasswordFld};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(values[i]);
        }
        activity.findViewById(R.id.submitBtn).performClick();
        // Polls every 20 ms for about 10 seconds. It checks for a started activity before idling
        // the main looper, which runs the server's posted answer. A toast stops the loop and gives
        // null.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    private UserDTO signUp(MideLorClient client, String username) throws Exception {
        BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();
        // The email is built from the username, and the password is fixed. The method blocks until
        // the server answers.
        client.doSignUp(username, username + "@example.org", "secret", handler(results));
        return (UserDTO) next(results);
    }

    private <T> AbstractCommunicationHandler<T> handler(final BlockingQueue<Object> results) {
        // Each handler gets a fresh RegisterActivity, because the handler's constructor takes an
        // activity. Results are added on whichever thread delivers them.
        return new AbstractCommunicationHandler<T>(Robolectric.setupActivity(RegisterActivity.class)) {

            protected void onResult(T result) {
                results.add(result);
            }
        };
    }

    /**
     * Waits up to about 10 seconds, 500 steps of 20 ms, idling the main looper between checks. It
     * returns null if nothing arrived.
     */
    private static Object next(BlockingQueue<Object> results) throws Exception {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.poll();
    }
}
