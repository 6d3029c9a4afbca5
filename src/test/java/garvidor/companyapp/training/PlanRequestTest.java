/*
 * A Robolectric test files an offline request through Act_Offline_Payment with a subscription_id
 * among the extras, then opens Act_Offline_Payment_List to check that the new row repeats the
 * given title and price.
 */
package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment;
import garvidor.companyapp.training.Base_Partion.OfflinePayment.Act_Offline_Payment_List;

/** A plan's offline (bank) request, as the plans page opens it, listed with the plan it pays for. */
@RunWith(RobolectricTestRunner.class)
public class PlanRequestTest extends Screens {

    @Test
    public void aPlansRequestIsListedWithThePlansTitleAndPrice() {
        signedIn("7501234567");
        // The title and price passed here are what the list row is expected to show.
        Act_Offline_Payment page = start(Act_Offline_Payment.class, new Intent().putExtra("product_uuid", "p-102")
                .putExtra("subscription_id", 9).putExtra("title", "ساڵێک بە پارەدانی بانکی").putExtra("price", "150"));
        waitFor(() -> page.findViewById(R.id.llForm).getVisibility() == View.VISIBLE);
        ((EditText) page.findViewById(R.id.etAddress)).setText("هەولێر");
        ((EditText) page.findViewById(R.id.etPostalCode)).setText("44001");
        page.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> page.findViewById(R.id.cvStatus).getVisibility() == View.VISIBLE);

        Act_Offline_Payment_List list = start(Act_Offline_Payment_List.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rvList);
        // Waits for exactly one row, the request just sent, before reading it.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("بەشداری: ساڵێک بە پارەدانی بانکی", ((TextView) rows.getChildAt(0).findViewById(R.id.tvProductTitle)).getText().toString());
        // The amount shows the price extra exactly as given, 150, with no digit grouping.
        assertEquals("بڕی پارە: 150 دۆلار", ((TextView) rows.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString());
    }
}
