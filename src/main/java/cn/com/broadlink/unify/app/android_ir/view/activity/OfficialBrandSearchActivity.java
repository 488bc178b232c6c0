/*
 * Searches IR brands offline for one device type, reading only the local IR code database. On
 * creation every brand for that type is loaded into mAllData. Each edit of the search box rebuilds
 * mData from mAllData, and the adapter shows mData. Tapping a result fetches that brand's IR tree
 * in the background behind a progress dialog. If the response carries a hot or non-byte code id,
 * it opens a hot-select screen with the tree, the brand and the type.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.adapter.OfficialBrandSearchAdapter;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeManager;
import cn.com.broadlink.unify.libs.ircode.data.IrTreeResult;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OfficialBrandSearchActivity extends BaseActivity {
    
    @BLViewInject(id = R.id.et_search, hintKey = R.string.common_ir_search)
    public EditText            mETSearch;
    
    @BLViewInject(id = R.id.iv_del)
    public ImageView           mIVDel;
    
    @BLViewInject(id = R.id.tv_cancel)
    public TextView            mTVCancel;
    
    @BLViewInject(id = R.id.ll_title)
    public LinearLayout        mLLTitle;
    
    @BLViewInject(id = R.id.rv)
    public RecyclerView        mRV;
    
    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_ir_empty)
    public TextView            mTVEmpty;
    
    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout        mLLEmpty;
    
    @BLViewInject(id = R.id.ll_content)
    public LinearLayout        mLLContent;
    
    /**
     * Given to the adapter once, at creation. After that it is only cleared and refilled in place
     * and then followed by notifyDataSetChanged, so it must not be reassigned.
     */
    public List<IRBrandInfo>   mData   = new ArrayList<>();
    
    /**
     * The full brand list, filled once during onCreate. Every search filters this list and never
     * changes it.
     */
    public List<IRBrandInfo>   mAllData = new ArrayList<>();

    public OfficialBrandSearchAdapter mAdapter;

    /**
     * The device type from the intent, or -1 if the extra is absent. It picks the database
     * queries, and the value 3 sends dealWithBrand to the air-conditioner screen.
     */
    public int                 mType;

    public BLIRCodeManager     mIrDataManager;

    public DBIRCodeHelper      mIrDBHelper;
    
    public BLProgressDialog    mProgressDialog;
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Opens the keyboard each time the window gains focus, which includes the first time it is
        // shown.
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mETSearch);
        }
    };
    
    @Override
    public int provideLayout() {
        return R.layout.activity_official_brand_search;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIrDataManager = new BLIRCodeManager();
        mIrDBHelper = new DBIRCodeHelper();
        // initData must run before initView and setListener because it loads mAllData
        // synchronously on the main thread. A search always runs against the complete list.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        mType = getIntent().getIntExtra("INTENT_DEVICE_TYPE", -1);
        initOfficialBrandData();
    }

    private void initOfficialBrandData() {
        String[] group = {"A", "B",
                            "C", "D",
                            "E", "F",
                            "G", "H",
                            "I", "J",
                            "K", "L",
                            "M", "N",
                            "O", "P",
                            "Q", "R",
                            "S", "T",
                            "U", "V",
                            "W", "X",
                            "Y", "Z", "#"};
        // 27 passes: 26 letter groups, then the "other" group. When i is 26, queryBrandOtherList
        // is used, so the "#" entry is never sent to a query. For example, i = 0 queries brands
        // under "A".
        for (int i = 0; i < 27; i++) {
            List<IRBrandInfo> tmpList;
            if (i == 26) {
                tmpList = mIrDBHelper.queryBrandOtherList(mType);
            } else {
                tmpList = mIrDBHelper.queryBrandNorList(group[i], mType);
            }
            // The lists are appended in group order, so search results keep the order A to Z, then
            // "other".
            mAllData.addAll(tmpList);
        }
    }

    private void initView() {
        //透明状态栏
        OfficialBrandSearchActivity activity = this;
        // When a tinted status bar is available, the title bar is made taller and padded down so
        // its content clears the status bar. The content layout then stops fitting system windows
        // so the space is not added twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mSystemBarTintManager.isStatusBarAvailable()) {
                setTitleTopMargin(BLSettings.STATUS_HEIGHT);
                setFitsSystemWindows(false);
            }
        }

        mRV.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new OfficialBrandSearchAdapter(mData);
        mRV.setAdapter(mAdapter);
        
        mProgressDialog = BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_load_ing));
    }

    private void setFitsSystemWindows(boolean fitsSystemWindows) {
        mLLContent.setFitsSystemWindows(fitsSystemWindows);
    }
    
    private void setTitleTopMargin(int dimensionPixelSize) {
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLLTitle.getLayoutParams();
        
        // Grows the title by the status bar height and pads by the same amount, so the visible
        // title keeps its size. For example, a title height of 48 px with a status bar of 24 px
        // becomes 72 px with 24 px of top padding.
        layoutParams.height += dimensionPixelSize;
        mLLTitle.setLayoutParams(layoutParams);
        mLLTitle.setPadding(0, dimensionPixelSize, 0, 0);
    }
    
    private void setListener() {
        mETSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides both the "no result" view and the delete icon, and it empties
                // the list. Any other text reruns the full search.
                if (s.toString().length() == 0) {
                    mLLEmpty.setVisibility(View.GONE);
                    mIVDel.setVisibility(View.INVISIBLE);
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    mIVDel.setVisibility(View.VISIBLE);
                    search(s.toString());
                }
            }

            
        });
        
        mIVDel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Clearing the text fires afterTextChanged, and that is what resets the list and
                // the icons.
                mETSearch.setText("");
            }
        });
        
        mTVCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                //隐藏输入框
                closeInputMethod();
                finish();
            }
        });
        
        mAdapter.setOnItemClickListener(new OfficialBrandSearchAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The position indexes the filtered mData, not mAllData.
                IRBrandInfo brandInfo = mData.get(position);

                dealWithBrand(brandInfo);
            }
        });
    }
    
    private void search(String text) {
        mData.clear();
        for (IRBrandInfo brandInfo : mAllData) {
            // The name must contain the text exactly as typed, while the pinyin is compared with
            // the text in upper case. For example, typing "ge" matches a pinyin containing "GE"
            // but only a name containing "ge".
            if (brandInfo.getName().contains(text) || brandInfo.getPinyin().contains(text.toUpperCase())) {
                mData.add(brandInfo);
            }
        }

        // With no match, the list is hidden and the empty view is shown. The adapter is not
        // notified in this branch.
        if (mData.isEmpty()) {
            mLLEmpty.setVisibility(View.VISIBLE);
            mRV.setVisibility(View.GONE);
        } else {
            mLLEmpty.setVisibility(View.GONE);
            mRV.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void dealWithBrand(IRBrandInfo brandInfo) {
        if (brandInfo == null) {
            return;
        }

        mProgressDialog.show();
        // The IR tree request runs on the io scheduler, and its results come back on the main
        // thread, where the UI is touched.
        mIrDataManager.getIrTree(brandInfo.getType(), brandInfo.getBrandid())
                .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new DisposableObserver<IrTreeResult>() {
                          @Override
                          public void onNext(IrTreeResult result) {
                              if (result != null && result.isSuccess()) {
                                  // A successful result is used only when it has either a hot code
                                  // id or a non-byte code id. Otherwise nothing opens, and
                                  // onComplete just closes the dialog.
                                  if ((result.getRespbody().getHotircode() != null
                                        && result.getRespbody().getHotircode().getIrcodeid() != null)
                                          || (result.getRespbody().getNobyteircode() != null && result.getRespbody()
                                          .getNobyteircode().getIrcodeid() != null)) {
                                      Intent intent = new Intent();
                                      // Type 3 opens AcHotSelectActivity, and every other type
                                      // opens IrTreeHotSelectActivity.
                                      if (mType == 3) {
                                          intent.setClass(OfficialBrandSearchActivity.this, AcHotSelectActivity.class);
                                      }else {
                                          intent.setClass(OfficialBrandSearchActivity.this, IrTreeHotSelectActivity.class);
                                      }
                                      intent.putExtra("INTENT_IR_TREE", result);
                                      intent.putExtra("INTENT_BRAND_INFO", brandInfo);
                                      intent.putExtra("INTENT_DEVICE_TYPE", mType);
                                      startActivity(intent);
                                  }
                              }
                          }
              
                          @Override
                          public void onError(Throwable e) {
                              // An error is sent through onComplete so the progress dialog closes
                              // on every outcome. No error message is shown.
                              onComplete();
                          }
              
                          @Override
                          public void onComplete() {
                              mProgressDialog.dismiss();
                          }
                      });
    }

}
