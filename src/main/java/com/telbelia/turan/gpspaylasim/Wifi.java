/*
 * Runs a full-screen activity with up to three timed progress stages, each of which ends by
 * filling thirteen text views with randomly ordered entries from a string array resource. onCreate
 * first checks connectivity: with a network it offers a start dialog whose OK runs the first
 * stage, and without one it shows a dialog whose OK closes the activity. The restart and plus
 * buttons start the second and third stages. Each stage is a background thread that counts a field
 * up once per 200 ms and posts each step to the main thread through the shared handler. Each start
 * makes the gizli overlay visible, and the posted step that reaches the limit calls yukleme and
 * hides it. Almost every path also calls reklam to load and show an interstitial ad.
 */
package com.telbelia.turan.gpspaylasim;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Wifi extends Activity {

    /**
     * Holds the most recent interstitial built by reklam; each call overwrites it.
     */
    private InterstitialAd interstitial;
    ListView listemiz;
    /**
     * String resource ids used as the yes and no button labels of the back-press dialog.
     */
    int evet = R.string.evet;
    int hayir=R.string.hayir;



    /**
     * Ad unit id given to every interstitial that reklam builds.
     */
    private static final String REKLAM_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


    private TextView textView;
    private TextView textView1;
    private TextView textView2;

    /**
     * Step counters of the three stages, each written by its worker thread and read by the
     * runnables that thread posts. None is ever reset, so each stage counts up only once per
     * activity instance.
     */
    private int progressStatus = 0;
    private int progressStatus1 = 0;
    private int progressStatus2 = 0;

    /**
     * Created during field initialization on the main thread, so it posts to the main looper; the
     * workers go through it because views may only be touched on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Kept so tarama2 and tarama3 can tell whether their stage is still running.
     */
    private Thread tarama2Thread;
    private Thread tarama3Thread;

     private ProgressBar progressBar;
     private ProgressBar progressBar1;
     private ProgressBar progressBar2;

    private Button restart;
    private Button plus;

    /**
     * Overlay shown while a stage runs and hidden when that stage completes.
     */
    RelativeLayout gizli;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so these calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);


        gizli=(RelativeLayout) findViewById(R.id.gizli);

        // The dialogs shown here act only when tapped, after onCreate has returned, so the views
        // looked up below are assigned by the time their callbacks use them.
        if(internetKontrol()){

            tarama();
            reklam();

        }
        else {

            AlertDialog();
            reklam();


        }

        bir = (TextView) findViewById(R.id.bir);
        textView1 = (TextView) findViewById(R.id.textView8);
        textView2 = (TextView) findViewById(R.id.textView10);
        iki = (TextView) findViewById(R.id.iki);
        uc = (TextView) findViewById(R.id.uc);
        dört = (TextView) findViewById(R.id.dort);
        bes = (TextView) findViewById(R.id.bes);
        alti = (TextView) findViewById(R.id.alti);
        yedi = (TextView) findViewById(R.id.yedi);
        sekiz = (TextView) findViewById(R.id.sekiz);
        dokuz = (TextView) findViewById(R.id.dokuz);
        on = (TextView) findViewById(R.id.on);
        onbir = (TextView) findViewById(R.id.onbir);
        oniki = (TextView) findViewById(R.id.oniki);
        onuc = (TextView) findViewById(R.id.onuc);

        restart = (Button) findViewById(R.id.restart);
        plus = (Button) findViewById(R.id.plus);


        listemiz = (ListView) findViewById(R.id.listView);


        // progressBar is bound to R.id.progressBar1 and progressBar1 to R.id.progressBar; the
        // stage code goes by the field names, not the ids.
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);



        // All bars, counters and the overlay start hidden, and each stage reveals its own bar and
        // counter.
        progressBar.setVisibility(View.INVISIBLE);
        progressBar1.setVisibility(View.INVISIBLE);
        progressBar2.setVisibility(View.INVISIBLE);

        textView = (TextView) findViewById(R.id.textView1);
        textView1.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.INVISIBLE);
        textView2.setVisibility(View.INVISIBLE);

        gizli.setVisibility(View.INVISIBLE);


        // Each pass sets a new adapter over kodlar, so the list ends up showing those strings in
        // array order.
        for (i = 1; i <=6; i++) {
            ArrayAdapter<String> veriAdaptoru = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, kodlar);
            listemiz.setAdapter(veriAdaptoru);


        }

        // Starts the second stage and swaps the first stage's bar and counter for the second's.
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tarama2();
                reklam();

                gizli.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
                progressBar1.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.VISIBLE);




            }

        });
        // Starts the third stage and swaps the second stage's bar and counter for the third's.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tarama3();
                reklam();

                gizli.setVisibility(View.VISIBLE);

                progressBar1.setVisibility(View.INVISIBLE);
                textView1.setVisibility(View.INVISIBLE);
                progressBar2.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);




            }

        });



    }

    // Fills the result fields with shuffled entries from the string array
    private void yukleme() {

        // Reads indices 1 to 13 of the shuffled list, so R.array.kucuk needs at least 14 entries
        // or get throws IndexOutOfBoundsException; the entry at index 0 is never shown.
        res = getResources();
        myString = res.getStringArray(R.array.kucuk);

        final ArrayList<String> degerler = new ArrayList<>(Arrays.asList(myString));
        // Shuffling a copy leaves the resource array untouched and gives a new order on each call.
        Collections.shuffle(degerler);

        bir.setText(degerler.get(1).toString());
        iki.setText(degerler.get(2).toString());
        uc.setText(degerler.get(3).toString());
        dört.setText(degerler.get(4).toString());
        bes.setText(degerler.get(5).toString());
        alti.setText(degerler.get(6).toString());
        yedi.setText(degerler.get(7).toString());
        sekiz.setText(degerler.get(8).toString());
        dokuz.setText(degerler.get(9).toString());
        on.setText(degerler.get(10).toString());
        onbir.setText(degerler.get(11).toString());
        oniki.setText(degerler.get(12).toString());
        onuc.setText(degerler.get(13).toString());



    }

    /**
     * Asks before the first stage runs; nothing starts unless the positive button is tapped.
     */
    private void tarama() {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        reklam();

        alertDialog.setTitle(baslik);
        alertDialog.setMessage(uyar);
        alertDialog.setIcon(R.drawable.wifi);
        alertDialog.setPositiveButton(tamam, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                tarama1();

                gizli.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);



            }
        });

        alertDialog.show();
    }

    /**
     * 100 steps at 200 ms each take about 20 s. Unlike the other stages there is no running-thread
     * check here, so it relies on being started only from the dialog's single tap.
     */
    private void tarama1() {

        reklam();

        new Thread(new Runnable() {
            public void run() {
                // isDestroyed ends the loop once the activity is gone, so no further updates are
                // posted for its views.
                while (progressStatus < 100 && !isDestroyed()) {
                    progressStatus += 1;

                    // The posted runnable reads progressStatus when it runs, not the value it had
                    // when it was posted.
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(progressStatus);
                            textView.setText(progressStatus + "/" + progressBar.getMax());

                            // Completion work runs here on the main thread because yukleme and
                            // setVisibility touch views.
                            if (progressStatus == 100) {


                                yukleme();


                            gizli.setVisibility(View.INVISIBLE);


                            }
                        }
                    });
                    try {
                        // The 200 ms pause sets the pace; an interrupt only prints the trace and
                        // the loop carries on.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();


    }
    /**
     * 600 steps at 200 ms each is about 120 s. Pressing restart again after it ends does nothing,
     * because progressStatus1 stays at 600. While it runs, another tap starts no second thread.
     */
    private void tarama2() {
        reklam();
        // A tap while this stage is still counting only triggers the ad request above.
        if (tarama2Thread != null && tarama2Thread.isAlive()) {
            return;
        }
        tarama2Thread = new Thread(new Runnable() {
            public void run() {
                while (progressStatus1 < 600 && !isDestroyed()) {
                    progressStatus1 += 1;

                    handler.post(new Runnable() {
                        public void run() {
                            progressBar1.setProgress(progressStatus1);
                            textView1.setText(progressStatus1 + "/" + progressBar1.getMax());

                            if (progressStatus1 == 600) {


                                yukleme();


                                gizli.setVisibility(View.INVISIBLE);

                            }
                        }
                    });
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        tarama2Thread.start();


    }
    /**
     * 1000 steps at 200 ms each take about 200 s; the same alive check as in tarama2 prevents a
     * second thread.
     */
    private void tarama3() {
        reklam();
        if (tarama3Thread != null && tarama3Thread.isAlive()) {
            return;
        }
        tarama3Thread = new Thread(new Runnable() {
            public void run() {
                while (progressStatus2 < 1000 && !isDestroyed()) {
                    progressStatus2 += 1;

                    handler.post(new Runnable() {
                        public void run() {
                            progressBar2.setProgress(progressStatus2);
                            textView2.setText(progressStatus2 + "/" + progressBar2.getMax());

                            if (progressStatus2 == 1000) {


                                yukleme();


                                gizli.setVisibility(View.INVISIBLE);


                            }
                        }
                    });
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        tarama3Thread.start();


    }

    /**
     * Returns true while the active network is connected or still connecting; getActiveNetworkInfo
     * returns null when there is no default network, which counts as offline.
     */
    private boolean internetKontrol() {

        ConnectivityManager cm =
                (ConnectivityManager) Wifi.this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {


            return true;
        }
        return false;

    }
    /**
     * Replaces the default back action: super is not called, so the activity closes only through
     * the yes button, and no just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

        reklam();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(baslik);
        alertDialog.setMessage(uyari);
        alertDialog.setIcon(R.drawable.wifi);
        alertDialog.setPositiveButton(evet, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Wifi.this.finish();

            }
        });

        alertDialog.setNegativeButton(hayir, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        alertDialog.show();
    }


    /**
     * Shown when onCreate finds no network; its OK button requests an ad and then closes the
     * activity.
     */
    private void AlertDialog() {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(baslik);
        alertDialog.setMessage(uyari);
        alertDialog.setIcon(R.drawable.wifi);
        alertDialog.setPositiveButton(tamam, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                reklam();
                Wifi.this.finish();

            }
        });
        alertDialog.show();
    }

    /**
     * The thirteen result fields filled by yukleme, bir through onuc taking list indices 1 through
     * 13 in order.
     */
    private TextView bir;
    private TextView yedi;
    private TextView sekiz;
    private TextView dokuz;
    private TextView alti;
    private TextView iki;
    private TextView dört;
    private TextView uc;
    private TextView bes;
    private TextView on;
    private TextView onbir;
    private TextView oniki;
    private TextView onuc;
    private String[] myString;

    /**
     * Assigned in yukleme just before it is used.
     */
    Resources res;


    /**
     * Each call builds a new interstitial and replaces the previous one in the field. Each ad is
     * shown as soon as it has loaded, even when a later call has replaced it.
     */
    private void reklam() {


        interstitial = new InterstitialAd(Wifi.this);
        // The listener captures this local copy, not the field, so it still shows the ad it was
        // attached to after the field points at a newer one.
        final InterstitialAd buReklam = interstitial;
        interstitial.setAdUnitId(REKLAM_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                if (buReklam.isLoaded()) {

                    buReklam.show();
                }

            }
        });



    }



    /**
     * String resource ids for the dialog title, the two messages and the OK label.
     */
    int baslik = R.string.sayin;

    int uyari = R.string.uyari1;
    int uyar = R.string.uyar;
    int tamam = R.string.tamam;

    /**
     * Used only as the counter of the adapter loop in onCreate.
     */
    int i = 0;
    /**
     * Rows of the list view, shown exactly as given.
     */
    private String[] kodlar = {"0*0000000000000005667", "0*00000000013125", "0*00000000000346347", "0*00000000053235636547", "0*0000000000111111111111", "0*00000000000000056675345346346", "0*000000000000000566722222222", "0*00003434224423432", "0*0000000000000005667343432342324", "0*00000000022222", "0*0001114540409", "0*0000000111132ı904593490", "0*000000084975923uulskdhfw9u2", "0*0000000327498327hkhkxzcowou", "0*0000000000327529ujhgqugdjsl", "0*0000003294798394238", "0*00000000213123812093812p", "0*00000482091202", "0*00832098403280"};

}
