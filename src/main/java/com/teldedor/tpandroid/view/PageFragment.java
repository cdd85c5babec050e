/*
 * Builds one page of a paged screen from the arguments "index", "layoutId", "count" and "iconUrl".
 * It inflates the given layout and, if that layout has page_iv_1, loads the URL into it with
 * Glide. Only the last page wires id_ok, which opens BrowserActivity and closes the host activity.
 * setHandle must be called before the view is created for the button styling to apply.
 */
package com.teldedor.tpandroid.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.teldedor.tpandroid.R;
import com.teldedor.tpandroid.activity.BrowserActivity;
import com.teldedor.tpandroid.sdk.SDKHandle;

public class PageFragment extends Fragment {
    private View rootView;
    private SDKHandle handle;

    public void setHandle(SDKHandle handle) {
        this.handle = handle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing int keys read as 0. For example, index 2 with count 3 makes this the last page.
        int index = bundle.getInt("index");
        int layoutId = bundle.getInt("layoutId");
        int count = bundle.getInt("count");
        String url = bundle.getString("iconUrl");
        // The parent is null, so the root layout params from the XML are not applied.
        rootView = inflater.inflate(layoutId, null);

        ImageView imageView = rootView.findViewById(R.id.page_iv_1);
        if (imageView != null)
            Glide.with(getActivity()).load(url).into(imageView);
        if (index == count - 1) {
            TextView tv = rootView.findViewById(R.id.id_ok);
            // With no handle, the button keeps the style from its layout.
            if (handle != null)
                if (handle.isgbshow(tv))
                    handle.setgcolor(tv);
            // The last page's layout must contain id_ok, because tv is used here without a null
            // check.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), BrowserActivity.class));
                    // Finishing the host means Back from the browser does not return to these
                    // pages.
                    getActivity().finish();
                }
            });

        }
        return rootView;
    }
}
