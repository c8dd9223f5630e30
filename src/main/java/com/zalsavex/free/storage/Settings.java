/*
 * Player preferences kept in one stored row: sound and music toggles, difficulty, and how ship
 * health is shown. The field initializers supply the defaults for a fresh row.
 */
package com.zalsavex.free.storage;

import com.zalsavex.free.ai.Difficulty;
import com.zalsavex.free.view.settings.ShipHealthDisplayType;
import com.j256.ormlite.field.DatabaseField;

public class Settings extends Entity {

  @DatabaseField
  boolean soundOn = true;

  @DatabaseField
  boolean musicOn = true;

  @DatabaseField
  Difficulty difficulty = Difficulty.NORMAL;

  @DatabaseField
  ShipHealthDisplayType shipHealthDisplayType = ShipHealthDisplayType.WHEN_SELECTED;

  public Settings() {
  }

  public boolean isSoundOn() {
    return soundOn;
  }

  public void setSoundOn(boolean soundOn) {
    this.soundOn = soundOn;
  }

  public boolean isMusicOn() {
    return musicOn;
  }

  public void setMusicOn(boolean musicOn) {
    this.musicOn = musicOn;
  }

  public Difficulty getDifficulty() {
    return difficulty;
  }

  public void setDifficulty(Difficulty difficulty) {
    this.difficulty = difficulty;
  }

  public ShipHealthDisplayType getShipHealthDisplayType() {
    // A null column value falls back to WHEN_SELECTED and is assigned to the field, so later reads
    // skip this check. The fallback reaches the database only when the row is next saved.
    if (shipHealthDisplayType == null) {
      shipHealthDisplayType = ShipHealthDisplayType.WHEN_SELECTED;
    }
    return shipHealthDisplayType;
  }

  public void setShipHealthDisplayType(ShipHealthDisplayType shipHealthDisplayType) {
    this.shipHealthDisplayType = shipHealthDisplayType;
  }

}
