/*
 * Only the gallery choice is wired here. Because EasyImage is given the activity rather than this
 * fragment, the result goes to the activity's result handling.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import pl.aprilapps.easyphotopicker.EasyImage;

import garvidor.companyapp.training.R;

/**
 * The sheet where the user chooses where the new profile photo comes from. The picked image comes
 * back to the host activity, which hands it to the profile page.
 */
public class BottomSheet_Import_Loader extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_import_loader, container, false);
        view.findViewById(R.id.tv_gallery).setOnClickListener(v -> {
            // The sheet is dismissed right after the picker is launched, so it is gone when the
            // user comes back.
            EasyImage.openGallery(requireActivity(), 0);
            dismiss();
        });
        return view;
    }
}
