/*
 * Room implementation of PulseDatabase. It builds the open helper whose callback creates the three
 * tables and the master row and turns on foreign keys at each open, and it lazily creates the four
 * DAOs. Event rows point at Identity rows with cascading delete. clearAllTables empties all three
 * tables with foreign keys off and then compacts the file.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room implementation of PulseDatabase: the schema of version 4 (the Event and Configuration tables of
 * version 3, and Identity with its ad id, ppid and refresh time) and the four DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PulseDatabase_Impl extends PulseDatabase {
  // Written into room_master_table when the tables are created, and passed to RoomOpenHelper as
  // both the identity and the legacy hash; Room compares the stored value with it when the file is
  // opened.
  private static final String IDENTITY_HASH = "pulse-database-4";

  // These fields are volatile so that the unlocked first read in each DAO getter sees a fully
  // built DAO that another thread published.
  private volatile EventDao _eventDao;

  private volatile IdentityDao _identityDao;

  private volatile CleanerDao _cleanerDao;

  private volatile ConfigurationDao _configurationDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Identity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `change_type` INTEGER NOT NULL, `environment_id` TEXT, `ad_id` TEXT, `user_id` TEXT, `jwe_token` TEXT, `do_tracking_app` INTEGER NOT NULL, `do_tracking_cis` INTEGER NOT NULL, `ready` INTEGER NOT NULL, `ppid` TEXT, `refresh_after` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `identity_ref` INTEGER NOT NULL, `ready` INTEGER NOT NULL, FOREIGN KEY(`identity_ref`) REFERENCES `Identity`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index lets the cascade from an Identity delete find that identity's events without
        // scanning the whole Event table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Event_identity_ref` ON `Event` (`identity_ref`)");
        // Here _id is a plain primary key without AUTOINCREMENT; ConfigurationDao reads only row
        // 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`_id` INTEGER NOT NULL, `cis` TEXT, `data_collector` TEXT, `min_version` INTEGER, `cis_refresh_interval` INTEGER, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the hash that Room reads back when it opens the file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Event`");
        db.execSQL("DROP TABLE IF EXISTS `Identity`");
        db.execSQL("DROP TABLE IF EXISTS `Configuration`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        mDatabase = db;
        // Events are deleted with their identity, which needs foreign keys on.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Every schema is reported valid, so opening does not compare the on-disk columns with the
        // entities.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(openCallback)
        .build();
    // The factory comes from the DatabaseConfiguration, so the builder's choice of SQLite helper
    // is used with this file name and callback.
    return configuration.sqliteOpenHelperFactory.create(helperConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0),
        "Event", "Identity", "Configuration");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
    try {
      db.execSQL("PRAGMA foreign_keys = FALSE");
      super.beginTransaction();
      db.execSQL("DELETE FROM `Event`");
      db.execSQL("DELETE FROM `Identity`");
      db.execSQL("DELETE FROM `Configuration`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even when a delete fails, so the connection never stays with foreign keys off
      // and later cascades keep working.
      db.execSQL("PRAGMA foreign_keys = TRUE");
      // The full checkpoint moves the write-ahead log into the main file before VACUUM rebuilds
      // it.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while an outer transaction is still
      // open on this connection.
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
    converters.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    converters.put(IdentityDao.class, IdentityDao_Impl.getRequiredConverters());
    converters.put(CleanerDao.class, CleanerDao_Impl.getRequiredConverters());
    converters.put(ConfigurationDao.class, ConfigurationDao_Impl.getRequiredConverters());
    return converters;
  }

  // Double-checked creation: the unlocked read serves the usual case, and the second check under
  // the lock keeps two racing threads from building two DAOs. The other three getters work the
  // same way.
  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    }
    synchronized (this) {
      if (_eventDao == null) {
        _eventDao = new EventDao_Impl(this);
      }
      return _eventDao;
    }
  }

  @Override
  public IdentityDao identityDao() {
    if (_identityDao != null) {
      return _identityDao;
    }
    synchronized (this) {
      if (_identityDao == null) {
        _identityDao = new IdentityDao_Impl(this);
      }
      return _identityDao;
    }
  }

  @Override
  public CleanerDao cleanerDao() {
    if (_cleanerDao != null) {
      return _cleanerDao;
    }
    synchronized (this) {
      if (_cleanerDao == null) {
        _cleanerDao = new CleanerDao_Impl(this);
      }
      return _cleanerDao;
    }
  }

  @Override
  public ConfigurationDao configurationDao() {
    if (_configurationDao != null) {
      return _configurationDao;
    }
    synchronized (this) {
      if (_configurationDao == null) {
        _configurationDao = new ConfigurationDao_Impl(this);
      }
      return _configurationDao;
    }
  }
}
