/*
 * Hosts a Cordova web page under a native title bar that the page can reconfigure. onCreate binds
 * the SystemWebView, wraps it in a CordovaWebViewImpl, and initialises plugins from the parsed
 * config. It then installs custom web and chrome clients and loads the INTENT_URL extra if one was
 * given. Lifecycle callbacks are forwarded to the Cordova view, and file-chooser and add-device
 * results return through onActivityResult. Title-bar buttons and the back action all go through
 * handleAction. getDefaultTitle, getIconBasePath and openPropertyPage return null or do nothing
 * here unless overridden.
 */
package com.norvidor.lite.magichome.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.config.AddDeviceCommonActivity;
import com.norvidor.lite.magichome.adapter.TitleMoreAdapter;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.IconResolver;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.plugin.data.NativeTitleInfo;
import com.norvidor.lite.magichome.plugin.data.TitleBarInfo;
import com.norvidor.lite.magichome.plugin.data.TitleBtnInfo;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.io.File;
import java.util.List;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

@SuppressLint("SetJavaScriptEnabled")
public class BaseCordovaActivity extends TitleDevCtrlActivity {

    protected final String tag              = BaseCordovaActivity.class.getSimpleName();

    private RelativeLayout webContentLayout;
    private SystemWebView  systemWebView;
    private CordovaWebView cordovaWebView;

    /**
     * Passes messages through to CordovaInterfaceImpl unchanged. This is the interface handed to
     * the Cordova view in initCordova.
     */
    protected CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this){

        @Override
        public Object onMessage(String id, Object data) {
            return super.onMessage(id, data);
        }
    };

    public String intentAction;
    public String intentData;
    public String intentUrl;


    private NativeTitleInfo nativeTitleInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must exist before initWebView looks up the web view. initWebView must also
        // create cordovaWebView before initCordova and setupWebClients use it.
        setContentView(R.layout.dna_h5_layout);

        showBlackBackButton();

        initWebView();

        initCordova();

        setupWebClients();

        if(intentUrl!=null){
            loadUrl(intentUrl);
        }
    }

    private void initCordova() {
        intentAction = getIntent().getStringExtra("INTENT_ACTION");
        intentUrl = getIntent().getStringExtra("INTENT_URL");

        // Plugin entries and preferences come from the app's Cordova config. init is skipped when
        // the view already reports itself initialised, so plugins are set up once per Cordova
        // view.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);

        //初始化插件
        boolean needInit = !cordovaWebView.isInitialized();
        if(needInit){
            cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
        }
    }

    /**
     * 加载URL
     * @param url
     */
    protected void loadUrl( String url) {
        // The true flag tells Cordova to recreate its plugins for the newly loaded page.
        cordovaWebView.loadUrlIntoView(url, true);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        webContentLayout = (RelativeLayout) findViewById(R.id.content_web_layout);
        systemWebView = (SystemWebView) findViewById(R.id.cordovaWebView);

        // Pages need JavaScript enabled, and so do the javascript: URLs that handleAction and
        // onResume load.
        systemWebView.getSettings().setJavaScriptEnabled(true);

        SystemWebViewEngine engine = new SystemWebViewEngine(systemWebView);
        // cordovaWebView wraps this same SystemWebView, so the pause, resume and destroy steps
        // below act on both objects.
        cordovaWebView = new CordovaWebViewImpl(engine);


    }



    @Override
    protected void onPause() {
        super.onPause();

        systemWebView.onPause();
        if(cordovaWebView != null){
            cordovaWebView.handlePause(true);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        systemWebView.onResume();
        if(cordovaWebView != null){
            cordovaWebView.handleResume(true);
        }

        // Runs the page callback saved by openAddDevice once, after the add-device screen comes
        // back cancelled. onActivityResult raises the flag before onResume runs. The flag is
        // cleared first so later resumes do not repeat the call. For example, a callback named
        // "refresh" becomes javascript:refresh().
        if(pendingJsCallback!= null && resumeCallbackPending){
            resumeCallbackPending = false;
            cordovaWebView.loadUrl(String.format("javascript:%s()", pendingJsCallback));
        }

        // If the page has not set its own non-empty title, each resume restores the subclass's
        // default title.
        if(nativeTitleInfo==null || nativeTitleInfo.getTitleBar()==null
                || TextUtils.isEmpty(nativeTitleInfo.getTitleBar().getTitle())){
            setTitleText(getDefaultTitle());
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cordova cleans up before its web view is detached from the layout and destroyed. The
        // fields are nulled afterwards, which is why the other lifecycle methods check
        // cordovaWebView for null.
        if(cordovaWebView != null){
            cordovaWebView.clearHistory();
            cordovaWebView.handleDestroy();
        }
        webContentLayout.removeView(systemWebView);
        systemWebView.removeAllViews();
        systemWebView.destroy();
        systemWebView = null;
        cordovaWebView = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(cordovaWebView != null){
            cordovaWebView.handleStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(cordovaWebView != null){
            cordovaWebView.handleStop();
        }
    }

    @Override
    protected void onBackAction() {
        // A page-supplied left button with a handler takes over the back action. Without one, the
        // web history is unwound before the base class's back action runs.
        if(nativeTitleInfo!=null  && nativeTitleInfo.getLeftButton()!=null
                && nativeTitleInfo.getLeftButton().getHandler()!=null ){
            handleAction(nativeTitleInfo.getLeftButton().getHandler());
        }else{
            goBackOrExit();
        }
    }

    /**
     * Returns null here, so this screen reports no module info unless a subclass returns one.
     */
    @Override
    protected BLModuleInfo getModuleInfo() {
        return null;
    }

    /**
     * 子类重写实现 处理标题栏的属性按钮
     */
    public void openPropertyPage(){}

    /**
     * 子类重写实现 获取默认标题
     * @return
     */
    public String getDefaultTitle() {
        // Returns null here. onResume and applyTitleBar use this value when the page sets no
        // title.
        return null;
    }

    private String pendingJsCallback;
    private boolean resumeCallbackPending = false;
    /**
     * Saves the page's callback, then opens the add-device screen with request code 11.
     * onActivityResult checks that code to arm the callback when the screen returns cancelled.
     */
    public void openAddDevice( BLDNADevice dev,
                                  ProductInfoResult.ProductDninfo model, String callback, BLDeviceInfo device) {
        pendingJsCallback = callback;

        Intent intent = new Intent();
        intent.putExtra("INTENT_MODULE", device);
        intent.putExtra("INTENT_DEVICE", dev);
        intent.putExtra("INTENT_MODEL", model);
        intent.setClass(this, AddDeviceCommonActivity.class);
        startActivityForResult(intent, 11);
    }

    private void goBackOrExit(){
        // Back steps through the web view's history first. The base class handles it only when no
        // history is left.
        if(systemWebView.canGoBack()) {
            systemWebView.goBack();
        }else{
            super.onBackAction();
        }
    }

    private void setupWebClients() {
        SystemWebViewEngine engine = (SystemWebViewEngine) cordovaWebView.getEngine();
        // These clients are built from the Cordova engine and installed after initCordova. Any URL
        // not handled here falls through to Cordova's own handling.
        systemWebView.setWebViewClient( new SystemWebViewClient(engine)  {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //tel: 链接交给系统拨号界面处理
                boolean isTelephone = url!=null && url.startsWith("tel:");
                if(isTelephone){
                    // Clearing the component and selector lets the intent resolve to whatever
                    // handles ACTION_DIAL. Returning true stops the web view from loading the tel:
                    // URL itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        systemWebView.setWebChromeClient(new SystemWebChromeClient(engine) {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)  {
                // Each page alert() becomes a toast and is confirmed at once, so the script
                // carries on without a modal dialog.
                ToastUtil.show(systemWebView.getContext(), message);
                result.confirm();
                return true;
            }

            // Builds a chooser that offers both picking content and taking a photo. The photo
            // target is stored in cameraImageUri so that onActivityResult can return it when the
            // result carries no data.
            private void startFileChooser(ValueCallback<?> filePathCallback2, String... acceptTypes) {
                // Create AndroidExampleFolder at sdcard
                File imageStorageDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        , "AndroidExampleFolder");

                // If the picture folder cannot be created, any pending callback receives null and
                // is cleared, so the page gets an answer even though no chooser opens.
                if (!imageStorageDir.exists()) {
                    if (!imageStorageDir.mkdirs()) {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        if (uploadMessageArray != null) {
                            uploadMessageArray.onReceiveValue(null);
                            uploadMessageArray = null;
                        }
                        return;
                    }
                }

                // Create camera captured image file path and name
                File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                // The file name embeds the current time in milliseconds, as in IMG_<millis>.jpg,
                // so each capture gets a fresh name.
                cameraImageUri =  Uri.fromFile(file);
                // Create camera capture image intent
                final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraImageUri);

                // Create file chooser intent
                Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                if(acceptTypes.length>0){
                    chooserIntent.setType(TextUtils.isEmpty(acceptTypes[0])?"*/*":acceptTypes[0]);
                }

                // Create chooser intent

                Intent intent = Intent.createChooser(chooserIntent, getString(R.string.ipc_local_pic));

                // Set camera intent to file chooser
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]
                        {captureIntent});

                // On select image call onActivityResult method of activity
                startActivityForResult(intent,FILECHOOSER_RESULTCODE);
            }

            /**5.0以下调用. */
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // Each of these overloads keeps its single-Uri callback in uploadMessage.
                // onActivityResult answers that callback before it looks at uploadMessageArray.
                uploadMessage = valueCallback;
                startFileChooser(uploadMessage);
            }

            /**5.0以下调用. */
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                startFileChooser(uploadMessage,acceptType);
            }

            /**5.0以下调用. */
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                startFileChooser(uploadMessage,acceptType);
            }

            /**5.0以上调用. */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Without a usable camera, an error dialog is shown and false is returned before
                // the callback is stored, so no chooser starts.
                boolean available = CommonUtils.isCameraAvailable();
                if(!available){
                    showCameraError();
                    return false;
                }
                uploadMessageArray = filePathCallback;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    startFileChooser(uploadMessageArray, fileChooserParams.getAcceptTypes());
                    return true;
                }
                return false;
            }
        });
    }

    private void showCameraError(){
        ConfirmDialog.showConfirm(this, getString(R.string.app_name),
                getString(R.string.str_camera_error), getString(R.string.str_common_sure),null, null);
    }

    /**
     * These are the callbacks a page's file request waits on: uploadMessage for the
     * openFileChooser overloads and uploadMessageArray for onShowFileChooser.
     */
    private ValueCallback<android.net.Uri> uploadMessage;
    private ValueCallback<android.net.Uri[]> uploadMessageArray;
    /**
     * Request code for the chooser. It is distinct from 11, which onActivityResult uses for the
     * add-device screen.
     */
    private final static int FILECHOOSER_RESULTCODE=4102;
    private Uri cameraImageUri;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从添加设备页取消返回后，在 onResume 中回调 H5
        if(11 == requestCode && resultCode == RESULT_CANCELED){
            resumeCallbackPending = true;
        }

        if(requestCode==FILECHOOSER_RESULTCODE){
            if(resultCode==RESULT_OK){
                // With RESULT_OK, a result that has data is treated as a picked file. A result
                // with no data is treated as a camera capture, and cameraImageUri is handed back
                // as it is.
                if(data != null){
                    // The single-Uri callback is checked first, so if both callbacks are set, only
                    // uploadMessage receives this result.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(data.getData());
                        uploadMessage = null;
                    }else if (uploadMessageArray != null) {
                        Uri[] results = null;
                        try {

                            // A single picked item arrives as the data string and becomes a
                            // one-element array. Several items arrive as clip data; for example,
                            // three photos give an array of three URIs. If neither is present, the
                            // page receives null.
                            if (data.getDataString() != null) {
                                results = new Uri[]{ Uri.parse(data.getDataString()) };
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&  data.getClipData() != null) {
                                final int numSelectedFiles = data.getClipData().getItemCount();
                                results = new Uri[numSelectedFiles];
                                for (int i = 0; i < numSelectedFiles; i++) {
                                    results[i] = data.getClipData().getItemAt(i).getUri();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uploadMessageArray.onReceiveValue(results);
                        uploadMessageArray = null;
                    }
                }else{
                    if(cameraImageUri!=null){
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(cameraImageUri);
                        }else if (uploadMessageArray != null) {
                            uploadMessageArray.onReceiveValue(new Uri[]{cameraImageUri});
                        }
                    }
                }

            } else {
                // Any other result code, such as a cancel, answers the pending callback with null
                // and clears it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;

                }else if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        }
    }

    /**
     * The info is stored at once, and the views are updated on the UI thread through
     * runOnUiThread. onBackAction and onResume also read the stored value.
     */
    public void setNativeTitle(NativeTitleInfo nativeTitleInfo) {
        this.nativeTitleInfo = nativeTitleInfo;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyTitle();
            }
        });
    }

    private void applyTitle() {
        if(nativeTitleInfo!=null){
            applyTitleBar(nativeTitleInfo.getTitleBar());
            addRightButtons(nativeTitleInfo.getRightButtons());
            addLeftButton(nativeTitleInfo.getLeftButton());
        }
    }

    /**
     * A null button restores the plain black back arrow. Otherwise the text, colour and icon come
     * from the page: an unparsable colour is passed as 0 and a missing icon as null. Tapping the
     * button runs its handler.
     */
    private void addLeftButton(TitleBtnInfo btnInfo) {
        if(btnInfo!=null){
            String icon = btnInfo.getIcon();
            String text = btnInfo.getText();
            String color = btnInfo.getColor();
            final String handler = btnInfo.getHandler();
            setLeftButton(text, parseColor(color), loadIcon(icon), new SafeClickListener() {

                @Override
                public void onSafeClick(View v) {
                    handleAction(handler);
                }
            });
        }else{
            showBlackBackButton();
        }
    }

    private void addRightButtons(List<TitleBtnInfo> btnInfos) {
        // A null list leaves the current right button untouched and an empty list hides it. One
        // entry becomes a direct button. Two or more collapse behind a more icon whose list comes
        // from MoreButtonAdapter; for example, three entries give a three-row list.
        if(btnInfos==null){
            return;
        }
        if(btnInfos.isEmpty()){
            hideRightButton();
        }else if(btnInfos.size()==1){
            TitleBtnInfo btnInfo = btnInfos.get(0);
            String icon = btnInfo.getIcon();
            String text = btnInfo.getText();
            String color = btnInfo.getColor();
            final String handler = btnInfo.getHandler();
            setRightButton(text, parseColor(color), loadIcon(icon), new SafeClickListener() {

                @Override
                public void onSafeClick(View v) {
                    handleAction(handler);
                }
            });
        }else{
            setMoreListAdapter(new MoreButtonAdapter(this, btnInfos));
            setRightButtonIcon(R.mipmap.btn_more, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    showMoreList();
                }
            });
        }
    }

    @Override
    public void onMoreItemClick(int position, Object item) {
        super.onMoreItemClick(position, item);
        // The cast works because the adapter set in addRightButtons returns TitleBtnInfo items.
        TitleBtnInfo btnInfo  = (TitleBtnInfo) item;
        handleAction(btnInfo.getHandler());
    }

    /**
     * Serves the more list directly from the page's button list. Each row shows the button's icon,
     * loaded through loadIcon, and its text.
     */
    private class MoreButtonAdapter extends TitleMoreAdapter{
        private List<TitleBtnInfo> buttons ;
        public MoreButtonAdapter(Context context, List<TitleBtnInfo> btnInfos) {
            super(context);
            this.buttons = btnInfos;
        }

        @Override
        public Object getItem(int position) {
            return buttons.get(position);
        }

        @Override
        public int getDataCount() {
            return buttons.size();
        }

        @Override
        public void bindView(int position, TitleMoreAdapter.ViewHolder holder) {
            holder.iconView.setImageDrawable(loadIcon(buttons.get(position).getIcon()));
            holder.textView.setText(buttons.get(position).getText());
        }
    }

    private void applyTitleBar(TitleBarInfo titleBar) {
        // The title starts as the subclass default and is replaced only by a non-empty page title.
        // A colour of 0 means unset. That covers an empty or invalid colour and also a fully
        // transparent #00000000, all of which fall back to the title_text_color resource.
        String title = getDefaultTitle();
        int titleColor = 0 ;
        String viceTitle=null;
        if(titleBar!=null){
            viceTitle = titleBar.getViceTitle();
            if(titleBar.isVisibility()){
                showTitleBar();
                if(titleBar.isPadding()){
                    resetBodyPadding();
                }

            }else{
                hideTitleBar();
            }

            if(!TextUtils.isEmpty(titleBar.getTitle())){
                title = titleBar.getTitle();
            }

            titleColor = parseColor(titleBar.getColor());
            int titleBarColor = parseColor(titleBar.getBackgroundColor());
            // A background colour of 0 leaves the bar colour unchanged. For one fixed page URL,
            // the bar is made white instead of taking the page's colour.
            if(titleBarColor!=0){
                if(!TextUtils.isEmpty(intentUrl)&&intentUrl.equals("https://online.vendor.example/deviceoffline/")){
                    setTitleBarColor(ContextCompat.getColor(this,R.color.main_white_color));
                }else {
                    setTitleBarColor(titleBarColor);
                }
            }
        }
        setViceTitle(viceTitle, titleColor!=0?titleColor:getResources().getColor(R.color.title_text_color));
        setTitleText(title, titleColor==0?getResources().getColor(R.color.title_text_color):titleColor);
    }

    /**
     * Color.parseColor throws on strings it does not accept, and this method turns that into 0,
     * the same value it returns for empty input. For example, "#FF0000" yields opaque red, while
     * "blue!" yields 0.
     */
    private int parseColor(String color) {
        if(!TextUtils.isEmpty(color)){
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
            }
        }
        return 0;
    }
    /**
     * Two reserved names map to bundled drawables. Any other name is a path under getIconBasePath,
     * with a leading slash added if missing, so "img/a.png" becomes the base plus "/img/a.png".
     * Empty names, and files for which IconResolver returns no bitmap, give null.
     */
    private Drawable loadIcon(String icon) {
        if(!TextUtils.isEmpty(icon)){
            if(icon.equals("appBackIcon")){
                return getResources().getDrawable(R.mipmap.btn_back_black);
            }
            if(icon.equals("appPropertyIcon")){
                return getResources().getDrawable(R.mipmap.btn_more);
            }
            if(!icon.startsWith("/")){
                icon = "/" + icon;
            }
            icon = getIconBasePath() + icon;
            Bitmap bitmap = IconResolver.loadBitmap(new File(icon));
            if (bitmap != null) {
                return new BitmapDrawable(getResources(), bitmap);
            }
        }

        return null;
    }

    /**
     * 获取H5图片目录
     * @return
     */
    public String getIconBasePath(){
        // Returns null here. loadIcon prepends whatever this method returns to every non-reserved
        // icon path.
        return null;
    }

    private void handleAction(String handler) {
        // A null handler is treated like appClose and finishes the screen. Unknown names are
        // called as page functions with no arguments; for example, "save" runs javascript:save().
        if(handler==null||handler.equals("appClose")){
            finish();
        }else if(handler.equals("appBack")){
            goBackOrExit();
        }else if(handler.equals("appProperty")){
            // "appProperty" goes to openPropertyPage, which does nothing here unless a subclass
            // overrides it.
            openPropertyPage();
        }else{
            cordovaWebView.loadUrl(String.format("javascript:%s()", handler) );
        }
    }

    /**
     * Returns null here, so this screen reports no device info unless a subclass returns one.
     */
    @Override
    protected BLDeviceInfo getDeviceInfo() {
        return null;
    }
}
