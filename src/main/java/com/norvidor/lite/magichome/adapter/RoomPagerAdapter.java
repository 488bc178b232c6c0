package com.norvidor.lite.magichome.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.fragment.ConfigStep;
import com.norvidor.lite.magichome.fragment.ModuleDeviceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home screen's device tab per room: the room's ModuleDeviceFragment, given the
 * room as its "INTENT_ROOM" argument. The tab titles are the room names.
 */
public class RoomPagerAdapter extends FragmentStatePagerAdapter {

    private final List<BLRoomInfo> rooms = new ArrayList<>();
    private final SparseArray<ConfigStep> pages = new SparseArray<>();

    public RoomPagerAdapter(FragmentManager fragmentManager, List<BLRoomInfo> rooms) {
        super(fragmentManager);
        this.rooms.addAll(rooms);
    }

    /** Takes the new room list and redraws the pages. */
    public void reFreshList(List<BLRoomInfo> rooms) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ModuleDeviceFragment fragment = new ModuleDeviceFragment();
        Bundle args = new Bundle();
        args.putSerializable("INTENT_ROOM", rooms.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        pages.put(position, (ConfigStep) page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The page of the room at this position, or null when it is not built. */
    public ConfigStep getFragment(int position) {
        return pages.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rooms.get(position).getName();
    }
}
