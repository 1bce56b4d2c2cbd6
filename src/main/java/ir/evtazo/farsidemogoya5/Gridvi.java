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
 * count, so imgMenu must be at least as long as network.
 */
public class Gridvi extends BaseAdapter{
    private final Context theme;
    private final int[] imgMenu;
    private final String[] network;

    public Gridvi(Context ctx, String[] strNet, int[] imgId) {
        theme = ctx;
        imgMenu = imgId;
        network = strNet;
    }

    @Override
    public int getCount() {

        return network.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater =
                (LayoutInflater) theme.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemGrid;
        if (convertView == null) {
            itemGrid = mInflater.inflate(R.layout.grid, null);
            TextView txtNet = itemGrid.findViewById(R.id.txtNet);
            ImageView imgNet = itemGrid.findViewById(R.id.imgNet);

            imgNet.setImageResource(imgMenu[position]);
            txtNet.setText(network[position]);
        } else {
            itemGrid = convertView;
            TextView txtNet = itemGrid.findViewById(R.id.txtNet);
            ImageView imgNet = itemGrid.findViewById(R.id.imgNet);


            imgNet.setImageResource(imgMenu[position]);
            txtNet.setText(network[position]);
        }

        return itemGrid;
    }
}
