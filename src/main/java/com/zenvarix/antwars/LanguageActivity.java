/*
 * Shows a language picker before the game starts and stores the choice as an integer code in a
 * private file named lan. The label above the list shows the stored language, found by matching
 * the saved code against a list of codes built in step with the display names. Tapping a language
 * writes its code and launches AndroidLauncher; the separate button also launches it, and either
 * way this activity finishes. Pressing back opens an exit dialog that holds an ad, and only its OK
 * button closes the activity.
 */
package com.zenvarix.antwars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class LanguageActivity extends Activity {
    /**
     * Parallel to the adapter's names: list position i maps to code languageCodes.get(i), and that
     * code is what gets saved.
     */
    ArrayList<Integer> languageCodes;
    protected AlertDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //setting up ads
        MobileAds.initialize(this,getString(R.string.ad_unit_id_app));  //init this class
        // Extras for the ad request built further down; the npa entry is added only when
        // LocaleUtils reports an EU country.
        Bundle extras = new Bundle();  //extra data package
        if(LocaleUtils.isEuCountry(this))extras.putString("npa", "1");

        // The full-screen flag is set before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_language);
        final TextView currentLanguage = (TextView)findViewById(R.id.crrent);
        final ListView listview = (ListView)findViewById(R.id.myListView);

        Button launchLanguage = (Button)findViewById(R.id.button);
        launchLanguage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Starts the game with whatever code is already saved, without changing it.
                launchGame();
            }
        });

        //read langauge file
        int currentLanguageCode = 0;
        // The file holds one int written through an ObjectOutputStream by onItemClick. If it is
        // missing or unreadable, the code stays 0, which matches the first entry.
        try(FileInputStream fileIn = openFileInput("lan");
            ObjectInputStream in = new ObjectInputStream(fileIn)){
            currentLanguageCode = in.readInt();
        }catch(IOException e){
            e.getMessage();
        }

        //load languages
        ArrayList<String> languages = new ArrayList<String>();
        languageCodes = new ArrayList<Integer>();
        // Codes are not list positions: after code 4 the codes jump to 7, 8, 9, 10, 11, 14, 15,
        // 16. Saved values must therefore be looked up through languageCodes, never used as
        // indices.
        languages.add(getString(R.string.language_auto)); languageCodes.add(0);
        languages.add(getString(R.string.language_de)); languageCodes.add(1);
        languages.add(getString(R.string.language_en)); languageCodes.add(2);
        languages.add(getString(R.string.language_es)); languageCodes.add(3);
        languages.add(getString(R.string.language_fr)); languageCodes.add(4);
        languages.add(getString(R.string.language_it)); languageCodes.add(7);
        languages.add(getString(R.string.language_jp)); languageCodes.add(8);
        languages.add(getString(R.string.language_ko)); languageCodes.add(9);
        languages.add(getString(R.string.language_pt)); languageCodes.add(10);
        languages.add(getString(R.string.language_ru)); languageCodes.add(11);
        languages.add(getString(R.string.language_vi)); languageCodes.add(14);
        languages.add(getString(R.string.language_zh)); languageCodes.add(15);
        languages.add(getString(R.string.language_zh_tw)); languageCodes.add(16);

        int langCount = languageCodes.size();
        for(int i = 0; i < langCount; i++) {
            // A saved code that is not in the list leaves the label unchanged.
            if(currentLanguageCode == languageCodes.get(i)) {
                currentLanguage.setText(languages.get(i));
                break;
            }
        }

        // The adapter keeps the order of languages, which matches languageCodes; the click
        // listener relies on this.
        ListAdapter adapter = new ArrayAdapter<String>(this,R.layout.list_item, languages);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new LanguageClickListener(currentLanguage));
        //exit dialog
        LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView text=new TextView(this);
        text.setText(getString(R.string.advertise));
        linearLayout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The ad starts loading here in onCreate, before the dialog is ever shown, and uses the
        // extras bundle built above.
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(getString(R.string.ad_unit_id_message));
        mAdView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity=Gravity.CENTER;
        // A 30-pixel bottom margin separates the ad from the dialog buttons.
        params.setMargins(0,0,0,30);
        linearLayout.addView(mAdView,params);
        // The dialog is not cancelable, so back or an outside touch does not dismiss it. OK
        // finishes the activity, while Cancel only closes the dialog because its handler does
        // nothing.
        exitDialog = new AlertDialog.Builder(this)
            .setMessage(R.string.alert_dialog_two_buttons_title)
            .setView(linearLayout)
            .setCancelable(false)
            .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
            .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            })
            .create();
        }

    /**
     * An inner class, so it can read languageCodes; the label it updates is the one showing the
     * current language.
     */
    class LanguageClickListener implements AdapterView.OnItemClickListener {
        private final TextView label;

        LanguageClickListener(TextView label) {
            this.label = label;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            ListView listView = (ListView) adapterView;

            // Position i indexes both the adapter and languageCodes, since both were filled in the
            // same order.
            String language = (String) listView.getItemAtPosition(i);
            label.setText(language);

            //save language file
            try (FileOutputStream fos = listView.getContext().openFileOutput("lan", Context.MODE_PRIVATE);
                 ObjectOutputStream out = new ObjectOutputStream(fos)) {
                out.writeInt(languageCodes.get(i));
            } catch (IOException e) {
                e.toString();
            }

            // The launch happens after the write attempt, whether or not the write succeeded.
            launchGame();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the activity directly; the dialog decides.
        exitDialog.show();
    }

    /**
     * Finishing after startActivity takes the picker off the back stack, so back from the game
     * does not return here.
     */
    void launchGame() {
        Intent intent = new Intent(LanguageActivity.this, AndroidLauncher.class);
        startActivity(intent);
        finish();
    }
}
