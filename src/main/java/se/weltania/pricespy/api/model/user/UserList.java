/*
 * Gson wrapper exposing the "items" array, held in the field named user, to ListBase through
 * getItems.
 */
package se.weltania.pricespy.api.model.user;

import com.google.gson.annotations.SerializedName;

import se.weltania.pricespy.api.model.ListBase;

public class UserList extends ListBase<User> {
    @SerializedName("items")
    public User[] user;

    @Override
    public User[] getItems() {
        return user;
    }
}
