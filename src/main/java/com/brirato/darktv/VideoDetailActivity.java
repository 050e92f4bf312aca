package com.brirato.darktv;

import adrt.ADRTLogCatReader;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Abstract base: a subclass supplies the feed URL, parses the feed text into posts, and chooses
 * grid or list layout.
 */
public abstract class VideoDetailActivity extends AppCompatActivity {
    Toolbar tb;
    TextView support_tv,bname,wname;
    ImageView title_img,title_bg_img;
    CollapsingToolbarLayout ctl;
    private SwipeRefreshLayout mSwipeLayout;
    String currentLink= "";
    RecyclerView vid_rv;
    /**
     * posts holds every parsed item and filteredposts holds what the adapter shows. FeedAdapter's
     * constructor rebuilds filteredposts from posts, so processJson must fill posts before the
     * adapter is created.
     */
    List<VideosItem> posts;
    List<VideosItem> filteredposts;
    /**
     * status is set to "play" or "download" just before a Download task starts.
     * Download.onPostExecute opens the play dialog only for "play".
     */
    String thumbnail,title,des,link,id,download_link,status;
    LinearLayout download_l,read_l;
    /**
     * refresh and PlayClickListener record connectivity here. onBindViewHolder skips loading
     * thumbnails while it is false.
     */
    boolean online = true;
    FeedAdapter adapter;
    public abstract String getFeedAddress();
    public abstract void processJson(String json);
    public abstract void _Options_Menu_Click(MenuItem item);
	/**
	 * Read once in onCreate: true gives a two-column GridLayoutManager, false a single-column
	 * LinearLayoutManager.
	 */
	public abstract boolean useGridLayout();

    /**
     * status starts empty, so a finished Download opens no play dialog until a click sets the mode.
     */
    public VideoDetailActivity() {
        super();
        download_link=status="";



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        tb = findViewById(R.id.nnl_toolbar);
        setSupportActionBar(tb);
        super.getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Arrow
        ctl=findViewById(R.id.nnl_ctl);
        tb.collapseActionView();
        // With the collapsing layout's own title disabled, the title and subtitle set on the
        // support action bar below are what the toolbar shows.
        ctl.setTitleEnabled(false);
        download_l=findViewById(R.id.download_l);
        read_l=findViewById(R.id.read_l);
        support_tv=findViewById(R.id.support_tv);

        bname= findViewById(R.id.bname);
        wname=findViewById(R.id.wname);
        title_bg_img=findViewById(R.id.title_bg_img);
        title_img=findViewById(R.id.title_img);
        mSwipeLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeLayout.setOnRefreshListener(new RefreshListener());
        mSwipeLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2);

        posts = new ArrayList<VideosItem>();
        filteredposts=new ArrayList<VideosItem>();

        vid_rv=findViewById(R.id.recyclerview);
		if (useGridLayout()) {
			vid_rv.setLayoutManager(new GridLayoutManager(this, 2));
		}else {
			vid_rv.setLayoutManager(new LinearLayoutManager(this));
		}

		// Every launching Intent must carry all five of these extras. A missing key makes get
		// return null, and toString then throws, so the screen fails to open.
		thumbnail = getIntent().getExtras().get("thumbnail").toString();
		title = getIntent().getExtras().get("title").toString();
		des = getIntent().getExtras().get("des").toString();
		link = getIntent().getExtras().get("link").toString();
		id = getIntent().getExtras().get("id").toString();
		// Defaults to true when the extra is absent. NoAdClickListener passes false,
		// AdClickListener passes true.
		boolean show_ad= getIntent().getBooleanExtra("showAd",true);

		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

		if (show_ad) {
			StartAppAd.showAd(this);
		}
		//Set Description
		support_tv.setText(des);
		support_tv.setSelected(true);

		//Set Title & Subtitle
		getSupportActionBar().setTitle(getString(R.string.title));
		getSupportActionBar().setSubtitle(title);

		bname.setText(title);
		wname.setText(getString(R.string.app_name));
		// The same thumbnail fills both the blurred-style header image and the small title image,
		// with the logo drawable shown until Glide finishes loading.
		Glide.with(getApplicationContext()).load(thumbnail).placeholder(R.drawable.logo).into(title_bg_img);
		Glide.with(getApplicationContext()).load(thumbnail).placeholder(R.drawable.logo).into(title_img);
        download_l.setOnClickListener(new DownloadButtonListener());
        read_l.setOnClickListener(new ReadButtonListener());

        // currentLink doubles as the SharedPreferences key used by saveToPrefs and getFromPrefs.
        currentLink=getFeedAddress();
        refresh();

    }


    /**
     * Recomputes the feed address on each call, so a subclass can return a different URL between
     * refreshes. When offline it starts no task and only records online=false, so rows bound
     * afterwards show no thumbnails.
     */
    public void refresh()
    {
        currentLink=getFeedAddress();



        if(isOnline())
        {
            online = true;

            try
            {
                new DownloadTask().execute(currentLink);

            }
            catch(Exception e)
            {
                Toast.makeText(getApplicationContext(),"Can't be used Data!",Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            online = false;
            Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and bracket the network fetch with the
     * swipe spinner; doInBackground runs off it.
     */
    private class DownloadTask extends AsyncTask< String, Void, String >
    {
        @Override
        protected void onPreExecute()
        {
            // Show your "Loading..." thingy
            mSwipeLayout.setRefreshing(true);
        }

        @Override
        protected String doInBackground( String... args )
        {
            return  JSONGetter.download(args[0]);
        }

        @Override
        public void onPostExecute( String result )
        {
            // The response is accepted if the substring "title" appears anywhere in it; this is a
            // presence check, not parsing. Each accepted refresh builds a fresh adapter, which
            // drops any active search filter because the constructor copies all of posts.
            if(result.contains("title"))
            {
                processJson(result);
                adapter = new FeedAdapter();
                vid_rv.setAdapter(adapter);
            }
            else
            {
                Toast.makeText(VideoDetailActivity.this,"Data Error: Try again",Toast.LENGTH_LONG).show();
            }
            // The spinner is stopped in both branches, so a rejected response does not leave it
            // spinning.
            mSwipeLayout.setRefreshing(false);
        }
    }


    /**
     * Adapter positions index filteredposts, not posts, so every lookup below goes through that
     * list.
     */
    public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder>
    {



        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {

            ImageView iv;
            TextView bname;
            CardView card;


            public  ViewHolder(View itemView)
            {

                super(itemView);
                iv = itemView.findViewById(R.id.image);
                bname= itemView.findViewById(R.id.title);
                card=itemView.findViewById(R.id.card);



                // Clicks that open an item come from the card listener set in onBindViewHolder.
                itemView.setOnClickListener(this);
            }
            public void onClick(View v)
            {



            }
        }

        public FeedAdapter()
        {
            super();
            // The activity field is replaced with this new list, so filter and reset later mutate
            // the same list that getItemCount and getItem read.
            filteredposts=new ArrayList<VideosItem>();
            filteredposts.addAll(posts);

        }
        /**
         * Empties both shared lists and redraws, leaving an empty list until the next processJson
         * and adapter rebuild.
         */
        public void reset()
        {
            posts.clear();
            filteredposts.clear();
            notifyDataSetChanged();
        }

        public VideosItem getItem(int position)
        {
            return filteredposts.get(position);
        }




		/**
		 * Returning false leaves the long press unconsumed, so the view's normal long-press
		 * handling still runs.
		 */
		class ItemLongClickListener implements View.OnLongClickListener {
			private final VideoDetailActivity.FeedAdapter adapter;

			ItemLongClickListener()
			{
				adapter = VideoDetailActivity.FeedAdapter.this;
			}
			public boolean onLongClick(View v)

			{
				return false;
			}
		}

        /**
         * Case-insensitive substring match on title, using the default locale for lowercasing. For
         * example, with titles "Alpha" and "Beta", the text "AL" becomes "al" and keeps only
         * "Alpha". Empty text restores every item in posts order.
         */
        public void filter(String text)
        {
            text = text.toLowerCase();
            filteredposts.clear();

            if (text.length() == 0)
            {
                filteredposts.addAll(posts);
            }
            else
            {
                for (final VideosItem item : posts)
                {
                    if (item.title.toLowerCase().contains(text))
                    {
                        filteredposts.add(item);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public VideoDetailActivity.FeedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflating with the parent but attachToRoot false gives the item correct layout
            // params while letting RecyclerView attach the view itself.
            View v = getLayoutInflater().inflate(R.layout.videos_item, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Opens VDActivity for the tapped item with showAd false, then finishes this activity, so
         * Back does not return here.
         */
        class NoAdClickListener implements View.OnClickListener {
			private final VideoDetailActivity.FeedAdapter adapter;
			private final int position;

			NoAdClickListener(int position)
			{

				adapter = VideoDetailActivity.FeedAdapter.this;
				this.position = position;
			}

			public void onClick(View v)
			{
				Intent myI = new Intent (VideoDetailActivity.this, VDActivity.class);

				myI.putExtra("thumbnail",filteredposts.get(position).thumbnail);
				myI.putExtra("title", filteredposts.get(position).title);
				myI.putExtra("des", filteredposts.get(position).des);
				// The item's d_url becomes the next screen's link, which that screen's Download
				// task will fetch.
				myI.putExtra("link", filteredposts.get(position).d_url);
				// This passes the current screen's id, not the tapped item's.
				myI.putExtra("id", id);
				myI.putExtra("showAd",false);
				startActivity(myI);
				finish();
			}
		}
		class DefaultLongClickListener implements View.OnLongClickListener {
			private final VideoDetailActivity.FeedAdapter adapter;

			DefaultLongClickListener()
			{
				adapter = VideoDetailActivity.FeedAdapter.this;
			}
			public boolean onLongClick(View v)

			{
				return false;
			}
		}
		/**
		 * Returning true consumes the long press, so no further long-click handling happens.
		 */
		class ConsumingLongClickListener implements View.OnLongClickListener {
			private final VideoDetailActivity.FeedAdapter adapter;

			ConsumingLongClickListener()
			{
				adapter = VideoDetailActivity.FeedAdapter.this;
			}
			public boolean onLongClick(View v)

			{
				return true;
			}
		}
		/**
		 * Same hand-off as NoAdClickListener, except that the next screen receives showAd true.
		 */
		class AdClickListener implements View.OnClickListener {
			private final VideoDetailActivity.FeedAdapter adapter;
			private final int position;

			AdClickListener(int position)
			{
				adapter = VideoDetailActivity.FeedAdapter.this;
				this.position = position;
			}
			public void onClick(View v)
			{
				Intent myI = new Intent (VideoDetailActivity.this, VDActivity.class);

				myI.putExtra("thumbnail",filteredposts.get(position).thumbnail);
				myI.putExtra("title", filteredposts.get(position).title);
				myI.putExtra("des", filteredposts.get(position).des);
				myI.putExtra("link", filteredposts.get(position).d_url);
				myI.putExtra("id", id);
				myI.putExtra("showAd",true);
				startActivity(myI);
				finish();
			}
		}

		@Override
		public void onBindViewHolder(VideoDetailActivity.FeedAdapter.ViewHolder holder, int position)
		{
			// Thumbnails load only while the last connectivity check succeeded; the title is set
			// either way.
			if (online) {
				Glide.with(getApplicationContext()).load(filteredposts.get(position).thumbnail).into(holder.iv);
			}
			holder.bname.setText(filteredposts.get(position).title);
			// A new listener is created on every bind, and the card's click listener captures this
			// bind's position.
			holder.bname.setOnLongClickListener(new ItemLongClickListener());
			holder.card.setOnClickListener(new NoAdClickListener(position));
		}

		@Override
		public int getItemCount()
		{
			return filteredposts.size();
		}
	}


    /**
     * Writes into the private "MyData" preferences under currentLink. commit writes synchronously
     * on the calling thread.
     */
    public void saveToPrefs(String link)
    {
        SharedPreferences prefs = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(currentLink, link);
        editor.commit();
    }
    /**
     * Reads from the same key, currentLink, and returns "" when nothing has been stored.
     */
    public String getFromPrefs(String link)
    {

        SharedPreferences prefs = getSharedPreferences("MyData", Context.MODE_PRIVATE);
        return prefs.getString(currentLink,"");
    }
    /**
     * Pull-to-refresh handler. When offline no task will stop the spinner, so this method stops it
     * itself.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private final VideoDetailActivity host;

        RefreshListener()
        {
            host = VideoDetailActivity.this;
        }
        public void onRefresh()
        {
            if(isOnline())
                refresh();
            else
            {
                mSwipeLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
            }

        }
    }
    class QueryTextListener implements SearchView.OnQueryTextListener {
        private final VideoDetailActivity host;

        QueryTextListener()
        {
            host = VideoDetailActivity.this;
        }
        public boolean onQueryTextSubmit(String query)
        {
            return false;
        }

        public boolean onQueryTextChange(String newText)
        {
            // adapter is assigned only in DownloadTask.onPostExecute, after a response containing
            // "title"; until then there is nothing to filter.
            if (adapter != null)
            {
                adapter.filter(newText);
            }
            return false;
        }
    }





    /**
     * True only when an active network exists and is connected or connecting. A null active
     * network counts as offline.
     */
    protected boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;

        }
        return false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.vd_menu, menu);//Menu Resource, Menu
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // A new listener is attached each time the menu is created; it forwards typing to the
        // current adapter.
        searchView.setOnQueryTextListener(new QueryTextListener());

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // This local id shadows the id field, which holds the intent extra.
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        else if(id==R.id.play)
        {
            // status tells Download.onPostExecute what to do with the extracted link.
            status="play";
            new Download().execute(link);

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Marks the mode "download", so Download records download_link but opens no play dialog.
     */
    class DownloadClickListener implements View.OnClickListener {
        private final VideoDetailActivity host;

        DownloadClickListener()
        {
            host = VideoDetailActivity.this;
        }
        public void onClick(View v)
        {
            status="download";
            new Download().execute(link);

        }
    }
    /**
     * Fetches only when online. Otherwise it just records online=false, with no message shown.
     */
    class PlayClickListener implements View.OnClickListener {
        private final VideoDetailActivity host;

        PlayClickListener()
        {
            host = VideoDetailActivity.this;
        }
        public void onClick(View v)
        {

            if(isOnline())
            {
                online=true;
                status="play";
                new Download().execute(link);

            }
            else
            {
                online=false;
            }
        }
    }
    /**
     * Fetches the page at link so a download URL can be pulled from its text.
     */
    private class Download extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            // Show your "Loading..." thingy
            mSwipeLayout.setRefreshing(true);
        }

        @Override
        protected String doInBackground(String... args)
        {
            return  JSONGetter.download(args[0]);
        }

        @Override
        public void onPostExecute(String result)
        {
            mSwipeLayout.setRefreshing(false);
            Pattern link_pattern=Pattern.compile("https://download(.*?)\"",Pattern.MULTILINE);
            Matcher matcher = link_pattern.matcher(result);
            // Only the first match is used. When nothing matches, the fallback dialog and toast
            // appear whatever status is.
            if(matcher.find())
            {
                download_link="https://download"+matcher.group(1);
                if(status.equals("play"))
                {
                    alertToPlay("\u200bMovies\u1016\u103d\u1004\u103a\u1037\u101c\u102d\u102f\u1037\u1019\u101b\u1001\u200b\u1032\u1037\u101b\u1004\u103a Download Now\u1000\u102d\u102f \u1014\u103e\u102d\u1015\u103a\u104d \u200b\u1012\u200b\u1031\u102b\u1004\u103a\u1038\u1015\u200b\u103c\u102e\u1038 \u1000\u200b\u103c\u100a\u103a\u1037\u1014\u102d\u102f\u1004\u103a\u1015\u102b\u1010\u101a\u103a\u104b"+ "\n\n"+" MediaFire link :"+ download_link);
                }
            }
            else
            {
                alertToGo("Sorry, We can't do well!\n Don't worry you can Download it by press Download Now.");
                Toast.makeText(VideoDetailActivity.this,"No",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * All three dialogs share the two_button_dia layout. show() must run before the findViewById
     * calls, because an AlertDialog installs its view only when shown and they would return null
     * beforehand. The transparent window background lets the layout's own background show.
     */
    void alertToDownload(String message)
    {
        LayoutInflater li=LayoutInflater.from(this);
        AlertDialog myDialog = new AlertDialog.Builder(this).create();
        myDialog.setView(li.inflate(R.layout.two_button_dia, null));
        myDialog.setCancelable(true);
        myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myDialog.show();

        ImageView icon=myDialog.findViewById(R.id.icon);
        TextView title=myDialog.findViewById(R.id.title);
        TextView mes=myDialog.findViewById(R.id.message);
        Button bt2=myDialog.findViewById(R.id.bt2);
        Button bt1=myDialog.findViewById(R.id.bt1);

        icon.setImageResource(R.drawable.b_download);
        title.setText("Download Movies");
        mes.setText(message);
        bt1.setText("Cancel");
        bt1.setOnClickListener(new CancelDownloadListener(myDialog));
        bt2.setText("Download Now");
        bt2.setOnClickListener(new DownloadNowListener(myDialog));

    }

    /**
     * bt1 sends the user to the original page link, and bt2 plays the extracted download_link
     * inside the app.
     */
    void alertToPlay(String message)
    {
        LayoutInflater li=LayoutInflater.from(this);
        AlertDialog myDialog = new AlertDialog.Builder(this).create();
        myDialog.setView(li.inflate(R.layout.two_button_dia, null));
        myDialog.setCancelable(true);
        myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myDialog.show();

        ImageView icon=myDialog.findViewById(R.id.icon);
        TextView title=myDialog.findViewById(R.id.title);
        TextView mes=myDialog.findViewById(R.id.message);
        Button bt2=myDialog.findViewById(R.id.bt2);
        Button bt1=myDialog.findViewById(R.id.bt1);

        icon.setImageResource(R.drawable.b_play);
        title.setText("Play Movies");
        mes.setText(message);
        bt1.setText("Download Now");
        bt1.setOnClickListener(new PlayDialogDownloadListener(myDialog));
        bt2.setText("Play");
        bt2.setOnClickListener(new PlayListener(myDialog));
    }
    /**
     * Fallback shown when no download URL was found, offering only the external page.
     */
    void alertToGo(String message)
    {

        LayoutInflater li=LayoutInflater.from(this);
        AlertDialog myDialog = new AlertDialog.Builder(this).create();
        myDialog.setView(li.inflate(R.layout.two_button_dia, null));
        myDialog.setCancelable(true);
        myDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myDialog.show();

        ImageView icon=myDialog.findViewById(R.id.icon);
        TextView title=myDialog.findViewById(R.id.title);
        TextView mes=myDialog.findViewById(R.id.message);
        Button bt2=myDialog.findViewById(R.id.bt2);
        Button bt1=myDialog.findViewById(R.id.bt1);

        icon.setImageResource(R.drawable.b_download);
        title.setText("Download Movies");
        mes.setText(message);

        bt2.setText("Download Now");
        bt2.setOnClickListener(new GoDownloadListener(myDialog));

        bt1.setText("Cancel");
        bt1.setOnClickListener(new CancelGoListener(myDialog));
    }

    class CancelDownloadListener implements View.OnClickListener {
        private final VideoDetailActivity host;
        private final AlertDialog dialog;

        CancelDownloadListener(AlertDialog dialog)
        {
            host = VideoDetailActivity.this;
            this.dialog = dialog;}
        public void onClick(View v)
        {
            dialog.dismiss();
        }
    }
    class DownloadNowListener implements View.OnClickListener {
        private final VideoDetailActivity host;
        private final AlertDialog dialog;

        DownloadNowListener(AlertDialog dialog)
        {
            host = VideoDetailActivity.this;
            this.dialog = dialog;
        }
        public void onClick(View v)
        {
            // Opens the original page link, not the extracted download_link, in whichever app
            // handles ACTION_VIEW for that URI.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
            dialog.dismiss();
        }
    }


    class PlayDialogDownloadListener implements View.OnClickListener {
        private final VideoDetailActivity host;
        private final AlertDialog dialog;

        PlayDialogDownloadListener(AlertDialog dialog)
        {
            host = VideoDetailActivity.this;
            this.dialog = dialog;
        }
        public void onClick(View v)
        {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
            dialog.dismiss();
        }
    }
    class PlayListener  implements View.OnClickListener {
        private final VideoDetailActivity host;
        private final AlertDialog dialog;

        PlayListener(AlertDialog dialog)
        {
            host = VideoDetailActivity.this;
            this.dialog = dialog;
        }
        public void onClick(View v)
        {
            // Passes the extracted download_link, set by the Download task that opened this
            // dialog, together with this screen's title.
            Intent i = new Intent(VideoDetailActivity.this, ViewActivity.class);
            i.putExtra("title",title);
            i.putExtra("link",download_link);
            startActivity(i);
            dialog.dismiss();
        }
    }
    class GoDownloadListener implements View.OnClickListener {
        private final VideoDetailActivity host;
        private final AlertDialog dialog;

        GoDownloadListener(AlertDialog dialog)
        {
            host = VideoDetailActivity.this;
            this.dialog = dialog;
        }
        public void onClick(View v)
        {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
            dialog.dismiss();
        }
    }
    class CancelGoListener implements View.OnClickListener {
        private final VideoDetailActivity host;
        private final AlertDialog dialog;

        CancelGoListener(AlertDialog dialog)
        {
            host = VideoDetailActivity.this;
            this.dialog = dialog;
        }
        public void onClick(View v)
        {
            dialog.dismiss();
        }
    }

	/**
	 * Starts loading a rewarded video ad and at once shows the confirmation dialog. Loading is
	 * asynchronous, so the ad may appear over the dialog later. Any exception from the ad setup is
	 * swallowed so the dialog still opens.
	 */
	class DownloadButtonListener implements View.OnClickListener {
		private final VideoDetailActivity host;

		DownloadButtonListener()
		{
			host = VideoDetailActivity.this;
		}
		public void onClick(View v)
		{
			try {
				//StartApp Rewarded Video Ad Start
				final StartAppAd rewardedVideo = new StartAppAd(host);
				rewardedVideo.setVideoListener(new RewardCompletedListener());
				rewardedVideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdLoadListener(rewardedVideo));
				//StartApp Rewarded Video Ad End
			}
			catch (Exception e) {
			}
			alertToDownload("Are you sure to download this video?\nVideo name : "+title);
		}

		class RewardCompletedListener implements VideoListener {
			private final DownloadButtonListener downloadListener;

			RewardCompletedListener()
			{
				downloadListener = DownloadButtonListener.this;
			}
			@Override
			public void onVideoCompleted()
			{
				// Only a thank-you toast; nothing in this screen waits on the reward.
				Toast.makeText(downloadListener.host.getApplicationContext(), "Thanks you very much:*", Toast.LENGTH_SHORT).show();
			}
		}

		class AdLoadListener  implements AdEventListener {
			private final DownloadButtonListener downloadListener;
			private final StartAppAd rewardedVideo;

			/**
			 * The loaded rewarded ad is shown as soon as it arrives.
			 */
			public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
				rewardedVideo.showAd();
			}


			AdLoadListener(StartAppAd rewardedVideo)
			{
				downloadListener = DownloadButtonListener.this;
				this.rewardedVideo = rewardedVideo;
			}
			@Override
			public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad)
			{
				// If the rewarded video fails to load, a regular StartApp ad is shown instead.
				StartAppAd.showAd(downloadListener.host);
			}
		}
	}
    class ReadButtonListener implements View.OnClickListener {
        private final VideoDetailActivity host;

        ReadButtonListener()
        {
            host = VideoDetailActivity.this;
        }
        public void onClick(View v)
        {

        }

    }

}
