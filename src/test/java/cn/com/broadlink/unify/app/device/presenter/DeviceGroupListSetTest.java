/*
 * Lists the switch groups of a product through DeviceGroupListSetPresenter, backed by a fresh
 * CloudServer loaded from host/products.txt. The view is a lambda that flattens each group into
 * "name=params" in arrival order. Trampoline schedulers make loadProductGroups finish before it
 * returns, so the result can be asserted right after the call.
 */
package cn.com.broadlink.unify.app.device.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.device.view.IDeviceGroupListSetMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The switch groups of a multi-channel device are listed, by name and the switches each controls, from its
 * product's profile in the cloud's catalogue (host/products.txt: a dual plug with two sockets).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceGroupListSetTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // The catalogue path is set before the store is reset and the server started, so the
        // product's profile is served from this file.
        System.setProperty("standin.products", "host/products.txt");
        CloudStore.reset();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void theProductsSwitchGroupsAreListed() {
        List<String> groups = new ArrayList<>();
        // The view interface is used as a lambda, so it has a single abstract method. Each group
        // becomes, for example, "Socket 1=[pwr1]", with its params printed as a list.
        IDeviceGroupListSetMvpView view = list -> {
            for (BLProductProfileInfo.GroupInfo g : list) {
                groups.add(g.getName() + "=" + g.getParams());
            }
        };
        DeviceGroupListSetPresenter presenter = new DeviceGroupListSetPresenter(new BLEndpointDataManager(new EndpointServiceAPI()));
        presenter.attachView(view);
        // The product id is passed directly; no endpoint or family is needed for listing groups.
        presenter.loadProductGroups("000000000000000000000000c0750000");
        assertEquals("[Socket 1=[pwr1], Socket 2=[pwr2]]", groups.toString());
    }
}
