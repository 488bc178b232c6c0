/*
 * Shows the current family's scene modules (type 5) in a grid. Tapping a scene runs it, and in
 * edit mode tapping opens its editor; the user can also add a scene or delete one after
 * confirming. loadData refills the shared mSceneModuleList from the local database on create,
 * resume and unhide. It then refreshes the adapter, switches between the grid and the empty
 * layout, and tells HomePageActivity which scene menu state to show. The adapter reads the same
 * list directly, so each change to it is followed by notifyDataSetChanged.
 */
package com.norvidor.lite.magichome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.family.params.BLFamilyModuleInfo;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.scene.SceneEditActivity;
import com.norvidor.lite.magichome.activity.scene.SelectAddSceneActivity;
import com.norvidor.lite.magichome.db.dao.BLModuleDevTableDao;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.BLSceneExecutAlert;
import com.norvidor.lite.magichome.view.OnSingleClickListener;
import com.norvidor.lite.magichome.view.OnSingleItemClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends ConfigStep {

    private GridView                     mSceneLisView;
	private SceneListAdapter 						mSceneListAdapter;
	private LinearLayout noscene;
	private Button button;
	/**
	 * Shared by the fragment and SceneListAdapter; adapter positions index straight into it, and
	 * loadData clears and refills it.
	 */
	private List<BLModuleInfo>                      mSceneModuleList        = new ArrayList<BLModuleInfo>();
	private BLFamilyManagerPresenter                mFamilyManagerPresenter;
	/**
	 * Optional callback told the scene count after each load and each delete; null means nobody is
	 * listening.
	 */
	private OnModuleDataListener                    mOnModuleDataListener;
	/**
	 * The adapter keeps its own copy of this flag, so change it through setEditMode to keep both
	 * in step.
	 */
	private boolean                                 mEditStatus             = false;

	
	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.scene_list_layout, container, false);
		
		findView(layout);
		setListener();

		// The presenter is used only by deleteScene to remove a scene on the server.
		mFamilyManagerPresenter = new BLFamilyManagerPresenter(getActivity(), super.getHelper());
		// The adapter is created before loadData runs because loadData calls notifyDataSetChanged
		// on it.
		mSceneListAdapter = new SceneListAdapter();
		mSceneLisView.setAdapter(mSceneListAdapter);
		loadData();
		return layout;
	}
	
	private void findView(View layout) {
		mSceneLisView = (GridView) layout.findViewById(R.id.scene_listview);
		noscene = (LinearLayout) layout.findViewById(R.id.ne_scene_layout);
		button = (Button) layout.findViewById(R.id.add_scene);
	}
	
    private void setListener() {
        mSceneLisView.setOnItemClickListener(new OnSingleItemClickListener() {

            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the tapped module is handed to the editor instead of being
                // executed.
                if (isEditMode()) {
                    toEditModuleInfoActivity(mSceneModuleList.get(position));
                } else {
                	// A position inside the list runs that scene; any other position opens
                	// SceneEditActivity with no module extra, i.e. to create one.
                	if (position < mSceneModuleList.size()) {
                		executeScene(mSceneModuleList.get(position));
					}else{
                		Intent intent = new Intent();
                		intent.setClass(getActivity(), SceneEditActivity.class);
                		startActivity(intent);
					}
                }
            }
        });
        
        // The button in the empty-state layout starts the add-scene picker.
        button.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	Intent intent = new Intent();
            	intent.setClass(getActivity(), SelectAddSceneActivity.class);
            	startActivity(intent);
            }
        });
    }

	private void toEditModuleInfoActivity(BLModuleInfo blModuleInfo) {
		Intent intent = new Intent();
		// SceneEditActivity receives the module under the key "INTENT_MODEL"; without it the
		// editor is opened for a new scene, as in the click handler above.
		intent.putExtra("INTENT_MODEL", blModuleInfo);
		intent.setClass(getActivity(), SceneEditActivity.class);
		startActivity(intent);
	}

    /**
     * Before setContentView the adapter is null, so only the fragment flag changes; once it
     * exists, the adapter's flag is set too and the grid redraws its delete icons.
     */
    public void setEditMode(boolean state) {
        mEditStatus = state;
        if (mSceneListAdapter != null)
            mSceneListAdapter.setEditStatus(state);
    }

    public boolean isEditMode() {
        return mEditStatus;
    }
	
    private void executeScene(BLModuleInfo blModuleInfo) {
        try {
            BLModuleDevTableDao blModuleDevTableDao = new BLModuleDevTableDao(getHelper());
            // Looks up the device rows stored for this scene by module id; a scene with no rows is
            // not executed at all.
            List<BLModuleDevInfo> list = blModuleDevTableDao.queryModuleDevList(blModuleInfo.getModuleId());
            if (!list.isEmpty()) {
                BLSceneExecutAlert executeScene = new BLSceneExecutAlert();
                executeScene.executeScene(getActivity(), blModuleInfo.getName(), list, false);
            }
        } catch (Exception e) {
            // Any failure in the query or the execution is only printed, so a tap that fails shows
            // nothing to the user.
            e.printStackTrace();
        }
    }
	
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

	/**
	 * Returns with no change when there is no current family. With 0 scenes the grid is hidden,
	 * the empty layout shown, menu state 0 sent and edit mode turned off; with 3 scenes menu state
	 * 1 is sent in edit mode and 2 otherwise.
	 */
	private void loadData() {
		try {
		    if (MainApplication.currentFamilyInfo == null) {
                return;
            }
		    // Cleared before the query so that repeated loads do not append duplicate rows.
		    mSceneModuleList.clear();
		    BLModuleInfoDao blModuleInfoDao = new BLModuleInfoDao(getHelper());
		    // module type 5 = scene
		    mSceneModuleList.addAll(blModuleInfoDao.queryFamilyAllModuleList(MainApplication.currentFamilyInfo.getFamilyId(), 5));
		    if (mOnModuleDataListener != null) {
		        mOnModuleDataListener.getModuleListSize(mSceneModuleList.size());
            }
			
			mSceneListAdapter.notifyDataSetChanged();
			if (mSceneModuleList.size() == 0) {
			    mSceneLisView.setVisibility(View.GONE);
                noscene.setVisibility(View.VISIBLE);
                ((HomePageActivity)getActivity()).onSceneMenuSelected(0);
                // Edit mode is switched off when there is nothing left to edit, so the next scene
                // added is shown in normal mode.
                setEditMode(false);
			} else {
			    mSceneLisView.setVisibility(View.VISIBLE);
			    noscene.setVisibility(View.GONE);
			    HomePageActivity homePageActivity = ((HomePageActivity) getActivity());
			    if (mEditStatus) {
			        homePageActivity.onSceneMenuSelected(1);
                } else {
                    homePageActivity.onSceneMenuSelected(2);
                }
            }
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The scene is deleted only when the positive button is pressed; cancelling leaves everything
	 * untouched.
	 */
	private void deleteSceneAlert(final BLModuleInfo sceneModule) {
        ConfirmDialog.show(getActivity(), getString(R.string.str_appliances_confirm_delete), getString(R.string.str_delete), getString(R.string.str_common_cancel),
                new DialogCallback() {
                    @Override
                    public void onPositiveClick() {
                        super.onPositiveClick();
                        deleteScene(sceneModule);
                    }
                },getResources().getColor(R.color.main_blue_color));
    }
	
    private void deleteScene(final BLModuleInfo sceneModule) {
        // Asks the server to delete the module; on success the callback removes the local database
        // row and reloads the list from it.
        mFamilyManagerPresenter.DeleteScreenTask(sceneModule.getModuleId(), new BLFamilyManagerModule.EditModuleListener() {
            @Override
            public void editSuccess(String module_id) {
                // remove matches by equals and leaves the list unchanged when the module was
                // already taken out by the immediate removal below.
                mSceneModuleList.remove(sceneModule);
                try {
                    BLModuleInfoDao blModuleInfoDao = new BLModuleInfoDao(getHelper());
                    blModuleInfoDao.delete(sceneModule);
                    loadData();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                // No module content is supplied for a delete.
                return null;
            }
        });
        // Removes the scene from the shown list at once, without waiting for the server callback,
        // and reports the new size.
        mSceneModuleList.remove(sceneModule);
        if (mOnModuleDataListener != null) {
            mOnModuleDataListener.getModuleListSize(mSceneModuleList.size());
        }
        mSceneListAdapter.notifyDataSetChanged();
    }
	
	private class SceneListAdapter extends BaseAdapter {

        /**
         * Separate from the fragment's flag; it controls only the delete icon on each cell.
         */
        private boolean            mEditStatus = false;

        public SceneListAdapter(){
        }

        public void setEditStatus(boolean state) {
            mEditStatus = state;
            super.notifyDataSetChanged();
        }


        @Override
		public int getCount() {
			return mSceneModuleList.size();
		}

		@Override
		public BLModuleInfo getItem(int position) {
			return mSceneModuleList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0; the click listener uses the position, not the id.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Reuses the ViewHolder stored in a recycled cell's tag, so findViewById runs only when a
		// cell is first inflated.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = getActivity().getLayoutInflater().inflate(R.layout.scene_list_item_layout, null);
			viewHolder.sceneIconView = (ImageView) convertView.findViewById(R.id.scene_image_view);
			viewHolder.sceneNameView = (TextView) convertView.findViewById(R.id.scene_name_view);
            viewHolder.sceneDeleteView = (ImageView) convertView.findViewById(R.id.sene_delete_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
        
        viewHolder.sceneIconView.setTag(position);
        // A null entry is shown as the custom-scene label with the add icon; real modules show
        // their own name and icon.
        viewHolder.sceneNameView.setText(getItem(position)!=null?getItem(position).getName():getResources().getText(R.string.str_add_scene_custom_scene));
        if (getItem(position) != null) {
			setimage(viewHolder, getItem(position).getIconPath());
		}else{
			viewHolder.sceneIconView.setImageResource(R.drawable.add_plus);
		}
        
        // INVISIBLE rather than GONE keeps the icon's space, so the cells keep the same layout
        // when edit mode toggles.
        viewHolder.sceneDeleteView.setVisibility(mEditStatus?View.VISIBLE:View.INVISIBLE);
        // A new listener is set on each bind so that it captures the position this cell currently
        // shows.
        viewHolder.sceneDeleteView.setOnClickListener(new OnSingleClickListener() {
            
            @Override
            public void doOnClick(View v) {
                deleteSceneAlert(mSceneModuleList.get(position));
            }
        });
        return convertView;
	}

		/**
		 * Finds the icon name's index in scene_select_icon_array and maps indexes 0 to 14 to
		 * drawables; for example, a name equal to the array's sixth entry (index 5) shows
		 * icon_sleep. A name not in the array leaves the image as it was.
		 */
		private void setimage(ViewHolder viewHolder, String item) {
			String[] array = getResources().getStringArray(R.array.scene_select_icon_array);
			for (int i = 0; i < array.length; i++) {
				if (array[i].equals(item)) {
					switch (i) {
					case 0:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_on);
						break;
					case 1:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_off);
						break;
					case 2:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_out);
						break;
					case 3:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_in);
						break;
					case 4:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_shower);
						break;
					case 5:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_sleep);
						break;
					case 6:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_time);
						break;
					case 7:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_music);
						break;
					case 8:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_patry);
						break;
					case 9:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_health);
						break;
					case 10:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_moive);
						break;
					case 11:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_tv);
						break;
					case 12:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_book);
						break;
					case 13:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_scavenging);
						break;
					case 14:
						viewHolder.sceneIconView.setImageResource(R.drawable.icon_currency);
						break;
					default:
						break;
					}
				}
			}
			// Checked after the loop, so "icon_slices" uses the mipmap image even if the array
			// also contains that name.
			if ("icon_slices".equals(item)) {
				viewHolder.sceneIconView.setImageResource(R.mipmap.icon_slices);
			}
		}

		private class ViewHolder {
			ImageView sceneIconView;
			TextView sceneNameView;
            ImageView sceneDeleteView;
		}
	}
	
    /**
     * Implemented by the host to receive the scene count after each load or delete.
     */
    public interface OnModuleDataListener {
        public abstract void getModuleListSize(int size);
    }
    
    public void setModuleListDataListener(OnModuleDataListener onModuleDataListener) {
        mOnModuleDataListener = onModuleDataListener;
    }
    /**
     * After this, loads and deletes report the count to no one.
     */
    public void removeModuleListDataListener() {
        if (mOnModuleDataListener != null) {
            mOnModuleDataListener =  null;
        }
    }
}
