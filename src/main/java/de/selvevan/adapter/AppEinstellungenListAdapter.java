/*
 * Builds one list row per VOAppEinstellung by inflating the row layout passed to the constructor
 * and sizing its text, padding and button through the shared WidgetScaler. getView hands each row
 * to initEinstellungen, which compares the entry's name with string resources. Two names turn the
 * row's checkbox into a toggle for the expert mode or its input-help preference in
 * PreferenceHelper. Any other name hides the checkbox behind a placeholder drawable and makes the
 * whole row open a settings screen. Switching expert mode on runs runProDialog and then
 * runEingabehilfeAktivierenDialog, whose buttons store the answer and ask the hosting
 * EinstellungenActivity to reload its entries. The view fields are overwritten on every getView
 * call, so initEinstellungen has to run inside that same call.
 */
package de.selvevan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.selvevan.activities.EinstellungenActivity;
import de.selvevan.activities.EinstellungenFontsAndGraphicsActivity;
import de.selvevan.activities.EinstellungenMerkmaleActivity;
import de.selvevan.activities.EinstellungenPruefzifferActivity;
import de.selvevan.activities.EinstellungenSoftkeyboardActivity;
import de.selvevan.constants.MyPackageNames;
import de.selvevan.data.VOAppEinstellung;
import de.selvevan.dialoge.MyStandardAlertDialog;
import de.selvevan.helper.PreferenceHelper;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

import java.util.List;

public class AppEinstellungenListAdapter extends BaseAdapter {

    private Activity parentActivity;
    private final LayoutInflater layoutInflater;

    /**
     * These three views belong to the row most recently built in getView; initEinstellungen reads
     * them instead of taking parameters, so they only refer to the right row during that call.
     */
    private TableLayout einstellungenLayout;
    private TextView txEinstellung;
    private CheckBox btMenu;
    private final List<VOAppEinstellung> alEinstellungen;
    private PreferenceHelper prefHelper = PreferenceHelper.getInstance();
    private int rowResID;
    private WidgetScaler ws;

    public AppEinstellungenListAdapter(Context context, int rowResID, List<VOAppEinstellung> alEinstellungen) {
        // Casting here means a context that is not an Activity fails at construction with a
        // ClassCastException; the dialog callbacks further cast it to EinstellungenActivity.
        this.parentActivity = (Activity) context;
        this.rowResID = rowResID;
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.alEinstellungen = alEinstellungen;
        this.ws = WidgetScaler.getInstance(parentActivity);
    }

    @Override
    public int getCount() {
        return alEinstellungen.size();
    }

    @Override
    public Object getItem(final int position) {
        return alEinstellungen.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row position doubles as its id, so an id belongs to a place in the list rather than
        // to a particular setting.
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        final VOAppEinstellung einstellung = alEinstellungen.get(index);
        // convertView is not reused, so each call inflates a fresh row and replaces the view
        // fields with that row's views.
        View v = layoutInflater.inflate(rowResID, null);

        // Text der Einstellungen
        txEinstellung = v.findViewById(R.id.txEinstellung);
        txEinstellung.setText(einstellung.getName());
        txEinstellung.setTextSize(ws.get_ueberschriften_text_size());
        txEinstellung.setLayoutParams(ws.get_einstellungenobjekt_listitem_textLayout());
        txEinstellung.setPadding(ws.get_dialog_title_padding_left(), ws.get_list_element_padding_top_bottom(), 0, ws.get_list_element_padding_top_bottom());

        // TableLayout, welches di Einstellungen enthält
        einstellungenLayout = v.findViewById(R.id.einstellungenLayout);
        // The text view is stored as the layout's tag so the row click listener in
        // initEinstellungen can read the label back from the clicked view and pick the target
        // screen by its text.
        einstellungenLayout.setTag(txEinstellung);

        // Hamburgermenü
        btMenu = v.findViewById(R.id.btMenu);
        btMenu.setTag(einstellung);
        TableRow.LayoutParams btMenuLayout = ws.get_icon_button_tableRow_layout(parentActivity, 0, 10);
        btMenuLayout.gravity= Gravity.CENTER;
        btMenu.setLayoutParams(btMenuLayout);


        v.findViewById(R.id.trennstrich).setLayoutParams(ws.get_Trennstrich());
        // Must come after the three view fields are assigned above, since initEinstellungen
        // configures the row through those fields.
        initEinstellungen(einstellung);

        return v;
        
    }

    private void initEinstellungen(final VOAppEinstellung einstellung) {
        final Resources res = parentActivity.getResources();

        // Matching on the localized display name means a row's behaviour depends on its
        // VOAppEinstellung name equalling one of these string resources exactly; a name matching
        // neither falls to the last branch.
        if (einstellung.getName().equals(res.getString(R.string.expertenModus))) {
            btMenu.setTag(einstellung);
            // Checking the box saves expert mode as on and opens the pro hint or input-help
            // dialog; unchecking only saves it as off and leaves the input-help preference
            // unchanged.
            btMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        prefHelper.update_Pref_ExpertenModus(parentActivity, true);
                        runProDialog();
                    } else {
                        prefHelper.update_Pref_ExpertenModus(parentActivity, false);
                    }
                }
            });
            // The box state is restored from the stored preference because the row is freshly
            // inflated; setChecked does not fire the click listener, so this does not write the
            // preference again.
            if (prefHelper.getPref_ExpertenModus(parentActivity)) {
                btMenu.setChecked(true);
            } else {
                btMenu.setChecked(false);
            }

        } else if (einstellung.getName().equals(res.getString(R.string.expertenModus_eingabehilfe))) {
            btMenu.setTag(einstellung);
            // Unlike the expert-mode toggle, this one only writes its preference and opens no
            // dialog.
            btMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        prefHelper.update_Pref_ExpertenModusEingabehilfe(parentActivity, true);
                    } else {
                        prefHelper.update_Pref_ExpertenModusEingabehilfe(parentActivity, false);
                    }

                }
            });
            if (prefHelper.getPref_ExpertenModusEingabehilfe(parentActivity)) {
                btMenu.setChecked(true);
            } else {
                btMenu.setChecked(false);
            }

        } else {
            // In this branch the checkbox gets no click listener and only shows a placeholder, and
            // the row layout takes the clicks instead.
            btMenu.setButtonDrawable(res.getDrawable(R.drawable.platzhalter));
            einstellungenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    final Resources res = parentActivity.getResources();
                    // The label comes from the tag set in getView, not from the captured entry.
                    String einstellungBtText = ((TextView) v.getTag()).getText().toString();

                    if (einstellungBtText.equals(res.getString(R.string.einstellungPruefziffer))) {
                        intent = new Intent(parentActivity, EinstellungenPruefzifferActivity.class);
                    } else if (einstellungBtText.equals(
                            res.getString(R.string.einstellungenSoftkeyboard))) {
                        intent = new Intent(parentActivity, EinstellungenSoftkeyboardActivity.class);
                    } else if (einstellungBtText.equals(res.getString(R.string.einstellungenMerkmale))) {
                        intent = new Intent(parentActivity, EinstellungenMerkmaleActivity.class);
                    } else if (einstellungBtText.equals(res.getString(R.string.einstellungFontsAndGraphics))) {
                        intent = new Intent(parentActivity, EinstellungenFontsAndGraphicsActivity.class);
                    }

                    // A label matching none of the four strings leaves intent null, so the click
                    // does nothing; otherwise the settings list activity is finished once the new
                    // screen has been started.
                    if (intent != null) {
                        parentActivity.startActivity(intent);
                        parentActivity.finish();
                    }
                }

            });

        }
    }

    public void runEingabehilfeAktivierenDialog() {
        // The dialog only appears while input help is still off; if it is already on, the call
        // does nothing.
        if(!prefHelper.getPref_ExpertenModusEingabehilfe(parentActivity)) {
            final String title = parentActivity.getResources().getString(R.string.info).toUpperCase();
            final String message = parentActivity.getResources().getString(R.string.expertenModus_aktivieren);
            final MyStandardAlertDialog eingabehilfeAktivieren = new MyStandardAlertDialog(parentActivity, title, message, 2, 1, true);

        /* Nein-Button */
            eingabehilfeAktivieren.setNeinButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button stores the answer, closes the dialog and makes the
                    // EinstellungenActivity re-read its settings.
                    prefHelper.update_Pref_ExpertenModusEingabehilfe(parentActivity, false);
                    eingabehilfeAktivieren.dismiss();
                    ((EinstellungenActivity) parentActivity).leseEinstellungenFuerAdapter();
                }
            });



        /* Ja-Button */
            eingabehilfeAktivieren.setJaButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefHelper.update_Pref_ExpertenModusEingabehilfe(parentActivity, true);
                    eingabehilfeAktivieren.dismiss();
                    ((EinstellungenActivity) parentActivity).leseEinstellungenFuerAdapter();
                }
            });

            eingabehilfeAktivieren.show();
        }
    }

    /**
     * In the SELVEVAN package a hint pointing to SELVEVAN_PRO comes first; any other
     * package goes straight to the input help dialog.
     */
    public void runProDialog(){
        // Only the SELVEVAN package shows the pro hint first; the Play Store button ends the flow
        // there, while OK continues to the input-help question.
        if(parentActivity.getPackageName().equals(MyPackageNames.SELVEVAN)){
            final String title = parentActivity.getResources().getString(R.string.hinweis).toUpperCase();
            final String message = parentActivity.getResources().getString(R.string.expertenModusProHinweis);
            final MyStandardAlertDialog prodialog = new MyStandardAlertDialog(parentActivity, title, message, 2, 1, true);

            /* Playstore-Button */
            prodialog.setPlaystoreButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a market: URI for the SELVEVAN_PRO package id and lets the system
                    // choose an app that handles ACTION_VIEW for it.
                    String url = "market://details?id=" + MyPackageNames.SELVEVAN_PRO;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    parentActivity.startActivity(i);
                    prodialog.dismiss();
                }
            });

            /* Ok-Button */
            prodialog.setOkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prodialog.dismiss();
                    // runEingabehilfeAktivierenDialog repeats this check itself, so the question
                    // is skipped when input help is already on.
                    if(!prefHelper.getPref_ExpertenModusEingabehilfe(parentActivity)){
                        runEingabehilfeAktivierenDialog();
                    }
                }
            });

            prodialog.show();
        } else {
            runEingabehilfeAktivierenDialog();
        }
    }
}
