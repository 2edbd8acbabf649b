/*
 * Exit screen that fetches a catalogue of apps from a server, shuffles it and lists it, with
 * buttons to quit the process or go back to LandingScreen. onCreate lays out the view and, when a
 * network is up, starts AdDataExitFetch. That task's background thread posts the form request,
 * parses the JSON into arrAdData, copies the entries in random order into arraydata and signals
 * data_handler. The handler runs on the main thread and binds arraydata to the list through
 * ListViewAdapter, whose rows load icons with the shared image loader. Tapping a row asks for
 * confirmation and then opens that app's store page.
 */
package com.dm.apps.wifi.hacker.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dm.apps.wifi.hacker.prank.linkclass.AdData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exit screen listing other apps, shown when back is pressed on the landing screen.
 */
@SuppressLint("NewApi")
public class ExitActivity extends Activity implements View.OnClickListener {

    RelativeLayout btnlay_exit, btnlay_cancel;
    ListView listView;

    /**
     * Every parsed entry whose package differs from this app's, in server order; only
     * getAdDataExit adds to it.
     */
    ArrayList<AdData> arrAdData = new ArrayList<AdData>();
    AdData adDataItem;
    RecordHolder recordHolder;

    /**
     * Shuffled copy of arrAdData that the list actually shows; it is replaced whole on each
     * successful shuffle.
     */
    ArrayList<AdData> arraydata = new ArrayList<AdData>();
    /**
     * Indices of arrAdData already placed in arraydata, which the shuffle uses to reject repeats.
     */
    ArrayList<Integer> rands;
    int success = 0;
    /**
     * responseText keeps the last raw server reply. exitlink is the catalogue endpoint, and an
     * empty value makes getAdDataExit skip the request.
     */
    String responseText, exitlink = "http://apps.example/catalog/exitlink.php";
    String pakage_name;


    DisplayImageOptions image_loader_options;
    protected ImageLoader image_loader = ImageLoader.getInstance();

    private Context mContext;

    /**
     * Fetches and shuffles off the main thread. Results reach the UI only through data_handler
     * messages, never by touching views from here.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                getAdDataExit();

                // When nothing was parsed, arraydata keeps its initial empty content and the
                // handler shows no list.
                if (arrAdData.size() > 0) {

                    Random rand = new Random();
                    // Put the ads into a random order
                    int count = arrAdData.size();
                    // Rejection sampling: each pass draws an index in [0, count), and a repeat
                    // hits continue without advancing i, so the loop ends once every index has
                    // been used exactly once. With three ads, the draws 1, 1, 0, 2 give the order
                    // 1, 0, 2, with the second 1 discarded.
                    arraydata = new ArrayList<AdData>(
                            arrAdData.size());
                    rands = new ArrayList<Integer>(arrAdData.size());
                    for (int i = 0; i < count; ) {
                        int ranVal = rand.nextInt(arrAdData.size());
                        if (!rands.contains(ranVal)) {
                            rands.add(ranVal);
                        } else {
                            continue;
                        }
                        arraydata.add(arrAdData.get(ranVal));
                        i++;
                    }

                }

                // what 0 means the data is ready. Any exception in the fetch or the shuffle sends
                // 99 instead, which the handler ignores.
                data_handler
                        .sendMessage(data_handler
                                .obtainMessage(0));
            } catch (Exception ex) {
                data_handler.sendMessage(data_handler
                        .obtainMessage(99));
            }
            return null;
        }
    }

    /**
     * Posts this app's package name as form field packagename to exitlink. It expects a JSON
     * object whose data array holds objects with app_name, app_desc, package_name and app_icon
     * strings.
     */
    private void getAdDataExit() {
        if (!exitlink.equals("")) {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            // Replaces the calling thread's StrictMode policy with one that permits everything;
            // here the caller is the AsyncTask worker thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);

            HttpPost httpPost = new HttpPost(exitlink);

            try {

                List<BasicNameValuePair> nameValues = new ArrayList<BasicNameValuePair>(
                        3);
                nameValues.add(new BasicNameValuePair("packagename", mContext
                        .getPackageName()));

                UrlEncodedFormEntity encodedEntity = new UrlEncodedFormEntity(
                        nameValues);

                httpPost.setEntity(encodedEntity);
                // A failed request is swallowed, so responseText is left as it was and the parse
                // below works on whatever it already held.
                try {
                    HttpResponse response = httpclient.execute(httpPost);

                    responseText = EntityUtils.toString(response.getEntity());

                } catch (Exception e) {
                    e.toString();
                }

                JSONObject jsonObjMain = new JSONObject(responseText);
                JSONArray jarrayApps = jsonObjMain.getJSONArray("data");

                // A missing key in any entry throws JSONException, which ends the loop; entries
                // added before it stay in arrAdData.
                for (int i = 0; i < jarrayApps.length(); i++) {
                    JSONObject jobjApp = jarrayApps.getJSONObject(i);

                    String app_name = jobjApp.getString("app_name");
                    String app_desc = jobjApp.getString("app_desc");
                    String package_name = jobjApp.getString("package_name");
                    String app_icon = jobjApp.getString("app_icon");

                    // Hide Home App
                    pakage_name = getApplicationContext().getPackageName().trim();

                    // Entries whose package name equals this app's trimmed package name are
                    // dropped, so the list does not offer the running app itself.
                    if (!package_name.equals(pakage_name)) {
                        AdData _adData = new AdData();
                        _adData.setApp_name(app_name);
                        _adData.setApp_desc(app_desc);
                        _adData.setPackage_name(package_name);
                        _adData.setApp_icon(app_icon);
                        arrAdData.add(_adData);
                        // The same growing list object is handed to AdData after each accepted
                        // entry.
                        AdData.setArrAdDataExit(arrAdData);
                    }
                }

            } catch (JSONException e) {
                e.toString();
            } catch (IOException e) {
                e.toString();
            }

        }
    }

    /**
     * Asks first in a non-cancelable dialog. Yes opens the store app through the market scheme
     * and, if no activity can handle that, falls back to the web store page for the same package
     * id.
     */
    private void gotoAppStore(String app_name, String package_name) {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(mContext);
        alt_bld.setTitle(app_name);
        alt_bld.setCancelable(false);
        alt_bld.setMessage("Are you sure you want to open " + app_name + " in Play Store?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
                }
            }

        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * This handler is created as a field while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views.
     */
    private Handler data_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (arraydata.size() > 0) {
                        setAdData(arraydata);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new adapter over data on each call; a click reads the tapped entry's name and
     * package from the same list by position.
     */
    private void setAdData(final ArrayList<AdData> data) {
        if (data.size() > 0) {
            listView = (ListView) findViewById(R.id.listView1);

            ListViewAdapter lstAdapter = new ListViewAdapter(this,
                    R.layout.listitem_exit, data);
            listView.setAdapter(lstAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                                        int position, long id) {

                    gotoAppStore(data.get(position).getApp_name(), data.get(position).getPackage_name());

                }
            });
        } else {
            callWhenAdNotVisible();
        }

    }

    private void callWhenAdNotVisible() {
    }

    @Override
    public void onClick(View v) {
        // Exit ends the whole process, not only this activity; cancel starts a fresh LandingScreen
        // and finishes this one.
        switch (v.getId()) {
            case R.id.btnlay_exit:

                moveTaskToBack(true);
                finish();
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);

                System.exit(0);
                break;
            case R.id.btnlay_cancel:
                Intent i = new Intent(getApplicationContext(),
                        LandingScreen.class);
                startActivity(i);
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar for ad
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Make it full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before the setContentView() helper looks up the buttons. mContext
        // is assigned before any fetch starts, because getAdDataExit and gotoAppStore depend on
        // it.
        setContentView(R.layout.layout_exit);
        mContext = ExitActivity.this;
        setContentView();

    }

    private void setContentView() {
        btnlay_exit = (RelativeLayout) findViewById(R.id.btnlay_exit);
        btnlay_cancel = (RelativeLayout) findViewById(R.id.btnlay_cancel);

        btnlay_exit.setOnClickListener(this);
        btnlay_cancel.setOnClickListener(this);
        // Initialises the shared ImageLoader with this activity. The options show one placeholder
        // drawable while loading, for an empty URI and on failure, and cache images in memory and
        // on disk.
        image_loader.init(ImageLoaderConfiguration.createDefault(this));
        image_loader_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.exit_sample_loading)
                .showImageForEmptyUri(R.drawable.exit_sample_loading)
                .showImageOnFail(R.drawable.exit_sample_loading)
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();


        // Without a network, no fetch starts and only the alert appears, so the list stays empty.
        if (isOnline()) {
            new AdDataExitFetch().execute();
        } else {
            String mess = "Please Check Internet Connection!!!!";
            dialog_message(mess);
        }

    }

    /**
     * netInfo is null-checked first. The later checks query the active network again and require
     * it to be available and connected, not only connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            return true;
        }
        return false;
    }

    public void dialog_message(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(ExitActivity.this)
                .create();
        dialog.setTitle("Alert !");
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * After the default handling finishes the activity, back also ends the process.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        moveTaskToBack(true);
        finish();
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);

        System.exit(0);
    }

    /**
     * Caches a row's child views in the row tag, so recycled rows skip findViewById.
     */
    static class RecordHolder {
        ImageView appIcon, appRating;
        TextView appName, appDescription;

    }

    private class ListViewAdapter extends ArrayAdapter<AdData> {

        ArrayList<AdData> data = new ArrayList<AdData>();
        int layoutResourceId;
        Context context;

        public ListViewAdapter(Context mcontext, int layoutResourceId,
                               ArrayList<AdData> items) {
            super(mcontext, layoutResourceId, items);
            this.layoutResourceId = layoutResourceId;
            this.context = mcontext;
            this.data = items;

        }

        /**
         * Inflation, view lookup and the icon's entry animation happen only for a new row; a
         * recycled row reuses the holder stored in its tag. recordHolder is a shared field
         * reassigned on every call, so it is only meaningful within one getView.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {

                LayoutInflater inflater = ((Activity) context)
                        .getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                recordHolder = new RecordHolder();
                recordHolder.appIcon = (ImageView) row
                        .findViewById(R.id.exit_appicon);
                recordHolder.appRating = (ImageView) row
                        .findViewById(R.id.exit_apprating);
                recordHolder.appName = (TextView) row
                        .findViewById(R.id.exit_appname);
                recordHolder.appDescription = (TextView) row
                        .findViewById(R.id.exit_appdescription);

                Animation EntraAnim = AnimationUtils.loadAnimation(context,
                        R.anim.adlist);
                recordHolder.appIcon.startAnimation(EntraAnim);

                row.setTag(recordHolder);

            } else {
                recordHolder = (RecordHolder) row.getTag();
            }
            AdData adData = data.get(position);
            image_loader.displayImage(adData.getApp_icon(),
                    recordHolder.appIcon, image_loader_options);
            recordHolder.appName.setText(adData.getApp_name());
            recordHolder.appDescription.setText(adData.getApp_desc());
            // The font asset is loaded again on every row bind.
            Typeface EXITFONT = Typeface.createFromAsset(
                    context.getAssets(), "Aller_Rg.ttf");
            recordHolder.appName.setTypeface(EXITFONT);
            recordHolder.appDescription.setTypeface(EXITFONT);
            recordHolder.appName.setTextSize(18);
            recordHolder.appDescription.setTextSize(12);

            // Random star rating image
            recordHolder.appRating.setImageResource(R.drawable.ad_star3);
            Random randStar = new Random();
            // nextInt(2) returns 0 or 1, so each bind picks ad_star3 or ad_star2 at random, and a
            // row can change its image when it is bound again after scrolling.
            switch (randStar.nextInt(2)) {
                case 0:
                    recordHolder.appRating
                            .setImageResource(R.drawable.ad_star3);
                    break;
                case 1:
                    recordHolder.appRating
                            .setImageResource(R.drawable.ad_star2);
                    break;
                case 2:
                    recordHolder.appRating
                            .setImageResource(R.drawable.ad_star1);
                    break;

                default:
                    recordHolder.appRating
                            .setImageResource(R.drawable.ad_star3);
                    recordHolder = (RecordHolder) row.getTag();
                    break;
            }

            return row;

        }

    }


}
