/*
 * Builds the navigation drawer rows, each with an icon, a title, an optional description and an
 * expandable nested list of sub-items drawn by Adapter_Navigation_Drawer_Sub_Item. setData must
 * run before the RecyclerView asks for its count, and setListener before any tap, since both are
 * read without null checks. Sub-item taps reach this adapter, which registers itself as each
 * nested adapter's listener, and are passed on to the outer listener. A tap on a main row either
 * sends the sign-out or update-app string to that listener or toggles the item's expand flag. The
 * flag is kept on the model item, so binding can restore the open or closed state after scrolling.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Navigation_Drawer_Item;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.CustomTextView;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

/**
 * Implements the sub-item listener so every nested adapter created during binding reports its taps
 * here.
 */
public class Adapter_Navigation_Drawer extends RecyclerView.Adapter<Adapter_Navigation_Drawer.ViewHolder> implements Adapter_Navigation_Drawer_Sub_Item.OnclickListener {
    private Context context;
    private List<Obj_Navigation_Drawer_Item> items;
    private OnclickListener listener;
    private Global.RtlGridLayoutManager layoutManager;
    /**
     * Replaced on every bind, since each row gets its own sub-item adapter; the field only keeps
     * the most recent one.
     */
    private Adapter_Navigation_Drawer_Sub_Item adapter;
    private ClsSharedPreference sharedPreference;

    public Adapter_Navigation_Drawer(Context context) {
        this.context = context;

    }

    @Override
    public void OnclickListener(String data) {
        // Hands the tapped sub-item's title to the outer listener unchanged.
        listener.OnclickListener(data);
    }

    public List<Obj_Navigation_Drawer_Item> getData() {
        return items;
    }

    public void setData(List<Obj_Navigation_Drawer_Item> items) {
        this.items = items;
    }


    @Override
    public int getItemCount() {
        // Counts the list given to setData, so that list must be set before the adapter is
        // attached.
        return items.size();
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A row is expanded by the click handler; binding sets a row, a recycled one too, as its
        // item's expand flag says.
        if (!getData().get(position).isExpand())
            holder.expandableLayout.collapse();
        else
            holder.expandableLayout.expand();

        // An open row shows its sub-list and an up arrow, a closed one a down arrow. The sub-list
        // is made visible again further down whatever the flag says, so the expandable layout is
        // what actually hides a closed row's list.
        if (getData().get(position).isExpand()) {
            holder.subItemList.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageResource(R.drawable.ic_arrow_up2);
        } else {
            holder.subItemList.setVisibility(View.GONE);
            holder.expandIcon.setImageResource(R.drawable.ic_arrow_down2);
        }

        // An empty sub-item list removes the arrow set just above, so a row with nothing to open
        // shows no arrow. A null list keeps the arrow.
        if (getData().get(position).getSubItems() != null)
            if (getData().get(position).getSubItems().size() == 0)
                holder.expandIcon.setImageDrawable(null);

        // A LayoutManager can serve only one RecyclerView, so each bind makes a new single-column
        // vertical one for this row's nested list.
        layoutManager = new Global.RtlGridLayoutManager(context, 1, RecyclerView.VERTICAL, false);
        holder.subItemList.setLayoutManager(layoutManager);
        // A new adapter for each bind keeps each row's nested list tied to its own sub-items.
        adapter = new Adapter_Navigation_Drawer_Sub_Item(context);
        adapter.setListener(this);
        sharedPreference = new ClsSharedPreference(context);

        holder.icon.setImageResource(getData().get(position).getIcone());
        holder.title.setText(getData().get(position).getTitle());

        // The description is shown only when the item has one; otherwise it is removed from the
        // layout.
        if (getData().get(position).getDes() !=null){
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(getData().get(position).getDes());
        }else
            holder.description.setVisibility(View.GONE);

        //show subItem list
        holder.subItemList.setVisibility(View.VISIBLE);

        //sub item list adapter
        if (getData().get(position).getSubItems() != null) {
            adapter.setData(items.get(position).getSubItems());
            holder.subItemList.setAdapter(adapter);
        } else {
            // A null sub-item list leaves the nested RecyclerView without an adapter.
            holder.subItemList.setAdapter(null);
        }

        holder.mainItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Titles are matched against string resources. A row titled with the sign_out or
                // update_app string never expands; it sends that same resource string to the
                // listener. Any other row toggles.
                if (getData().get(position).getTitle().equals(context.getResources().getString(R.string.sign_out)))
                    listener.OnclickListener(context.getResources().getString(R.string.sign_out));
                else if (getData().get(position).getTitle().equals(context.getResources().getString(R.string.update_app)))
                    listener.OnclickListener(context.getResources().getString(R.string.update_app));
                else if (!getData().get(position).isExpand()) {
                    // Setting the flag along with the animation lets the next bind of this
                    // position reopen the row.
                    holder.expandableLayout.expand();

                    getData().get(position).setExpand(true);

                    // An empty list shows no arrow whether the row is open or closed; a null one
                    // keeps the arrow, as binding does.
                    if (getData().get(position).getSubItems() != null && getData().get(position).getSubItems().size() == 0)
                        holder.expandIcon.setImageDrawable(null);
                    else
                        holder.expandIcon.setImageResource(R.drawable.ic_arrow_up2);

                } else {
                    holder.expandableLayout.collapse();

                    getData().get(position).setExpand(false);

                    if (getData().get(position).getSubItems() != null && getData().get(position).getSubItems().size() == 0)
                        holder.expandIcon.setImageDrawable(null);
                    else
                        holder.expandIcon.setImageResource(R.drawable.ic_arrow_down2);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_navigation_drawer, parent, false);
        // The holder keeps whatever outer listener is set when it is created, but the click
        // handlers use the adapter's own listener field.
        return new ViewHolder(view, listener);
    }

    public interface OnclickListener {
        void OnclickListener(String data);
    }

    /**
     * Holds one drawer row's views, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView expandIcon;
        public CustomTextView title;
        public CustomTextView description;
        public RecyclerView subItemList;
        public ExpandableLayout expandableLayout;
        public RelativeLayout mainItem;
        public final OnclickListener listener;

        public ViewHolder(@NonNull View itemView, OnclickListener listener) {
            super(itemView);
            _bindViews(itemView);
            this.listener = listener;
        }

        private void _bindViews(View itemView) {
            icon = itemView.findViewById(R.id.iv_icone);
            expandIcon = itemView.findViewById(R.id.iv_expand);
            title = itemView.findViewById(R.id.tvTitle);
            description = itemView.findViewById(R.id.tvDes);
            mainItem = itemView.findViewById(R.id.rl_main_item);
            subItemList = itemView.findViewById(R.id.rv_navigation_drawer_subItem);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
        }
    }
}
