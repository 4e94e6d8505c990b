/*
 * Drives the address screens under Robolectric against the test server and then reads the stored
 * addresses back through the server's address list to check what each screen sent. Each test first
 * registers a new phone number and stores its verify token in preferences before any screen is
 * built. The map's starting position comes from a faked last GPS location. An address is added
 * either by walking the new-address form and the map picker, or by calling the server directly.
 * Each test uses a different phone number, so its checks on list size and on entry 0 concern only
 * the addresses that test added.
 */
package com.brivelin.laima.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivelin.laima.R;
import com.brivelin.laima.ServerTestBase;
import com.brivelin.laima.model.AddressBean;
import com.brivelin.laima.ui.activity.AddNewAddress;
import com.brivelin.laima.ui.activity.AddressMap;
import com.brivelin.laima.ui.activity.GLAddress;
import com.brivelin.laima.utils.MyPreferencesStorageModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I1 manage addresses; I2 add an address (with the map); I3 edit an address. */
public class AddressTest extends ServerTestBase {

    /**
     * Registers with a fixed password and takes the token from the top level of the register
     * answer. It stores the token under "verify" in the app's preferences, so this must run before
     * the screens under test are built. The token is returned as well, for the direct server
     * calls.
     */
    static String logIn(String phone) throws Exception {
        String verify = register(phone, "secret1").getString("verify");
        MyPreferencesStorageModule.getInstance().put("verify", verify);
        return verify;
    }

    /**
     * Sets the text directly, without key events. The cast throws ClassCastException if the id is
     * not an EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String clickForToast(Activity activity, int id) throws Exception {
        // Resetting first keeps awaitToast from answering with a toast left over from an earlier
        // click; 15000 is the limit handed to awaitToast.
        ShadowToast.reset();
        click(activity, id);
        return awaitToast(15000);
    }

    /** The device was last at this place (the map starts there). */
    static void deviceAt(double lat, double lng) {
        // Grants fine location to the whole application, then stores a GPS-provider Location as
        // the shadow LocationManager's last known location. Only code that asks for the last known
        // location sees it; no live update is delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    static JSONArray addresses(String verify) throws Exception {
        // The list sits under "data"; the tests read entry 0 as the address they expect first.
        return call("/laima/user/new/getUserAddressList", "verify", verify).getJSONArray("data");
    }

    /** Adds an address as the screen does: name, phone, the place picked on the map, the door number. */
    static void addAddress(AddNewAddress screen, String name, String place) throws Exception {
        type(screen, R.id.ed_name, name);
        type(screen, R.id.ed_phone, "13912345678");
        // Tapping the address field must start AddressMap for a result.
        // getNextStartedActivityForResult takes that request off the shadow's queue, and the
        // assert checks which screen it targets.
        click(screen, R.id.ed_address);
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddressMap.class.getName(), opened.intent.getComponent().getClassName());
        // Builds the map from the very intent the form sent, so the map sees whatever extras the
        // form put in it.
        AddressMap map = Robolectric.buildActivity(AddressMap.class, opened.intent).setup().get();
        type(map, R.id.ed_address, place);
        click(map, R.id.bc_button);
        // The map is expected to answer with result code 5, not RESULT_OK. The form only gets that
        // answer when receiveResult hands it the original intent together with the map's result
        // intent.
        assertEquals(5, shadowOf(map).getResultCode());
        shadowOf(screen).receiveResult(opened.intent, 5, shadowOf(map).getResultIntent());
        // The door number is typed after the map returns; the saved address is expected to be the
        // picked place followed by this text, e.g. "科华北路88号" + "3栋2单元".
        type(screen, R.id.ed_door_num, "3栋2单元");
        // A successful save shows this toast and finishes the form; the finish check confirms the
        // form did not stay open.
        assertEquals("地址添加成功", clickForToast(screen, R.id.bc_button));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAddressPickedOnTheMapIsSavedOnTheServer() throws Exception {
        String verify = logIn("13800007001");
        // Only the place name is typed on the map. The coordinates checked below (30.64, 104.07)
        // can only come from this faked device location.
        deviceAt(30.640000, 104.070000);
        AddNewAddress screen = Robolectric.buildActivity(AddNewAddress.class).setup().get();
        addAddress(screen, "王先生", "科华北路88号");
        JSONObject saved = addresses(verify).getJSONObject(0);
        assertEquals("王先生", saved.getString("name"));
        assertEquals("科华北路88号3栋2单元", saved.getString("address"));
        assertEquals(30.64, saved.getDoubleValue("lat"), 1e-6);
        assertEquals(104.07, saved.getDoubleValue("lng"), 1e-6);
        // Neither sex option is tapped, so 1 is the form's default. The only address of a new user
        // is expected to be its default (user_default 1).
        assertEquals(1, saved.getIntValue("sex"));
        assertEquals(1, saved.getIntValue("user_default"));
    }

    @Test
    public void theAddressFormAsksForWhatIsMissing() throws Exception {
        logIn("13800007002");
        AddNewAddress screen = Robolectric.buildActivity(AddNewAddress.class).setup().get();
        assertEquals("请输入姓名", clickForToast(screen, R.id.bc_button));
        type(screen, R.id.ed_name, "李女士");
        assertEquals("请输入电话号码", clickForToast(screen, R.id.bc_button));
        type(screen, R.id.ed_phone, "1391234");
        assertEquals("请输入正确的手机号码", clickForToast(screen, R.id.bc_button));
        type(screen, R.id.ed_phone, "13912345678");
        assertEquals("请选择地址", clickForToast(screen, R.id.bc_button));
    }

    @Test
    public void anEditedAddressIsSavedOnTheServer() throws Exception {
        String verify = logIn("13800007003");
        deviceAt(30.640000, 104.070000);
        addAddress(Robolectric.buildActivity(AddNewAddress.class).setup().get(), "王先生", "科华北路88号");
        // Converts the server's JSON entry into the bean that the edit form takes. The same bean
        // is handed in under the "editaddress" extra, and the form must show it prefilled.
        AddressBean.DataBean old = addresses(verify).getJSONObject(0).toJavaObject(AddressBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewAddress.class).putExtra("editaddress", old);
        AddNewAddress screen = Robolectric.buildActivity(AddNewAddress.class, intent).setup().get();
        assertEquals("王先生", ((TextView) screen.findViewById(R.id.ed_name)).getText().toString());
        type(screen, R.id.ed_name, "王女士");
        // Tapping the woman option is expected to store sex 0, against the default 1 seen when the
        // address was added.
        click(screen, R.id.text_woman);
        assertEquals("地址编辑成功", clickForToast(screen, R.id.bc_button));
        JSONArray list = addresses(verify);
        // A list size of 1 shows that the edit replaced the entry rather than adding a second one.
        // The unchanged latitude shows that the edit keeps the coordinates picked on the map.
        assertEquals(1, list.size());
        assertEquals("王女士", list.getJSONObject(0).getString("name"));
        assertEquals(0, list.getJSONObject(0).getIntValue("sex"));
        assertEquals(30.64, list.getJSONObject(0).getDoubleValue("lat"), 1e-6);
    }

    /**
     * Adds an address straight through the server, with no screen involved. The address text is
     * "科华北路" plus the name, e.g. name "2号" gives "科华北路2号". Lat is sent as text, and lng is always
     * 104.07. The answer's "data" is returned as a string.
     */
    static String addAddress(String verify, String name, String lat) throws Exception {
        return call("/laima/user/new/addUserAddress", "verify", verify, "name", name, "tel", "13912345678",
                "address", "科华北路" + name, "sex", "1", "lat", lat, "lng", "104.07").getString("data");
    }

    /** The address rows once the list has loaded from the server. */
    private static RecyclerView rows(GLAddress screen, int count) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyc_layout);
        // Counts the laid-out child views rather than the adapter's items, so it only suits short
        // lists whose rows all fit on screen.
        await(count + " address rows", () -> list.getChildCount() == count);
        assertEquals(count, list.getChildCount());
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addressesAreListedMadeDefaultAndDeletedAfterAsking() throws Exception {
        String verify = logIn("13800007004");
        // Two addresses are added directly; the list is expected to show them in the order they
        // were added, so row 0 is "1号".
        addAddress(verify, "1号", "30.64");
        addAddress(verify, "2号", "30.65");
        GLAddress screen = Robolectric.buildActivity(GLAddress.class).setup().get();
        RecyclerView list = rows(screen, 2);
        assertEquals("科华北路1号", text(list.getChildAt(0), R.id.address_text));
        // Taking row 1 ("2号") as the default must move it to the top. The rows are looked up
        // afresh on each poll because the list redraws its children after the change.
        list.getChildAt(1).findViewById(R.id.address_default).performClick();
        await("the new default first", () -> "科华北路2号".equals(text(rows(screen, 2).getChildAt(0), R.id.address_text)));
        boolean told = false;
        // Any AlertDialog shown during the test may carry the success message, so all of them are
        // scanned. String.valueOf turns a null message into "null", which cannot match.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            told |= shown instanceof AlertDialog && "设置成功".equals(String.valueOf(shadowOf((AlertDialog) shown).getMessage()));
        }
        assertTrue(told);
        assertEquals("科华北路2号", addresses(verify).getJSONObject(0).getString("address"));
        // After the reorder, row 1 holds "1号". Deleting it must first ask for confirmation, and
        // idle lets that dialog appear before it is read.
        rows(screen, 2).getChildAt(1).findViewById(R.id.relayout_address_shanchu).performClick();
        idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除地址么？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rows(screen, 1);
        assertEquals(1, addresses(verify).size());
        // The add entry on the list screen must start the new-address form.
        click(screen, R.id.layout_xzdz);
        assertEquals(AddNewAddress.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inChooseModeATapReturnsTheAddressAndMakesItTheDefault() throws Exception {
        String verify = logIn("13800007005");
        addAddress(verify, "1号", "30.64");
        addAddress(verify, "2号", "30.65");
        // With the "type" extra set to "ChooseAddress", tapping a row returns it instead of
        // editing it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GLAddress.class).putExtra("type", "ChooseAddress");
        GLAddress screen = Robolectric.buildActivity(GLAddress.class, intent).setup().get();
        rows(screen, 2).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The chosen bean comes back as a serializable extra under "key". Its lat is the string
        // sent to the server ("30.65"), not a number.
        AddressBean.DataBean chosen = (AddressBean.DataBean) shadowOf(screen).getResultIntent().getSerializableExtra("key");
        assertEquals("科华北路2号", chosen.getAddress());
        assertEquals("30.65", chosen.getLat());
        assertTrue(screen.isFinishing());
        // The screen has already finished when the result is checked, so the default change on the
        // server is awaited rather than read at once.
        await("the new default first on the server", () -> "科华北路2号".equals(addresses(verify).getJSONObject(0).getString("address")));
        assertEquals(1, addresses(verify).getJSONObject(0).getIntValue("user_default"));
        assertEquals("科华北路2号", addresses(verify).getJSONObject(0).getString("address"));
    }
}
