/*
 * Gson model of a product, with the nested price, media, brand, popularity and price-change types
 * it is parsed into, plus helpers that turn those fields into values for lists and detail screens.
 * Through GenericItem and RecycleRowable, the same object supplies its id, title, image and in-app
 * link, and it builds its own ListRowProduct row. The static getPropertiesForTab renders a
 * property map against Meta's definitions into one styled text. getActiveCampaign lazily resolves
 * and caches the campaign behind productDeal, and hasFullCampaignData checks that result.
 */
package se.weltania.pricespy.api.model.product;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.android.material.color.MaterialColors;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.PropertyChildType;
import se.weltania.pricespy.api.model.GenericItem;
import se.weltania.pricespy.api.model.ImageInterface;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.Meta;
import se.weltania.pricespy.api.model.campaigns.Campaign;
import se.weltania.pricespy.api.model.campaigns.ProductIsDeal;
import se.weltania.pricespy.api.model.category.Category;
import se.weltania.pricespy.api.model.properties.PropertiesValue;
import se.weltania.pricespy.api.model.properties.PropertyDefinition;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;
import se.weltania.pricespy.api.model.userReview.UserReviewsSummary;
import se.weltania.pricespy.api.property_parsers.PropertyParser;
import se.weltania.pricespy.listrows.ListRowProduct;
import se.weltania.pricespy.model.IconModel;
import se.weltania.pricespy.model.RecycleRowable;
import se.weltania.pricespy.user.UserData;
import se.weltania.pricespy.util.Navigation;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextSpan;

public class Product extends ItemBase implements Serializable, GenericItem, RecycleRowable<ListRowProduct> {
    @SerializedName("id")
    public int id;

    @SerializedName("semantic_id")
    public String semanticId;

    @SerializedName("name")
    public String name;

    @SerializedName("popularity")
    @Nullable
    public Popularity popularity;

    @SerializedName("stock_status")
    public String stockStatus;

    @SerializedName("uri")
    public String uri;

    @SerializedName("web_uri")
    public String webUri;

    @SerializedName("price")
    public Price price;

    @SerializedName("user_reviews")
    public UserReviewsSummary userReviews;

    @SerializedName("category")
    public Category category;

    @SerializedName("brand")
    public Brand brand;

    @SerializedName("media")
    public Media media;

    @SerializedName("properties")
    public Map<String, PropertiesValue> properties;

    @SerializedName("latest_price_change")
    public LatestPriceChange latestPriceChange;

    /**
     * Source from which getActiveCampaign resolves the campaign; while it is null the cached
     * campaign is returned unchanged.
     */
    public ProductIsDeal productDeal;

    /**
     * Cached result of productDeal.getFullCampaign, fetched again while it lacks a title.
     */
    private Campaign activeCampaign;

    public String getAlertId() {
        return UserData.userProductAlert(id);
    }

    /**
     * Prefers the regular price and falls back to the alternative one, which may itself be null.
     * For regular 199 and alternative 149 it returns 199, and with no price object it returns
     * null.
     */
    @Nullable
    public BigDecimal getAnyPrice() {
        if (price != null) {
            if (price.regular != null) {
                return price.regular;
            } else {
                return price.alternative;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    /**
     * The name of the product's category; null without a category.
     */
    @Nullable
    public String getCategoryName() {
        return category != null ? category.name : null;
    }

    @Override
    public String getImageUrl() {
        // A missing media or product_images object raises a NullPointerException that is caught,
        // so either the small 140 image or null comes back.
        try {
            return media.productImages.getImage();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Uri getInternalUri() {
        // The id comes from the int through String.valueOf, so id 42 builds the "products"
        // activity URI with "42".
        String productId = getId();
        if (TextUtils.isEmpty(productId)) {
            return null;
        }
        return Navigation.buildActivityUri("products", productId);
    }

    @Override
    public String toString() {
        return "Product [id=" + id + ", name=" + name + ", popularity=" + popularity + ", stock_status=" + stockStatus
                + ", uri=" + uri + ", price=" + price + ", user_reviews=" + userReviews + ", category=" + category
                + ", brand=" + brand + ", media=" + media + "]";
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public ListRowProduct getRecycleRow(Context context) {
        return new ListRowProduct(context, this);
    }

    public static class FirstImage implements Serializable, ImageInterface {
        @SerializedName("140")
        public String size140;

        @SerializedName("280")
        public String size280;


        /**
         * The 140 entry serves as the default image and the 280 entry as the medium one.
         */
        @Override
        public String getImage() {
            return size140;
        }

        public String getMediumImage() {
            return size280;
        }
    }

    public static class Media implements Serializable {
        @SerializedName("product_images")
        public ProductImages productImages;

        @Nullable
        public static Media withSingleImage(@Nullable String image) {
            // A null image gives null media; otherwise both sizes point at the same URL, so small
            // and medium lookups agree.
            if (image == null) {
                return null;
            }

            Media media = new Media();
            media.productImages = new ProductImages();
            media.productImages.first = new FirstImage();
            media.productImages.first.size140 = image;
            media.productImages.first.size280 = image;
            return media;
        }

        public static class ProductImages implements Serializable, ImageInterface {
            @SerializedName("count")
            public int count;

            @SerializedName("uri")
            public String uri;

            @SerializedName("first")
            public FirstImage first;

            @Override
            public String getImage() {
                // Without a first image, both size lookups return null instead of failing.
                if (first == null) {
                    return null;
                }
                return first.size140;
            }

            public String getMediumImage() {
                if (first == null) {
                    return null;
                }
                return first.size280;
            }
        }
    }

    public static class Brand extends ItemBase implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

    }

    public static class Popularity implements Serializable {
        @SerializedName("total")
        public Integer total;

        @SerializedName("in_category")
        public Integer inCategory;

        @SerializedName("trend")
        public int trend;
    }

    public static class Price implements Serializable {
        @SerializedName("in_stock")
        public BigDecimal inStock;

        @SerializedName("alternative")
        public BigDecimal alternative;

        @SerializedName("regular")
        public BigDecimal regular;

        @SerializedName("trend")
        public int trend;

        public TextSpan getTrendIcon(Context context) {
            IconModel iconModel;

            // A falling price (negative trend) shows the down icon in green, a rising one the up
            // icon in red, and zero a neutral gray icon.
            if (trend < 0) {
                iconModel = new IconModel(Icon.trend_d, Resource.Color(context, R.color.pj_green));
            } else if (trend > 0) {
                iconModel = new IconModel(Icon.trend_u, Resource.Color(context, R.color.pj_red));
            } else {
                iconModel = new IconModel(Icon.trend_n, Resource.Color(context, R.color.icon_gray));
            }

            return iconModel.buildTextSpan(context);
        }
    }

    public class LatestPriceChange implements Serializable {
        @SerializedName("time")
        public long time;

        @SerializedName("amount")
        public BigDecimal amount;

        public CharSequence getRelativeTime() {
            // Time is in seconds: zero yields empty text. Otherwise it is scaled by 1000 and shown
            // relative to now with a one-hour minimum resolution.
            if (time == 0) {
                return "";
            }
            long now = System.currentTimeMillis();
            return DateUtils.getRelativeTimeSpanString(time * 1000, now, 60 * 60 * 1000);
        }
    }

    public static TextSpan getPropertiesForTab(
            Context context,
            Meta meta,
            Map<String, PropertiesValue> properties,
            String separator
    ) {
        TextSpan.Builder builder = new TextSpan.Builder(context);

        // Without definitions there is nothing to render, so an empty text is returned.
        if (meta == null || meta.propertyDefinitions == null) {
            return builder.build();
        }

        int propertyColor = MaterialColors.getColor(context, android.R.attr.textColorSecondary, Color.GRAY);

        // Stays empty until the first property is written, so the separator only goes between
        // rendered properties and never before the first.
        String childSeparator = "";

        for (PropertyDefinition propertyDefinition : meta.propertyDefinitions) {
            // Each definition is copied field by field into a PropertyDefinitionChild, the type
            // handed to the parser calls below.
            PropertyDefinitionChild propertyChild = new PropertyDefinitionChild();
            propertyChild.description = propertyDefinition.description;
            propertyChild.id = propertyDefinition.id;
            propertyChild.itemType = propertyDefinition.itemType;
            propertyChild.name = propertyDefinition.name;
            propertyChild.type = propertyDefinition.type;
            propertyChild.unit = propertyDefinition.unit;

            PropertiesValue property;
            // Definitions without a value in the map are skipped. A null map throws a
            // NullPointerException here that is caught the same way, so with no properties the
            // result stays empty.
            try {
                property = properties.get(propertyChild.id);

                if (property == null) {
                    continue;
                }
                builder.text(childSeparator, propertyColor);
            } catch (NullPointerException ignored) {
                continue;
            }

            // A NullPointerException while formatting drops only this value; the separator written
            // above stays, and childSeparator is still set afterwards.
            try {
                CharSequence value = PropertyParser.getValue(context, propertyChild, property, 15);
                int childType = PropertyChildType.getParser(
                        PropertyChildType.getType(propertyChild.type),
                        property.value,
                        15
                ).getChildType();
                builder.text(value);
                // When the parser for this property's type reports child type 2, the definition's
                // name is appended right after the value.
                if (childType == 2) {
                    builder.text(propertyDefinition.name);
                }
            } catch (NullPointerException ignored) {
            }

            childSeparator = separator;
        }

        return builder.build();
    }

    public Campaign getActiveCampaign() {
        // The campaign is fetched again whenever none is cached or the cached one has no title, so
        // a later call can pick up data that arrived after the first. With no deal, the cached
        // value, possibly null, is returned.
        if (productDeal != null && (activeCampaign == null || activeCampaign.title == null)) {
            activeCampaign = productDeal.getFullCampaign();
        }

        return activeCampaign;
    }

    /** Whether the product's deal resolves to a campaign with its data (a campaign without a title is not loaded yet). */
    public boolean hasFullCampaignData() {
        Campaign campaign = getActiveCampaign();
        return campaign != null && campaign.title != null;
    }
}
