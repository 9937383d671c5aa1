/*
 * Pairs a tracker class with the tracking id that Site.addTracker records for it.
 */
package se.weltania.pricespy.model;

import se.weltania.pricespy.tracking.BaseTracker;

public class SiteTracker<T extends BaseTracker> {
	public Class<T> clazz;
	public String trackingId;

	public SiteTracker(Class<T> clazz, String trackingId) {
		this.clazz = clazz;
		this.trackingId = trackingId;
	}
}
