/*
 * Shows a grid of scene icons and returns the name of the chosen icon to the caller as a result.
 * onCreate inflates the layout, then runs findView, initView and setListener in that order,
 * because the adapter and the click listener both need the grid to be found first. The names come
 * from a string array resource and are kept in mNames. The adapter reads that list for its count
 * and items, and the click handler reads it to pick the returned name, so a grid position maps to
 * the same index in both.
 */
package com.norvidor.lite.magichome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.view.OnSingleItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectImageActivity extends TitleActivity {

    /**
     * Filled once in initView. Its size sets how many grid cells exist, and index i holds the name
     * returned when cell i is tapped.
     */
    private List<String> mNames =new ArrayList<String>();
    
    private GridView mSceneLisView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_scene_icon_layout);
        setBackBlackVisible();
        setTitle(R.string.str_select_secene_icon);
        
        findView();
        initView();
        setListener();
    }
    
    private void findView() {
        mSceneLisView = (GridView) findViewById(R.id.secene_select_icon_listview);
    }
    
    private void initView() {
        // The order of this array matters: the name at index i is paired with the drawable that
        // getView picks for position i, so reordering the resource without changing the switch
        // would return a name that does not match the icon shown.
        String[] array = getResources().getStringArray(R.array.scene_select_icon_array);
        for (int i = 0; i < array.length; i++) {
            mNames.add(array[i]);
        }
        IconListAdapter iconListAdapter = new IconListAdapter();
        mSceneLisView.setAdapter(iconListAdapter);
    }
    
    private void setListener() {
        mSceneLisView.setOnItemClickListener(new OnSingleItemClickListener() {
            
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name goes back under the INTENT_ICON extra with RESULT_OK; for
                // example, tapping the first cell returns array[0], which is the cell drawn with
                // icon_on.
                Intent intent = new Intent();
                intent.putExtra("INTENT_ICON", mNames.get(position));
                setResult(Activity.RESULT_OK, intent);
                back();
            }
        });
    }
    
    /**
     * Adapter over mNames that supplies one image-only cell per name. The drawable for each cell
     * is picked by its position, not by the name text.
     */
    private class IconListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mNames.size();
        }

        @Override
        public String getItem(int position) {
            return mNames.get(position);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Recycles cells: a new cell is inflated once and its ImageView is cached in a
            // ViewHolder set as the tag. A reused cell gets that holder back from its tag instead
            // of calling findViewById again.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.screen_icon_item_layout, null);
                holder.sceneIconView = (ImageView) convertView.findViewById(R.id.screen_select_item_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.sceneIconView.setTag(position);
            // Maps each position to a drawable in a fixed order; for example, position 3 shows
            // icon_in. Positions above 15 fall to default and set no image.
            switch (position) {
            case 0:
                holder.sceneIconView.setImageResource(R.drawable.icon_on);
                break;
            case 1:
                holder.sceneIconView.setImageResource(R.drawable.icon_off);
                break;
            case 2:
                holder.sceneIconView.setImageResource(R.drawable.icon_out);
                break;
            case 3:
                holder.sceneIconView.setImageResource(R.drawable.icon_in);
                break;
            case 4:
                holder.sceneIconView.setImageResource(R.drawable.icon_shower);
                break;
            case 5:
                holder.sceneIconView.setImageResource(R.drawable.icon_sleep);
                break;
            case 6:
                holder.sceneIconView.setImageResource(R.drawable.icon_time);
                break;
            case 7:
                holder.sceneIconView.setImageResource(R.drawable.icon_music);
                break;
            case 8:
                holder.sceneIconView.setImageResource(R.drawable.icon_patry);
                break;
            case 9:
                holder.sceneIconView.setImageResource(R.drawable.icon_health);
                break;
            case 10:
                holder.sceneIconView.setImageResource(R.drawable.icon_moive);
                break;
            case 11:
                holder.sceneIconView.setImageResource(R.drawable.icon_tv);
                break;
            case 12:
                holder.sceneIconView.setImageResource(R.drawable.icon_book);
                break;
            case 13:
                holder.sceneIconView.setImageResource(R.drawable.icon_scavenging);
                break;
            case 14:
                holder.sceneIconView.setImageResource(R.drawable.icon_currency);
                break;
            case 15:
                holder.sceneIconView.setImageResource(R.drawable.icon_book);
                break;
            default:
                break;
            }
            return convertView;
        }
        
        /**
         * Holds the cell's ImageView so getView can reach it from a recycled view's tag.
         */
        private class ViewHolder {
            ImageView sceneIconView;
        }
    }
}
