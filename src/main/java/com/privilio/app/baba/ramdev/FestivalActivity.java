/*
 * Lists festival entries and lets the user like or unlike them. The entries are fetched from
 * FESTIVAL and cached when a network exists, or read from the PrefUtils cache otherwise. A
 * separately stored favourites list is loaded first, and an empty one is used if that read fails.
 * Every row bind recomputes each entry's isFavourite by matching ids against that list. A like tap
 * flips the entry in the list, calls the LIKE or UNLIKE endpoint with the id, saves the favourites
 * and rebinds the list. The server's reply then writes the new count back. Tapping a row opens
 * FestivalDetailActivity.
 */
package com.privilio.app.baba.ramdev;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.privilio.app.baba.ramdev.model.Favourite;
import com.privilio.app.baba.ramdev.model.FetchCommonDetails;
import com.privilio.app.baba.ramdev.model.FetchCommonList;
import com.privilio.app.baba.ramdev.model.LikesModel;

import java.util.ArrayList;
import java.util.List;

public class FestivalActivity extends AppCompatActivity {

    //Toolbar
    private Toolbar toolbar;
    //Listview
    private ListView lvNewsDetails;
    //ProgressDialog
    private ProgressDialog progressDialog;
    /**
     * Holds the parsed or cached list. Like callbacks index into its entry list by position, and
     * the adapter is only built after this is set.
     */
    FetchCommonList fetchCommonList;
    private MyAppAdapter myAppAdapter;
    /**
     * favouriteList is the persisted set of liked entries. filteredFetchCommonDetailsList becomes
     * the very list inside fetchCommonList that the adapter displays.
     */
    private ArrayList<FetchCommonDetails> favouriteList, filteredFetchCommonDetailsList;
    private Favourite favourite;

    //Network Connectivity Status
    private boolean isNetworkConnected() {

        //Reterives Active Network Connectivity Status
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        //Checks whether Network is Connected or Not
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival);

        //Toolbar
        setToolbar();

        //Listview
        lvNewsDetails = (ListView) findViewById(R.id.lvNews);

        // Starts as an empty list and is replaced by the fetched or cached entries once they
        // exist.
        filteredFetchCommonDetailsList = new ArrayList<FetchCommonDetails>();

        // If the stored favourites cannot be read or are absent, the catch substitutes an empty
        // list, so the bind loop and like handler always have a list to scan.
        try {
            favourite = PrefUtils.getFavoriteFestival(FestivalActivity.this);
            favouriteList = favourite.favouritesList;
        } catch (Exception e) {
            favouriteList = new ArrayList<FetchCommonDetails>();
        }

        //If Network is Connected then make a JsonObject Request
        if (isNetworkConnected()) {

            //Initialising ProgressDialog
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            //Sending a JsonObject Request
            new GetServiceCall(AppConstants.FESTIVAL, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {

                    progressDialog.dismiss();

                    // Gson maps the JSON object onto FetchCommonList; its
                    // fetchCommonDetailsArrayList becomes the adapter's data below.
                    fetchCommonList = new GsonBuilder().create().fromJson(response, FetchCommonList.class);

                    // The fresh list is cached before binding, so an offline launch can show it
                    // through the else branch.
                    PrefUtils.setFestivalList(fetchCommonList, FestivalActivity.this);

                    filteredFetchCommonDetailsList = fetchCommonList.fetchCommonDetailsArrayList;

                    //Initializing Adapter
                    myAppAdapter = new MyAppAdapter(filteredFetchCommonDetailsList, FestivalActivity.this);

                    //Setting Adapter
                    lvNewsDetails.setAdapter(myAppAdapter);


                }

                @Override
                public void error(VolleyError error) {

                    // On failure only the dialog closes; no adapter is set, so the list stays
                    // empty.
                    progressDialog.dismiss();

                }
            }.call();
        } else {
            try {
                // If nothing is cached, or the stored object lacks its list, the resulting
                // exception is printed and no adapter is set.
                fetchCommonList = PrefUtils.getFestivalList(FestivalActivity.this);

                filteredFetchCommonDetailsList = fetchCommonList.fetchCommonDetailsArrayList;

                //Initializing Adapter
                myAppAdapter = new MyAppAdapter(filteredFetchCommonDetailsList, FestivalActivity.this);

                //Setting Adapter
                lvNewsDetails.setAdapter(myAppAdapter);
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
        // Without a toolbar view in the layout, the title and back navigation are skipped.
        if (toolbar != null) {
            toolbar.setTitle("Festival");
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
     * itemList is the same list object passed in, so entry changes made elsewhere appear on the
     * next bind.
     */
    public class MyAppAdapter extends BaseAdapter {
        public Context context;
        ArrayList<FetchCommonDetails> arraylist;
        public List<FetchCommonDetails> itemList;

        /**
         * itemList and fetchCommonList's entry list are the same object, so counts written by like
         * callbacks show up on the next bind.
         */
        private MyAppAdapter(List<FetchCommonDetails> items, Context context) {
            this.itemList = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index, not the entry; the entry is read from itemList by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled row arrives here when one exists; only a null convertView inflates
            // item_news and builds a holder.
            View rowView = convertView;
            final ViewHolder viewHolder;

            // reuse views
            if (rowView == null) {
                LayoutInflater inflater = getLayoutInflater();
                rowView = inflater.inflate(R.layout.item_news, parent, false);
                // configure view holder
                viewHolder = new ViewHolder();
                viewHolder.txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
                viewHolder.txtDate = (TextView) rowView.findViewById(R.id.txtDate);
                viewHolder.poseImage = (ImageView) rowView.findViewById(R.id.poseImage);
                viewHolder.imgLike = (ImageView) rowView.findViewById(R.id.imgLike);
                viewHolder.txtLike = (TextView) rowView.findViewById(R.id.txtLike);
                viewHolder.progress = (ProgressBar) rowView.findViewById(R.id.progress);

                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // fill data
            viewHolder.imgLike.setImageResource(R.drawable.like_deactive);
            // The count is shown with a suffix; for example, likes 12 shows as "12 Likes".
            viewHolder.txtLike.setText(itemList.get(position).likes + " Likes");
            //Setting false to IsFavourite
            itemList.get(position).isFavourite = false;
            // Entries are matched by id alone. For example, with favourites ids [3, 7] and this
            // entry's id 7, the icon turns active and isFavourite becomes true.
            for (int i = 0; i < favouriteList.size(); i++) {

                if (favouriteList.get(i).id == itemList.get(position).id) {
                    viewHolder.imgLike.setImageResource(R.drawable.like_active);
                    itemList.get(position).isFavourite = true;
                }

            }



            viewHolder.imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Liking needs an active network; offline, a tap only shows a toast and
                    // changes neither the favourites nor the count.
                    if (isNetworkConnected()) {



                        // Chooses unlike when the last bind marked this entry as a favourite, and
                        // like otherwise.
                        if (itemList.get(position).isFavourite) {


                            // Removes favourite entries whose id equals this entry's id.
                            for (int i = 0; i < favouriteList.size(); i++) {
                                if (favouriteList.get(i).id == itemList.get(position).id) {
                                    favouriteList.remove(favouriteList.get(i));
                                }
                            }

                            //Initialising ProgressDialog
                            progressDialog = new ProgressDialog(FestivalActivity.this);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();

                            // The id goes in a query parameter. For example, id 7 requests
                            // UNLIKE_FESTIVAL followed by "?id=7".
                            new GetServiceCall(AppConstants.UNLIKE_FESTIVAL + "?id=" + itemList.get(position).id, GetServiceCall.TYPE_JSONOBJECT) {
                                @Override
                                public void response(String response) {

                                    progressDialog.dismiss();

                                    LikesModel likesModel = new GsonBuilder().create().fromJson(response, LikesModel.class);

                                    // Writes the server's count back into the shared list entry,
                                    // and the rebind shows it. position is the one captured when
                                    // this listener was set.
                                    fetchCommonList.fetchCommonDetailsArrayList.get(position).likes = likesModel.likes;
                                    MyAppAdapter.this.notifyDataSetChanged();

                                }

                                @Override
                                public void error(VolleyError error) {

                                    // On failure only the dialog closes. The local favourites
                                    // change made before the call stays, and the count stays at
                                    // its old value.
                                    progressDialog.dismiss();

                                }
                            }.call();

                        } else {
                            // Adds the displayed entry object itself to favouriteList, so the
                            // saved favourites hold this entry's fields.
                            favouriteList.add(itemList.get(position));
                            //Initialising ProgressDialog
                            progressDialog = new ProgressDialog(FestivalActivity.this);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();

                            // Same request shape as the unlike call, for example LIKE_FESTIVAL
                            // followed by "?id=7" for id 7.
                            new GetServiceCall(AppConstants.LIKE_FESTIVAL + "?id=" + itemList.get(position).id, GetServiceCall.TYPE_JSONOBJECT) {
                                @Override
                                public void response(String response) {

                                    progressDialog.dismiss();

                                    LikesModel likesModel = new GsonBuilder().create().fromJson(response, LikesModel.class);

                                    // Writes the server's count into the shared entry at the
                                    // captured position, then rebinds so the label shows it.
                                    fetchCommonList.fetchCommonDetailsArrayList.get(position).likes = likesModel.likes;
                                    MyAppAdapter.this.notifyDataSetChanged();

                                }

                                @Override
                                public void error(VolleyError error) {

                                    progressDialog.dismiss();

                                }
                            }.call();

                        }

                        // This runs right after the request is sent, not after the reply, so the
                        // saved favourites already reflect the tap whatever the server answers.
                        Favourite favourite = new Favourite();

                        favourite.favouritesList = favouriteList;
                        PrefUtils.setFavouriteFestival(favourite, FestivalActivity.this);

                        Log.e("favourite list", "" + favouriteList.size());
                        Log.e("favourite list", "" + favouriteList);

                        // Rebinding now flips the icon at once through the isFavourite loop; the
                        // count changes later, when the reply arrives.
                        MyAppAdapter.this.notifyDataSetChanged();

                    } else {
                        Toast.makeText(FestivalActivity.this, "No internet connection", Toast.LENGTH_LONG).show();
                    }
                }
            });


            viewHolder.txtTitle.setText(itemList.get(position).title);
            viewHolder.txtDate.setText(itemList.get(position).date);
            Glide.with(FestivalActivity.this).load(itemList.get(position).image).into(viewHolder.poseImage);

            // Loads the same image again with a listener that hides the row's spinner on both
            // success and failure; returning false leaves Glide's normal handling of the view
            // unchanged.
            Glide.with(FestivalActivity.this).load(itemList.get(position).image).
                    listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            viewHolder.progress.setVisibility(View.GONE);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            viewHolder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(viewHolder.poseImage);


            // Every bind attaches a new listener, so the captured position matches the entry this
            // row currently shows.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(FestivalActivity.this, FestivalDetailActivity.class);
                    // Prefixing with "" turns each value into a String; a null field arrives at
                    // the detail screen as the text "null".
                    i.putExtra("title", "" + itemList.get(position).title);
                    i.putExtra("image", "" + itemList.get(position).image);
                    i.putExtra("date", "" + itemList.get(position).date);
                    i.putExtra("description", "" + itemList.get(position).description);
                    startActivity(i);
                }
            });

            return rowView;
        }

        /**
         * Holds the row's views; one instance is created per inflated row and reused through the
         * row's tag.
         */
        public class ViewHolder {
            TextView txtTitle, txtDate, txtLike;
            ImageView poseImage, imgLike;
            ProgressBar progress;
        }
    }
}
