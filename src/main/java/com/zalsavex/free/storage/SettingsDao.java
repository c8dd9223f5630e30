/*
 * Loads the first stored settings row. If the table is empty, it creates, stores and returns a
 * default Settings, so a row always exists afterwards.
 */
package com.zalsavex.free.storage;

import com.j256.ormlite.dao.Dao;

import java.util.List;

public class SettingsDao extends BaseDao<Settings> {

  public SettingsDao(Dao<Settings, Integer> settingsDao) {
    super(settingsDao);
  }

  public Settings load() {
    List<Settings> settings = queryForAll();
    if (settings.isEmpty()) {
      Settings defaultSettings = new Settings();
      create(defaultSettings);
      return defaultSettings;
    }
    return settings.get(0);
  }

}
