/*
 * Binds a list of nearby users to rows, and each row is recycled through a ViewHolder kept in the
 * view's tag. getView builds the avatar URL and shows the distance in metres or kilometres. It
 * also picks a gender icon and styles the action button from the record's friflg value. The same
 * friflg value, read again at click time, decides whether the button opens a chat, sends an
 * add-friend request through the shared client, or only changes its own background. Tapping the
 * row opens the member profile. Both click paths cast the context to Activity, so the adapter must
 * be built with an Activity.
 */
package com.norrebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrebex.activity.MemberInfoActivity;
import com.norrebex.activity.MyMessageChatActivity;
import com.norrebex.activity.R;
import com.norrebex.manage.ManageConfig;
import com.norrebex.picture.ImageLoader;
import com.norrebex.protocol.friends.UserListResultProtocol;
import com.norrebex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleNearbyAdapter extends BaseAdapter {

	private Context context; 
	private LayoutInflater layoutInflater; 
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row being bound at
	 * that moment.
	 */
	private ViewHolder holder = null;
	private List<UserListResultProtocol> data;
	private int uid = 0;
	/**
	 * User id of the last add-friend request sent from a row button; it is public, so it can be
	 * read outside the adapter.
	 */
	public int downid = 0;
	/**
	 * Decides only the third argument passed to DisplayImage when a row binds.
	 */
	private boolean mBusy = false;
	private ImageLoader _ImageLoader;

    public PeopleNearbyAdapter(Context mContext,List<UserListResultProtocol> data,int uid) { 
    	this.context = mContext;
    	this.layoutInflater = LayoutInflater.from(context);
    	this.data = data;
    	this.uid = uid;
    	// A single loader per adapter, shared by every row it binds.
    	_ImageLoader = new ImageLoader(context);
    }
    
    /**
     * Setting the flag does not refresh rows that are already shown; only later getView calls see
     * the new value.
     */
    public void setFlagBusy(boolean busy) { 
    	mBusy = busy;
    } 
    
    public boolean getFlagBusy() { 
    	return mBusy;
    } 

    public int getCount() { 
            return data.size();
    } 

    public Object getItem(int position) { 
            return data.get(position);
    }  

    public long getItemId(int position) { 
            return position;
    } 

    public View getView(int position, View convertView, ViewGroup parent) {
    	final UserListResultProtocol userListResultProtocol = data.get(position);
    	if (convertView == null) {
    		this.holder = new ViewHolder();
            convertView = this.layoutInflater.inflate(R.layout.activity_peoplenearby_item, null);
            this.holder.peoplenearby_head = (ImageView)convertView.findViewById(R.id.peoplenearby_head);
            this.holder.peoplenearby_image = (ImageView)convertView.findViewById(R.id.peoplenearby_image);
            this.holder.peoplenearby_name = (TextView)convertView.findViewById(R.id.peoplenearby_name);
            this.holder.peoplenearby_km = (TextView)convertView.findViewById(R.id.peoplenearby_km);
            this.holder.peoplenearby_add = (Button) convertView.findViewById(R.id.peoplenearby_add);
            convertView.setTag(holder);
    	} else {
            this.holder = (ViewHolder) convertView.getTag();
    	}
        String name = userListResultProtocol.getNickname();
        String path = userListResultProtocol.getHead_img();
        int juli = userListResultProtocol.getJuli();
        if(!Util.containsAny(path, "http://")){
        	path = "http://www.appserver.example" + path;
		}
        holder.peoplenearby_head.setTag(path);
		if(path!=null && path.trim().length()>0){
			if (!this.mBusy) {
				_ImageLoader.DisplayImage(path, holder.peoplenearby_head, false, true);
			}else {
				_ImageLoader.DisplayImage(path, holder.peoplenearby_head, true, true);
			}
		}
		holder.peoplenearby_name.setText(name);
		// Example: 1000 shows "1000m"; 1234 gives 1234/100.0 = 12.34, rounded to 12, then /10
		// gives "1.2km"; 1250 gives 12.5, rounded to 13, which shows "1.3km".
		if (juli<=1000) {
			holder.peoplenearby_km.setText(String.valueOf(juli)+"m");
		}else{
			// kilometres rounded to one decimal place
			double k = (Math.round(juli/100.0))/10.0;
			holder.peoplenearby_km.setText(String.valueOf(k)+"km");
		}
		// Any gender value other than 1 shows the female icon.
		if (userListResultProtocol.getGender()==1) {
			holder.peoplenearby_image.setImageResource(R.drawable.male);
		}else{
			holder.peoplenearby_image.setImageResource(R.drawable.female);
		}
        // Values 2 and 4 clear the background. Any other value outside 1 to 4 leaves whatever
        // background the recycled view last had.
        switch (userListResultProtocol.getFriflg()) {
        case 1:
			holder.peoplenearby_add.setBackgroundResource(R.drawable.porf1a);
			break;
		case 2:
			holder.peoplenearby_add.setBackgroundResource(0);
			break;
		case 3:
			holder.peoplenearby_add.setBackgroundResource(R.drawable.nav_userl);
			break;
		case 4:
			holder.peoplenearby_add.setBackgroundResource(0);
			break;
		default:
			break;
		}
        // A new listener is attached on each bind and captures this row's record, so a recycled
        // button acts for the user it now shows.
        holder.peoplenearby_add.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				switch (userListResultProtocol.getFriflg()) {
				case 1:
					Intent intent = new Intent(context, MyMessageChatActivity.class);
					intent.putExtra("sendtouid", userListResultProtocol.getUser_id());
					intent.putExtra("sendname", userListResultProtocol.getNickname());
					intent.putExtra("senduid", uid);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					break;
				case 3:
					Map<String, String> parmas=new HashMap<String, String>();
					parmas.put("uid",String.valueOf(uid));
					parmas.put("fid",String.valueOf(userListResultProtocol.getUser_id()));
					parmas.put("type","add");
					// Sends the add request and records downid; the button's background is not
					// changed here.
					ManageConfig.getInstance().client.getDofriend(parmas);
					downid = userListResultProtocol.getUser_id();
					break;
				case 4:
					// Only the clicked button changes and no request is sent. The next bind of
					// this row resets the background from friflg.
					v.setBackgroundResource(R.drawable.nav_userl);
					break;

				default:
					break;
				}
			}
		});
        
        // The whole row opens the profile, passing type 1 alongside the user id.
        convertView.setOnClickListener(new View.OnClickListener() {
			

			public void onClick(View v) {
				Intent intent = new Intent(context, MemberInfoActivity.class);
				intent.putExtra("userid", userListResultProtocol.getUser_id());
				intent.putExtra("type", 1);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
        return convertView;

    }
    
    private final class ViewHolder { 
            public ImageView peoplenearby_head; 
            public ImageView peoplenearby_image; 
            public TextView peoplenearby_name; 
            public TextView peoplenearby_km;
            public Button peoplenearby_add;
    } 
    

}
