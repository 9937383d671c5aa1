package se.weltania.pricespy.push;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.se_weltania_pricespy_push_AppStartRealmProxyInterface;

import java.util.Date;

import se.weltania.pricespy.realm.RealmHelper;

public class AppStart extends RealmObject implements se_weltania_pricespy_push_AppStartRealmProxyInterface {


	@Index
	@Required
	public Date date;

	/**
	 * The date is stamped at construction, so the record holds the moment the object was built,
	 * not the moment it is written.
	 */
	public AppStart() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$date(new Date());
	}

	public static void saveToRealm(final AppStart appStart, Realm realm) {
		realm.copyToRealm(appStart);
	}

	/**
	 * Opens the default Realm through RealmHelper and stores one AppStart record in a single
	 * transaction. If no instance can be opened it returns without writing anything. Any Throwable
	 * is caught, so a caller never sees an error from this method.
	 */
	public static void logAppStart(Context context) {
		try {
			Realm.init(context);
			Realm realm = RealmHelper.get();
			if (realm == null) {
				return;
			}

			final AppStart appStart = new AppStart();
			try {
				realm.executeTransaction(new Realm.Transaction() {
					@Override
					public void execute(Realm realm) {
						AppStart.saveToRealm(appStart, realm);
					}
				});
			} finally {
				// Runs in finally so the instance is closed even when the transaction throws.
				realm.close();
			}
			new StringBuilder().append("Log App Start ").append(appStart.realmGet$date().toString());

		} catch (Throwable e) {
		}
	}

	@Override
	public String toString() {
		return "AppStart{" +
				"date=" + realmGet$date() +
				'}';
	}

	@Override
	public Date realmGet$date() {
		return date;
	}

	@Override
	public void realmSet$date(Date date) {
		this.date = date;
	}
}
