/*
 * Moves the schema from version 1 to 2: adds a ready flag to Identity, rebuilds the Event table
 * together with its index, and creates the Configuration table.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration1To2 extends Migration {
  public Migration1To2() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase database) {
    database.execSQL("ALTER TABLE `Identity` ADD COLUMN `ready` INTEGER NOT NULL DEFAULT 0");
    // Existing rows start not ready; only those with both environment_id and jwe_token set are
    // then marked ready.
    database.execSQL("UPDATE `Identity` SET `ready`=1 WHERE (`environment_id` IS NOT NULL AND `jwe_token` IS NOT NULL)");
    // The index is dropped first because a renamed table keeps its indexes, and the same index
    // name is created again on the new table.
    database.execSQL("DROP INDEX `index_Event_identity_ref`");
    database.execSQL("ALTER TABLE `Event` RENAME TO `Event_tmp`");
    database.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `identity_ref` INTEGER NOT NULL, `ready` INTEGER NOT NULL)");
    database.execSQL("CREATE INDEX `index_Event_identity_ref` ON `Event` (`identity_ref`)");
    // Copies by column position, so the old Event table must hold these four columns in this same
    // order.
    database.execSQL("INSERT INTO `Event` SELECT * FROM `Event_tmp`");
    database.execSQL("DROP TABLE `Event_tmp`");
    database.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`_id` INTEGER NOT NULL, `cis` TEXT, `data_collector` TEXT, `min_version` INTEGER, `cis_refresh_interval` INTEGER, PRIMARY KEY(`_id`))");
  }
}
