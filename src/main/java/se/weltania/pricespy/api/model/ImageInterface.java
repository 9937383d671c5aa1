package se.weltania.pricespy.api.model;

/**
 * Interface for anything with an image.
 */
public interface ImageInterface {
    /**
     * May return null when the item has no image.
     */
    public String getImage();
}
