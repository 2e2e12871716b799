/*
 * One Robolectric test with native graphics that runs TestApi.start, builds MainActivity, waits
 * until every RecyclerView on screen holds rows, and prints each visible non-empty text, indented
 * for every list it sits in. It then lays the decor view out at 1080 by 1920, draws it into a
 * bitmap of the same size and saves it as target/home.png.
 */
package id.peltarex.vetzapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import id.peltarex.vetzapp.activity.MainActivity;

/** The README's start command: opens MainActivity against the API stand-in, prints the home screen, saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApi.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestApi.await(() -> loaded(root));
        print(root, "");
        // A view that was never measured and laid out has no size and draws nothing, so the
        // bitmap's size is applied first.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path depends on the working directory; if target does not exist,
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /** True once every list on the screen holds rows. */
    private static boolean loaded(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            // A RecyclerView with no adapter, or an empty one, counts as not loaded; its children
            // are not searched.
            return adapter != null && adapter.getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!loaded(((ViewGroup) view).getChildAt(i))) return false;
            }
        }
        // A screen with no RecyclerView at all counts as loaded at once.
        return true;
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each RecyclerView adds two spaces, so text in a list nested inside another list
                // is indented by four.
                print(((ViewGroup) view).getChildAt(i), indent + (view instanceof RecyclerView ? "  " : ""));
            }
        }
    }
}
