package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A shop product's page, opened with the extra "product_uuid".
 */
public class Act_ShopProductSingle extends AppCompatActivity {
}
