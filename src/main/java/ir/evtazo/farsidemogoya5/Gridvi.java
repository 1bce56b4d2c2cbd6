/*
 * Feeds an AdapterView with cells inflated from R.layout.grid, each showing labels[position] as
 * text and images[position] as its image resource.
 */
package ir.evtazo.farsidemogoya5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid adapter that pairs each label with the image at the same index. getCount uses the label
 * count, so images must be at least as long as labels.
 */
public class Gridvi extends BaseAdapter{
    private final Context context;
    private final int[] images;
    private final String[] labels;

    public Gridvi(Context context, String[] labels, int[] images) {
        this.context = context;
        this.images = images;
        this.labels = labels;
    }

    @Override
    public int getCount() {

        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; callers work only with the position they already have.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemGrid;
        if (convertView == null) {
            // Inflating with a null parent means layout_ attributes on the root of grid are not
            // applied.
            itemGrid = mInflater.inflate(R.layout.grid, null);
            TextView txtNet = itemGrid.findViewById(R.id.txtNet);
            ImageView imgNet = itemGrid.findViewById(R.id.imgNet);

            imgNet.setImageResource(images[position]);
            txtNet.setText(labels[position]);
        } else {
            // A recycled cell is reused as it is; both branches rebind text and image, so a reused
            // view does not keep the old position's data.
            itemGrid = convertView;
            TextView txtNet = itemGrid.findViewById(R.id.txtNet);
            ImageView imgNet = itemGrid.findViewById(R.id.imgNet);


            imgNet.setImageResource(images[position]);
            txtNet.setText(labels[position]);
        }

        return itemGrid;
    }
}
