/*
 * Contract for creating a view for an Activity and then binding position-indexed data of type T
 * into it.
 */
package com.solmelix.view.factory;

import android.app.Activity;
import android.view.View;

public interface ViewFactory<T> {

    View createView(Activity context);

    void bindView(Activity context, int position, T data);
}
