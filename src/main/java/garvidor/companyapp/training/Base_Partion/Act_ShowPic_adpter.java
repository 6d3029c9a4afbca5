/*
 * Builds a ViewPager in code, gives it a resource id and sets a PagerAdapter whose pages are
 * ImageViews that Glide fills from the img_url list. Each page's view is its own key: it is added
 * in instantiateItem and removed in destroyItem. The first page shown is img_position, set after
 * the adapter so that the pager has pages to move to.
 */
package garvidor.companyapp.training.Base_Partion;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.R;

/**
 * The picture viewer, opened with the extras "img_count", "img_position" and "img_url", the list
 * of addresses (full URLs, or paths under the file URL as the discussion and support lists hand
 * them on): one picture at a time from img_position, swiping between them. An address that is no
 * picture shows the placeholder.
 */
public class Act_ShowPic_adpter extends AppCompatActivity {
    public ViewPager viewPager;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        // The id lets the pager save and restore its current page across recreation; a view
        // without an id keeps no state.
        viewPager.setId(R.id.viewPager);
        setContentView(viewPager);
        List<String> urls = getIntent().getStringArrayListExtra("img_url");
        // The page count comes from img_count, not from the list, so img_count must not exceed the
        // list's size. A missing extra gives 0 pages.
        int count = getIntent().getIntExtra("img_count", 0);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself, so a page's key and its view are
                // the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(Act_ShowPic_adpter.this);
                // An address that starts with http, https included, is loaded as it is. Any other
                // address is appended to the stored file URL, with no separator added.
                String url = urls.get(position);
                Glide.with(Act_ShowPic_adpter.this).load(url.startsWith("http") ? url : new ClsSharedPreference(Act_ShowPic_adpter.this).get_file_url() + url)
                        .placeholder(R.drawable.ic_placholder).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps the index to the pages it has, so a position past the end shows the
        // last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("img_position", 0));
    }
}
