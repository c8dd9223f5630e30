/*
 * Opens the app's SQLite database through ORMLite, creates every table on first install and adds
 * columns when the database version rises. Each DAO is built on first request and kept in a field.
 * Getters that depend on other DAOs call those getters, so asking for the battle DAO also builds
 * the planet, build-queue, structure, ship, target, selection and group DAOs and shares those
 * instances. close shuts the helper and drops every cached DAO, so a later getter call builds new
 * ones.
 */
package com.zalsavex.free.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalsavex.free.R;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

  private static final String DATABASE_NAME = "com.zalsavex.free.db";
  /**
   * Raising this number makes SQLite call onUpgrade with the stored version as oldVersion, so each
   * schema change there is guarded by the version it first appeared in.
   */
  private static final int DATABASE_VERSION = 49;

  /**
   * Each DAO field starts null, is filled by its getter on first use and is reset by close.
   */
  private GameDao gameDao = null;
  private TerritoryDao territoryDao = null;
  private BattleDao battleDao = null;

  private PlanetDao planetDao = null;
  private SettingsDao settingsDao = null;
  private ShipDao shipDao = null;
  private SelectionDao selectionDao = null;
  private BuildQueueItemDao buildQueueItemDao = null;
  private PlanetStructureDao planetStructureDao = null;
  private TechnologyDao technologyDao = null;
  private TargetDao targetDao = null;
  private GroupDao groupDao = null;

  public DatabaseHelper(Context context) {
    // Passes null for the cursor factory and reads the table configuration from the raw
    // ormlite_config resource.
    super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    try {
      // Runs only when the database does not exist yet and creates every table at the current
      // schema, so the upgrade steps are never applied after it.
      TableUtils.createTable(connectionSource, Settings.class);

      //campaign
      TableUtils.createTable(connectionSource, GameDetails.class);
      TableUtils.createTable(connectionSource, Technology.class);
      TableUtils.createTable(connectionSource, TerritoryDetails.class);

      //battle
      TableUtils.createTable(connectionSource, Battle.class);
      TableUtils.createTable(connectionSource, PlanetDetails.class);
      TableUtils.createTable(connectionSource, ShipDetails.class);
      TableUtils.createTable(connectionSource, BuildQueueItem.class);
      TableUtils.createTable(connectionSource, PlanetStructure.class);
      TableUtils.createTable(connectionSource, TargetDetails.class);
      TableUtils.createTable(connectionSource, Selection.class);
      TableUtils.createTable(connectionSource, Group.class);
    }
    catch (SQLException e) {
      // Rethrown unchecked because the overridden method cannot declare SQLException.
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
      int oldVersion, int newVersion) {
    // The steps add up: a database at version 46 gets both columns, one at 47 or 48 gets only the
    // settings column, and one already at 49 gets neither.
    if (oldVersion < 47) {
      // The new boolean column defaults to 0, so existing game rows read as false.
      getGameDao().executeRaw(
          "ALTER TABLE 'gamedetails' ADD COLUMN cruiserResearched BOOLEAN DEFAULT 0;");
    }
    if (oldVersion < 49) {
      // No default is given, so existing settings rows hold NULL in the new column.
      getSettingsDao().executeRaw(
          "ALTER TABLE 'settings' ADD COLUMN shipHealthDisplayType VARCHAR;");
    }
  }

  public GameDao getGameDao() {
    if (gameDao == null) {
      try {
        // Also builds or reuses the technology and territory DAOs that the game DAO is constructed
        // with.
        gameDao = new GameDao(
            DaoManager.createDao(getConnectionSource(), GameDetails.class),
            getTechnologyDao(),
            getTerritoryDao()
        );
      }
      catch (SQLException e) {
        // A creation failure becomes unchecked; the field stays null, so the next call tries
        // again.
        throw new RuntimeException("Could not create dao for class " + GameDetails.class, e);
      }
    }
    return gameDao;
  }

  public SelectionDao getSelectionDao() {
    if (selectionDao == null) {
      try {
        selectionDao = new SelectionDao(
            DaoManager.createDao(getConnectionSource(), Selection.class)
        );
      }
      catch (SQLException e) {
        throw new RuntimeException("Could not create dao for class " + Selection.class, e);
      }
    }
    return selectionDao;
  }

  public GroupDao getGroupDao() {
    if (groupDao == null) {
      try {
        groupDao = new GroupDao(
            DaoManager.createDao(getConnectionSource(), Group.class)
        );
      }
      catch (SQLException e) {
        throw new RuntimeException("Could not create dao for class " + Selection.class, e);
      }
    }
    return groupDao;
  }

  public TerritoryDao getTerritoryDao() {
    if (territoryDao == null) {
      try {
        territoryDao = new TerritoryDao(
            DaoManager.createDao(getConnectionSource(), TerritoryDetails.class)
        );
      }
      catch (SQLException e) {
        throw new RuntimeException(
            "Could not create dao for class " + TerritoryDetails.class, e);
      }
    }
    return territoryDao;
  }

  public PlanetDao getPlanetDao() {
    if (planetDao == null) {
      try {
        // Shares the cached build-queue and structure DAOs with the planet DAO.
        planetDao = new PlanetDao(
            DaoManager.createDao(getConnectionSource(), PlanetDetails.class),
            getBuildQueueItemDao(),
            getPlanetStructureDao()
        );
      }
      catch (SQLException e) {
        throw new RuntimeException("Could not create dao for class " + PlanetDetails.class, e);
      }
    }
    return planetDao;
  }

  public SettingsDao getSettingsDao() {
    if (settingsDao == null) {
      try {
        settingsDao = new SettingsDao(
            DaoManager.createDao(getConnectionSource(), Settings.class)
        );
      }
      catch (SQLException e) {
        throw new RuntimeException("Could not create dao for class " + Settings.class, e);
      }
    }
    return settingsDao;
  }

  public ShipDao getShipDao() {
    if (shipDao == null) {
      try {
        // The ship DAO receives the target DAO, which is created first if it does not exist yet.
        shipDao = new ShipDao(DaoManager.createDao(getConnectionSource(), ShipDetails.class),
            getTargetDao());
      }
      catch (SQLException e) {
        throw new RuntimeException("Could not create dao for class " + ShipDetails.class, e);
      }
    }
    return shipDao;
  }

  public TargetDao getTargetDao() {
    if (targetDao == null) {
      try {
        targetDao = new TargetDao(DaoManager.createDao(getConnectionSource(), TargetDetails.class));
      }
      catch (SQLException e) {
        throw new RuntimeException("Could not create dao for class " + TargetDetails.class, e);
      }
    }
    return targetDao;
  }

  public BuildQueueItemDao getBuildQueueItemDao() {
    if (buildQueueItemDao == null) {
      try {
        buildQueueItemDao = new BuildQueueItemDao(
            DaoManager.createDao(getConnectionSource(), BuildQueueItem.class)
        );
      }
      catch (SQLException e) {
        throw new RuntimeException("Could not create dao for class " + BuildQueueItemDao.class, e);
      }
    }
    return buildQueueItemDao;
  }

  public PlanetStructureDao getPlanetStructureDao() {
    if (planetStructureDao == null) {
      try {
        planetStructureDao = new PlanetStructureDao(
            DaoManager.createDao(getConnectionSource(), PlanetStructure.class));
      }
      catch (SQLException e) {
        throw new RuntimeException("Could not create dao for class " + PlanetStructure.class, e);
      }
    }
    return planetStructureDao;
  }

  public BattleDao getBattleDao() {
    if (battleDao == null) {
      try {
        // Pulls in the planet, ship, selection and group DAOs, so the battle DAO uses the same
        // instances that any other caller of those getters receives.
        battleDao = new BattleDao(DaoManager.createDao(getConnectionSource(), Battle.class),
            getPlanetDao(),
            getShipDao(),
            getSelectionDao(),
            getGroupDao()
        );
      }
      catch (SQLException e) {
        throw new RuntimeException("Could not create dao for class " + Battle.class, e);
      }
    }
    return battleDao;
  }

  public TechnologyDao getTechnologyDao() {
    if (technologyDao == null) {
      try {
        technologyDao = new TechnologyDao(
            DaoManager.createDao(getConnectionSource(), Technology.class)
        );
      } catch (SQLException e) {
        throw new RuntimeException("Could not create dao for class " + Technology.class, e);
      }
    }
    return technologyDao;
  }

  @Override
  public void close() {
    // Every cached DAO is cleared after the helper closes, so getters build new ones and do not
    // return DAOs tied to the closed connection source.
    super.close();

    gameDao = null;
    territoryDao = null;
    battleDao = null;

    planetDao = null;
    settingsDao = null;
    shipDao = null;
    selectionDao = null;
    buildQueueItemDao = null;
    planetStructureDao = null;
    technologyDao = null;
    targetDao = null;
    groupDao = null;
  }

}
