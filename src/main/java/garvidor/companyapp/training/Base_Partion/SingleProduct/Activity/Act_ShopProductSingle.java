package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Slider;

/**
 * A shop product's page, opened with the extra "product_uuid".
 */
public class Act_ShopProductSingle extends AppCompatActivity {

    private boolean onSliderTouch(List<?> sliders, View slider, MotionEvent event) {
        return Adapter_Slider.openTappedLink((RecyclerView) slider, sliders, event);
    }

    public static boolean onListTouch(Act_ShopProductSingle owner, List list, View view, MotionEvent event) {
        return owner.onSliderTouch(list, view, event);
    }
}
