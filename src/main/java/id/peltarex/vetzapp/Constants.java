/*
 * Gathers the app's shared constants: server base URLs chosen at class load, request header names
 * and values, relative API paths, key strings, and the locale, currency formatter and date
 * patterns used for display. Nested classes group titles, extra keys and endpoint paths, and no
 * member holds mutable state.
 */
package id.peltarex.vetzapp;

import java.text.NumberFormat;
import java.util.Locale;

public class Constants {

    public static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/72.0.3626.119 Safari/537.36";

    public static final String DEV_URL = "https://203.0.113.10/vetzappdev/api/";
    public static final String PROD_URL = "https://203.0.113.10/vetzapp/api/";
    /**
     * A compile-time constant, so switching between the two base URLs needs a rebuild rather than
     * a runtime change.
     */
    public static final boolean DEVELOPMENT = false;

    /**
     * Resolved once when the class loads: a vetzapp.api system property wins, otherwise
     * DEVELOPMENT picks the URL, so with DEVELOPMENT false and no property this is PROD_URL.
     * Setting the property after first use has no effect.
     */
    public static final String ROOT_URL = System.getProperty("vetzapp.api", DEVELOPMENT ? DEV_URL : PROD_URL);

    public static final String AUTHORIZATION = "Authorization";
    /**
     * Ends with a space so a token can be appended directly, as in BEARER + token.
     */
    public static final String BEARER = "Bearer ";

    public static final String NOTIFICATION_KEY = "YOUR_FCM_SERVER_KEY";
    /**
     * Same override pattern as ROOT_URL, read from vetzapp.push and defaulting to the public FCM
     * send endpoint.
     */
    public static final String ROOT_NOTIFICATION = System.getProperty("vetzapp.push", "https://fcm.googleapis.com/fcm/send");


    public static final String CHATS = "chats";
    public static final String ROOMS = "rooms";
    public static final String CLIENT = "clients";
    public static final String DOKTERS = "dokters";
    public static final String NOTIFICATION = "notifications";

    public static class Title {
        public static final String apotik = "APOTIK";
        public static final String toko = "TOKO";
        public static final String obat = "OBAT";
        public static final String produk = "PRODUK";
    }

    /**
     * Each key carries the package prefix, which keeps these values distinct from keys defined
     * elsewhere.
     */
    public static class ExtraKey {
        public static final String ProductDetail = "id.peltarex.vetzapp.Extra.ProductDetail";
        public static final String ApotekDetail = "id.peltarex.vetzapp.Extra.ApotekDetail";
        public static final String MYTOKO = "id.peltarex.vetzapp.Extra.MYTOKO";
        public static final String ARTIKEL = "id.peltarex.vetzapp.Extra.ARTIKEL";
    }

    /**
     * Paths are relative with no leading slash, while both base URLs end in a slash, so ROOT_URL +
     * LoginPath gives the base followed by auth/login with a single separator.
     */
    public static class ApiPath {

        public static final String RegisterPath = "auth/signup";
        public static final String LoginPath = "auth/login";
        public static final String PetPath = "";
        public static final String EventPath = "events";
        public static final String ArtikelPath = "articles";
        public static final String ImageSliderPath = "img-sliders";
        public static final String DokterPath = "medical-personnel";
        public static final String PharmacyMedice = "pharmacy-medice";
        public static final String PetCategory = "pet-categoris";
        public static final String Grooming = "groomings";
        public static final String Shop = "shops";
        public static final String MyPet = "pet/my-pets";
        public static final String Hotels = "hotels";
        public static final String Pets = "pets";
        public static final String ProductCategory = "product-category";
        public static final String GetShop = "shop";
        public static final String PostShop = "shop/post";
        public static final String Room = "rooms";
        public static final String RoomCheck = "room/filter";
        public static final String RoomUpdate = "room/rubah";
        public static final String ChatHistory = "room/list";
        public static final String Product = "products";
        public static final String PetRecipe = "pet-recipe/detail-by-pet";
        public static final String PetDiagnose = "pet-diagnosis/detail-by-pet";
        public static final String Resep = "pet-recipe/detail-by-diagnosis";
        public static final String Diagnosa = "pet-diagnosis/detail-by-room";
        public static final String PetUpload = "pet/upload-img";
        public static final String ShopUpdateCover = "shop/update-cover";
        public static final String ShopUpdateLogo = "shop/update-logo";
        public static final String ImageChat = "medical-personnel/update-image-konsultasi";
        public static final String AddCart = "keranjang-belanja/create";
        public static final String AddBuyProduct = "pembelian-shop-product/create";
        public static final String ProductSearch = "product/search";
        public static final String ProductUpdate = "update-product";
        public static final String ProductDelete = "delete-product";
        public static final String ProductDeleteImage = "delete-img-product";
        public static final String ProductUplaodImage = "upload-image";
        public static final String ShopUpdate = "update-shops";
        public static final String ShopDelete = "shop/delete-shop";
        public static final String E_Kelas = "education/kelas";
        public static final String E_Seminar = "education/seminar";

    }

    /**
     * Together these two form the usual header that marks a request as an XMLHttpRequest-style
     * call.
     */
    public static final String X_REQUESTED_WITH = "X-Requested-With";
    public static final String XML_HTTP_REQUEST = "XMLHttpRequest";

    /**
     * Uses the language code in, which Java treats as Indonesian, so the formatter built from it
     * renders amounts in rupiah for the Indonesia region.
     */
    public static final Locale locale = new Locale("in", "ID");
    public static final NumberFormat rupiah = NumberFormat.getCurrencyInstance(locale);

    public static final String DATE_DEFAULT_FORMAT = "yyyy-MM-dd";

    /**
     * Pattern letters follow the Java date-format convention: MMM is an abbreviated month name,
     * MMMM the full name, EEEE the full day name and HH a 24-hour hour, with names in the
     * formatter's locale.
     */
    public static final String DATE_SHORT_MONTH_FORMAT = "dd MMM yyyy";

    public static final String DATE_MONTH_FORMAT = "dd MMMM yyyy";

    public static final String DATE_DAY_NAME_FORMAT = "EEEE, dd MMMM yyyy";

    public static final String CHAT_TIME_FORMAT = "dd MMM HH:mm";

    public static final String TIME_FORMAT = "HH:mm";

    /**
     * Matches the default date pattern plus a time with seconds, so a value in DATE_DEFAULT_FORMAT
     * is a prefix of this form.
     */
    public static final String DATE_TIME_DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_DAY_NAME_FORMAT = "EEEE, dd MMMM yyyy HH:mm:ss";
}
