package common.listview.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one list row, kept in the row's tag. */
public class ItemViewHolder {
    public ImageView imageView;
    public LinearLayout linearLayout;
    public Button button;
    public RelativeLayout relativeLayout;
    public TextView textView;
}
