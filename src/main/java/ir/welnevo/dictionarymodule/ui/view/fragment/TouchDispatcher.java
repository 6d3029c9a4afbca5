/*
 * Routes each touch to a static handler picked by branch, casts target to that handler's type, and
 * returns the handler's boolean to Android as the consumed flag. A target of the wrong type throws
 * ClassCastException on the first touch, not at construction.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;

// Shared touch listener: branch 0 forwards to DashBoardFragment, any other branch to Act_Main.
public final class TouchDispatcher implements View.OnTouchListener {
    public final int branch;
    public final Object target;

    public TouchDispatcher(int branch, Object target) { this.branch = branch; this.target = target; }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (branch) {
            case 0: return DashBoardFragment.handleTouch((DashBoardFragment) target, view, motionEvent);
            default: return Act_Main.dispatchMenuTouch((Act_Main) target, view, motionEvent);
        }
    }
}
