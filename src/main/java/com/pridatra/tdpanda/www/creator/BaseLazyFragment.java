/*
 * Defers a subclass's one-time loadData until its view exists and setUserVisibleHint has reported
 * it visible; whichever of onViewCreated or a true hint comes second triggers the load. The view
 * is inflated and bound once and then reused, and onDestroyView resets the flags so the next view
 * cycle loads again.
 */
package com.pridatra.tdpanda.www.creator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseLazyFragment extends Fragment {
    boolean viewCreated = false;
    boolean visible = false;
    boolean firstLoad = true;

    // Loads data only once, after the view exists and the page is visible
    private void tryLoadData() {
        // Example: a true hint that arrives before onViewCreated fails this check; onViewCreated
        // then sets viewCreated and performs the load.
        if (viewCreated && visible && firstLoad) {
            loadData();
            firstLoad = false;
        }
    }
    public abstract int getLayoutId() ;
    public abstract void initView();
    public abstract void loadData();
    Unbinder unbinder;
    View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so later calls reuse it after detaching it from its old
        // parent; without the detach, adding it to a new container would fail because a view can
        // have only one parent.
        if(rootView == null){
            rootView = inflater.inflate(getLayoutId(),null);
            unbinder= ButterKnife.bind(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        firstLoad = true;
        viewCreated = false;
        visible =false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        viewCreated = true;
        tryLoadData();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            visible = true;
            tryLoadData();
        }else {
            visible = false;
        }
    }

}
