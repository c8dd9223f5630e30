/*
 * Gives access to the game's DAOs through one ORMLite DatabaseHelper obtained lazily for the
 * context. getHelper fetches it on first use and onDestroy releases it; the next DAO request after
 * a release obtains a fresh helper.
 */
package com.zalsavex.free.storage;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class StorageManager {

  private final Context context;
  private DatabaseHelper databaseHelper = null;

  public StorageManager(Context context) {
    this.context = context;
  }

  /**
   * Synchronized, like onDestroy, so that a release cannot interleave with the lazy fetch.
   */
  private synchronized DatabaseHelper getHelper() {
    if (databaseHelper == null) {
      databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }
    return databaseHelper;
  }

  public synchronized void onDestroy() {
    if (databaseHelper != null) {
      OpenHelperManager.releaseHelper();
      databaseHelper = null;
    }
  }

  public BattleDao getBattleDao() {
    return getHelper().getBattleDao();
  }

  public GameDao getGameDao() {
    return getHelper().getGameDao();
  }

  public TerritoryDao getTerritoryDao() {
    return getHelper().getTerritoryDao();
  }

  public SettingsDao getSettingsDao() {
    return getHelper().getSettingsDao();
  }

  public TargetDao getTargetDao() {
    return getHelper().getTargetDao();
  }

}
