/*
 * Builds list rows from parallel arrays: each row shows name[i] and an image from imgurl[i] after
 * the date substitution. getCount is name.length, and getItem and getItemId both return the
 * position itself.
 */
package com.pelvora.telugu;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

public class AdapterSupliment  extends BaseAdapter
{
    String[] name; String[] link; String[] imgurl; Context context;String statusAp; String folder; String newdate; private LayoutInflater inflater;



    /**
     * The inflater is fetched once from the context's system service and reused for every row.
     */
    public AdapterSupliment(Context context, String[] name, String[] link, String[] imgurl, String statusAp, String folder, String newdate)
    {
        this.context = context; this.name = name; this.link = link; this.imgurl = imgurl; this.statusAp = statusAp; this.folder = folder; this.newdate = newdate;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return name.length;
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the position boxed as an Integer, not a data object.
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
    {
        View rowView;
        // A new row is inflated on every call and the recycled view argument is not reused, so no
        // state carries over between positions.
        rowView = inflater.inflate(R.layout.suppliment_item, null);

        TextView textView = rowView.findViewById(R.id.textView);
        ImageView thumbnail = rowView.findViewById(R.id.imageView);

        textView.setText(name[i]);

       // The image URL carries a "kaashyap" placeholder for the date
       Glide.with(context).load(imgurl[i].replace("kaashyap", newdate)).into(thumbnail);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // statusAp must not be null here. Only when it equals "1328" does a tap show the
                // toast; otherwise the tap does nothing.
                if (statusAp.equals("1328"))
                {
                    Toast.makeText(context, "Not Updated Yet", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return rowView;
    }

    /**
     * context must be a FragmentActivity for this cast to succeed. The given fragment replaces
     * whatever is in container_body.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = ((FragmentActivity) context)
                .getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment);
        fragmentTransaction.commit();
    }
}
