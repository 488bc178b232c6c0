package cn.com.broadlink.unify.app.android_ir.view.activity;

/**
 * The match step for an air conditioner: its code sets are tried like any other appliance's (the
 * user switches the AC on with each one and says whether it responds).
 */
public class AcHotSelectActivity extends IrTreeHotSelectActivity {
}
