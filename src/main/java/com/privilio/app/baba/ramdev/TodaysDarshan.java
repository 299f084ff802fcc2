/*
 * Shows a list of daily darshan items, each row with a title, date, like count and image, and lets
 * the user like or unlike, share, or open an item full screen. On create it loads the saved
 * favourites from preferences. It then either fetches the list from the service and caches it, or,
 * when offline, reads the cached list. The adapter marks each row by matching its id against the
 * favourites, and a like tap edits that favourites list, calls the like or unlike endpoint, writes
 * the returned count into the cached list and rebinds. The initial load and every like request
 * share the single progressDialog field.
 */
package com.privilio.app.baba.ramdev;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.widget.RelativeLayout;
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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TodaysDarshan extends AppCompatActivity {
    private ListView lvDarshanDetails;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private MyAppAdapter myAppAdapter;
    /**
     * favouriteList is edited in place by like taps and saved whole after each one;
     * filteredFetchCommonDetailsList is set to the same list object that fetchCommonList holds, so
     * the adapter and the like replies work on one shared list.
     */
    private ArrayList<FetchCommonDetails> favouriteList, filteredFetchCommonDetailsList;
    private Favourite favourite;
    /**
     * Stays null until the network reply or the cache fills it; like replies later write new
     * counts into it and save it again.
     */
    FetchCommonList fetchCommonList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_darshan);
        setToolbar();
        lvDarshanDetails = (ListView) findViewById(R.id.lvNews);

        // If reading the saved favourites throws, an empty list is used instead, so the favourite
        // checks in getView and the like taps still have a list to work on.
        try {
            favourite = PrefUtils.getFavorites(TodaysDarshan.this);
            favouriteList = favourite.favouritesList;
        } catch (Exception e) {
            favouriteList = new ArrayList<FetchCommonDetails>();
        }
        // The online path caches and shows only a successful reply; on error the dialog is
        // dismissed and no adapter is set, so the list stays empty.
        if (isNetworkConnected()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            new GetServiceCall(AppConstants.DAILY_DARSHAN,
                    GetServiceCall.TYPE_JSONOBJECT) {
                @Override
                public void response(String response) {
                    progressDialog.dismiss();
                    fetchCommonList = new GsonBuilder().create().fromJson(response, FetchCommonList.class);
                    // Caching before display means a later offline launch shows this same list,
                    // and the share text and like counts read from the same cached data.
                    PrefUtils.setDarshanList(fetchCommonList, TodaysDarshan.this);
                    filteredFetchCommonDetailsList = fetchCommonList.fetchCommonDetailsArrayList;
                    myAppAdapter = new MyAppAdapter(filteredFetchCommonDetailsList, TodaysDarshan.this);
                    lvDarshanDetails.setAdapter(myAppAdapter);
                }

                @Override
                public void error(VolleyError error) {
                    progressDialog.dismiss();
                }
            }.call();
        } else {
            // The offline path shows whatever list was last cached; if reading or binding it
            // throws, the error is printed and the list is left with no adapter.
            try {
                fetchCommonList = PrefUtils.getDarshanList(TodaysDarshan.this);
                filteredFetchCommonDetailsList = fetchCommonList.fetchCommonDetailsArrayList;
                myAppAdapter = new MyAppAdapter(filteredFetchCommonDetailsList, TodaysDarshan.this);
                lvDarshanDetails.setAdapter(myAppAdapter);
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

    /**
     * Keeps the list reference it is given rather than a copy, so counts written into
     * fetchCommonList's items appear the next time a row is bound.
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
            // getItem returns the boxed position rather than the item, so any caller must look the
            // item up in itemList itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;

            final ViewHolder viewHolder;
            // A new row is inflated and its views are looked up once, then stored as the tag; a
            // recycled row reuses that holder, so its views may still show another item's state
            // until they are reset below.
            if (rowView == null) {
                LayoutInflater inflater = getLayoutInflater();
                rowView = inflater.inflate(R.layout.item_darshan, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
                viewHolder.txtDate = (TextView) rowView.findViewById(R.id.txtDate);
                viewHolder.imgDarshan = (ImageView) rowView.findViewById(R.id.daahnImage);
                viewHolder.imgLike = (ImageView) rowView.findViewById(R.id.imgLike);
                viewHolder.imgShare = (ImageView) rowView.findViewById(R.id.imgShare);
                viewHolder.txtLike = (TextView) rowView.findViewById(R.id.txtLike);
                viewHolder.progress = (ProgressBar) rowView.findViewById(R.id.progress);
                viewHolder.llContainer = (RelativeLayout) rowView.findViewById(R.id.llContainer);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The icon and flag are reset first because the row may be recycled from a liked item;
            // the loop then switches them on when any saved favourite has this item's id. For
            // example, with favourites of ids 3 and 7, item 7 binds active with isFavourite true,
            // and item 5 stays inactive. The like tap reads this recomputed flag.
            viewHolder.imgLike.setImageResource(R.drawable.like_deactive);
            itemList.get(position).isFavourite = false;
            for (int i = 0; i < favouriteList.size(); i++) {
                if (favouriteList.get(i).id == itemList.get(position).id) {
                    viewHolder.imgLike.setImageResource(R.drawable.like_active);
                    itemList.get(position).isFavourite = true;
                }
            }
            viewHolder.txtTitle.setText(itemList.get(position).title);
            viewHolder.txtDate.setText(itemList.get(position).date);
            viewHolder.txtLike.setText(itemList.get(position).likes + " Likes");

            // Both listener callbacks hide the row's spinner and return false, which lets Glide
            // still place the loaded image, or its error handling, into the view itself.
            Glide.with(TodaysDarshan.this)
                    .load(itemList.get(position).image)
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
                    }).into(viewHolder.imgDarshan);
            viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawing cache turns the whole row container into a bitmap, so the shared
                    // image includes the title, date and likes as shown; the cache is switched off
                    // once the image has been inserted.
                    viewHolder.llContainer.setDrawingCacheEnabled(true);
                    Bitmap bitmap = viewHolder.llContainer.getDrawingCache();
                    Uri uri = getImageUri(bitmap);
                    viewHolder.llContainer.setDrawingCacheEnabled(false);
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_SEND);
                    // The share text comes from the cached list at the same position, not from
                    // itemList, so it matches the row only while both lists hold items in the
                    // same order.
                    i.putExtra(Intent.EXTRA_TEXT, PrefUtils.getDarshanList(TodaysDarshan.this).fetchCommonDetailsArrayList.get(position).title);
                    i.putExtra(Intent.EXTRA_STREAM, uri);
                    i.setType("image/*");
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(i);
                }
            });
            viewHolder.imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When online, the tap first edits the local favourites list, then starts the
                    // like or unlike request, then saves the favourites and rebinds at once
                    // without waiting for the reply.
                    if (isNetworkConnected()) {
                        // The flag set during binding picks the branch: a liked item is removed
                        // from the favourites and unliked on the server, otherwise it is added and
                        // liked.
                        if (itemList.get(position).isFavourite) {
                            for (int i = 0; i < favouriteList.size(); i++) {
                                if (favouriteList.get(i).id == itemList.get(position).id)
                                    favouriteList.remove(favouriteList.get(i));
                            }
                            // Each like tap replaces the shared progressDialog field with a new
                            // dialog, so onDestroy can dismiss only the one created last.
                            progressDialog = new ProgressDialog(TodaysDarshan.this);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            new GetServiceCall(AppConstants.UNLIKE_DARSHAN + "?id=" + itemList.get(position).id,
                                    GetServiceCall.TYPE_JSONOBJECT) {
                                @Override
                                public void response(String response) {
                                    progressDialog.dismiss();
                                    LikesModel likesModel = new GsonBuilder().create().fromJson(response, LikesModel.class);
                                    // The new count goes into the item at the same position, and
                                    // the whole list is re-cached so an offline launch shows the
                                    // updated count; rebinding shows it on the row that holds the
                                    // item now.
                                    fetchCommonList.fetchCommonDetailsArrayList.get(position).likes = likesModel.likes;
                                    PrefUtils.setDarshanList(fetchCommonList, TodaysDarshan.this);
                                    MyAppAdapter.this.notifyDataSetChanged();

                                }

                                @Override
                                public void error(VolleyError error) {
                                    progressDialog.dismiss();
                                }
                            }.call();
                        } else {
                            // The item object itself is appended, so it will be saved with
                            // whatever like count it holds at this moment.
                            favouriteList.add(itemList.get(position));
                            progressDialog = new ProgressDialog(TodaysDarshan.this);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            new GetServiceCall(AppConstants.LIKE_DARSHAN + "?id=" + itemList.get(position).id,
                                    GetServiceCall.TYPE_JSONOBJECT) {
                                @Override
                                public void response(String response) {
                                    progressDialog.dismiss();
                                    LikesModel likesModel = new GsonBuilder().create().fromJson(response, LikesModel.class);
                                    // As in the unlike reply, the returned count replaces the
                                    // likes of the item at this position and the whole list is
                                    // re-cached, so an offline launch shows the new count as well.
                                    fetchCommonList.fetchCommonDetailsArrayList.get(position).likes = likesModel.likes;
                                    PrefUtils.setDarshanList(fetchCommonList, TodaysDarshan.this);
                                    MyAppAdapter.this.notifyDataSetChanged();

                                }

                                @Override
                                public void error(VolleyError error) {
                                    // A failed like request only closes the dialog; the favourite
                                    // change made before the call stays saved.
                                    progressDialog.dismiss();
                                }
                            }.call();
                        }

                        // Saving happens right after the request starts, so the icon flips on the
                        // rebind below whether or not the server call succeeds.
                        Favourite favourite = new Favourite();
                        favourite.favouritesList = favouriteList;
                        PrefUtils.setFavourites(favourite, TodaysDarshan.this);
                        Log.e("favourite list", "" + favouriteList.size());
                        Log.e("favourite list", "" + favouriteList);

                        MyAppAdapter.this.notifyDataSetChanged();
                    } else {
                        // Offline taps change nothing locally, which keeps the favourites in step
                        // with the server counts.
                        Toast.makeText(TodaysDarshan.this, "No internet connection", Toast.LENGTH_LONG).show();
                    }
                }
            });
            viewHolder.imgDarshan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full-screen screen receives only the image address, under the key "url".
                    Intent i = new Intent(TodaysDarshan.this, FullScreenActivity.class);
                    i.putExtra("url", itemList.get(position).image);
                    startActivity(i);
                }
            });
            return rowView;
        }

        public class ViewHolder {
            TextView txtTitle;
            TextView txtDate;
            ImageView imgDarshan;
            ImageView imgLike;
            ImageView imgShare;
            TextView txtLike;
            ProgressBar progress;
            RelativeLayout llContainer;
        }


    }

    /**
     * The toolbar is set up only if the layout has one; its back icon finishes this activity
     * rather than navigating up.
     */
    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Darshan");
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

    private boolean isNetworkConnected() {
        // Any non-null active network counts as online, even one still connecting.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Each share inserts a new entry titled "Title" into the device's shared image collection; the
     * returned content URI is what the share intent carries, or null when the insert fails.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The JPEG bytes written to this stream are not passed on; insertImage compresses and
        // stores the bitmap on its own.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The item passes no description, and every entry gets the same title, so repeated shares
        // add separate entries with identical names.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }
}
