/*
 * A fragment class whose only code is a static touch hook. The hook ignores the fragment, the view
 * and the event passed to it.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The dictionary module's dashboard. Only its touch handler is named by the code (TouchDispatcher).
 */
public class DashBoardFragment extends Fragment {

    /**
     * The dashboard takes no touch for itself: the touched view handles it as usual.
     */
    public static boolean handleTouch(DashBoardFragment owner, View view, MotionEvent event) {
        return false;
    }
}
