/*
 * Static helpers for local storage. get opens the default Realm with a fixed configuration and
 * returns null instead of throwing. clearApplicationData removes the app's data files through the
 * recursive deleteFile.
 */
package se.weltania.pricespy.realm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import javax.annotation.Nullable;

import se.weltania.pricespy.util.debug.PjCrashLog;

public class RealmHelper {

	/**
	 * Takes the parent of the cache directory as the app's data directory and deletes every entry
	 * in it except the one named "lib".
	 */
	public static void clearApplicationData(Context context) {
		File cache = context.getCacheDir();
		File appDir = new File(cache.getParent());
		if (appDir.exists()) {
			String[] children = appDir.list();
			for (String s : children) {
				if (!s.equals("lib")) {
					File currentFile = new File(appDir, s);
					deleteFile(currentFile);
				}
			}
		}
	}

	/**
	 * Works depth first: for a directory it deletes each child recursively, and for a plain file
	 * it calls delete. It returns true only if every deletion succeeded. The loop keeps going
	 * after a failure, so with children a and b where b fails, a is still removed and the result
	 * is false. A directory's own entry is not deleted, only its contents. Null returns true.
	 */
	public static boolean deleteFile(File dir) {
		boolean success;
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			success = true;
			for (int i = 0; i < children.length; i++) {
				boolean ok = deleteFile(new File(dir, children[i]));
				if (ok && success) {
					success = true;
				} else {
					success = false;
				}
			}
		} else if (dir != null) {
			success = dir.delete();
		} else {
			success = true;
		}

		return success;
	}

	/**
	 * With schema version 2 and deleteRealmIfMigrationNeeded, a stored file with a different
	 * schema is deleted rather than migrated. Any failure is logged and null is returned, so
	 * callers must check for null.
	 */
	@Nullable public static Realm get() {
		try {
			RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
					.schemaVersion(2)
					.deleteRealmIfMigrationNeeded()
					.build();
			return Realm.getInstance(realmConfiguration);
		} catch (Throwable e) {
			PjCrashLog.logException(e);
			return null;
		}

	}
}
