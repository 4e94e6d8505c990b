package com.brivelin.laima.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.event.StartBrotherEvent;
import com.brivelin.laima.event.XfjlEvent;
import com.brivelin.laima.ui.activity.HongbaoActivity;
import com.brivelin.laima.ui.activity.MainActivity;
import com.brivelin.laima.ui.fragment.DkfFragment;
import com.brivelin.laima.ui.fragment.second.FkSussessFragment;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Member cards, points cards, coupons, paying without membership and rating, as the seed user of the README. */
public class CardsTest extends ServerTestBase {

    private MainActivity main;

    @Before
    public void freshServerAndTheSeedUserOnTheMainScreen() throws Exception {
        stopServer();
        startServer();
        JSONObject user = login("13900000009", "laima123").getJSONObject("data");
        MyPreferencesStorageModule.getInstance().put("verify", user.getString("verify"));
        MyPreferencesStorageModule.getInstance().put("user_id", user.getString("id"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a page as its opener in the code does, and waits until it shows on top. */
    @SuppressWarnings("unchecked")
    private <T extends SupportFragment> T open(T page) throws Exception {
        EventBus.getDefault().post(new StartBrotherEvent(page));
        return (T) await(page.getClass());
    }

    private SupportFragment await(Class<?> type) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (type.isInstance(main.getTopFragment())) {
                return main.getTopFragment();
            }
            Thread.sleep(20);
        }
        fail(type.getSimpleName() + " is not on top: " + main.getTopFragment());
        return null;
    }

    private static String toastAfter(Runnable action) throws Exception {
        ShadowToast.reset();
        action.run();
        idle();
        return awaitToast(5000);
    }

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(XfjlEvent event) {
            got.add(event);
        }
    }

    /** Waits until the list shows the given number of rows, and answers it. */
    private static RecyclerView rows(View page, int id, int count) throws Exception {
        RecyclerView list = (RecyclerView) page.findViewById(id);
        long end = System.currentTimeMillis() + 5000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() != count) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void e7VouchersThatCanBeUsedAndThePointsAtEachShop() throws Exception {
        // As FourFragment's 代金券 (and the older shop page's 积分) open it.
        DkfFragment page = open(DkfFragment.newInstance(1));
        RecyclerView vouchers = rows(page.getView(), R.id.dkf_recyclerview, 1);
        idle();
        assertEquals("5元代金券", text(vouchers, 0, R.id.quan_je));
        assertEquals("一杯茶饮", text(vouchers, 0, R.id.dpname));
        RecyclerView points = rows(page.getView(), R.id.jf_recyclerview, 2);
        assertEquals("积分：36", text(points, 0, R.id.tv_time));
    }

    @Test
    public void g5ARatingIsKeptOnTheServerAndTheRecordsAreTold() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        // As XfJlFragment's 打分 opens it for the order in its row.
        final FkSussessFragment rate = open(FkSussessFragment.newInstance("9001", 88f, 0, 1));
        assertEquals("￥88.0", ((TextView) rate.getView().findViewById(R.id.tv_je)).getText().toString());
        ((RatingBar) rate.getView().findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("打分成功", toastAfter(new Runnable() {
            public void run() {
                rate.getView().findViewById(R.id.bt_qr).performClick();
            }
        }));
        assertEquals(1, ((XfjlEvent) events.got.get(0)).getXfjl());
        assertEquals("该订单已打分", call("/laima/user/evaluateOrder", "verify",
                MyPreferencesStorageModule.getInstance().getString("verify", ""), "orderId", "9001", "evaluateNum", "1").getString("data"));
    }

    @Test
    public void theRedPacketShowsTheAmountItIsGiven() throws Exception {
        HongbaoActivity packet = Robolectric.buildActivity(HongbaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HongbaoActivity.class).putExtra("couponMoney", "8.8")).setup().get();
        idle();
        assertEquals("￥8.8", ((TextView) packet.findViewById(R.id.tv_hbje)).getText().toString());
        assertTrue(packet.findViewById(R.id.tv_hbts).isShown());
    }
}
