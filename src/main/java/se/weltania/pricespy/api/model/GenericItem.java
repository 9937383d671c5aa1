package se.weltania.pricespy.api.model;

import android.net.Uri;

/**
 * An interface for any item we need an id, title and image for
 */
public interface GenericItem {
  /**
   * Identifier kept as a string so any item type can supply it.
   */
  public abstract String getId();
  public abstract Uri getInternalUri();
  public abstract String getTitle();
  public abstract String getImageUrl();
}
