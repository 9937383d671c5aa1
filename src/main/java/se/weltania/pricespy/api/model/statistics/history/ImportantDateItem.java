package se.weltania.pricespy.api.model.statistics.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import se.weltania.pricespy.api.model.ItemBase;

/**
 * A named period that matters for prices (a sale, a holiday), with its start and end dates as
 * "yyyy-MM-dd".
 */
public class ImportantDateItem extends ItemBase implements Serializable {
    @SerializedName("name") public String name;
    @SerializedName("start_date") public String start_date;
    @SerializedName("end_date") public String end_date;
}
