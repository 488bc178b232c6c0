/*
 * Builds the "Me" tab from home_me_layout. setContentView inflates the layout, findView binds the
 * rows and adjusts their visibility, and setListener gives each row a click handler that opens one
 * screen. The header follows UserSession: initView reads it again on every resume, and the header
 * tap reads it again at click time, so both the header and where the tap leads track the login
 * state. Scanning first checks the camera permission, then opens the scanner either at once or
 * after the permission dialog returns a grant.
 */
package com.norvidor.lite.magichome.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.AboutActivity;
import com.norvidor.lite.magichome.activity.room.AllRoomActivity;
import com.norvidor.lite.magichome.activity.FeedbackActivity;
import com.norvidor.lite.magichome.activity.MeInfoActivity;
import com.norvidor.lite.magichome.activity.familyshare.OtherFamilyActivity;
import com.norvidor.lite.magichome.activity.faq.ProblemActivity;
import com.norvidor.lite.magichome.activity.familyshare.ShareDeviceActivity;
import com.norvidor.lite.magichome.activity.ThirdMainActivity;
import com.norvidor.lite.magichome.activity.account.AccountMainActivity;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.scans.activity.CaptureDeviceActivity;
import com.norvidor.lite.magichome.view.OnSingleClickListener;

/**
 * "Me" tab. Shows the logged-in user and links to account, rooms, sharing, scanning, help and
 * feedback screens.
 */
public class MeFragment extends ConfigStep {

    /**
     * Header row. Its tap leads to the login flow or to the profile, depending on the session.
     */
    private LinearLayout mUserInfoLayout;
    private ImageView mUserIcon;
    private TextView mNickName;
    private RelativeLayout mVoiceLayout;
    private RelativeLayout room_account;
    private RelativeLayout me_sharing;
    private RelativeLayout me_scan;
    private RelativeLayout me_accepted_sharing;
    private RelativeLayout mAboutLayout;
    private LinearLayout showin_big_layout;
    private RelativeLayout problem_layout;
    private RelativeLayout retroaction_layout;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to container.
        View view = inflater.inflate(R.layout.home_me_layout, container, false);

        // findView must run first, because setListener attaches listeners to the fields it fills,
        // and those fields would still be null otherwise.
        findView(view);
        setListener();

        return view;
    }

    /**
     * Each lookup is cast to the view class the XML is expected to use, so changing a row's type
     * in home_me_layout needs the matching field and cast changed here.
     */
    private void findView(View view){
        mUserInfoLayout = (LinearLayout) view.findViewById(R.id.user_layout);
        mUserIcon = (ImageView) view.findViewById(R.id.user_icon);
        mNickName = (TextView) view.findViewById(R.id.nickname_view);
        mVoiceLayout = (RelativeLayout) view.findViewById(R.id.me_voice);
        me_sharing = (RelativeLayout) view.findViewById(R.id.sharing_layout);
        me_scan = (RelativeLayout) view.findViewById(R.id.scan_layout);
        me_accepted_sharing = (RelativeLayout) view.findViewById(R.id.Accepted_sharing_layout);
        mAboutLayout = (RelativeLayout) view.findViewById(R.id.about_layout);
        showin_big_layout = (LinearLayout) view.findViewById(R.id.me_showin_big_layout);
        room_account = (RelativeLayout) view.findViewById(R.id.Family_room_layout);
        problem_layout = (RelativeLayout) view.findViewById(R.id.problem_layout);
        retroaction_layout = (RelativeLayout) view.findViewById(R.id.retroaction_layout);

        // Without this flag the layout keeps the visibility set in the XML.
        if ( !MainApplication.isSmallScreen) {
            showin_big_layout.setVisibility(View.VISIBLE);
        }

        if ("product".equals("nuvision")) {
            mVoiceLayout.setVisibility(View.GONE);
            retroaction_layout.setVisibility(View.GONE);
            problem_layout.setVisibility(View.GONE);
        }
        if ("product".equals("aok")) {
            room_account.setVisibility(View.GONE);
        }
    }

	/**
	 * An empty session means no user is logged in, so the placeholder name and icon are shown. A
	 * logged-in user shows the nickname, falling back to the user name when the nickname is empty.
	 */
	private void initView() {
        if (TextUtils.isEmpty(UserSession.getInstance().getLoginSession())) {
            mNickName.setText(R.string.str_account_name_not_login);
            mUserIcon.setImageResource(R.mipmap.user_default_pc);
        } else {

            if (!TextUtils.isEmpty(UserSession.getInstance().getNickName())) {
                mNickName.setText(UserSession.getInstance().getNickName());
            } else {
                // A null or empty nickname ends up here, and the name comes from the static
                // account object rather than the session instance.
                mNickName.setText(UserSession.getAccount().getUserName());
            }

            String imageUrl= UserSession.getInstance().getIcon();
            // With no icon path, the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(imageUrl)) {
                // Glide loads asynchronously and crops the picture to a circle before it reaches
                // mUserIcon, so the previous image stays until the load finishes.
                Glide.with(getContext()).load(imageUrl).apply(RequestOptions.circleCropTransform()).into(mUserIcon);
            }
        }
    }

    /**
     * Rows hidden in findView still get a listener, but a view set to GONE receives no taps.
     */
    private void setListener() {

        // The session is read at tap time rather than taken from initView, so the destination
        // follows the current login state even if the header has not been refreshed yet.
        mUserInfoLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The same session test as initView decides between the login flow and the profile
                // screen.
                if (TextUtils.isEmpty(UserSession.getInstance().getLoginSession())) {
                    toActivity(AccountMainActivity.class);
                } else {
                    toActivity(MeInfoActivity.class);
                }
            }
        });
        room_account.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toActivity(AllRoomActivity.class);
            }
        });
        mVoiceLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toActivity(ThirdMainActivity.class);
            }
        });
        me_sharing.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toActivity(ShareDeviceActivity.class);
            }
        });
        me_scan.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                //扫描设备,检查相机权限
                requestPower();

            }
        });
        me_accepted_sharing.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toActivity(OtherFamilyActivity.class);
            }
        });
        problem_layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toActivity(ProblemActivity.class);
            }
        });
        mAboutLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toActivity(AboutActivity.class);
            }
        });
        retroaction_layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toActivity(FeedbackActivity.class);
            }
        });
    }

    /**
     * Opens the scanner directly when the camera permission is already granted. Otherwise it asks
     * for it with request code 1, which onRequestPermissionsResult matches.
     */
    public void requestPower(){
        // Reads the current camera grant through the host activity, so no dialog appears when it
        // was granted earlier.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Fragment.requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult, which is where code 1 is matched.
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    1);

        }else{
            toActivity(CaptureDeviceActivity.class);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled, and any other code falls through without action.
        switch (requestCode) {
            case 1: {
                // An empty grantResults array comes back when the request is cancelled, so the
                // length is checked before index 0. A denial returns without opening anything and
                // without telling the user.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toActivity(CaptureDeviceActivity.class);
                }
            }
        }
    }

    /**
     * Refreshed on every resume so login or profile changes made in other screens show up here.
     */
    @Override
    public void onResume() {
        // The header is first filled on the first resume rather than in setContentView, and it is
        // refilled on each later resume.
        super.onResume();
        initView();
    }

    /**
     * Starts the given activity with a bare explicit intent that carries no extras.
     */
    private <T> void toActivity(Class<T> c){
        // setClass takes the host activity as the package context, which is non-null while the
        // fragment's views are receiving clicks.
        Intent mIntent = new Intent();
        mIntent.setClass(getActivity(), c);
        startActivity(mIntent);
    }
}
