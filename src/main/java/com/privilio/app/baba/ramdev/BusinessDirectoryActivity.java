/*
 * Shows a list of businesses. When an active network exists, it fetches FETCH_BUSINESS through
 * GetServiceCall, parses the JSON with Gson into a BusinessList, caches it through PrefUtils and
 * binds it to the ListView with MyAppAdapter. With no network it reads the cached copy instead.
 * Each row shows a name, a profession and a Glide-loaded image with a spinner, and tapping a row
 * opens BusinessDetailPageActivity with that entry's fields as extras. The progress dialog is
 * shared by the fetch callbacks and onDestroy.
 */
package com.privilio.app.baba.ramdev;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.GsonBuilder;
import com.privilio.app.baba.ramdev.custom.GetServiceCall;
import com.privilio.app.baba.ramdev.custom.PrefUtils;
import com.privilio.app.baba.ramdev.model.AppConstants;
import com.privilio.app.baba.ramdev.model.BusinessList;
import com.privilio.app.baba.ramdev.model.BusinessModel;

import java.util.ArrayList;
import java.util.List;

public class BusinessDirectoryActivity extends AppCompatActivity {

    //Toolbar
    private Toolbar toolbar;
    // My App Adapter
    private MyAppAdapter myAppAdapter;
    /**
     * Holds the most recently parsed or cached list. It is set either in the fetch callback or in
     * the offline branch, and stays null until one of them succeeds.
     */
    BusinessList businessList;
    private TextView txtMyProfile;
    //Listview
    private ListView lvBusinessDirectories;
    //ProgressDialog
    private ProgressDialog progressDialog;

    //Network Connectivity Status
    private boolean isNetworkConnected() {

        //Reterives Active Network Connectivity Status
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        //Checks whether Network is Connected or Not
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * setContentView must run before setToolbar and the findViewById calls, because they look up
     * views in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_directory);

        setToolbar();

        txtMyProfile = (TextView) findViewById(R.id.txtMyProfile);

        txtMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile link only opens NewBusinessDirectory when an active network exists;
                // otherwise it shows a toast and stays on this screen.
                if (isNetworkConnected()){
                    Intent i =new Intent(BusinessDirectoryActivity.this, NewBusinessDirectory.class);
                    startActivity(i);
                }else
                    Toast.makeText(BusinessDirectoryActivity.this,"No internet connection", Toast.LENGTH_LONG).show();
            }
        });

        //Listview
        lvBusinessDirectories = (ListView) findViewById(R.id.lvBusinessDirectories);

        //If Network is Connected then make a JsonObject Request
        if (isNetworkConnected()) {

            //Initialising ProgressDialog
            progressDialog = new ProgressDialog(this);
            // The dialog is created only on the online branch, so it stays null offline; onDestroy
            // allows for that.
            progressDialog.setMessage("Loading Businesses...");
            progressDialog.show();


            //Sending a JsonObject Request
            new GetServiceCall(AppConstants.FETCH_BUSINESS, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    // The dialog is dismissed first, so it closes before parsing and binding run.
                    progressDialog.dismiss();

                    businessList = new GsonBuilder().create().fromJson(response, BusinessList.class);

                    // The fresh list is cached before binding, so a later offline launch takes the
                    // else branch below and reads this copy.
                    PrefUtils.setBusinessList(businessList, BusinessDirectoryActivity.this);



                    //Initialising Adapter
                    myAppAdapter = new MyAppAdapter(businessList.getBusinessModelArrayList(), BusinessDirectoryActivity.this);

                    //Setting Adapter
                    lvBusinessDirectories.setAdapter(myAppAdapter);

                }

                @Override
                public void error(VolleyError error) {
                    // On failure only the dialog closes. No adapter is set and the cache is not
                    // consulted, so the list stays empty for this launch.
                    progressDialog.dismiss();

                }
            }.call();

        } else {

            try {
                // If nothing can be read, or the stored list is missing, the dereference below
                // throws. The catch then leaves the ListView without an adapter.
                businessList = PrefUtils.getBusinessList(BusinessDirectoryActivity.this);


                //Initialising Adapter
                myAppAdapter = new MyAppAdapter(businessList.getBusinessModelArrayList(), BusinessDirectoryActivity.this);

                //Setting Adapter
                lvBusinessDirectories.setAdapter(myAppAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    protected void onDestroy() {
        // A dialog still showing at destroy would leak with this window; a reply that comes
        // later finds it already dismissed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    //Setting ToolBar method
    private void setToolbar() {
        //Initializing the toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar view in the layout, the title, navigation icon and back handling are
        // all skipped.
        if (toolbar != null) {
            toolbar.setTitle("Business Directory");
            setSupportActionBar(toolbar); //setting the actionbar to toolbar
            toolbar.setNavigationIcon(R.drawable.ic_back); //setting custom navigation icon
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish(); //Finishing the activity on navigation icon click
                }
            });
        }
    }

    /**
     * itemList holds the same list object passed to the constructor, not a copy. Rows read it
     * directly by position.
     */
    public class MyAppAdapter extends BaseAdapter {
        public Context context;
        ArrayList<BusinessModel> arraylist;
        public List<BusinessModel> itemList;

        /**
         * Private, but still reachable from the enclosing activity, which is the only place it is
         * built.
         */
        private MyAppAdapter(List<BusinessModel> items, Context context) {
            this.itemList = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count is the list's current size, so entries added to or removed from the
            // shared list show up on the next refresh.
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index boxed as an Integer, not the BusinessModel; code that needs the
            // entry reads itemList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The ListView passes back a scrolled-off row here when it has one. Only a null
            // convertView inflates a new row and builds its holder.
            View rowView = convertView;
            final ViewHolder viewHolder;

            // reuse views
            if (rowView == null) {
                LayoutInflater inflater = getLayoutInflater();
                rowView = inflater.inflate(R.layout.item_business, parent, false);
                // configure view holder
                viewHolder = new ViewHolder();
                viewHolder.imgBusiness = (ImageView) rowView.findViewById(R.id.imgBusiness);
                viewHolder.progress = (ProgressBar) rowView.findViewById(R.id.progress);
                viewHolder.txtName = (TextView) rowView.findViewById(R.id.txtName);
                viewHolder.txtProfession = (TextView) rowView.findViewById(R.id.txtProfession);

                // The holder is stored on the row so a recycled row can skip the four findViewById
                // lookups.
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // fill data
            viewHolder.txtName.setText(itemList.get(position).getName());
            viewHolder.txtProfession.setText(itemList.get(position).getProfession());

            // The image string from the model is the Glide source. Both listener paths hide this
            // row's spinner, and returning false lets Glide still apply the loaded image or its
            // own error handling to the view.
            Glide.with(BusinessDirectoryActivity.this).load(itemList.get(position).getImage()).
                    listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            viewHolder.progress.setVisibility(View.GONE);

                            // A failed load sets the placeholder as the view's background.
                            viewHolder.imgBusiness.setBackgroundResource(R.drawable.no_pic);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            viewHolder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(viewHolder.imgBusiness);

            // A new listener is attached on every bind, so the captured position always matches
            // the entry this row currently shows.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(BusinessDirectoryActivity.this, BusinessDetailPageActivity.class);
                    i.putExtra("name", itemList.get(position).getName());
                    i.putExtra("about", itemList.get(position).getAboutComapny());
                    i.putExtra("profession", itemList.get(position).getProfession());
                    i.putExtra("address", itemList.get(position).getAddress());
                    // Area, city and state are joined with comma-space. For example, "A", "B" and
                    // "C" give "A, B, C".
                    i.putExtra("area", itemList.get(position).getArea() + ", "+ itemList.get(position).getCity() + ", "+ itemList.get(position).getState());
                    i.putExtra("pincode", itemList.get(position).getPincode());
                    i.putExtra("email", itemList.get(position).getEmail());
                    i.putExtra("mobile", itemList.get(position).getMobile());
                    i.putExtra("website", itemList.get(position).getWebsite());
                    i.putExtra("image", itemList.get(position).getImage());
                    startActivity(i);
                }
            });

            return rowView;
        }

        /**
         * Caches the row's child views; one instance is created per inflated row and reused
         * through the row's tag.
         */
        public class ViewHolder {
            ImageView imgBusiness;

            ProgressBar progress;
            TextView txtName, txtProfession;
        }
    }
}
