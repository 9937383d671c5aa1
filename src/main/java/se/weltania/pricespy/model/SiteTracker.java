package se.weltania.pricespy.model;

import se.weltania.pricespy.tracking.BaseTracker;

/**
 * Pairs a tracker class with its tracking id for one site.
 */
public class SiteTracker {
	public Class<? extends BaseTracker> clazz;
	public String trackingId;

	public SiteTracker(Class<? extends BaseTracker> clazz, String trackingId) {
		this.clazz = clazz;
		this.trackingId = trackingId;
	}
}
