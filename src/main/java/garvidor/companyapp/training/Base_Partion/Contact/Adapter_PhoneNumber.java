/*
 * Binds a list of strings to TextView rows, one number per row. setData swaps the whole list and
 * rebinds every row.
 */
package garvidor.companyapp.training.Base_Partion.Contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import garvidor.companyapp.training.R;

/**
 * The phone numbers of the contact page's phone row, one a line.
 */
public class Adapter_PhoneNumber extends RecyclerView.Adapter<Adapter_PhoneNumber.ViewHolder> {
    private final Context context;
    /**
     * Starts empty, so the row count is 0 before setData.
     */
    private ArrayList<String> numbers = new ArrayList<>();

    public Adapter_PhoneNumber(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> numbers) {
        // The list is kept by reference and must not be null, because getItemCount reads its size.
        this.numbers = numbers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must itself be a TextView; the holder uses it directly as the number's
        // view.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_phone_number, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.number.setText(numbers.get(position));
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number;

        ViewHolder(TextView itemView) {
            super(itemView);
            number = itemView;
        }
    }
}
