/*
 * Shows one full-screen image page inside a pager. setFragment must be called before the page is
 * shown, to give it the image path, its 1-based position and a Context. onCreate reads the display
 * size, and onCreateView sizes the ImageView to it and hands loading to MicroPhotoLoader. When the
 * page becomes visible to the user, it broadcasts its position within the app's own package so the
 * host activity can react.
 */
package com.norrebex.newyear;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norrebex.activity.R;
import com.norrebex.picture.MicroPhotoLoader;
import com.norrebex.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CheckOneFragment extends Fragment{

	private int itemWidth,itemHeight;
	private Display display;
	private boolean mBusy = false;
    private int imagetype;
    private String imagePath;
    private MicroPhotoLoader imageLoader;
    private Context mContext;
    
    
    
    public void setFlagBusy(boolean busy){
    	 this.mBusy = busy;
    }
    
    public boolean getFlagBusy(){
    	return mBusy;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState){
		 imageLoader=new MicroPhotoLoader(getActivity());
		 display = getActivity().getWindowManager().getDefaultDisplay();
	     // Whole-display width and height in pixels; each page is laid out to fill the screen.
	     itemWidth = display.getWidth();
	     itemHeight = display.getHeight();
		super.onCreate(savedInstanceState);
	}
	
	
	public void setFragment(String imagePath,int imagetype ,Context mContext){
		 this.imagePath=imagePath;
		 this.imagetype=imagetype;
		 this.mContext=mContext;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.check_one_item, container,false);
	      ImageView img = (ImageView) view.findViewById(R.id.imageView1);
	      String path = this.imagePath;
	      // relative paths are resolved against the image host
	      if(!Util.containsAny(path, "http://"))
	      {
	    	  path="http://www.media-host.example" +path;
	      }
	      img.setTag(path);
	      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
	    		  itemWidth, itemHeight);
	      img.setLayoutParams(lp);
	      if(!mBusy){
	          imageLoader.DisplayImage(path, img, false, itemWidth,2);  
	        } else {
	          imageLoader.DisplayImage(path, img, false, itemWidth,2);  
	        }
	     
		return view;
	}
	
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
	}
	

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
	  super.onViewCreated(view, savedInstanceState);
  }
  
  @Override
  public void onDestroy() {
	// Stops the shared ImageLoader singleton, which is a different loader from the
	// MicroPhotoLoader this page uses.
	ImageLoader.getInstance().stop();
	super.onDestroy();
	}
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
	  
	  // Can be called before the view exists, so it relies only on mContext and imagetype;
	  // setFragment must have run first or mContext is null here.
	  if(isVisibleToUser){
		 
		  Intent i1 = new Intent();
		  i1.setAction("com.norrebex.newyear");
		  i1.putExtra("newYearItem",imagetype);
		  // Restricting the intent to this package means only this app's receivers get the page
		  // number.
		  i1.setPackage(mContext.getPackageName());
		 mContext.sendBroadcast(i1);
	  }

	super.setUserVisibleHint(isVisibleToUser);
  }
}
