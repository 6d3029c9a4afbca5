/*
 * Binds the sub-item rows under a drawer entry, each with a title, optional content text and a
 * divider, and reports a tapped row's title to the listener. The parent drawer adapter makes a new
 * instance for each row it binds and is registered as its listener. Only the sub-item whose title
 * equals the fixed literal checked below gets its content drawn as an 18dp round red badge with
 * small white text. That badge is left without background or text when the content is "0".
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_SubItem_NavigationDrawer;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Navigation_Drawer_Sub_Item extends RecyclerView.Adapter<Adapter_Navigation_Drawer_Sub_Item.ViewHolder>  {
    private Context context;
    private List<Obj_SubItem_NavigationDrawer> data;
    private OnclickListener listener;

    public Adapter_Navigation_Drawer_Sub_Item(Context context) {
        this.context = context;

    }

    public List<Obj_SubItem_NavigationDrawer> getData() {
        return data;
    }

    public void setData(List<Obj_SubItem_NavigationDrawer> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // getData must be non-null before the list is laid out, as its size is read directly.
        return getData().size();
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.title.setText(getData().get(position).getTitle());

        // When content is null, the content view keeps its inflated state.
        if (getData().get(position).getContent() != null) {
            // Exact string match on a fixed title literal; no other sub-item gets badge styling.
            if (getData().get(position).getTitle().equals("سندوقی پەیام")) {
                // content is shown as a small round red badge
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(context.getResources().getColor(R.color.red_fd5759));

                ViewGroup.LayoutParams layoutParams = holder.content.getLayoutParams();
                // 18dp is converted to pixels so the oval has the same physical size on any screen
                // density.
                layoutParams.height = Global.converDpToPixel(18, context);
                layoutParams.width = Global.converDpToPixel(18, context);
                holder.content.setLayoutParams(layoutParams);

                // A content of "0" sets neither the oval background nor the text, so no count
                // appears; any other value, such as "3", is shown inside the red circle.
                if (!getData().get(position).getContent().equals("0")) {
                    holder.content.setBackground(shape);
                    holder.content.setText(getData().get(position).getContent());
                }

                holder.content.setTextColor(context.getResources().getColor(R.color.white));
                // TextView.setTextSize with one argument takes scaled pixels, so this is 7sp.
                holder.content.setTextSize(7);
            } else
                holder.content.setText(getData().get(position).getContent());
        }

        // Only the last row hides its divider; with 3 items that is position 2, so the list does
        // not end on a line.
        if (position == getData().size() - 1)
            holder.divider.setVisibility(View.GONE);

        holder.parentLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title is the only thing passed on, so the parent identifies the
                        // tapped sub-item by its title.
                        listener.OnclickListener(getData().get(position).getTitle());
                    }
                }
        );
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_navigatio_drawer_sub_item, parent, false);
        return new ViewHolder(view, listener);
    }

    public interface OnclickListener {
        void OnclickListener(String data);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView title;
        public TextView divider;
        public CustomTextView content;
        public ConstraintLayout parentLayout;
        public final OnclickListener listener;

        public ViewHolder(@NonNull View itemView, OnclickListener listener) {
            super(itemView);
            _bindViews(itemView);
            this.listener = listener;
        }

        private void _bindViews(View itemView) {
            title = itemView.findViewById(R.id.tvTitle);
            divider = itemView.findViewById(R.id.h_line);
            content = itemView.findViewById(R.id.tv_Content);
            parentLayout = itemView.findViewById(R.id.cl_parent);
        }
    }
}
