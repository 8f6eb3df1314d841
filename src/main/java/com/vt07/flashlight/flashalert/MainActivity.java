/*
 * Shows the launchable apps on the device, sorted by label, each with a switch whose state lives
 * in the default SharedPreferences under that app's package name. The value "Lock" means on, and
 * any other value, including an absent key, means off. onCreate builds a custom action bar holding
 * a global "noti" switch, creates the spinner dialog and starts LoadDataTask. The task fills
 * installedApps off the main thread through getInstalledApps and then attaches AppListAdater. The
 * adapter reads installedApps and the preferences each time it binds a row, and row switches write
 * back through the static editor.
 */
package com.vt07.flashlight.flashalert;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private ListView installedAppLv;
    private List<AppInfo> installedApps = null;
    private ProgressDialog progressDialog = null;
    private SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * Must run before LoadDataTask is executed, because onPreExecute shows this dialog and
     * onDestroy dismisses it.
     */
    private void initProgressDialog() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(this.getString(R.string.loading_));
        progressDialog.setIndeterminate(true);
    }



    /**
     * Runs on LoadDataTask's background thread. It reuses or creates the field list, finds the
     * default home app, and queries every ACTION_MAIN/CATEGORY_LAUNCHER activity. It then sorts
     * them by label and appends one AppInfo for each activity whose package is neither this app
     * nor the home app.
     */
    public void getInstalledApps() {

        if (installedApps != null) {

            installedApps.clear();
        } else {
            installedApps = new ArrayList<>();
        }

        Intent homeIntent;
        // This raw local list shadows the installedApps field, so the loop below adds to the field
        // through this.installedApps.
        List installedApps;
        String launcherPkg;

        //First, get default launcher.
        homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // The home activity is resolved so that its package can be left out of the list below.
        ResolveInfo resolveInformation = getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        launcherPkg = resolveInformation.activityInfo.packageName;

        final PackageManager finalPackageManager = getPackageManager();
        homeIntent = new Intent(android.content.Intent.ACTION_MAIN, null);
        homeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        installedApps = getPackageManager().queryIntentActivities(homeIntent, 0);

        // The labels are loaded again on every comparison, and String.compareTo is case-sensitive,
        // so "Zoom" sorts before "camera" because uppercase code points come first.
        Collections.sort(installedApps, new Comparator<ResolveInfo>() {

            @Override
            public int compare(ResolveInfo resolveInfo, ResolveInfo resolveInfo2) {

                String label1 = resolveInfo.loadLabel(finalPackageManager).toString();
                String label2 = resolveInfo2.loadLabel(finalPackageManager).toString();
                return label1.compareTo(label2);
            }
        });

        AppInfo appInfo;

        for (Object tmp : installedApps) {

            ResolveInfo appInfoResolved = (ResolveInfo) tmp;

            // Rows are filtered by package only, so an app with several launcher activities yields
            // several rows that share one package key.
            if (!appInfoResolved.activityInfo.applicationInfo.packageName.equals(getPackageName())
                    && !appInfoResolved.activityInfo.applicationInfo.packageName.equals(launcherPkg)) {

                // The default value is the package name itself, so a key that was never written
                // reads as unlocked; only the exact string "Lock" sets the flag.
                if (preferences.getString(appInfoResolved.activityInfo.applicationInfo.packageName, appInfoResolved.activityInfo.applicationInfo.packageName).equals("Lock")) {

                    appInfo = new AppInfo();
                    appInfo.setAppName(appInfoResolved.activityInfo.loadLabel(getPackageManager()).toString());
                    appInfo.setPackageName(appInfoResolved.activityInfo.packageName);
                    appInfo.setAppIcon(appInfoResolved.activityInfo.applicationInfo.loadIcon(finalPackageManager));
                    appInfo.setLock(true);
                } else {

                    appInfo = new AppInfo();
                    appInfo.setAppName(appInfoResolved.activityInfo.loadLabel(getPackageManager()).toString());
                    appInfo.setPackageName(appInfoResolved.activityInfo.packageName);
                    appInfo.setAppIcon(appInfoResolved.activityInfo.applicationInfo.loadIcon(finalPackageManager));
                    appInfo.setLock(false);
                }

                this.installedApps.add(appInfo);
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Back always opens Main before this activity finishes.
        startActivity(new Intent(getApplicationContext(), Main.class));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The immersive flags are set before the window content exists; onResume sets them again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The locale is applied before setContentView so that the layouts and strings inflate in
        // the chosen language.
        SystemUtil.setLocale(this);

        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is static and is shared with getEditor; each onCreate replaces it with one
        // bound to these preferences.
        this.editor = preferences.edit();

        setContentView(R.layout.main);


        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View titleView = inflator.inflate(R.layout.tittle2, null);
        TextView textview = titleView.findViewById(R.id.title);
        textview.setText(R.string.flash_notifications);
        getSupportActionBar().setCustomView(titleView);
        installedAppLv = findViewById(R.id.installed_app_list);
        SwitchCompat switchCompat = titleView.findViewById(R.id.n);
        // "noti" counts as on when it has never been stored.
        switchCompat.setChecked(preferences.getBoolean("noti", true));
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    editor.putBoolean("noti", true);
                } else {
                    editor.putBoolean("noti", false);
                }
                // commit writes synchronously on the UI thread before the listener returns.
                editor.commit();

            }
        });
        initProgressDialog();

        new LoadDataTask().execute();
    }

    /**
     * An inner class, so both phases reach the activity's fields: doInBackground builds
     * installedApps, and onPostExecute binds the list on the main thread.
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {

            getInstalledApps();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            super.onPostExecute(result);

            try {
                // A failure to dismiss is only printed, so the adapter is still attached.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter is created only after the list is complete, because getCount reads
            // installedApps.size() and would fail on a null list.
            installedAppLv.setAdapter(new AppListAdater());

            installedAppLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                }
            });
            // The adapter reports every row as disabled, so this empty item listener and the
            // multiple-choice mode never see a selection.
            installedAppLv.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog.show();
        }

    }

    /**
     * Caches a row's views in its tag so that a recycled row skips the findViewById lookups.
     */
    static class ViewHolderEdit {

        ImageView appIcon;
        TextView appName;
        SwitchCompat checkBox;
    }

    public class AppListAdater extends BaseAdapter {

        private LayoutInflater layoutInflater = null;

        public AppListAdater() {

            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return installedApps.size();
        }

        @Override
        public Object getItem(int i) {

            // An index past the end returns null instead of throwing, but a negative index still
            // reaches get.
            if (i < installedApps.size()) {

                return installedApps.get(i);
            }

            return null;
        }

        @Override
        public long getItemId(int i) {

            return 0;
        }

        @Override
        public boolean isEnabled(int position) {

            // Marks every row as disabled, so the list itself fires no item clicks; state changes
            // come only from each row's switch.
            return false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderEdit viewHolder;

            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.list_item, parent, false);

                viewHolder = new ViewHolderEdit();
                viewHolder.appIcon = convertView.findViewById(R.id.app_icon_iv);
                viewHolder.appName = convertView.findViewById(R.id.app_name_tv);
                viewHolder.checkBox = convertView.findViewById(R.id.checkBoxEdit);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row already carries its holder from the first inflation.
                viewHolder = (ViewHolderEdit) convertView.getTag();
            }

            AppInfo appInfo = installedApps.get(position);

            viewHolder.appIcon.setImageDrawable(appInfo.getAppIcon());
            viewHolder.appName.setText(appInfo.getAppName());
            // The listener for this position is attached before setChecked. The setChecked call
            // then fires the new listener, which writes the same state back, for example "Lock"
            // stays "Lock". If the order were reversed, a recycled row's old listener would write
            // to the previous position's package.
            viewHolder.checkBox.setOnCheckedChangeListener(new MyCheckBoxChangedListener(position));

            // The state is read from the preferences rather than from AppInfo's lock flag, so a
            // toggle made after the list was built is shown when the row is rebound.
            if (preferences.getString(installedApps.get(position).getPackageName(), installedApps.get(position).getPackageName()).equals("Lock")) {

                viewHolder.checkBox.setChecked(true);
            } else {

                viewHolder.checkBox.setChecked(false);
            }

            return convertView;
        }

        /**
         * Holds the row position captured at bind time and maps it back to a package name through
         * installedApps.
         */
        class MyCheckBoxChangedListener implements CompoundButton.OnCheckedChangeListener {

            int position;

            MyCheckBoxChangedListener(int position) {

                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                String packageName = installedApps.get(position).getPackageName();

                if (isChecked) {

                    editor.putString(packageName, "Lock");
                } else {

                    // Unchecking stores the package name itself, the same value getInstalledApps
                    // uses as its default, so "off" and "never set" read alike.
                    editor.putString(packageName, packageName);
                }

                // Each toggle is committed synchronously and at once.
                editor.commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        // This relies on progressDialog having been created in onCreate.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar home button opens Main and finishes this activity.
                startActivity(new Intent(getApplicationContext(), Main.class));
                finish();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These static accessors read private fields from the given instance; getEditor returns the
     * editor last set by any onCreate.
     */
    static SharedPreferences getPrefs(MainActivity activity) {

        return activity.preferences;
    }

    static ListView getInstalledAppList(MainActivity activity) {

        return activity.installedAppLv;
    }

    static List getAppList(MainActivity activity) {

        return activity.installedApps;
    }

    static ProgressDialog getProgressDialog(MainActivity activity) {

        return activity.progressDialog;
    }

    static SharedPreferences.Editor getEditor() {

        return editor;
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The immersive flags and the locale are applied again on every resume, for example after
        // returning from another activity.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        SystemUtil.setLocale(this);
    }
}
