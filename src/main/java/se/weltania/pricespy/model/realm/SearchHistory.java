/*
 * Realm record of one search: the search text, the tab it was made in and when it was made. The
 * search string is the primary key, so each string has at most one stored row. The two-argument
 * constructor stamps the current time, and Realm needs the empty one.
 */
package se.weltania.pricespy.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

public class SearchHistory extends RealmObject {

    @PrimaryKey
    @Required
    public String searchString;
    @Required
    public Date timestamp;
    @Required
    public String tab;

    public String getSearchString() {
        return searchString;
    }

    public String getTab() {
        return tab;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public SearchHistory() {

    }

    public SearchHistory(String searchString, String tab) {
        this.searchString = searchString;
        this.timestamp = new Date();
        this.tab = tab;
    }
}
