package cn.com.broadlink.unify.libs.h5_bridge;

/**
 * Hands the outcome of a native page or dialog opened for an H5 page back to that page.
 */
public interface INativePageCallbacker {

    void onBack(String result);
}
