/*
 * Shows a portrait, title-less intro screen that streams background audio and lets the user swipe
 * vertically through 15 full-screen images. An outer ViewPager holds one inflated layout whose
 * VerticalViewPager holds one CheckOneFragment per image URL. Each fragment broadcasts its 1-based
 * position when shown, and NewyearReceiver swaps the skip button for the enter button once the
 * last page is reached. Both buttons save "newyear" = 0 in "loginFile", open FragmentMainActivity
 * and finish. The receiver is registered in onCreate and unregistered in onDestroy, where the
 * player is also released.
 */
package com.norrebex.newyear;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.ant.liao.GifView;
import com.ant.liao.GifView.GifImageType;
import com.norrebex.activity.FragmentMainActivity;
import com.norrebex.activity.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewYearActivity extends FragmentActivity{
	
	
	/**
	 * Not in the activity layout: getList sets it from the inflated check_one layout.
	 */
	private VerticalViewPager checkOne;
	private ViewPager viewPager;

	private LayoutInflater inflater;
	private View view1;
	
	private Button newyear_jump;
	private Button newyear_tiyan;
	private ImageView  gifmp33;

	private List<View> baseList;
	private List<Fragment> oneListFragments;
    private MediaPlayer mediaPlayer;
	
	
	private GifView gf1,gifmp3;
	private String mp3Path = "http://www.media-host.example/PUBLIC/jpg/start_go.mp3";
	

	
	/**
	 * Array order is page order; entry i becomes page i+1, so "end.jpg" at index 14 is page 15,
	 * which equals the array length that the receiver checks.
	 */
	private String [] imagePathsStrings={

			"http://www.media-host.example/PUBLIC/jpg/start.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s1.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s2.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s3.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s4.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s5.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s6.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s7.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s8.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s9.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s10.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s11.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s12.jpg",
			"http://www.media-host.example/PUBLIC/jpg/s13.jpg",
			"http://www.media-host.example/PUBLIC/jpg/end.jpg",
			
	};

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//设置无标题
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newyear);
		mediaPlayer = new MediaPlayer();
		viewPager = (ViewPager) findViewById(R.id.check_list);
		 gf1 =(GifView) findViewById(R.id.gif1);
		 gf1.setGifImage(R.drawable.goup);
		 gf1.setGifImageType(GifImageType.COVER);
		 
		  gifmp3  = (GifView) findViewById(R.id.gifmp3);
		  gifmp33 = (ImageView)findViewById(R.id.gifmp33);
		 gifmp3.setGifImage(R.drawable.music);
		 gifmp3.setGifImageType(GifImageType.COVER);
		 // Pauses only while playing and swaps the animated music icon for a static stop icon.
		 gifmp3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mediaPlayer.isPlaying()){
					mediaPlayer.pause();
					gifmp3.setVisibility(View.GONE);
					gifmp33.setVisibility(View.VISIBLE);
					gifmp33.setBackgroundResource(R.drawable.stop_mp3);
				}
				
			}
		});
		 // Resumes only when not playing, then swaps back to the animated icon.
		 gifmp33.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(mediaPlayer.isPlaying()){

					}else{
						mediaPlayer.start();
						gifmp3.setVisibility(View.VISIBLE);
						gifmp33.setVisibility(View.GONE);
					}
					
				}
			});
		 newyear_jump=(Button) findViewById(R.id.newyear_jump);
		 newyear_jump.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// "loginFile" is the same preferences file ManageConfig reads the city id from.
				SharedPreferences sharedPreferences=getSharedPreferences("loginFile", android.content.Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putInt("newyear", 0);
				editor.commit();
				Intent intent=new Intent();
				intent.setClass(NewYearActivity.this, FragmentMainActivity.class);
				startActivity(intent);
		    	// Stopped before finishing; onDestroy then releases the player.
		    	if (mediaPlayer.isPlaying()) mediaPlayer.stop();
				NewYearActivity.this.finish();
			}
		});
		 
		 newyear_tiyan=(Button) findViewById(R.id.newyear_tiyan);
		 // Hidden until the receiver sees the last page.
		 newyear_tiyan.setVisibility(View.GONE);
		 newyear_tiyan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SharedPreferences sharedPreferences=getSharedPreferences("loginFile", android.content.Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=sharedPreferences.edit();
				editor.putInt("newyear", 0);
				editor.commit();
				Intent intent=new Intent();
				intent.setClass(NewYearActivity.this, FragmentMainActivity.class);
				startActivity(intent);
		    	if (mediaPlayer.isPlaying()) mediaPlayer.stop();
				NewYearActivity.this.finish();
			}
		});
		 
		
		// Must run before checkOne.setAdapter below, because getList is what assigns checkOne.
		baseList = getList();
		oneListFragments = getFragmentList();
		VerticalPagerAdapter fragmentAdapter = new VerticalPagerAdapter(getSupportFragmentManager(), oneListFragments);
		HistoryAdapter adapter = new HistoryAdapter(baseList);

		checkOne.setAdapter(fragmentAdapter);
		viewPager.setAdapter(adapter);
		registervResultReceiver();
		// 播放音频
		try {
			mediaPlayer.setDataSource(mp3Path);
			// prepareAsync() fetches the audio in the background and playback starts once it is
			// ready. If preparing fails, the screen stays up with no sound.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}});
			// The prepared listener is set before this call so the ready callback cannot be
			// missed.
			mediaPlayer.prepareAsync();
		    mediaPlayer.setOnCompletionListener(new OnCompletionListener(){

				@Override
				public void onCompletion(MediaPlayer mp) {
					
				}});
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	}
	
	
	
	 /**
	  * Inflates check_one without a parent, keeps its VerticalViewPager in checkOne as a side
	  * effect, and returns a one-element list for the outer pager.
	  */
	 public List<View> getList()
	 {
		 getLayoutInflater();
		 inflater = LayoutInflater.from(this);
		 view1 = inflater.inflate(R.layout.check_one, null);
         checkOne =(VerticalViewPager) view1.findViewById(R.id.check_one);
		 List<View> mList=new ArrayList<View>();
		 mList.add(view1);
		return mList;
	 }
	 
	 /**
	  * Builds one fragment per URL with positions 1 to 15 and this activity as the broadcast
	  * Context.
	  */
	 public List<Fragment> getFragmentList()
	 {
		 List<Fragment> listFragments=new ArrayList<Fragment>();
		 for (int i = 0; i < imagePathsStrings.length; i++) {
			 CheckOneFragment oneFragment=new CheckOneFragment();
			 oneFragment.setFragment(imagePathsStrings[i],i+1,NewYearActivity.this);
			 listFragments.add(oneFragment);
		 }
		 
		 return listFragments;
	 }
	 
	 
	 /**
	  * A missing extra reads as 0, which never matches the page count, so nothing changes. After
	  * the switch, swiping back does not restore the skip button.
	  */
	 private class NewyearReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				
				int newYearItem = intent.getIntExtra("newYearItem",0);
				if(newYearItem==imagePathsStrings.length){
					gf1.setVisibility(View.GONE);
					 newyear_jump.setVisibility(View.GONE);
					 newyear_tiyan.setVisibility(View.VISIBLE);
				}
			}
		}
	 
	 /**
	  * Created with the activity so the same instance is both registered and unregistered.
	  */
	 NewyearReceiver newyearReceiver=new NewyearReceiver();
	 
		/*
		 * 根据资源的名字返回资源的id
		 */
	public static int getIdByName(Context context, String name, String type)  
	    {                   
	        // Looks up a resource by a "package:type/name" string, e.g. type "drawable" and name
	        // "music" give "<package>:drawable/music"; getIdentifier returns 0 when nothing
	        // matches.
	        return context.getResources().getIdentifier(
	                context.getPackageName() + ":" + type + "/" + name, null, null);
	    }
	 
	
	  @Override
	    protected void onDestroy() {
	    	// Unregisters the receiver registered in onCreate, then releases the player so it
	    	// holds no resources after the screen is gone.
	    	relaseRegistervResultReceiver();
	    	mediaPlayer.release();
	    	super.onDestroy();
	    }
	    
	    
	    
	    private void registervResultReceiver()
	    {
	    	IntentFilter intentFilter = new IntentFilter();
	    	intentFilter.addAction("com.norrebex.newyear");
	    	// RECEIVER_NOT_EXPORTED, available from API 33, limits delivery to this app; older
	    	// versions use the two-argument form.
	    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	    		registerReceiver(newyearReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
	    	} else {
	    		registerReceiver(newyearReceiver, intentFilter);
	    	}
	    }
	    
	    private void relaseRegistervResultReceiver()
	    {
	    	unregisterReceiver(newyearReceiver);
	    }
	    
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// Only the first press counts; held-key repeats are ignored. The event still goes on
	    	// to the superclass.
	    	if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0) {
	    		if (mediaPlayer.isPlaying()) mediaPlayer.stop();
	    		NewYearActivity.this.finish();
			}
	    	
	    	// Consumes the menu key so nothing opens.
	    	if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
	    		return true;
			}
			return super.onKeyDown(keyCode, event);
			
		}
       

}
