/*
 * Data holder for a user's avatar, display name and name.
 */
package se.weltania.pricespy.model;

import se.weltania.pricespy.api.model.ItemBase;

public class AppUser extends ItemBase {
    public String avatar;
    public String displayName;
    public String name;
}
