/*
 * Maps layout resource ids and root-view tags to binding classes for nineteen layouts. A layout id
 * from R.layout is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local constant.
 * getDataBinder switches on that constant and checks the root view's tag before constructing the
 * matching binding class. getLayoutId runs the other way, from a tag string to an R.layout id,
 * through the InnerLayoutIdLookup map, and convertBrIdToString names binding variable ids through
 * InnerBrLookup. collectDependencies returns one further mapper from the data binding base
 * adapters library. Supporting another layout means adding its constant, its lookup entry, its
 * switch case and its tag entry together.
 */
package id.peltarex.vetzapp;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import id.peltarex.vetzapp.databinding.ActivityLoginBindingImpl;
import id.peltarex.vetzapp.databinding.ActivityMyTokoBindingImpl;
import id.peltarex.vetzapp.databinding.ActivityRegisterBindingImpl;
import id.peltarex.vetzapp.databinding.CellArtikelBindingImpl;
import id.peltarex.vetzapp.databinding.CellChatBindingImpl;
import id.peltarex.vetzapp.databinding.CellDokterBindingImpl;
import id.peltarex.vetzapp.databinding.CellEventBindingImpl;
import id.peltarex.vetzapp.databinding.CellGroomingBindingImpl;
import id.peltarex.vetzapp.databinding.CellHistoryChatBindingImpl;
import id.peltarex.vetzapp.databinding.CellMessageRoomListBindingImpl;
import id.peltarex.vetzapp.databinding.CellMypetBindingImpl;
import id.peltarex.vetzapp.databinding.CellPetBindingImpl;
import id.peltarex.vetzapp.databinding.CellPetHomeBindingImpl;
import id.peltarex.vetzapp.databinding.CellPetcategoryBindingImpl;
import id.peltarex.vetzapp.databinding.CellPharmacyMediceBindingImpl;
import id.peltarex.vetzapp.databinding.CellProductHomeBindingImpl;
import id.peltarex.vetzapp.databinding.CellProductOnlyBindingImpl;
import id.peltarex.vetzapp.databinding.CellRecipeBindingImpl;
import id.peltarex.vetzapp.databinding.CellShopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYMYTOKO = 2;

  private static final int LAYOUT_ACTIVITYREGISTER = 3;

  private static final int LAYOUT_CELLARTIKEL = 4;

  private static final int LAYOUT_CELLCHAT = 5;

  private static final int LAYOUT_CELLDOKTER = 6;

  private static final int LAYOUT_CELLEVENT = 7;

  private static final int LAYOUT_CELLGROOMING = 8;

  private static final int LAYOUT_CELLHISTORYCHAT = 9;

  private static final int LAYOUT_CELLMESSAGEROOMLIST = 10;

  private static final int LAYOUT_CELLMYPET = 11;

  private static final int LAYOUT_CELLPET = 12;

  private static final int LAYOUT_CELLPETHOME = 13;

  private static final int LAYOUT_CELLPETCATEGORY = 14;

  private static final int LAYOUT_CELLPHARMACYMEDICE = 15;

  private static final int LAYOUT_CELLPRODUCTHOME = 16;

  private static final int LAYOUT_CELLPRODUCTONLY = 17;

  private static final int LAYOUT_CELLRECIPE = 18;

  private static final int LAYOUT_CELLSHOP = 19;

  /**
   * Translates R.layout ids, which are large resource numbers, into the dense local ids 1 to 19
   * that the switch in getDataBinder uses; it is sized for its 19 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Filled once when the class is initialized; each entry pairs a layout with the constant whose
    // case builds its binding, so the two must stay in step.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_toko, LAYOUT_ACTIVITYMYTOKO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_artikel, LAYOUT_CELLARTIKEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_chat, LAYOUT_CELLCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_dokter, LAYOUT_CELLDOKTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_event, LAYOUT_CELLEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_grooming, LAYOUT_CELLGROOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_history_chat, LAYOUT_CELLHISTORYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_message_room_list, LAYOUT_CELLMESSAGEROOMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_mypet, LAYOUT_CELLMYPET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_pet, LAYOUT_CELLPET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_pet_home, LAYOUT_CELLPETHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_petcategory, LAYOUT_CELLPETCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_pharmacy_medice, LAYOUT_CELLPHARMACYMEDICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_product_home, LAYOUT_CELLPRODUCTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_product_only, LAYOUT_CELLPRODUCTONLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_recipe, LAYOUT_CELLRECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_shop, LAYOUT_CELLSHOP);
  }

  /**
   * Builds the binding for a single-root layout. Unknown layout ids give 0 from the lookup and
   * fall through to return null without reading the view. Known ones need the root view's tag to
   * equal exactly "layout/<layout name>_0", so a view inflated from cell_chat but passed with the
   * cell_pet id throws IllegalArgumentException instead of binding the wrong class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id never put, which the > 0 test below treats as
    // unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a missing tag throws before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // equals is called on the string constant, so a non-string tag just fails the match and
          // reaches the throw below, with its toString in the message.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYTOKO: {
          if ("layout/activity_my_toko_0".equals(tag)) {
            return new ActivityMyTokoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_toko is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLARTIKEL: {
          if ("layout/cell_artikel_0".equals(tag)) {
            return new CellArtikelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_artikel is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCHAT: {
          if ("layout/cell_chat_0".equals(tag)) {
            return new CellChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDOKTER: {
          if ("layout/cell_dokter_0".equals(tag)) {
            return new CellDokterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_dokter is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLEVENT: {
          if ("layout/cell_event_0".equals(tag)) {
            return new CellEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_event is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLGROOMING: {
          if ("layout/cell_grooming_0".equals(tag)) {
            return new CellGroomingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_grooming is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLHISTORYCHAT: {
          if ("layout/cell_history_chat_0".equals(tag)) {
            return new CellHistoryChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_history_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMESSAGEROOMLIST: {
          if ("layout/cell_message_room_list_0".equals(tag)) {
            return new CellMessageRoomListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_message_room_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLMYPET: {
          if ("layout/cell_mypet_0".equals(tag)) {
            return new CellMypetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_mypet is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPET: {
          if ("layout/cell_pet_0".equals(tag)) {
            return new CellPetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_pet is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPETHOME: {
          if ("layout/cell_pet_home_0".equals(tag)) {
            return new CellPetHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_pet_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPETCATEGORY: {
          if ("layout/cell_petcategory_0".equals(tag)) {
            return new CellPetcategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_petcategory is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPHARMACYMEDICE: {
          if ("layout/cell_pharmacy_medice_0".equals(tag)) {
            return new CellPharmacyMediceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_pharmacy_medice is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPRODUCTHOME: {
          if ("layout/cell_product_home_0".equals(tag)) {
            return new CellProductHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_product_home is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPRODUCTONLY: {
          if ("layout/cell_product_only_0".equals(tag)) {
            return new CellProductOnlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_product_only is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLRECIPE: {
          if ("layout/cell_recipe_0".equals(tag)) {
            return new CellRecipeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_recipe is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSHOP: {
          if ("layout/cell_shop_0".equals(tag)) {
            return new CellShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_shop is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns or throws.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null, and for a known layout only the first
   * view's tag is checked for presence. No layout has a case in this method, so every path that
   * does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. Null and unrecognized tags both give
   * 0; for example, "layout/cell_pet_0" yields R.layout.cell_pet while "layout/cell_pet_1" yields
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup here first initializes its class, so the map is not built until
    // a tag is looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is registered, mapped to "_all", and SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new one-element list on each call, holding a fresh instance of the base adapters
   * library's mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so its table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout map used by getLayoutId. Its keys must be the same strings that the
   * switch in getDataBinder compares against, or a tag accepted by one method would be unknown to
   * the other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_my_toko_0", R.layout.activity_my_toko);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/cell_artikel_0", R.layout.cell_artikel);
      sKeys.put("layout/cell_chat_0", R.layout.cell_chat);
      sKeys.put("layout/cell_dokter_0", R.layout.cell_dokter);
      sKeys.put("layout/cell_event_0", R.layout.cell_event);
      sKeys.put("layout/cell_grooming_0", R.layout.cell_grooming);
      sKeys.put("layout/cell_history_chat_0", R.layout.cell_history_chat);
      sKeys.put("layout/cell_message_room_list_0", R.layout.cell_message_room_list);
      sKeys.put("layout/cell_mypet_0", R.layout.cell_mypet);
      sKeys.put("layout/cell_pet_0", R.layout.cell_pet);
      sKeys.put("layout/cell_pet_home_0", R.layout.cell_pet_home);
      sKeys.put("layout/cell_petcategory_0", R.layout.cell_petcategory);
      sKeys.put("layout/cell_pharmacy_medice_0", R.layout.cell_pharmacy_medice);
      sKeys.put("layout/cell_product_home_0", R.layout.cell_product_home);
      sKeys.put("layout/cell_product_only_0", R.layout.cell_product_only);
      sKeys.put("layout/cell_recipe_0", R.layout.cell_recipe);
      sKeys.put("layout/cell_shop_0", R.layout.cell_shop);
    }
  }
}
