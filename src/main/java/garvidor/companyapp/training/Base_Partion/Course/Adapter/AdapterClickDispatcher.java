/*
 * Routes a view click to one of several static handlers chosen by an integer code fixed at
 * construction. Each instance stores an owner object, a payload item and a position, and onClick
 * casts the owner and item to the types that code expects before forwarding them with the clicked
 * view. Because the code, owner and item are set together and never change, a caller must pair
 * each code with an owner and item of the matching classes, or the cast throws a
 * ClassCastException when the click arrives.
 */
package garvidor.companyapp.training.Base_Partion.Course.Adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import garvidor.companyapp.training.Base_Partion.CourseNew.Adapter.Adapter_List_File_New;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Adapter.Adapter_Comment;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Fragments.Discuss.Frg_MyDiscuss;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Country;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.custom_view.CountriesAdapter;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Adapter.Adapter_PushChildern;

public final class AdapterClickDispatcher implements View.OnClickListener {

    /**
     * Handler code: 0 through 7 each pick one named handler, and every other value falls through
     * to the default branch.
     */
    public final int type;
    /**
     * Held as Object so one field can carry adapters and other owners alike; the switch casts it
     * back per code.
     */
    public final Object adapter;
    public final Object item;
    public final int position;

    /**
     * Accepts only a RecyclerView.Adapter as owner; here item comes before position, the reverse
     * of the other constructor's order.
     */
    public AdapterClickDispatcher(RecyclerView.Adapter adapter, Object item, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    // "type" selects which owner's click handler receives the event
    @Override
    public final void onClick(View view) {
        switch (type) {
            // Codes 0 to 2 pass a view holder as the item, so the handler can reach that row's
            // views.
            case 0:
                Adapter_List_File1.onDownloadedItemClick((Adapter_List_File1) adapter,position, (Adapter_List_File1.ViewHolderDownloaded) item, view);
                break;
            case 1:
                Adapter_List_File_New.onLinkItemClick((Adapter_List_File_New) adapter,position, (Adapter_List_File_New.ViewHolderLink) item, view);
                break;
            case 2:
                Adapter_List_File_New.onDownloadedItemClick((Adapter_List_File_New) adapter,position, (Adapter_List_File_New.ViewHolderDownloaded) item, view);
                break;
            // The item here must be a String, and this handler takes it before the position.
            case 3:
                Adapter_List_File_New.onFileClick((Adapter_List_File_New) adapter,(String) item, position, view);
                break;
            case 4:
                Act_Message.callConfirmDelete((Act_Message) adapter,position, (Obj_Message) item, view);
                break;
            case 5:
                Adapter_Comment.onLikeClick((Adapter_Comment) adapter, position, (Adapter_Comment.ItemViewHolder) item, view);
                break;
            case 6:
                Frg_MyDiscuss.onDeleteConfirmClick((Frg_MyDiscuss) adapter, position, (Obj_Message) item, view);
                break;
            case 7:
                CountriesAdapter.onCountryClick((CountriesAdapter) adapter, (Country) item, position, view);
                break;
            // Any unlisted code, including negatives such as -1, lands here, so a mistyped code
            // goes to the push-children handler instead of being rejected.
            default:
                Adapter_PushChildern.invokeOnClick((Adapter_PushChildern) adapter, (Adapter_PushChildern.ItemViewHolder) item, position, view);
        }
    }

    /**
     * Takes any Object as owner, which lets callers pass owners that are not RecyclerView.Adapter
     * instances, as codes 4 and 6 cast to other classes.
     */
    public AdapterClickDispatcher(Object adapter, int position, int type, Object item) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
}
