/*
 * Gson model of a physical store location: contact data, a price, a distance and optional
 * coordinates, plus helpers that turn these into display text. getLatLng relies on isLocationSet,
 * and both count coordinates as present only when latitude and longitude are both non-null. info
 * builds a short label from name by stripping the city and the parent Store's name, so it needs
 * city, store and store.name to be filled.
 */
package se.weltania.pricespy.api.model.store;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.productprice.ProductPrice;
import se.weltania.pricespy.util.KotlinUtilsKt;
import se.weltania.pricespy.util.LocationUtils;

public class Location extends ItemBase {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public ProductPrice price;

    @SerializedName("email")
    public String email;

    @SerializedName("phone")
    public String phone;

    @SerializedName("street_address")
    public String streetAddress;

    @SerializedName("city")
    public String city;

    @SerializedName("postcode")
    public String postcode;

    @SerializedName("distance")
    public double distance;

    @SerializedName("store")
    public Store store;

    @SerializedName("latitude")
    public BigDecimal latitude;

    @SerializedName("longitude")
    public BigDecimal longitude;

    /**
     * Formatting is delegated to LocationUtils.displayDistance, with isMarker passed through
     * unchanged.
     */
    public String getCleanDistance(boolean isMarker) {
        return LocationUtils.displayDistance(distance, isMarker);
    }

    public LatLng getLatLng() {
        // Returns null rather than a LatLng when either coordinate is missing, so callers must
        // check the result.
        if (!isLocationSet()) return null;
        return new LatLng(latitude.doubleValue(), longitude.doubleValue());
    }

    /**
     * Example: name "Shop Centrum Uppsala", city "Uppsala" and store name "Shop" leave " centrum "
     * for the trimming helper. If the result is empty, the store name is used as it is. The first
     * character is then upper-cased.
     */
    public String info() {
        String s = KotlinUtilsKt.trimPunctuationAndWhiteSpace(name.toLowerCase()
                .replace(this.city.toLowerCase(), "")
                .replace(this.store.name.toLowerCase(), ""));
        if (s.length() == 0) {
            s = this.store.name;
        }
        if (s.length() == 0) {
            return "";
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    public boolean isLocationSet() {
        return (latitude != null && longitude != null);
    }

    /**
     * Street goes on the first line, postcode and city on the second; a null part prints as
     * "null".
     */
    public String toAdressFormat() {
        return streetAddress + " \n" + postcode + " " + city;
    }

    @Override
    public String toString() {
        return "Location{" +
                "name='" + name + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
