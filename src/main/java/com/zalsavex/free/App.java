/*
 * Holds process-wide state shared by all activities: the logged-in user, the multiplayer flag with
 * its current battle, and one REST client. The client is created once in onCreate, so
 * getMideLorClient returns null if it is called before the application has been created. The user
 * and battle stay null until their setters are called.
 */
package com.zalsavex.free;

import android.app.Application;

import com.zalsavex.free.multiplayer.NotLoggedInException;
import com.zalsavex.free.multiplayer.rest.MideLorClient;
import com.zalsavex.free.storage.Battle;
import com.midelor.dto.UserDTO;

public class App extends Application {
    public static final String DISABLE_AUTOLOGIN_KEY = "DISABLE_AUTOLOGIN";
    private UserDTO loggedInUser;
    private MideLorClient mideLorClient;
    private boolean multiplayer = false;
    private Battle multiplayerBattle;

    @Override
    public void onCreate() {
        super.onCreate();

        mideLorClient = new MideLorClient();
    }

    public UserDTO getLoggedInUser() {
        // Passing null to setLoggedInUser also makes later calls throw, so callers can rely on
        // getting a non-null user back.
        if(loggedInUser == null) {
            throw new NotLoggedInException();
        }
        return loggedInUser;
    }

    public void setLoggedInUser(UserDTO loggedInUser) {
        this.loggedInUser = loggedInUser;
    }

    public MideLorClient getMideLorClient() {
        return mideLorClient;
    }

    public boolean isMultiplayer() {
        return multiplayer;
    }

    public void setMultiplayer(boolean multiplayer) {
        this.multiplayer = multiplayer;
    }

    public Battle getMultiplayerBattle() {
        return multiplayerBattle;
    }

    public void setMultiplayerBattle(Battle multiplayerBattle) {
        this.multiplayerBattle = multiplayerBattle;
    }
}
