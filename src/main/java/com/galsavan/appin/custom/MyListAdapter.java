package com.galsavan.appin.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavan.appin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds MyObj rows in insertion order and binds each one into layout item, reusing recycled row
 * views.
 */
public class MyListAdapter extends BaseAdapter {

    // mContext is the Context this adapter was created with
    protected Context mContext;

    // mItems is the array that will hold the objects that will be visualized on the ListView
    private List<MyObj> mItems;

    // LayoutInflater is the object that will "inflate" (translate) the
    // List layout (see later) into real Views
    protected LayoutInflater inflater;

    public MyListAdapter(Context context) {
        mContext = context;
        mItems = new ArrayList<MyObj>();

        // LayoutInflater instance is created with the actual context (in this case the list)
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Get the data item associated with the specified position in the data set.
     * position Position of the item whose data we want within the adapter's
     * data set.
     *
     * @return The data at the specified position.
     */
    public Object getItem(int position) {
    	// Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
    	return mItems.get(position);
    }

    /**
     * Observers are not notified, so callers add every item before calling setListAdapter.
     */
    public void addItem(MyObj item) { mItems.add(item); }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    public int getCount() {
        return mItems.size();
    }

    /**
     * Returns true if this adapter generates unique stable ids for each item it returns, false otherwise.
     *
     * @return True if the IDs are unique, stable, non-negative numbers.
     */
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     *
     * @return The id of the item at the specified position.
     */
    public long getItemId(int position) { return position; }

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible.
     * Note: You should check that this view is non-null and of an appropriate type before using.
     * If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to.
     *
     * @return A View corresponding to the data at the specified position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

    	if (convertView == null)
        {
            // the convertView is null, let's inflate it (using the "inflater") from the guide XML file (layout/item)
            v = inflater.inflate(R.layout.item, parent, false);
        } else {
            // A recycled row is rebound in full below, so nothing it showed before survives.
            v = convertView;
        }

        // Layout item must contain text1, text2 and image; a missing id makes findViewById return
        // null and the setter throw.
        TextView t1 = (TextView) v.findViewById(R.id.text1);
        MyObj mo = mItems.get(position);
        t1.setText(mo.getText1());

        TextView t2 = (TextView) v.findViewById(R.id.text2);
        // text2 may be null, as Inst passes, and TextView then shows empty text.
        t2.setText(mo.getText2());

        ImageView iView1 = (ImageView) v.findViewById(R.id.image);
        iView1.setImageDrawable(mo.getImage());

        return v;
	}
}
