/*
 * Shows a navigation drawer over a content frame that holds one topic at a time. onCreate parses
 * the JSON string resource into a list of CombineBean topics, applies the stored fullscreen
 * setting and loads the first topic. Drawer items and bookmark picks both go through
 * loadListFragmentScreen, which replaces the frame with a new MainListFragment carrying the chosen
 * topic. The public static flags bookMark and isOverriding are set before each topic load and
 * before MediaterWebView is started, and they are visible to other classes. The settings dialog
 * writes TextSize and Fullscreen into shared preferences, and onCreate reads Fullscreen back on
 * the next start.
 */
package com.pelsalia.hibernate.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.gson.Gson;
import com.pelsalia.hibernate.R;
import com.pelsalia.hibernate.beans.BookmarkBean;
import com.pelsalia.hibernate.beans.CombineBean;
import com.pelsalia.hibernate.utils.Util;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    Toolbar toolbar = null;
    /**
     * True only when a topic is opened from the bookmarks dialog; drawer selections and chapter
     * clicks in MainListFragment set it back to false.
     */
    public static boolean bookMark = false;
    public static boolean showLink = false;
    ArrayList<BookmarkBean> bookmarkBeanArrayList = new ArrayList<>();
    String TAG = "MainActivity";
    Gson gson = new Gson();
    ArrayList<CombineBean> combineBeans = new ArrayList<>();
    /**
     * Holds the raw JSON text read in onCreate; being static, it can be read from other classes.
     */
    public static String mainJson = "";
    /**
     * Set to false before each topic load and each MediaterWebView start in these files.
     */
    public static boolean isOverriding =false;

    DrawerLayout drawer;

    AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        appBarLayout = findViewById(R.id.app_bar);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle(Util.changeFontOf("SPRING FRAMEWORK"));

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // The toggle animates the toolbar icon as the drawer moves; syncState after registering
        // makes the icon match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer is opened at launch so the topic menu is the first thing the user sees.
        drawer.openDrawer(Gravity.LEFT);

        // A stored value of 1 means fullscreen and any other value keeps the status bar. The
        // opposing flag is cleared first because FLAG_FORCE_NOT_FULLSCREEN overrides
        // FLAG_FULLSCREEN.
        if (Util.retrieveIntFromSharedPrefrence(this, "Fullscreen") == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().
                    addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().
                    addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        // The whole topic catalogue comes from one string resource, and the order of combineBeans
        // decides which index each drawer item maps to.
        mainJson = getResources().getString(R.string.jsondata);
        combineBeans = Util.parseCombineBean(mainJson);

        Log.d(TAG, "AL length: " + combineBeans.size());
        // get(0) needs at least one parsed topic; an empty list throws here before any screen is
        // loaded.
        Log.d(TAG, "mainTitle: " + combineBeans.get(0).getMainTitle());

        String data = gson.toJson(combineBeans.get(0));
        Log.w("Bean Data :", data);

        loadListFragmentScreen(combineBeans.get(0));


    }

    @Override
    public void onBackPressed() {

        // Back never pops fragments: with the drawer open it asks to exit, otherwise it opens the
        // drawer. From a topic screen, the first press opens the drawer and the second shows the
        // exit dialog.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            exitDialog();

        } else if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Each handled id returns true to consume the event; any other id falls through to the
        // superclass.
        switch (id) {
            case R.id.action_settings:
                showSettingsDialog();
                return true;
            case R.id.action_search:
                Intent intent = new Intent(this, SearchWebActivity.class);
                startActivity(intent);
                return true;

            case R.id.action_rate_us:
                Fns.RateApp(this);
                return true;

            case R.id.action_share:

                // Any failure while building or starting the share chooser is swallowed, and the
                // item is still reported as handled.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String sAux = "\nLet me recommend you this application\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getResources().getString(R.string.app_link);
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
                return true;


            case R.id.action_visit_us:
                // The visit page needs a connection; when offline, a retry dialog is shown instead
                // of starting the activity.
                if (Util.isOnline(this)) {
                    Intent visitUsIntent = new Intent(this, VisitUsWebview.class);
                    startActivity(visitUsIntent);
                } else {
                    Util.showRetryInternetConnectionDialog(this);
                }
                return true;

            case R.id.action_other_apps:
                Fns.openMoreApps(this);
                return true;
            case R.id.action_mail_to:
                composeEmail(new String[]{"android@contact.example"});
                return true;
            case R.id.action_bookmarks:

                // The field is replaced with a fresh load from storage, and the click listener
                // below reads this field at click time, so it sees the same list the rows were
                // built from.
                bookmarkBeanArrayList.clear();
                bookmarkBeanArrayList = Util.loadBookmarks(this);
                Log.d(TAG, "bookmark size : " + bookmarkBeanArrayList.size());
                if (bookmarkBeanArrayList.size() > 0) {

                    // Row i shows bookmark i as "title - parts value", so a click position indexes
                    // straight back into bookmarkBeanArrayList.
                    final String[] listArray = new String[bookmarkBeanArrayList.size()];
                    for (int i = 0; i < bookmarkBeanArrayList.size(); i++) {

                        listArray[i] = bookmarkBeanArrayList.get(i).getTitle() + " - " + bookmarkBeanArrayList.get(i).getParts_value();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(Util.changeFontOf("BOOKMARKS"));

                    ListView modeList = new ListView(this);
                    ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1,
                            listArray);
                    modeList.setAdapter(modeAdapter);
                    builder.setView(modeList);
                    // The dialog is created before the listener is attached so the listener can
                    // capture it and dismiss it after a pick.
                    final Dialog dialog = builder.create();
                    modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                            bookMark = true;
                            isOverriding = false;

                            // The bookmark's topic position is used directly as an index into
                            // combineBeans, so it must point to an existing topic.
                            loadListFragmentScreen(combineBeans.get(bookmarkBeanArrayList.get(position).getTopicPosition()));
                            // After the topic's list is reloaded behind it, the bookmark itself is
                            // passed as DATA, while chapter clicks in MainListFragment pass the
                            // whole topic plus POSITION.
                            Intent intent = new Intent(MainActivity.this, MediaterWebView.class);
                            intent.putExtra("DATA", bookmarkBeanArrayList.get(position));

                            Log.d("sending", "is : " + bookmarkBeanArrayList.get(position).getParts_value());


                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // An empty bookmark list shows a short notice instead of an empty picker.
                    infoBox();
                }


                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    public void composeEmail(String[] addresses) {
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);

        // Starting an intent that no app can handle throws ActivityNotFoundException, so nothing
        // happens when no email app is present.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        selectDrawerItem(item);

        return true;
    }


    public void selectDrawerItem(MenuItem menuItem) {

        // The drawer closes and both flags are reset before the switch, so even the rate item,
        // which loads no topic, clears them.
        drawer.closeDrawer(GravityCompat.START);

        bookMark = false;
        isOverriding = false;

        // nav_1 to nav_5 map to combineBeans indices 0 to 4, so the JSON must give at least five
        // topics; an unmatched id falls back to the first topic.
        switch (menuItem.getItemId()) {
            case R.id.nav_1:
                loadListFragmentScreen(combineBeans.get(0));
                break;
            case R.id.nav_2:
                loadListFragmentScreen(combineBeans.get(1));
                break;
            case R.id.nav_3:
                loadListFragmentScreen(combineBeans.get(2));
                break;
            case R.id.nav_4:
                loadListFragmentScreen(combineBeans.get(3));
                break;
            case R.id.nav_5:
                loadListFragmentScreen(combineBeans.get(4));
                break;


            case R.id.nav_rate_us:
                Fns.RateApp(this);
                break;


            default:
                loadListFragmentScreen(combineBeans.get(0));

        }


    }

    /**
     * Sets the activity title and puts the bean under "DATA" as a Serializable argument, which
     * MainListFragment reads in onCreateView. The transaction is not added to the back stack, so
     * Back never returns to a previously shown topic.
     */
    public void loadListFragmentScreen(CombineBean combineBean) {
        Log.d(TAG, "Loading : " + combineBean.getSubTitle());

        this.setTitle(Util.changeFontOf(combineBean.getMainTitle()));

        Bundle args = new Bundle();
        args.putSerializable("DATA", combineBean);

        // commit throws IllegalStateException if it runs after the activity has saved its state;
        // the exception is logged and the current screen stays as it was.
        try {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.setCustomAnimations(R.anim.flow_out_entrance,
                    R.anim.flow_out_exit);

            MainListFragment fragment = new MainListFragment();
            tx.replace(R.id.main_activity_frame_content, fragment);

            // Setting the arguments after replace still works because the fragment's view is only
            // created when the committed transaction runs.
            fragment.setArguments(args);
            tx.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * YES sets RESULT_OK with an empty intent and then finishes the activity; NO only closes the
     * dialog.
     */
    private void exitDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setMessage(Util.changeFontOf("Are you sure you want to exit?"));
        alert.setPositiveButton(Util.changeFontOf("YES"),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);

                        dialog.dismiss();
                        MainActivity.this.finish();
                    }
                });

        alert.setNegativeButton(Util.changeFontOf("NO"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.dismiss();
            }
        });

        alert.show();


    }

    /**
     * Shown when the bookmarks menu item finds no stored bookmarks.
     */
    private void infoBox() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setMessage(Util.changeFontOf("No bookmarks added yet !!!"));
        alert.setPositiveButton(Util.changeFontOf("OK"),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();

                    }
                });


        alert.show();


    }

    /**
     * Builds the settings dialog from a layout, preselects the spinner and switch from the stored
     * preferences, and only SAVE writes new values.
     */
    public void showSettingsDialog() {
        LayoutInflater factory = getLayoutInflater();

        final View alertLayout = factory.inflate(R.layout.settings_dialog_layout, null);

        final Switch fullscreenSwitch = alertLayout.findViewById(R.id.fullscreen_switch);
        final Spinner textSizeSpinner = alertLayout.findViewById(R.id.textsize_spinner);

        // Spinner Drop down elements
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.textSizeTexts));

        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        textSizeSpinner.setAdapter(adapter);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Settings");

        builder.setView(alertLayout);


        // The preference stores a size value, not a spinner index, and textSize runs parallel to
        // the textSizeTexts labels. For example, if textSize held 12, 14, 16 and 14 were stored,
        // the spinner would select index 1. With no match, the spinner stays on its first item.
        int size = Util.retrieveIntFromSharedPrefrence(this, "TextSize");
        int sizeArray[] = this.getResources().getIntArray(R.array.textSize);
        for (int i = 0; i < sizeArray.length; i++) {

            if (size == sizeArray[i]) {
                textSizeSpinner.setSelection(i);
                break;
            }
        }


        if (Util.retrieveIntFromSharedPrefrence(this, "Fullscreen") == 1) {
            fullscreenSwitch.setChecked(true);
        } else {
            fullscreenSwitch.setChecked(false);
        }

        builder.setPositiveButton(Util.changeFontOf("SAVE"), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {


                Log.d(TAG, "spinner position is : " + textSizeSpinner.getSelectedItemPosition());
                // Stores the value at the selected position rather than the position itself, so
                // the preference keeps the same units the loop above compares against.
                Util.storeIntoSharedPrefrence(MainActivity.this, "TextSize", MainActivity.this.getResources().getIntArray(R.array.textSize)[textSizeSpinner.getSelectedItemPosition()]);


                // Fullscreen is applied to this window at once and also saved as 1 or 0, which
                // onCreate reads on the next start.
                if (fullscreenSwitch.isChecked()) {

                    MainActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    MainActivity.this.getWindow().
                            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    Util.storeIntoSharedPrefrence(MainActivity.this, "Fullscreen", 1);
                } else {
                    MainActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    MainActivity.this.getWindow().
                            addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    Util.storeIntoSharedPrefrence(MainActivity.this, "Fullscreen", 0);
                }

                dialog.dismiss();

            }
        });

        builder.setNegativeButton(Util.changeFontOf("CANCEL"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.dismiss();
            }
        });

        builder.show();
    }

}
