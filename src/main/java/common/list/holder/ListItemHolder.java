package common.list.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one list row, kept in the row's tag. */
public class ListItemHolder {
    public ImageView imageView;
    public RelativeLayout itemLayout;
    public TextView titleView;
}
