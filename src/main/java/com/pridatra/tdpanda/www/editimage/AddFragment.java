/*
 * Turns the three add buttons into activity launches and keeps no other state. Each launch goes
 * through the host activity's startActivityForResult, not the fragment's, so the result arrives in
 * the activity's onActivityResult with the plain request code.
 */
package com.pridatra.tdpanda.www.editimage;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.video.DarftFileActivity;

/**
 * The photo editor's "add" tab. Its requests go through the activity so that its result
 * handlers get them: 11 a camera shot as a sticker ("data" bitmap), 12 a text from
 * EditTextActivity, 20 a draft image as the main photo (one path from DarftFileActivity).
 */
public class AddFragment extends Fragment implements View.OnClickListener {
    private MediaItemListener listener;

    public void setListener(MediaItemListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add, container, false);
        view.findViewById(R.id.add_photo_sticker).setOnClickListener(this);
        view.findViewById(R.id.add_text_sticker).setOnClickListener(this);
        view.findViewById(R.id.add_draft_photo).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the tapped button; each of the three ids registered in
        // onCreateView has its own branch.
        switch (view.getId()) {
            case R.id.add_photo_sticker:
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE;
                // starting the intent then would throw ActivityNotFoundException, so a toast is
                // shown instead.
                if (camera.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivityForResult(camera, 11);
                } else {
                    Toast.makeText(getActivity(), R.string.msg_cameranotsupport, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.add_text_sticker:
                getActivity().startActivityForResult(new Intent(getActivity(), EditTextActivity.class), 12);
                break;
            case R.id.add_draft_photo:
                Intent draft = new Intent(getActivity(), DarftFileActivity.class);
                // Fixed extras, 0 and 1, sent with every draft request.
                draft.putExtra("intentkey_value", 0);
                draft.putExtra("intentkey_value_j", 1);
                getActivity().startActivityForResult(draft, 20);
                break;
            default:
                break;
        }
    }
}
