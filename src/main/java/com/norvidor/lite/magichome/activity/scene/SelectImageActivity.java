/*
 * Lets the user choose a scene icon from a grid and returns the chosen icon's name. loadIcons
 * copies the names from a string array resource into iconNames, which both the adapter and the
 * click listener read by position. The grid images come from a fixed switch in the adapter, while
 * the returned value is the array entry, so the array order must match that switch.
 */
package com.norvidor.lite.magichome.activity.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.view.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectImageActivity extends TitleActivity {

    private GridView       gridView;

    /**
     * Filled once in loadIcons; the cell at position n returns entry n.
     */
    private List<String> iconNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_scene_icon_layout);
        showBlackBackButton();
        setTitle(R.string.str_select_secene_icon);
        findView();
        loadIcons();

        setListener();
    }

    private void findView() {
        gridView = (GridView) findViewById(R.id.secene_select_icon_listview);
    }

    private void loadIcons() {

        // The array's length sets how many cells the grid has.
        String[] iconArray = getResources().getStringArray(R.array.scene_select_icon_array);

        for (int i = 0; i < iconArray.length; i++) {

            iconNames.add(iconArray[i]);

        }

        // The adapter reads the activity's iconNames directly, so no list is passed in.
        IconAdapter iconAdapter = new IconAdapter();

        gridView.setAdapter(iconAdapter);

    }

    private void setListener() {

        gridView.setOnItemClickListener(new ItemClickListener() {

            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {

                // The result holds only the icon name, under INTENT_ICON.
                Intent intent = new Intent();

                intent.putExtra("INTENT_ICON", iconNames.get(position));
                setResult(RESULT_OK, intent);

                back();
            }
        });

    }


    /**
     * Holds the cell's ImageView in the view tag so recycled cells skip findViewById.
     */
    private static class IconViewHolder {
        ImageView               icon;
    }

    private class IconAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getIconName(position);
        }

        @Override
        public int getCount() {
            return iconNames.size();
        }

        public String getIconName(int position) {

            return iconNames.get(position);
        }

        /**
         * Every item reports id 0; the click listener goes by position instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View iconListItem = convertView;
            IconViewHolder holder = null;

            // A new cell inflates the item layout and stores its holder; a recycled cell reuses
            // it, and the image is set again on every call.
            if (iconListItem == null) {

                holder = new IconViewHolder();
                iconListItem = getLayoutInflater().inflate(R.layout.screen_icon_item_layout, null);
                holder.icon = (ImageView) iconListItem.findViewById(R.id.screen_select_item_icon);
                iconListItem.setTag(holder);

            } else {

                holder = (IconViewHolder) iconListItem.getTag();

            }

            // The position is stored on the image view's tag.
            holder.icon.setTag(position);
            // Positions 0 to 14 each get a fixed drawable and a content description equal to
            // position plus one. For example, position 4 gets icon_shower and "5".
            switch (position) {
                case 0:
                    holder.icon.setImageResource(R.drawable.icon_on);
                    holder.icon.setContentDescription("1");
                    break;
                case 1:
                    holder.icon.setImageResource(R.drawable.icon_off);
                    holder.icon.setContentDescription("2");
                    break;
                case 2:
                    holder.icon.setImageResource(R.drawable.icon_out);
                    holder.icon.setContentDescription("3");
                    break;
                case 3:
                    holder.icon.setImageResource(R.drawable.icon_in);
                    holder.icon.setContentDescription("4");
                    break;
                case 4:
                    holder.icon.setImageResource(R.drawable.icon_shower);
                    holder.icon.setContentDescription("5");
                    break;
                case 5:
                    holder.icon.setImageResource(R.drawable.icon_sleep);
                    holder.icon.setContentDescription("6");
                    break;
                case 6:
                    holder.icon.setImageResource(R.drawable.icon_time);
                    holder.icon.setContentDescription("7");
                    break;
                case 7:
                    holder.icon.setImageResource(R.drawable.icon_music);
                    holder.icon.setContentDescription("8");
                    break;
                case 8:
                    holder.icon.setImageResource(R.drawable.icon_patry);
                    holder.icon.setContentDescription("9");
                    break;
                case 9:
                    holder.icon.setImageResource(R.drawable.icon_health);
                    holder.icon.setContentDescription("10");
                    break;
                case 10:
                    holder.icon.setImageResource(R.drawable.icon_moive);
                    holder.icon.setContentDescription("11");
                    break;
                case 11:
                    holder.icon.setImageResource(R.drawable.icon_tv);
                    holder.icon.setContentDescription("12");
                    break;
                case 12:
                    holder.icon.setImageResource(R.drawable.icon_book);
                    holder.icon.setContentDescription("13");
                    break;
                case 13:
                    holder.icon.setImageResource(R.drawable.icon_scavenging);
                    holder.icon.setContentDescription("14");
                    break;
                case 14:
                    holder.icon.setImageResource(R.drawable.icon_currency);
                    holder.icon.setContentDescription("15");
                    break;
            }

            return iconListItem;
        }

    }
}
