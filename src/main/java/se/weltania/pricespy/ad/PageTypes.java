/*
 * Names the app's page types and maps each one to a coarser page-type label through
 * getSchPageType.
 */
package se.weltania.pricespy.ad;

public class PageTypes {
    public static final String ALERTS = "alerts";
    public static final String CATEGORY = "category";
    public static final String INDEX = "index";
    public static final String LIST = "list";
    public static final String LISTS = "lists";
    public static final String NEWS_LIST = "news_list";
    public static final String NEWS_PAGE = "news_page";
    public static final String PRODUCT = "product";
    public static final String PRODUCT_EXPERT_REVIEW_LIST = "product_expert_review_list";
    public static final String PRODUCT_ME_REVIEWS_LIST = "me_reviews_list";
    public static final String PRODUCT_PROPERTIES = "product_properties";
    public static final String PRODUCT_USER_REVIEW = "product_user_review";
    public static final String PRODUCT_USER_REVIEW_LIST = "product_user_review_list";
    public static final String PROMOTIONS = "promotion";
    public static final String SEARCH = "search";

    /**
     * Groups the six product pages as "object"; list, lists and alerts as "mypages"; and both news
     * pages as "article". PROMOTIONS and any unlisted value fall through to null. A null argument
     * throws NullPointerException, as a switch on a String does.
     */
    public static String getSchPageType(String in) {
        switch (in) {
            case INDEX:
                return "front";
            case PRODUCT:
            case PRODUCT_PROPERTIES:
            case PRODUCT_ME_REVIEWS_LIST:
            case PRODUCT_USER_REVIEW_LIST:
            case PRODUCT_USER_REVIEW:
            case PRODUCT_EXPERT_REVIEW_LIST:
                return "object";
            case CATEGORY:
                return "section";
            case LIST:
            case LISTS:
            case ALERTS:
                return "mypages";
            case NEWS_PAGE:
            case NEWS_LIST:
                return "article";
            case SEARCH:
                return "result";
        }
        return null;
    }
}
