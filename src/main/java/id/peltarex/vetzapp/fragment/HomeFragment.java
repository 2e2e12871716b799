/*
 * Builds the home screen. Once the view exists, it wires the navigation cards and attaches empty
 * adapters to three lists and an image pager. It then fires four REST requests; each handler
 * parses its JSON reply into a list held by the fragment and replaces the matching adapter's
 * contents. A Timer ticks every three seconds and posts to a main-thread Handler to advance the
 * pager through the static NUM_PAGES slides, a count the slider handler keeps current. While the
 * fragment is resumed, a Firestore snapshot listener shows or hides the unread-message badge; the
 * timer is cancelled when the view goes.
 */
package id.peltarex.vetzapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.viewpagerindicator.CirclePageIndicator;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.activity.ApotekActivity;
import id.peltarex.vetzapp.activity.ArtikelActivity;
import id.peltarex.vetzapp.activity.DokterCategoryActivity;
import id.peltarex.vetzapp.activity.EdukasiActivity;
import id.peltarex.vetzapp.activity.EventActivity;
import id.peltarex.vetzapp.activity.LoginActivity;
import id.peltarex.vetzapp.activity.MessageActivity;
import id.peltarex.vetzapp.activity.ShopOnlyActivity;
import id.peltarex.vetzapp.adapter.ArtikelHomeAdapter;
import id.peltarex.vetzapp.adapter.PetHomeAdapter;
import id.peltarex.vetzapp.adapter.ProductHomeAdapter;
import id.peltarex.vetzapp.adapter.SlidingImage_Adapter;
import id.peltarex.vetzapp.model.Artikel;
import id.peltarex.vetzapp.model.ImageModel;
import id.peltarex.vetzapp.model.ImageSlider;
import id.peltarex.vetzapp.model.Pet;
import id.peltarex.vetzapp.model.Product;
import id.peltarex.vetzapp.net.RestClient;
import id.peltarex.vetzapp.util.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {

    CardView artikel,pet,service,dokter,apotek,shop,event,edukasi,head;
    RelativeLayout btnMessage,btnWallet,btnPoint;
    TextView badge;
    /**
     * Static, so the pager, the auto-scroll position and the slide count are shared by every
     * HomeFragment instance in the process; each init() call points mPager at the newest view.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    /**
     * Number of slides the timer cycles through; set from imageSliderList in init() and again by
     * the slider handler after each successful reply.
     */
    private static int NUM_PAGES = 0;
    /**
     * Created in init() and cancelled in onDestroyView(), so each new view gets its own timer.
     */
    private Timer swipeTimer;
    /**
     * Set on every onResume() and removed in onPause(), so at most one registration from this
     * fragment is live while it is resumed.
     */
    private ListenerRegistration messageListener;

    RecyclerView listArtikel,listProduct,listPet;
    private ArtikelHomeAdapter mArtikelHomeAdapter;
    private PetHomeAdapter mPetHomeAdapter;
    private ProductHomeAdapter mProductHomeAdapter;
    ProgressBar loadingArtikel, loadingSlide,loadingSaldo,loadingPoint,loadingShop,loadingPet;


    private List<Product> dummyProducts;
    private List<Artikel> artikels;
    private List<Pet> pets;
    private ArrayList<ImageModel> imageModelArrayList;
    private ArrayList<ImageSlider> imageSliderList;

    /**
     * Drawable ids read by populateList(), which takes exactly the three entries here.
     */
    private int[] myImageList = new int[]{R.drawable.pet1, R.drawable.pet2,R.drawable.pe3};

    /**
     * Obtained at construction, before onCreate(); only getMessageAvail() queries it.
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();


    /**
     * The lists are created per fragment, not per view. The response handlers refill them and then
     * copy the whole list into the adapters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        artikels = new ArrayList<>();
        dummyProducts = new ArrayList<>();
        pets = new ArrayList<>();
        imageModelArrayList = new ArrayList<>();
        imageSliderList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned unattached and the fragment manager adds
        // it to the container.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The cast on the next line assumes the host is an AppCompatActivity; any other host
        // throws ClassCastException.
        toolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Without this, onCreateOptionsMenu() and onOptionsItemSelected() below are never called.
        setHasOptionsMenu(true);

        Log.e(getClass().getSimpleName(),"is logged in > "+ UserUtil.getInstance(getActivity()).isLoggedIn());

        listArtikel = view.findViewById(R.id.list_artikel);
        listProduct = view.findViewById(R.id.list_product);
        listPet = view.findViewById(R.id.list_pet);

        artikel = view.findViewById(R.id.artikel);
        pet = view.findViewById(R.id.pets);
        dokter = view.findViewById(R.id.dokter);
        shop = view.findViewById(R.id.shop);
        event = view.findViewById(R.id.event);
        apotek = view.findViewById(R.id.apotek);
        service = view.findViewById(R.id.service);
        edukasi = view.findViewById(R.id.edukasi);
        loadingArtikel = view.findViewById(R.id.loadingArtikel);
        loadingSlide = view.findViewById(R.id.loadingSlider);
        btnMessage = view.findViewById(R.id.btn_message);
        badge = view.findViewById(R.id.badge);
        // Stays hidden until the Firestore listener reports at least one matching room.
        badge.setVisibility(View.GONE);

        // Must run after all the lookups above, since initButton() sets listeners directly on
        // these views.
        initButton(artikel,pet,dokter,shop,event,apotek,service,edukasi,btnMessage);

        listArtikel.setNestedScrollingEnabled(false);

        // The requests go out before the adapters below are attached. The handlers reach the
        // adapters through getAdapter(), which works because replies are delivered later on the
        // main thread, after onViewCreated() has returned.
        initDummyDataArtikel();
        initDummyDataProduct();
        initDummyDataPet();

        // Each adapter starts with its own empty list; the handlers later clear it and add the
        // parsed items.
        mArtikelHomeAdapter = new ArtikelHomeAdapter(new ArrayList<>(),this,getActivity());
        listArtikel.setAdapter(mArtikelHomeAdapter);
        listArtikel.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mProductHomeAdapter =new ProductHomeAdapter(new ArrayList<>(), this,getActivity());
        listProduct.setAdapter(mProductHomeAdapter);
        listProduct.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        mPetHomeAdapter =new PetHomeAdapter(new ArrayList<>(), this,getActivity());
        listPet.setAdapter(mPetHomeAdapter);
        listPet.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        // Sent before init() installs the pager adapter; like the list handlers, the slider
        // handler relies on that adapter being in place when its reply arrives.
        RestClient.getInstance(getActivity(),ImageSliderResponseHandler).getImageSlider();

        init(view);
    }

    /**
     * Builds one ImageModel per drawable id. The loop bound of 3 matches myImageList's length, so
     * a shorter array would throw ArrayIndexOutOfBoundsException.
     */
    private ArrayList<ImageModel> populateList(){
        ArrayList<ImageModel> list = new ArrayList<>();
        for(int i = 0; i < 3; i++){
            ImageModel imageModel = new ImageModel();
            imageModel.setImage_drawable(myImageList[i]);
            list.add(imageModel);
        }
        return list;
    }

    /**
     * Installs the pager and its indicator and starts the auto-advance timer. The pager goes into
     * the static mPager, which the slider handler reads when its reply arrives.
     */
    private void init(View view) {

        mPager = view.findViewById(R.id.pager);
        // empty adapter, filled once the slider images are loaded
        mPager.setAdapter(new SlidingImage_Adapter(getActivity(),new ArrayList<>()));

        CirclePageIndicator indicator = view.findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        // The radius is 5 dp; multiplying by density converts it to pixels, e.g. 10 px at density
        // 2.0.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);

        // On first creation the list is still empty, so this is 0 until the slider reply arrives;
        // if the view is recreated, it holds the count from the previous reply.
        NUM_PAGES =imageSliderList.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        // Shows currentPage, then advances it. When it reaches NUM_PAGES it restarts at 0; with 3
        // pages the sequence is 0, 1, 2, 0, and so on. ">=" also wraps a counter that ran on
        // while the slides were still loading.
        final Runnable update = () -> {
            if (currentPage >= NUM_PAGES) {
                currentPage = 0;
            }
            // The post-increment passes the current index and leaves currentPage at the next one,
            // e.g. with currentPage 1 it shows page 1 and stores 2.
            mPager.setCurrentItem(currentPage++, true);
        };
        // TimerTask runs on the Timer's own background thread. Posting through the Handler keeps
        // setCurrentItem() on the main thread, where the Handler was created. The first tick comes
        // after 3000 ms and repeats every 3000 ms, until the view is destroyed.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Called for timer moves as well as swipes, because the indicator passes on the
                // pager's selection events. The selected index is written back into currentPage,
                // so the next tick starts from the page on screen.
                currentPage = position;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }



    /**
     * Artikel, dokter, shop, event and apotek open their screens directly. Service and pet share
     * one handler that only shows a long toast. Edukasi and the message button open their screens
     * only when UserUtil reports a login, and otherwise open LoginActivity.
     */
    private void initButton(CardView artikel,CardView pet,CardView dokter,CardView shop,CardView event,CardView apotek,CardView service,CardView edukasi,RelativeLayout btnMessage){
        artikel.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ArtikelActivity.class);
                startActivity(intent);

        });

        dokter.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), DokterCategoryActivity.class);
            startActivity(intent);

        });

        shop.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ShopOnlyActivity.class);
            startActivity(intent);

        });

        event.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), EventActivity.class);
            startActivity(intent);
        });

        // Shared by service and pet below; it opens nothing and only shows a fixed message.
        View.OnClickListener listener = view -> {
            Toast.makeText(getActivity(), "Fitur ini masih dalam tahap pengembangan. Terima kasih.", Toast.LENGTH_LONG).show();
        };
        apotek.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), ApotekActivity.class);
            startActivity(intent);
        });
        service.setOnClickListener(listener);
        pet.setOnClickListener(listener);

        edukasi.setOnClickListener(view -> {
            if (UserUtil.getInstance(getActivity()).isLoggedIn()) {
                Intent intent = new Intent(getActivity(), EdukasiActivity.class);
                startActivity(intent);
            } else {
                // Same target as goToLogin(), started inline.
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        btnMessage.setOnClickListener(view -> {
            if (UserUtil.getInstance(getActivity()).isLoggedIn()) {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            } else {
                goToLogin();
            }
        });

    }

    /**
     * Opens LoginActivity; the message button uses it when no user is logged in.
     */
    private void goToLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Handles the article reply: hides the spinner, then shows at most the first three items of
     * the "data" array.
     */
    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Hidden before parsing, so the spinner goes away even when the body cannot be parsed.
            loadingArtikel.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // getString() returns the JSON text of the value, so "data" may be an array or
                    // a string holding array text; both parse here.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                    artikels.clear();

                    // Caps the list at three: a 5-item array yields items 0 to 2, a 2-item array
                    // yields both, and an empty array leaves the article list empty.
                    if(jsonArray.length()>3){
                        for (int i = 0; i<3; i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            Artikel artikel = new Artikel();
                            artikel.dto(object);
                            artikels.add(artikel);

                        }
                    }else {
                        for (int i = 0; i<jsonArray.length(); i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            Artikel artikel = new Artikel();
                            artikel.dto(object);
                            artikels.add(artikel);

                        }
                    }
                    if(artikels!=null){
                        ((ArtikelHomeAdapter) listArtikel.getAdapter()).clear();
                        ((ArtikelHomeAdapter) listArtikel.getAdapter()).addAll(artikels);
                        listArtikel.getAdapter().notifyDataSetChanged();
                    }

                } catch (Exception e){
                    // Any parse error lands here. artikels may already be cleared or partly
                    // filled, but the adapter keeps what it showed before.
                    e.printStackTrace();
                }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Hides the spinner so the screen stops showing progress; the list keeps its previous
            // items.
            loadingArtikel.setVisibility(View.GONE);

            Log.e(getClass().getSimpleName(),"Error get Artikel");
        }
    };

    /**
     * Slider response. It refills the slide list, replaces the pager contents and updates the page
     * count used by the auto-scroll.
     */
    AsyncHttpResponseHandler ImageSliderResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The first statement in the try, so the spinner is hidden even if parsing fails.
                loadingSlide.setVisibility(View.GONE);

                JSONObject jsonObject = new JSONObject(new String(responseBody));
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                imageSliderList.clear();

                // Every item is kept; unlike the articles, the slides have no cap.
                for (int i = 0; i<jsonArray.length(); i++){
                    JSONObject object = jsonArray.getJSONObject(i);
                    ImageSlider imageSlider = new ImageSlider();
                    imageSlider.dto(object);
                    imageSliderList.add(imageSlider);
                }

                if(imageSliderList!=null){
                    ((SlidingImage_Adapter) mPager.getAdapter()).clear();
                    ((SlidingImage_Adapter) mPager.getAdapter()).addAll(imageSliderList);
                    mPager.getAdapter().notifyDataSetChanged();
                    // Updated only after a full parse. The timer reads it on its next tick, so
                    // auto-scroll covers the new slides within about three seconds.
                    NUM_PAGES = imageSliderList.size();
                }
                Gson gson = new Gson();
                Log.e(getClass().getSimpleName(),"is: "+gson.toJson(imageSliderList));

            } catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loadingSlide.setVisibility(View.GONE);
            Log.e(getClass().getSimpleName(),"Error get slider");
        }
    };

    /**
     * Handles the product reply, which needs "success" set to true and an object "data" holding a
     * "product" array; each element is mapped field by field into a Product.
     */
    AsyncHttpResponseHandler productHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(getClass().getSimpleName(),new String(responseBody));

            try{
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                // A false flag only logs the body; the list and adapter stay unchanged, since
                // clearing happens inside this branch.
                if(jsonObject.getBoolean("success")){
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    JSONArray jsonArray = new JSONArray(data.getString("product"));
                    dummyProducts.clear();
                    for(int i = 0;i < jsonArray.length(); i++){

                        JSONObject object = jsonArray.getJSONObject(i);

                        Product product = new Product();
                        // Each read uses getInt, getString or getJSONObject, which throw when a
                        // key is missing or cannot be converted. One bad item stops the loop,
                        // leaves dummyProducts holding the items before it, and skips the adapter
                        // update.
                        product.id = object.getInt("id");
                        product.name = object.getString("name");
                        product.product_category_id = object.getString("product_category_id");
                        product.shop_id = object.getInt("shop_id");
                        product.sku = object.getString("sku");
                        product.order_min = object.getInt("order_min");
                        product.price = object.getInt("price");
                        product.stock_status = object.getInt("stock_status");
                        product.stock_value = object.getInt("stock_value");
                        product.weight_unit_id = object.getString("weight_unit_id");
                        product.weight_value = object.getInt("weight_value");
                        product.description = object.getString("description");
                        product.is_publish = object.getInt("is_publish");
                        product.created_at = object.getString("created_at");
                        product.updated_at = object.getString("updated_at");
                        // gambar_product must be a JSON object here, not a string or array.
                        product.gambar_product = object.getJSONObject("gambar_product");

                        dummyProducts.add(product);

                    }

                    if(dummyProducts!=null){
                        ((ProductHomeAdapter) listProduct.getAdapter()).clear();
                        ((ProductHomeAdapter) listProduct.getAdapter()).addAll(dummyProducts);
                        listProduct.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    Log.e(getClass().getSimpleName(),new String(responseBody));
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(getClass().getSimpleName(),"cannot get data");
        }
    };

    /**
     * Same flow as productHandler, for the "pet" array inside "data", mapped through the Pet
     * setters.
     */
    AsyncHttpResponseHandler petHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(getClass().getSimpleName(),new String(responseBody));

            try{
                JSONObject jsonObject = new JSONObject(new String(responseBody));
                if(jsonObject.getBoolean("success")){
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    JSONArray jsonArray = new JSONArray(data.getString("pet"));
                    pets.clear();
                    for(int i = 0;i < jsonArray.length(); i++){

                        JSONObject object = jsonArray.getJSONObject(i);

                        Pet pet = new Pet();
                        pet.setId(object.getInt("id"));
                        pet.setName(object.getString("name"));
                        // optString does not throw on a missing key, so this field alone may be
                        // absent without stopping the loop.
                        pet.setPet_category_id(object.optString("pet_category_id"));
                        pet.setUser_id(object.getInt("user_id"));
                        pet.setPemilik(object.getString("pemilik"));
                        pet.setDate_of_birth(object.getString("date_of_birth"));
                        pet.setAge(object.getInt("age"));
                        pet.setGender(object.getInt("gender"));
                        pet.setSize(object.getInt("size"));
                        pet.setWeight(object.getInt("weight"));
                        pet.setColor(object.getString("color"));
                        pet.setBreed(object.getString("breed"));
                        pet.setLocation(object.getString("location"));
                        pet.setIs_publish(object.getInt("is_publish"));
                        pet.setGambar_pet(object.getString("gambar_pet"));

                        pets.add(pet);

                    }

                    if(pets!=null){
                        ((PetHomeAdapter) listPet.getAdapter()).clear();
                        ((PetHomeAdapter) listPet.getAdapter()).addAll(pets);
                        listPet.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    Log.e(getClass().getSimpleName(),new String(responseBody));
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    };

    private void initDummyDataPet(){
        // Passes the value returned by jwt() and the argument 1 to getPet(); the reply goes to
        // petHandler.
        RestClient.getInstance(getActivity(),petHandler).getPet(UserUtil.getInstance(getActivity()).jwt(),1);
    }

    private void initDummyDataProduct(){
        // Requests products with argument 1; the reply goes to productHandler.
        RestClient.getInstance(getActivity(),productHandler).getProduct(1);
    }

    private void initDummyDataArtikel(){
        // The reply goes to responseHandler, which fills the article list.
        RestClient.getInstance(getActivity(),responseHandler).getArticles();
    }



    /**
     * A new snapshot listener is registered on every resume and removed on pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(db!=null){
            getMessageAvail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (messageListener != null) messageListener.remove();
    }

    @Override
    public void onDestroyView() {
        // Stops further ticks, which would otherwise keep posting setCurrentItem() for a pager
        // whose view is gone.
        swipeTimer.cancel();
        super.onDestroyView();
    }

    // Shows the badge while any room of this user has unread messages for the doctor
    private void getMessageAvail() {
        Log.e(getClass().getSimpleName(),"get availmessage");
        // The query matches this user's rooms whose dokterUnreadCount is above 0. The callback
        // fires again on each change to that result set.
        messageListener = db.collection(Constants.ROOMS).whereEqualTo("clientUsername", UserUtil.getInstance(getActivity()).username())
                .whereGreaterThan("dokterUnreadCount",0)
                .addSnapshotListener((snapshot, e) -> {
                    // On error the badge keeps its last state; the error goes to the log and to
                    // Crashlytics.
                    if (e != null) {
                        Log.w("TAG", "listen:error", e);
                        Crashlytics.log("listen:error -> "+e);
                        return;
                    }

                    Log.e(getClass().getSimpleName(),"size : "+snapshot.size());

                    // Only visibility changes; the badge text is never set here, so one matching
                    // room and several matching rooms look the same.
                    if(snapshot.size()>0){
                        badge.setVisibility(View.VISIBLE);
                    } else {
                        badge.setVisibility(View.GONE);
                    }

                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the home menu items; this runs because setHasOptionsMenu(true) is called in
        // onViewCreated().
        inflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
         switch (item.getItemId()){
            // Search has no action here.
            case R.id.search :
                break;
            case R.id.message :
                if(UserUtil.getInstance(getActivity()).isLoggedIn()){
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
        // Returns true for every item, including ids not listed above, so each selection counts as
        // consumed.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

}
