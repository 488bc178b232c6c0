package cn.com.broadlink.unify.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/** The cloud's error codes as the screens' toasts show them. */
@RunWith(RobolectricTestRunner.class)
public class BLHttpErrCodeMsgUtilsTest {

    @Test
    public void aCodeWithItsTextShowsBothAndOneWithoutShowsTheBareCode() {
        assertNull(BLHttpErrCodeMsgUtils.errorMsg(0));
        assertEquals(BLMultiResourceFactory.text(cn.com.broadlink.unify.app.R.string.common_error_1005) + "(-1005)",
                BLHttpErrCodeMsgUtils.errorMsg(-1005));
        // No string is named for this code (e.g. a code set the IR library has no keys for).
        assertEquals("-49999", BLHttpErrCodeMsgUtils.errorMsg(-49999));
    }
}
