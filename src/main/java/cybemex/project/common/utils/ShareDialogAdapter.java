/*
 * Feeds a share dialog list from two parallel lists: at each position the text list holds a string
 * resource id and the image list a background resource id. The row count comes from the text list,
 * so the image list needs at least as many entries. An optional text colour resource and an
 * optional drawable shown to the right of the text apply to every row.
 */
package cybemex.project.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;

import java.util.ArrayList;

public class ShareDialogAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList mNewText;
    private final ArrayList mNewImage;
    /**
     * -1 means no override: keep the layout's text colour, or show no side drawable.
     */
    private int textColor = -1;
    private int textDrawable = -1;

    public ShareDialogAdapter(Context context, ArrayList text, ArrayList image) {
        this(context, text, image, -1, -1);
    }

    public ShareDialogAdapter(Context context, ArrayList text, ArrayList image, int color, int drawable) {
        this.mContext = context;
        this.mNewText = text;
        this.mNewImage = image;
        this.textColor = color;
        this.textDrawable = drawable;
    }

    @Override
    public int getCount() {
        return mNewText.size();
    }

    @Override
    public Object getItem(int position) {
        return mNewText.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_dialog_list_share, null);
        TextView textView = (TextView) view.findViewById(R.ViewIds.text);
        if (textColor != -1) {
            textView.setTextColor(mContext.getResources().getColor(textColor));
        }
        ImageView imageView = (ImageView) view.findViewById(R.ViewIds.iv_image);
        // Both lists are read as Integer resource ids; any other element type fails the cast.
        imageView.setBackgroundResource((int) mNewImage.get(position));
        textView.setText((int) mNewText.get(position));
        if (textDrawable != -1) {
            Drawable drawable = mContext.getResources().getDrawable(textDrawable);
            // setCompoundDrawables does not size the drawable itself, so its bounds are set here
            // to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
        return view;
    }
}
