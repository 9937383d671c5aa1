/*
 * Moves the schema from version 2 to 3 by rebuilding Identity and then Event, adding a foreign key
 * from Event.identity_ref to Identity._id that deletes an identity's events along with it.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class Migration2To3 extends Migration {
  public Migration2To3() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `Identity_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `change_type` INTEGER NOT NULL, `environment_id` TEXT, `user_id` TEXT, `jwe_token` TEXT, `do_tracking_app` INTEGER NOT NULL, `do_tracking_cis` INTEGER NOT NULL, `ready` INTEGER NOT NULL)");
    // SELECT * copies by position, so the version 2 Identity table must have exactly these eight
    // columns in this order.
    database.execSQL("INSERT INTO `Identity_new` SELECT * FROM `Identity`");
    database.execSQL("DROP TABLE `Identity`");
    database.execSQL("ALTER TABLE `Identity_new` RENAME TO `Identity`");
    // Removes events whose identity no longer exists, so every row copied into Event_new satisfies
    // the new foreign key.
    database.execSQL("DELETE FROM `Event` WHERE `identity_ref` NOT IN (SELECT `_id` FROM `Identity` ORDER BY _id ASC)");
    // Dropped before the rebuild so that the name is free for the index created on Event_new.
    database.execSQL("DROP INDEX `index_Event_identity_ref`");
    database.execSQL("CREATE TABLE IF NOT EXISTS `Event_new` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `identity_ref` INTEGER NOT NULL, `ready` INTEGER NOT NULL, FOREIGN KEY(`identity_ref`) REFERENCES `Identity`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    database.execSQL("CREATE INDEX `index_Event_identity_ref` ON `Event_new` (`identity_ref`)");
    database.execSQL("INSERT INTO `Event_new` SELECT * FROM `Event`");
    database.execSQL("DROP TABLE `Event`");
    database.execSQL("ALTER TABLE `Event_new` RENAME TO `Event`");
  }
}
