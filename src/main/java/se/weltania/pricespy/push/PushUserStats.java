/*
 * Realm model with one record per push message, keyed by pushId, holding when the message was
 * received and when it was opened. The one-argument constructor creates a record stamped with the
 * receive time. setOpened later stamps the open time. The realmGet$/realmSet$ accessors implement
 * the generated proxy interface, and the public getters read through them.
 */
package se.weltania.pricespy.push;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;
import io.realm.se_weltania_pricespy_push_PushUserStatsRealmProxyInterface;

import java.util.Date;

public class PushUserStats extends RealmObject implements se_weltania_pricespy_push_PushUserStatsRealmProxyInterface {

	/**
	 * Primary key, so each push id maps to at most one stored record.
	 */
	@PrimaryKey
	@Required
	public String pushId;

	@Required
	public Date received;

	/**
	 * Not marked required, so it stays null until setOpened is called.
	 */
	public Date opened;

	/**
	 * No-argument constructor, which Realm needs to build instances; it leaves all fields unset.
	 */
	public PushUserStats() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public PushUserStats(String pushId) {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		realmSet$pushId(pushId);
		realmSet$received(new Date());
	}

	public Date getOpened() {
		return realmGet$opened();
	}

	public Date getReceived() {
		return realmGet$received();
	}

	/**
	 * Sets opened to the current time; calling it again overwrites the earlier value.
	 */
	public void setOpened() {
		realmSet$opened(new Date());
	}

	@Override
	public String toString() {
		return "PushUserStats{" +
				"pushId='" + realmGet$pushId() + '\'' +
				", received=" + realmGet$received() +
				", opened=" + realmGet$opened() +
				'}';
	}

	@Override
	public Date realmGet$opened() {
		return opened;
	}

	@Override
	public String realmGet$pushId() {
		return pushId;
	}

	@Override
	public Date realmGet$received() {
		return received;
	}

	@Override
	public void realmSet$opened(Date opened) {
		this.opened = opened;
	}

	@Override
	public void realmSet$pushId(String pushId) {
		this.pushId = pushId;
	}

	@Override
	public void realmSet$received(Date received) {
		this.received = received;
	}
}
