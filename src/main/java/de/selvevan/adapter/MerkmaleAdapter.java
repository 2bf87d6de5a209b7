/*
 * Supplies square text cells in the OCR-B typeface, one per string in the given list, for an
 * AbsListView parent such as a grid, with the cell edge and text size taken from the constructor.
 * When doOnClick is set, tapping a cell starts MerkmalDetailActivity with the cell's string stored
 * under the key held in selectedObject. A new TextView is built on every getView call. Any
 * exception while styling it is shown through RunExceptionDialog instead of reaching the list.
 */
package de.selvevan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.selvevan.activities.MerkmalDetailActivity;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.helper.MyTypeFace;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

import java.util.List;

public class MerkmaleAdapter extends BaseAdapter {

    private final Context context;
	private final List<String> alMerkmale;
    private Typeface typeface;
    /**
     * Extra key under which the click handler stores the chosen string; because it is public and
     * static, a receiving screen can read it by the same name.
     */
    public static String selectedObject = "SelectedObject";

    private TextView txMerkmal;
    private Activity parentActivity;
    private boolean doOnClick;

    //HilfsParameter für das Festlegen der Größe
    private int merkmalSize = 0;
    private int textSize;
    private WidgetScaler ws;

    public MerkmaleAdapter(Context context, Activity parentActivity, List<String> alMerkmale,  int merkmalSize, int textSize, boolean doOnClick){
        this.ws = WidgetScaler.getInstance(parentActivity);
		this.parentActivity = parentActivity;
        this.context = context;
		this.alMerkmale = alMerkmale;
        this.typeface = MyTypeFace.getInstance().getTypefaceOCRB(this.context);
        this.merkmalSize = merkmalSize;
        this.textSize = textSize;
        this.doOnClick = doOnClick;
    }

    @Override
    public int getCount() {
        return alMerkmale.size();
    }

    @Override
   public Object getItem(final int position) {
       return alMerkmale.get(position);
   }

    @Override
	public long getItemId(final int position) {
		return position;
	}

    @Override
    public View getView(final int position, View v, ViewGroup parent) {


        txMerkmal = new TextView(context);
        final String merkmal = alMerkmale.get(position);

        try {
            // Width and height both take merkmalSize, so cells are square;
            // AbsListView.LayoutParams match the list or grid parent the cell is handed to.
            txMerkmal.setLayoutParams(new AbsListView.LayoutParams(merkmalSize, merkmalSize));
            txMerkmal.setTypeface(typeface);
            txMerkmal.setText(merkmal);
            // textSize is read in the unit given by the WidgetScaler's textSizeUnit rather than in
            // the TextView default of sp.
            txMerkmal.setTextSize(ws.textSizeUnit,textSize);
            txMerkmal.setTextColor(context.getResources().getColor(R.color.android_holo_blue));

            txMerkmal.setBackgroundResource(R.drawable.button_holo_merkmal_selector);

            txMerkmal.setGravity(Gravity.CENTER);
            // Without doOnClick the cells only display their strings and react to no taps.
            if(doOnClick) {
                txMerkmal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setClass(context, MerkmalDetailActivity.class);
                        i.putExtra(selectedObject, merkmal);
                        context.startActivity(i);

                    }
                });
            }
        } catch (final Exception e) {
               // After a failure the partly styled TextView is still returned, so the list
               // receives a cell either way.
               RunExceptionDialog.runAllianceExceptionDialog(parentActivity, e, "MerkmaleAdapter.java - getView(int position, View convertView, ViewGroup parent)");
        }

        return txMerkmal;
    }

    /**
     * Returns the cell edge length given to the constructor, the same value used for each cell's
     * width and height.
     */
    public int getMerkmaleSize(){
        return merkmalSize;
    }
}
