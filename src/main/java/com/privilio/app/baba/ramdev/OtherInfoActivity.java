/*
 * Shows a list of "other info" entries from the OTHER_INFO service and caches the parsed list in
 * preferences, so the list can still be shown from that cache when there is no network. onCreate
 * first loads the saved favourites. It then either calls the service or reads the cache, and hands
 * the entries to MyAppAdapter. Each row shows as liked when its id is in the favourites list.
 * Tapping the like icon edits and saves that list and calls the like or unlike service, whose
 * returned count is written back into the row's entry. Tapping a row opens OtherInfoDetailActivity
 * with the entry's fields as extras.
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

public class OtherInfoActivity extends AppCompatActivity {

    private ListView lvNewsDetails;
    private MyAppAdapter myAppAdapter;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;

    /**
     * Starts as an empty list so the field is never null before one of the load paths replaces it
     * with the fetched or cached list.
     */
    private ArrayList<FetchCommonDetails> filteredFetchCommonDetailsList;

    /**
     * Shared with the adapter's like callbacks, which write returned counts into its list. Both
     * load paths set it before an adapter is created.
     */
    FetchCommonList fetchCommonList;
    private Favourite favourite;
    /**
     * The favourites that getView matches rows against by id. Like clicks change it, and the whole
     * list is saved back to preferences after each click.
     */
    private ArrayList<FetchCommonDetails> favouriteList;

    /**
     * Only checks whether an active network exists; any non-null network info counts as online.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_info);
        setToolbar();
        lvNewsDetails = (ListView)findViewById(R.id.lvNews);

        filteredFetchCommonDetailsList = new ArrayList<>();

        // If reading the saved favourites throws, or returns null so that reading its list throws,
        // the list falls back to empty, so getView always has a list to loop over.
        try {
            favourite = PrefUtils.getFavoritesOtherInfo(OtherInfoActivity.this);
            favouriteList = favourite.favouritesList;
        } catch (Exception e) {
            favouriteList = new ArrayList<>();
        }

        // The online path fetches fresh data and refreshes the cache. The offline path shows the
        // last cached list, and if reading it fails the exception is only printed and no adapter
        // is set.
        if (isNetworkConnected()){
            progressDialog = new ProgressDialog(OtherInfoActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // Both callbacks dismiss the dialog. On error no adapter is set, so the list stays
            // empty.
            new GetServiceCall(AppConstants.OTHER_INFO, GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    fetchCommonList = new GsonBuilder().create().fromJson(response, FetchCommonList.class);
                    // The list saved here is what the offline branch reads back on a later launch.
                    PrefUtils.setOtherInfoList(fetchCommonList, OtherInfoActivity.this);
                    filteredFetchCommonDetailsList = fetchCommonList.fetchCommonDetailsArrayList;
                    myAppAdapter = new MyAppAdapter(filteredFetchCommonDetailsList, OtherInfoActivity.this);
                    lvNewsDetails.setAdapter(myAppAdapter);
                }

                @Override
                public void error(VolleyError error) {
                    progressDialog.dismiss();
                }
            }.call();
        }else {
            try {
                fetchCommonList = PrefUtils.getOtherInfoList(OtherInfoActivity.this);
                filteredFetchCommonDetailsList = fetchCommonList.fetchCommonDetailsArrayList;
                myAppAdapter = new MyAppAdapter(filteredFetchCommonDetailsList, OtherInfoActivity.this);
                lvNewsDetails.setAdapter(myAppAdapter);
            }catch (Exception e) {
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

    /**
     * Skips setup when the layout has no toolbar. The back icon finishes the activity, returning
     * to the previous screen.
     */
    private void setToolbar() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        if (null != toolbar) {
            toolbar.setTitle("Other Info");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Binds entries to item_news rows and reuses inflated rows through ViewHolder tags. It reads
     * and writes the activity's favouriteList, fetchCommonList and progressDialog directly.
     */
    public class MyAppAdapter extends BaseAdapter {
        public List<FetchCommonDetails> itemList;
        public Context context;
        ArrayList<FetchCommonDetails> arraylist;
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
            // Returns the index itself, not the entry, so callers that need data read itemList
            // instead.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder viewHolder;
            // A new row is inflated and its views are looked up only once; a recycled row gets its
            // holder back from the tag.
            if (rowView == null) {
                LayoutInflater inflater = getLayoutInflater();
                rowView = inflater.inflate(R.layout.item_news, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.txtTitle = (TextView)rowView.findViewById(R.id.txtTitle);
                viewHolder.txtDate = (TextView)rowView.findViewById(R.id.txtDate);
                viewHolder.poseImage = (ImageView)rowView.findViewById(R.id.poseImage);
                viewHolder.imgLike = (ImageView)rowView.findViewById(R.id.imgLike);
                viewHolder.txtLike = (TextView)rowView.findViewById(R.id.txtLike);
                viewHolder.progress = (ProgressBar)rowView.findViewById(R.id.progress);
                rowView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Resets a recycled row to unliked before matching, because it may still show the
            // previous entry's state. isFavourite is recomputed on every bind; for example, an
            // entry with id 7 and a favourite with id 7 ends up with like_active and isFavourite
            // true.
            viewHolder.imgLike.setImageResource(R.drawable.like_deactive);
            viewHolder.txtLike.setText(itemList.get(position).likes+" Likes");
            itemList.get(position).isFavourite = false;
            for (int i = 0; i < favouriteList.size(); i++) {
                if (favouriteList.get(i).id == itemList.get(position).id) {
                    viewHolder.imgLike.setImageResource(R.drawable.like_active);
                    itemList.get(position).isFavourite = true;
                }
            }
            viewHolder.imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network nothing changes: only a toast is shown and the favourites
                    // list is left as it is.
                    if (isNetworkConnected()) {
                        // The favourites list is changed before the request is sent, and the error
                        // callbacks only dismiss the dialog, so the local like state stays the
                        // same whatever the server replies.
                        if (itemList.get(position).isFavourite) {
                            for (int i = 0; i < favouriteList.size(); i++) {
                                if (favouriteList.get(i).id == itemList.get(position).id) {
                                    favouriteList.remove(favouriteList.get(i));
                                }
                            }
                            progressDialog = new ProgressDialog(OtherInfoActivity.this);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            // The entry id is appended as an id query parameter to the unlike URL;
                            // the like branch builds its URL the same way.
                            new GetServiceCall(AppConstants.UNLIKE_OTHER_INFO + "?id="+itemList.get(position).id, GetServiceCall.TYPE_JSONOBJECT) {
                                @Override
                                public void response(String response) {
                                    progressDialog.dismiss();
                                    LikesModel likesModel = new GsonBuilder().create().fromJson(response, LikesModel.class);
                                    // The count is written back by the position captured at bind
                                    // time, into the same list the adapter shows, and the rebind
                                    // shows it.
                                    fetchCommonList.fetchCommonDetailsArrayList.get(position).likes = likesModel.likes;
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void error(VolleyError error) {
                                    progressDialog.dismiss();
                                }
                            }.call();
                        } else {
                            favouriteList.add(itemList.get(position));
                            progressDialog = new ProgressDialog(OtherInfoActivity.this);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            new GetServiceCall(AppConstants.LIKE_OTHER_INFO + "?id="+itemList.get(position).id, GetServiceCall.TYPE_JSONOBJECT) {
                                @Override
                                public void response(String response) {
                                    progressDialog.dismiss();
                                    LikesModel likesModel = new GsonBuilder().create().fromJson(response, LikesModel.class);
                                    fetchCommonList.fetchCommonDetailsArrayList.get(position).likes = likesModel.likes;
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void error(VolleyError error) {
                                    progressDialog.dismiss();
                                }
                            }.call();
                        }
                        // The updated favourites are saved after either branch, before the service
                        // replies. The rebind flips the icon at once, while the count changes only
                        // when the reply arrives.
                        Favourite favourite = new Favourite();
                        favourite.favouritesList = favouriteList;
                        PrefUtils.setFavouritesOtherInfo(favourite, OtherInfoActivity.this);
                        Log.e("favourite list", "" + favouriteList.size());
                        Log.e("favourite list", "" + favouriteList);
                        notifyDataSetChanged();
                    }else {
                        Toast.makeText(OtherInfoActivity.this,"No internet connection",Toast.LENGTH_LONG).show();
                    }
                }
            });
            viewHolder.txtTitle.setText(itemList.get(position).title);
            viewHolder.txtDate.setText(itemList.get(position).date);
            // Both listener callbacks hide the row's spinner. Returning false leaves Glide to put
            // the image or its failure result into the view as usual.
            Glide.with(OtherInfoActivity.this).load(itemList.get(position).image)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            viewHolder.progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            viewHolder.progress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(viewHolder.poseImage);
            // Each extra is built as "" plus the field, so the detail screen always receives a
            // String; a null field arrives as the text "null".
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(OtherInfoActivity.this, OtherInfoDetailActivity.class);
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
         * Holds the views of one inflated row so that rebinding a recycled row needs no new
         * lookups.
         */
        public class ViewHolder {
            TextView txtTitle,txtDate,txtLike;
            ImageView poseImage,imgLike;
            ProgressBar progress;
        }
    }
}
