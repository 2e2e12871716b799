package id.peltarex.vetzapp.model;

/**
 * A slide backed by a local drawable.
 */
public class ImageModel {
    private int image_drawable;

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }
}
