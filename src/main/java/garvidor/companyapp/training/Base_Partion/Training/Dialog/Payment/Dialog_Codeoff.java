package garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The online payment page, opened with the extras "uuid_value", "price" and "type_param" (and, for a
 * subscription plan, "name", "subscription_id", "type", "discount_able" and "typeAction").
 */
public class Dialog_Codeoff extends AppCompatActivity {
}
