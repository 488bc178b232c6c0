/*
 * Renders a list of IFTTTInfo rules as fixed-height cards. Each card has a background image from
 * the rule's extend info, an enabled or disabled style from getEnable, a title, a switch shown
 * only to admin users, and a row of small icons. getIconViewList builds those icons from trigger
 * events, then actions, then conditions. It looks up device and scene icons through the two data
 * managers, skips entries whose device or scene is not found, and trims the row to what fits with
 * an ellipsis icon last. Switch taps pass the row's rule to mOnSwitchClickListener.
 */
package cn.com.broadlink.unify.app.linkage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataDevice;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataScene;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionTimeInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionsInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

public class LinkageListAdapter extends BaseAdapter {

    /**
     * Read live on every getCount and getView call; the adapter keeps no copy of its own.
     */
    public List<IFTTTInfo> mList;
    public BLEndpointDataManager mEndpointDataManager;
    public BLSceneDataManager mSceneDataManager;
    public OnSwitchClickListener mOnSwitchClickListener;


    public LinkageListAdapter(List<IFTTTInfo> list, BLEndpointDataManager endpointDataManager, BLSceneDataManager sceneDataManager){
        mList = list;
        mEndpointDataManager = endpointDataManager;
        mSceneDataManager = sceneDataManager;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IFTTTInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkage_list, parent, false);
            viewHolder.ivBackground = convertView.findViewById(R.id.iv_bg);
            viewHolder.llBackground = convertView.findViewById(R.id.ll_bg);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_title);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.llIconContainer = convertView.findViewById(R.id.ll_icon_body);
            viewHolder.ivSwitch = convertView.findViewById(R.id.iv_enable);
            convertView.setTag(viewHolder);

            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            // Row size is set only at inflation: full P_WIDTH wide and 0.448 of it high. For
            // example, 1080px gives 483px after the int cast.
            layoutParams.height = (int) (BLSettings.P_WIDTH * 0.448);
            layoutParams.width = BLSettings.P_WIDTH;

            convertView.setLayoutParams(layoutParams);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IFTTTExtendInfo extendInfo = getItem(position).extendInfo();

        // Without extend info, the pending Glide request on the recycled view is cleared and its
        // drawable dropped, so the previous rule's background does not stay visible.
        if(extendInfo != null){
            BLImageLoader.load(parent.getContext(), extendInfo.getBackground()).transform(new CenterCrop(), new RoundedCorners(BLConvertUtils.dip2px(parent.getContext(), 8))).into(viewHolder.ivBackground);
        }else{
            Glide.with(parent.getContext()).clear(viewHolder.ivBackground);
            viewHolder.ivBackground.setImageDrawable(null);
        }

        // Only 1 counts as enabled; any other value gets the disabled style and the off switch
        // image.
        if(getItem(position).getEnable() == 1){
            viewHolder.llBackground.setBackgroundResource(R.drawable.shape_linkage_enable_bg);
            viewHolder.ivSwitch.setImageResource(R.mipmap.btn_switch_open);
        }else{
            viewHolder.llBackground.setBackgroundResource(R.drawable.shape_linkage_disable_bg);
            viewHolder.ivSwitch.setImageResource(R.mipmap.btn_switch_off);
        }

        viewHolder.ivSwitch.setVisibility(BLUserPermissions.isAdmin()?View.VISIBLE:View.GONE);

        viewHolder.tvTitle.setText(getItem(position).getRulename());
        // Recycled rows still hold the previous rule's icons, so the container is emptied before
        // the new ones are added.
        viewHolder.llIconContainer.removeAllViews();

        List<ImageView> imageViewList = getIconViewList(parent.getContext(), getItem(position));

        for (int i = 0; i < imageViewList.size(); i++) {
            viewHolder.llIconContainer.addView(imageViewList.get(i));
        }

        // The listener is replaced on every bind, so a recycled switch reports the rule at the
        // position it now shows.
        viewHolder.ivSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if(mOnSwitchClickListener != null){
                    mOnSwitchClickListener.onSwitchClick(getItem(position));
                }
            }
        });

        return convertView;
    }

    public void setOnSwitchClickListener(OnSwitchClickListener onSwitchClickListener) {
        mOnSwitchClickListener = onSwitchClickListener;
    }

    private List<ImageView> getIconViewList(Context context, IFTTTInfo iftttInfo){
        List<ImageView> iconList = new ArrayList<>();

        // Reserves 129dp for admins, whose rows show the switch, and 64dp otherwise. Each icon
        // takes 42dp: 30dp wide plus a 12dp right margin. Example at 1080px and density 3: an
        // admin gets (1080 - 387) / 126 = 5 icons by integer division, and a non-admin gets (1080
        // - 192) / 126 = 7.
        int deductWidth = BLUserPermissions.isAdmin()?129:64;

        int spaceWidth = 42;

        int maxLength = (BLSettings.P_WIDTH - BLConvertUtils.dip2px(context, deductWidth))/BLConvertUtils.dip2px(context, spaceWidth);

        IFTCharacteristicInfo characteristicInfo = iftttInfo.characteristicData();

        List<IFTActionData> controlInfos = iftttInfo.getActions();

        //添加触发事件中的图标
        addEventIconView(context, iconList, characteristicInfo);

        //添加执行事件中的图标
        addActionIconView(context, iconList, controlInfos);

        // Conditions are added last, so they are the first icons cut when the row overflows.
        addConditionIconView(context, iconList, characteristicInfo);

        // Overflow keeps maxLength - 1 icons and appends an ellipsis, so the row holds exactly
        // maxLength views. For example, 8 icons with maxLength 5 keep the first 4 plus the
        // ellipsis. The ellipsis uses plain ViewGroup params without the 12dp margin, and it is
        // added to the subList view, which writes through to the backing list.
        if(iconList.size() > maxLength){
            iconList = iconList.subList(0, maxLength-1);

            ImageView imgConditionIcon = new ImageView(context);
            imgConditionIcon.setLayoutParams(new ViewGroup.LayoutParams(BLConvertUtils.dip2px(context, 30), BLConvertUtils.dip2px(context, 30)));
            imgConditionIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgConditionIcon.setImageResource(R.mipmap.icon_linkage_ellipsis);

            iconList.add(imgConditionIcon);
        }
        return iconList;
    }

    private void addConditionIconView(Context context, List<ImageView> iconList, IFTCharacteristicInfo characteristicInfo) {
        // The conditions object is optional; when it is missing, no condition icons are added.
        IFTConditionsInfo conditionsInfo = characteristicInfo.getConditionsinfo();
        if(conditionsInfo != null){
            ArrayList<IFTConditionTimeInfo> datetimeInfo = conditionsInfo.getDatetime();
            if(datetimeInfo != null && datetimeInfo.size() > 0){
                // Every time condition gets the same time icon, one per entry.
                for (IFTConditionTimeInfo timeInfo:datetimeInfo){
                    ImageView imgConditionIcon = new ImageView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BLConvertUtils.dip2px(context, 30), BLConvertUtils.dip2px(context, 30));
                    lp.setMargins(0, 0, BLConvertUtils.dip2px(context, 12), 0);
                    imgConditionIcon.setPadding(BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4));
                    imgConditionIcon.setLayoutParams(lp);
                    imgConditionIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    imgConditionIcon.setImageResource(R.mipmap.icon_connect_time_white);

                    imgConditionIcon.setBackgroundResource(R.drawable.shape_linkage_list_icon_bg);


                    iconList.add(imgConditionIcon);
                }
            }

            List<BaseEvent> propertylist = conditionsInfo.propertyList();

            if(propertylist != null && propertylist.size() > 0){
                for (BaseEvent baseEvent:propertylist){
                    ImageView imgConditionIcon = new ImageView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BLConvertUtils.dip2px(context, 30), BLConvertUtils.dip2px(context, 30));
                    lp.setMargins(0, 0, BLConvertUtils.dip2px(context, 12), 0);
                    imgConditionIcon.setPadding(BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4));
                    imgConditionIcon.setLayoutParams(lp);
                    imgConditionIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    // Type 2 properties choose between two sun icons by whether keeptime is
                    // positive. Type 0 uses the device's icon and is dropped when the endpoint is
                    // unknown. Any other type still adds an icon with only the background
                    // drawable.
                    if(baseEvent.getType() == 2){
                        if(baseEvent.getKeeptime() > 0){
                            imgConditionIcon.setImageResource(R.mipmap.icon_connect_sun_continued_white);
                        }else{
                            imgConditionIcon.setImageResource(R.mipmap.icon_connect_sun_white);
                        }
                    }else if(baseEvent.getType() == 0 ){
                        BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(baseEvent.getIdev_did());
                        if(endpointInfo == null){
                            continue;
                        }

                        BLImageLoader.load(context, endpointInfo.getIcon()).into(imgConditionIcon);
                    }

                    imgConditionIcon.setBackgroundResource(R.drawable.shape_linkage_list_icon_bg);


                    iconList.add(imgConditionIcon);
                }
            }
        }
    }

    /**
     * Each action adds one padded 30dp icon. Device or scene actions whose target cannot be found
     * are skipped with continue before being added.
     */
    private void addActionIconView(Context context, List<ImageView> imageViewList, List<IFTActionData> controlInfos) {
        if(controlInfos != null && controlInfos.size() > 0){
            for (IFTActionData ifttControlInfo : controlInfos) {

                ImageView imgActionIcon = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BLConvertUtils.dip2px(context, 30), BLConvertUtils.dip2px(context, 30));
                lp.setMargins(0, 0, BLConvertUtils.dip2px(context, 12), 0);
                imgActionIcon.setPadding(BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4));
                imgActionIcon.setLayoutParams(lp);
                imgActionIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                if(ifttControlInfo.getType().equals("devControl")){

                    IFTActionDataDevice actionDataDevice = ifttControlInfo.dataInfo(IFTActionDataDevice.class);
                    // extend is a JSON string whose "h5Extend" value is itself a JSON string. A
                    // "did" inside that inner object overrides the action's own endpoint id when
                    // choosing the icon.
                    String extend = actionDataDevice.getExtend();

                    JSONObject jsonObject = JSON.parseObject(extend);
                    // A null parse result leaves h5Extend null, and the endpoint id from the
                    // action is used.
                    String h5Extend = jsonObject != null ? jsonObject.getString("h5Extend") : null;

                    String endpointId = actionDataDevice.getEndpointId();

                    if(!TextUtils.isEmpty(h5Extend)){
                     JSONObject h5ExtendObj = JSON.parseObject(h5Extend);
                     if(h5ExtendObj.containsKey("did")){
                         endpointId = h5ExtendObj.getString("did");
                     }
                    }

                    BLEndpointInfo endpointInfo =  mEndpointDataManager.endpointInfo(endpointId);
                    if(endpointInfo == null){
                        continue;
                    }

                    BLImageLoader.load(context, endpointInfo.getIcon()).into(imgActionIcon);

                }else if(ifttControlInfo.getType().equals("sceneControl")){
                    IFTActionDataScene ifttActionDataScene = ifttControlInfo.dataInfo(IFTActionDataScene.class);
                    BLSceneInfo sceneInfo = mSceneDataManager.sceneInfo(ifttActionDataScene.getSceneId());
                    if(sceneInfo == null){
                        continue;
                    }
                    BLImageLoader.load(context, sceneInfo.getIcon()).into(imgActionIcon);
                }else if(ifttControlInfo.getType().equals("notify")){
                    // Notify actions use a fixed icon with no lookup.
                    imgActionIcon.setImageResource(R.mipmap.icon_connect_remind_iphone_white);
                }

                // An action of any other type reaches here with no image set and adds an icon
                // showing only this background.
                imgActionIcon.setBackgroundResource(R.drawable.shape_linkage_list_icon_bg);

                imageViewList.add(imgActionIcon);
            }
        }
    }

    /**
     * Builds one padded 30dp icon per trigger event, appended to iconList before any action or
     * condition icons.
     */
    private void addEventIconView(Context context, List<ImageView> iconList, IFTCharacteristicInfo characteristicInfo) {
        List<BaseEvent> eventInfos = characteristicInfo.eventList();

        if(eventInfos != null && eventInfos.size() > 0){
            for (BaseEvent eventInfo : eventInfos) {
                ImageView imgEventIcon = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BLConvertUtils.dip2px(context, 30), BLConvertUtils.dip2px(context, 30));
                lp.setMargins(0, 0, BLConvertUtils.dip2px(context, 12), 0);
                imgEventIcon.setPadding(BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4));
                imgEventIcon.setLayoutParams(lp);
                imgEventIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // Type 1 events always show the time icon.
                if(eventInfo.getType() == 1){
                    imgEventIcon.setImageResource(R.mipmap.icon_connect_time_white);
                }else if(eventInfo.getType() == 2){

                    // A type 2 event keyed "sunstate" shows the time icon. Any other type 2 key
                    // first gets a sun icon chosen by keeptime, and a "weather" key may then
                    // override it.
                    if(eventInfo.getIkey().equals("sunstate")){
                        imgEventIcon.setImageResource(R.mipmap.icon_connect_time_white);
                    }else{
                        if(eventInfo.getKeeptime() > 0){
                            imgEventIcon.setImageResource(R.mipmap.icon_connect_sun_continued_white);
                        }else{
                            imgEventIcon.setImageResource(R.mipmap.icon_connect_sun_white);
                        }

                        if(eventInfo.getIkey().equals("weather")){

                            // ref_value is truncated to int. Each listed value selects its own
                            // icon, and any other value keeps the icon already chosen from
                            // keeptime.
                            int weather = (int)eventInfo.getRef_value();

                            if(weather == 0){
                                imgEventIcon.setImageResource(R.mipmap.icon_connect_sun_white);
                            }else if(weather == 10){
                                imgEventIcon.setImageResource(R.mipmap.icon_connect_rain_white);
                            }else if(weather == 40){
                                imgEventIcon.setImageResource(R.mipmap.icon_connect_snow_white);
                            }else if(weather == 60){
                                imgEventIcon.setImageResource(R.mipmap.icon_connect_smoke_white);
                            }else if(weather == 120){
                                imgEventIcon.setImageResource(R.mipmap.icon_connect_squall_white);
                            }else if(weather == 80){
                                imgEventIcon.setImageResource(R.mipmap.icon_connect_dust_white);
                            }

                        }
                    }


                }else if(eventInfo.getType() == 0 ){
                    // Type 0 events show the device's icon and are skipped entirely when the
                    // endpoint is not known to mEndpointDataManager.
                    BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(eventInfo.getIdev_did());
                    if(endpointInfo == null){
                        continue;
                    }
                    BLImageLoader.load(context, endpointInfo.getIcon()).into(imgEventIcon);
                }

                // Reached only for events that were not skipped; event types other than 0, 1 and 2
                // add an icon with just this background.
                imgEventIcon.setBackgroundResource(R.drawable.shape_linkage_list_icon_bg);

                iconList.add(imgEventIcon);
            }

        }
    }

    /**
     * Holds the row's views, cached in the row's tag at inflation so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        public ImageView ivBackground;
        public LinearLayout llBackground;
        public TextView tvTitle;
        public TextView tvTime;
        public ImageView ivSwitch;
        public LinearLayout llIconContainer;
    }

    /**
     * Called on a switch tap with the rule shown in the tapped row.
     */
    public interface OnSwitchClickListener{
        void onSwitchClick(IFTTTInfo deviceTaskInfo);
    }
}
